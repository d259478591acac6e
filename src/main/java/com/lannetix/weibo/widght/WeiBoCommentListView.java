/*
 * Renders the reply comments of one CommentBean as stacked rows inside this LinearLayout, without
 * an adapter. setDatas stores the bean and its reply list, then notifyDataSetChanged rebuilds
 * every child. getView turns each reply into a TextView built from clickable nickname spans
 * (setClickableSpan), an optional reply-to name, and content with links and emoji images, while
 * getLookMoreView adds a toggle row. The collapsed or expanded state lives only in the look flag
 * passed between notifyDataSetChanged and the toggle's click handler. Row clicks, long clicks and
 * name taps are reported through the three listener interfaces.
 */
package com.lannetix.weibo.widght;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.emotion.EmotionUtils;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.moments.UrlUtils;
import com.lannetix.view.moments.spannable.CircleMovementMethod;
import com.lannetix.view.moments.spannable.SpannableClickable;
import com.lannetix.weibo.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiBoCommentListView extends LinearLayout {
    /**
     * The same list object the bean holds, so changes made to the bean's reply list appear on the
     * next notifyDataSetChanged call.
     */
    private List<CommentBean.ReplyCommentListBean> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnUserNameClickListener onUserNameClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private int itemSelectorColor;  //item背景颜色

    private int itemColor;         //item字体颜色


    private LayoutInflater layoutInflater;

    private Context mContext;

    /**
     * Kept so getView can compare each reply's fid with the bean id, and setClickableSpan can
     * compare user ids with the bean's fuserId.
     */
    private CommentBean mBean;

    public WeiBoCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initAttrs(attrs);
    }

    public WeiBoCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initAttrs(attrs);
    }

    /**
     * Skips initAttrs, so itemColor and itemSelectorColor keep their default 0 when the view is
     * built in code.
     */
    public WeiBoCommentListView(Context context) {
        super(context);
        this.mContext = context;
    }

    protected void initAttrs(AttributeSet attrs) {
        // Reads the MomentsPraiseListView styleable by raw index: index 0 gives the name color
        // (default black) and index 2 the row highlight color (default gray); index 1 is not read.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MomentsPraiseListView,
                0, 0);
        try {
            itemColor = a.getColor(0, getResources().getColor(R.color.black));
            itemSelectorColor = a.getColor(2, getResources().getColor(R.color.gray));
        } finally {
            // Recycling in finally releases the TypedArray even if a color lookup throws.
            a.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnUserNameClickListener(OnUserNameClickListener onUserNameClickListener) {
        this.onUserNameClickListener = onUserNameClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setDatas(CommentBean bean) {
        // A null reply list is replaced by an empty list stored back on the bean, so mDatas is
        // non-null after this call, and the view always starts collapsed.
        if (bean.getReplyCommentList() == null) {
            bean.setReplyCommentList(new ArrayList<CommentBean.ReplyCommentListBean>());
        }
        this.mBean = bean;
        this.mDatas = bean.getReplyCommentList();
        notifyDataSetChanged(false);
    }

    public void notifyDataSetChanged(boolean look) {
        // Every call discards all rows and rebuilds them from mDatas; an empty list leaves the
        // view empty with no toggle.
        this.removeAllViews();
        if (mDatas == null || mDatas.size() == 0)
            return;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mDatas.size(); i++) {
            // Collapsed mode shows rows 0 to 3, puts the toggle where row 4 would go, and stops.
            // For example, 6 replies give 4 rows plus "查看更多", while 4 or fewer replies give just
            // the rows and no toggle.
            if (i == 4 && !look) {
                this.addView(getLookMoreView(look), i, layoutParams);
                break;
            } else {
                View view = getView(i);
                if (null == view)
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                this.addView(view, i, layoutParams);
                // Expanded mode appends the "收起" toggle after the last reply, so every reply is
                // shown, followed by one toggle.
                if (i == mDatas.size() - 1 && look) {
                    this.addView(getLookMoreView(look));
                }
            }
        }
    }

    private View getLookMoreView(boolean look) {
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(this.getContext());
        final View view;
        view = layoutInflater.inflate(R.layout.comment_item_look_more, null, false);
        if (look) {
            ((TextView) view).setText("收起");
        } else {
            ((TextView) view).setText("查看更多");
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label decides the next state: "查看更多" expands and anything else
                // collapses, so the labels set above and this check must stay in step.
                if (((TextView) v).getText().toString().equals("查看更多")) {
                    notifyDataSetChanged(true);
                } else {
                    notifyDataSetChanged(false);
                }
            }
        });
        return view;
    }

    private View getView(final int position) {
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(this.getContext());
        final View view;
        view = layoutInflater.inflate(R.layout.friends_circle_comment_item, null, false);
        TextView commentTv = (TextView) view.findViewById(R.id.commentTv);
        // Both colors passed are itemSelectorColor; a new movement method per row keeps each row's
        // isPassToTv state separate.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        CommentBean.ReplyCommentListBean commentItemBean = mDatas.get(position);
        //----------对每条评论进行排版----------
        String nickName = commentItemBean.getNickName();
        String userId = commentItemBean.getUserId() + "";
        String fnickName = "";
        if (commentItemBean.getFnickName() != null)
            fnickName = commentItemBean.getFnickName();
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        //设置nickName点击
        if (!StringUtils.isEmpty(nickName) && commentItemBean.getUserId() > 0) {
            ssBuilder.append(setClickableSpan(nickName, commentItemBean.getUserId() + ""));
        }
        //设置fnickName点击
        if (!TextUtils.isEmpty(fnickName) && commentItemBean.getFid() != mBean.getId()) {
            ssBuilder.append(" 回复 ");
            ssBuilder.append(setClickableSpan(fnickName, commentItemBean.getFuserId() + ""));
        }
        ssBuilder.append(": ");
        //添加评论内容
        String content = commentItemBean.getContent();
        SpannableStringBuilder urlString = UrlUtils.formatUrlString(content);
        Resources res = BaseApplinaction.context.getResources();
        // Matches bracketed runs of CJK ideographs or word characters, such as "[smile]". Matching
        // runs over urlString itself, so the start offsets fit the spans set on it.
        Pattern pattern = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");
        final Matcher matcher = pattern.matcher(urlString);
        while (matcher.find()) {
            String tempText = matcher.group();
            int start = matcher.start();
            Integer imgRes = EmotionUtils.getImgByName(tempText);
            // Names that EmotionUtils does not know return -1 and stay as plain text.
            if (imgRes != -1) {
                commentTv.setText(content);
                //内容需要设置, 否则textSize会取默认的
                int textSize = (int) commentTv.getTextSize();
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                // Each emoji bitmap is scaled to a square the size of the TextView's text in
                // pixels; for example, 42 px text gives a 42 x 42 image.
                bitmap = Bitmap.createScaledBitmap(bitmap, textSize, textSize, true);
                urlString.setSpan(new ImageSpan(BaseApplinaction.context, bitmap), start, start + tempText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
//添加需要显示的所有评论文字内容icon
        ssBuilder.append(urlString);
        commentTv.setText(ssBuilder);
        commentTv.setMovementMethod(circleMovementMethod);
        //解决和item的点击事件冲突
        commentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item callback fires only when circleMovementMethod.isPassToTv() is true;
                // position is the index captured when this row was built.
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });
        commentTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    // Returning true consumes the long press; returning false when isPassToTv() is
                    // false lets the event go on to other handlers.
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @NonNull
    private SpannableString setClickableSpan(String nickName, String userId) {
        SpannableString spanString = null;
        // A user whose id equals the bean's fuserId gets four trailing spaces, with an author
        // badge ImageSpan over characters length-3 to length-1. For example, "Ann" becomes 7
        // characters with the badge on indices 4 and 5.
        if (Integer.valueOf(userId) == mBean.getFuserId()) {
            ImageSpan imgSpan = new ImageSpan(mContext, R.mipmap.weibo_small_comment_auther);
            spanString = new SpannableString(nickName + "    ");
            spanString.setSpan(imgSpan, spanString.length() - 3, spanString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanString = new SpannableString(nickName);
        }
        // The clickable span covers the whole string, including any badge, so tapping the badge
        // also reports the user id, which is parsed back to an int for the listener.
        spanString.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                onUserNameClickListener.OnUserNameClick(Integer.parseInt(userId));
            }
        }, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public List<CommentBean.ReplyCommentListBean> getDatas() {
        return mDatas;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public OnUserNameClickListener getOnUserNameClickListener() {
        return onUserNameClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnUserNameClickListener {
        void OnUserNameClick(int userId);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
