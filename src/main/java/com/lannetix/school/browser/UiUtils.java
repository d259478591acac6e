/*
 * Static view helpers: resolving attribute references from XML attribute sets, formatting absolute
 * and relative times, styling a swipe-refresh layout, and scrolling a RecyclerView so a target row
 * ends up at the top. Also maps navigation ids to screens on click, applies theme background
 * drawables and toggles full-screen window flags. The methods share no state. Only
 * scrollToPosition keeps state across calls, through the scroll listener it adds.
 */
package com.lannetix.school.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.school.callback.SimpleCallback;
import com.lannetix.school.callback.ViewProvider;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.weibo.activity.WeiBoMainTabActivity;
import com.hyphenate.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UiUtils {
    public static int resolveBackgroundAttr(AttributeSet attrs) {
        return resolveAttr(attrs, android.R.attr.background);
    }

    /**
     * Scans every attribute for the one whose resource id matches. A value starting with "?" is
     * parsed, and so is any value of src or background. Returns -1 when nothing matches or the
     * value is null.
     */
    public static int resolveAttr(AttributeSet attrs, int attr) {
        int res = -1;
        for (int i = 0, count = attrs.getAttributeCount(); i < count; ++i) {
            if (attrs.getAttributeNameResource(i) == attr) {
                String val = attrs.getAttributeValue(i);
                if (val != null && (val.startsWith("?") || attr == android.R.attr.src || attr == android.R.attr.background)) {
                    return parseAttrReference(val);
                }
            }
        }

        return res;
    }

    /**
     * Only "?"-prefixed values are parsed; a missing or literal value gives -1.
     */
    public static int resolveNamespacedAttr(AttributeSet attrs, String ns, String attr) {
        String val = attrs.getAttributeValue(ns, attr);
        return (val != null && val.startsWith("?")) ? parseAttrReference(val) : -1;
    }

    /**
     * Drops the first character and parses the rest as an integer, e.g. "?2130772011" gives
     * 2130772011. A non-numeric remainder throws NumberFormatException.
     */
    public static int parseAttrReference(String reference) {
        return (Integer.valueOf(reference.substring(1, reference.length())));
    }

    /**
     * 格式化日期
     */
    public static String formatDate(long timestamp) {
        String s = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date(timestamp);
        s = format.format(date);
        return s;
    }

    /**
     * 相对时间
     *
     * @param startTime 起始时间
     */
    public static String formatRelativeTime(long startTime) {
        String relativeTime = "";
        long lastTime = new Date().getTime() - startTime;
        if (lastTime / 1000 < 60 && lastTime / 1000 >= 0) {
            relativeTime = "刚刚";
        } else if (lastTime / (60 * 1000) < 60 && lastTime / (60 * 1000) > 0) {
            relativeTime = lastTime % (60 * 60 * 1000) / (60 * 1000) + "分钟前";
        } else if (lastTime / (60 * 60 * 1000) < 24 && lastTime / (60 * 1000) >= 60) {
            relativeTime = lastTime / (60 * 60 * 1000) + "小时前";
        } else if (lastTime / (60 * 60 * 1000) < 48 && lastTime / (60 * 60 * 1000) >= 24) {
            relativeTime = "昨天 ";
        } else if (lastTime / (60 * 60 * 1000) < 24 * 365 && lastTime / (60 * 60 * 1000) >= 48) {
            // Removing the first five characters strips "yyyy/", and the split then keeps only
            // "MM/dd".
            relativeTime = formatDate(startTime).substring(5);
            String[] splits = relativeTime.split(" ");
            if (splits.length != 0) {
                relativeTime = splits[0];
            }
        } else {
            relativeTime = formatDate(startTime);
            String[] splits = relativeTime.split(" ");
            if (splits.length != 0) {
                relativeTime = splits[0];
            }
        }
        return relativeTime;
    }

    /****************************************刷新**************************************/
    public static void setupRefreshLayout(SwipeRefreshLayout layout, Context context, final SimpleCallback callback) {
        layout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Spinner starts 10 dp down and ends 75 dp down.
        layout.setProgressViewOffset(false, DensityUtil.dip2px(context,  10), DensityUtil.dip2px(context, 10+65));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callback.onDone();
            }
        });
    }

    /****************************************滚动**************************************/
    public static void scrollToPosition(final RecyclerView recyclerView, int position) {
        // An even position moves to the next odd one, clamped to the last item. E.g. 4 becomes 5,
        // but with 5 items it is clamped back to 4.
        if (position % 2 == 0) {
            position++;
            if (position >= recyclerView.getAdapter().getItemCount()) {
                position = recyclerView.getAdapter().getItemCount() - 1;
            }
        }

        // Layout positions of the first and last attached children bound the visible range. The
        // adapter must have items and children for these reads to work.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        // 然后区分情况
        int currentPosition = position;
        final boolean[] move = {false};
        if (currentPosition < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前，使用smoothScrollToPosition
            recyclerView.smoothScrollToPosition(currentPosition);
            currentPosition = 0;
        } else if (currentPosition <= lastItem) {
            // 在当前可见范围内
            int index = currentPosition - firstItem;
            if (index >= 0 && index < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(index).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
            currentPosition = 0;
        } else {
            // 第三种可能:跳转位置在最后可见项之后，则先调用smoothScrollToPosition然后再调用smoothScrollBy
            recyclerView.smoothScrollToPosition(currentPosition);
            // The target is below the visible range; once the scroll state changes, the listener
            // calls this method again, when the target should be visible and gets aligned to the
            // top.
            move[0] = true;

        }

        final int finalCurrentPosition = currentPosition;
        // A new listener is added on every call. The flag array lets the inner class clear the
        // flag so that listener re-enters only once.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView1, int newState) {
                super.onScrollStateChanged(recyclerView1, newState);

                if (move[0]) {
                    move[0] = false;
                    scrollToPosition(recyclerView, finalCurrentPosition);
                }
            }
        });
    }

    /**
     * On click, naId chooses the target: shake, drift bottle, web page, video, goods detail, a
     * school page, the mall or weibo. Cases 4 and 5 parse na_id as an int, so it must be numeric.
     * Cases 7 and 8 cast the context, so it must be an Activity. Unknown ids or missing extras do
     * nothing.
     */
    public static void setNavigationClick(View itemView, final int naId, final String na_id, final String na_content, final Context context) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                switch (naId) {
                    case 1: // 摇一摇
                        intent = new Intent();
                        intent.setClass(context, ShakeSensorActivity.class);
                        break;
                    case 2: // 漂流瓶
                        intent = new Intent(context, DriftBottleActivity.class);
                        break;
                    case 3: //h5页面
                        if (na_content != null) {
                            intent = new Intent();
                            intent.setClass(context, AdEventsActivity.class);
                            intent.putExtra("webUrl", na_content);
                        }
                        break;
                    case 4: //视频
                        if (na_id != null && na_content != null) {
                            intent = new Intent();
                            intent.setClass(context, PlayVideoActivity.class);
                            intent.putExtra("videoId",Integer.parseInt(na_id));
                            intent.putExtra("videoUrl", na_content);
                        }
                        break;
                    case 5: //某个商品（跳商城）
                        if (na_id != null) {
                            intent = new Intent();
                            intent.setClass(context, GoodsDetailActivity.class);
                            intent.putExtra("id", Integer.parseInt(na_id));
                        }
                        break;
                    case 6: //某个主页
                        if (na_id != null) {
                            SchoolDetailOpener.openSchoolDetail(context, String.valueOf(na_id));
                        }
                        break;
                    case 7: //跳到商城
                        ActivityUtils.startActivity((Activity) context, MallHomeActivity.class);
                        break;
                    case 8: //微博
                        ActivityUtils.startActivity((Activity) context, WeiBoMainTabActivity.class);
                        break;

                }
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Resolves the theme attribute tm to a drawable. The TypedArray is recycled even when vh is
     * null.
     */
    public static void applyThemeBackground(ViewProvider vh, Resources.Theme theme, int tm) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{tm});
        Drawable d = ta.getDrawable(0);
        if (vh != null) {
            vh.getView().setBackgroundDrawable(d);
        }
        ta.recycle();
    }

    /**
     * Sets or clears FLAG_FULLSCREEN through the window attributes and adds or clears
     * FLAG_LAYOUT_NO_LIMITS to match.
     */
    public static void setFullScreen(boolean fullScreen, Activity act) {
        if (fullScreen) {
            WindowManager.LayoutParams attrs = act.getWindow().getAttributes();
            attrs.flags |=  WindowManager.LayoutParams.FLAG_FULLSCREEN;
            act.getWindow().setAttributes(attrs);
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = act.getWindow().getAttributes();
            attrs.flags &=  (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            act.getWindow().setAttributes(attrs);
            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
