/*
 * Backs one page of a paged grid of entry labels. All pages share the same label list, and page
 * and pageSize pick the slice this adapter shows, so position p maps to list index page * pageSize
 * + p. Each cell shows the label's remark and image plus a corner mark chosen from its tag. The
 * label with c_id 9 instead shows an unread-count badge when weiboMsgNum is positive. Tapping a
 * cell first sends labels that need a login to the login screen when no token is held. It then
 * routes on c_id to a screen, a web page or another app, recording a statistics event for several
 * of them.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.CaptureActivity;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.WebShowActivity;
import com.lannetix.activity.dance.DanceJoinInActivity;
import com.lannetix.activity.dance.DanceSelectiveIDActivity;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.activity.moments.MomentsActivity;
import com.lannetix.activity.music.MusicHomePageActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.entity.LabelBean;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.school.activity.SchoolGuidanceActivity;
import com.lannetix.sv.activity.SvMineActivity;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.ApkUtils;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.weibo.activity.WeiBoMainTabActivity;

import java.util.List;

public class LabelGridAdapter extends BaseAdapter {

    private Context context;
    private List<LabelBean> labels;
    /**
     * Zero-based page index; multiplied by pageSize it gives the list offset of this page's first
     * label.
     */
    private int page;
    private int pageSize;
    /**
     * Unread count shown on the c_id 9 badge. It is fixed at construction, so a new count needs a
     * new adapter.
     */
    private int weiboMsgNum = 0;

    public LabelGridAdapter(Context context, List<LabelBean> labels, int page, int pageSize, int weiboMsgNum) {
        super();
        this.context = context;
        this.labels = labels;
        this.page = page;
        this.pageSize = pageSize;
        this.weiboMsgNum = weiboMsgNum;
    }

    /**
     * Position is relative to this page; for example, page 1, pageSize 8 and position 2 read list
     * index 10.
     */
    public LabelBean getLabel(int position) {
        return labels.get(page * pageSize + position);
    }

    @Override
    public int getCount() {
        int size = 0;
        // Full pages report pageSize and the last page reports the remainder. With 13 labels and
        // pageSize 8, page 0 gives 8 (13 > 8) and page 1 gives 13 - 8 = 5 (13 is not > 16).
        if (labels.size() > pageSize * (page + 1)) {
            size = pageSize;
        } else {
            size = labels.size() - pageSize * (page);
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return getLabel(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the absolute list index, so ids stay distinct across pages.
        return page * pageSize + position;
    }


    /**
     * Child views of one cell, stored as the cell view's tag for reuse.
     */
    static class LabelViewHolder {
        private TextView nameView;
        private ImageView imageView;
        private ImageView tagView;
        private TextView badgeView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LabelViewHolder holder;
        if (convertView == null) {
            holder = new LabelViewHolder();
            convertView = View.inflate(this.context, R.layout.item_view, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
            holder.tagView = (ImageView) convertView.findViewById(R.id.item_tag);
            holder.badgeView = (TextView) convertView.findViewById(R.id.home_weibo_msg_bubble);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }

        // Same absolute index as getLabel, held in a final local so the click listener can capture
        // it.
        final int index = position + page * pageSize;


        // Concatenating with an empty string shows "null" rather than throwing when the remark is
        // null.
        holder.nameView.setText("" + labels.get(index).getRemark());
        GlideDisPlay.display(holder.imageView, labels.get(index).getImg());


        // Logs the badge count and the label's tag and c_id at error level on every bind.
        Log.e("weiboMsgNum", weiboMsgNum + " -- " + labels.get(index).getTag() + "==" + labels.get(index).getC_id());
        // Every branch sets the visibility of both tagView and badgeView, so a recycled cell never
        // keeps the previous label's mark or badge. The c_id 9 badge check is repeated in each
        // case and takes precedence over the tag. Tag 1 shows the new mark, tag 2 the hot mark,
        // and any other tag shows nothing.
        switch (labels.get(index).getTag()) {
            case 1://新
                if (labels.get(index).getC_id() == 9 && weiboMsgNum > 0) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                    // Counts above 99 are capped: 150 shows "99+", while 42 shows "42".
                    if (weiboMsgNum > 99) {
                        holder.badgeView.setText("99+");
                    } else {
                        holder.badgeView.setText(weiboMsgNum + "");
                    }
                    holder.tagView.setVisibility(View.GONE);
                } else {
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setImageResource(R.mipmap.home_label_new);
                    holder.badgeView.setVisibility(View.GONE);
                }

                break;
            case 2://热
                if (labels.get(index).getC_id() == 9 && weiboMsgNum > 0) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                    if (weiboMsgNum > 99) {
                        holder.badgeView.setText("99+");
                    } else {
                        holder.badgeView.setText(weiboMsgNum + "");
                    }
                    holder.tagView.setVisibility(View.GONE);
                } else {
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setImageResource(R.mipmap.home_label_hot);
                    holder.badgeView.setVisibility(View.GONE);
                }
                break;
            default:
                if (labels.get(index).getC_id() == 9 && weiboMsgNum > 0) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                    if (weiboMsgNum > 99) {
                        holder.badgeView.setText("99+");
                    } else {
                        holder.badgeView.setText(weiboMsgNum + "");
                    }
                    holder.tagView.setVisibility(View.GONE);
                } else {
                    holder.tagView.setVisibility(View.GONE);
                    holder.badgeView.setVisibility(View.GONE);
                }
                break;
        }

        // A new listener is set on each bind so that it captures this bind's index.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The token is read at click time, so a login made after the grid was built is
                // picked up.
                String token = PublicResource.getInstance().getToken();
                Intent intent = new Intent();


                // Labels that need a login open the login screen here and skip the cases below.
                if (labels.get(index).getIs_login() == 1) {

                    // A token of "0" counts as logged out just like an empty one. Labels whose
                    // is_login is not 1 skip this check entirely.
                    if (token.equals("0") || token.isEmpty()) {
                        intent.setClass(context, LoginChooseActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                }

                // Cases 2 and 5 start their own screen and set intent to null, so the shared
                // startActivity below does not fire again; case 8 returns directly instead.
                switch (labels.get(index).getC_id()) {
                    case 2://校园
                        SchoolGuidanceActivity.start(context);
                        intent = null;
                        break;
                    case 3://音乐
                        // Records a named custom statistics event before opening the screen; cases
                        // 4, 6, 7, 9, 1 and 5 do the same with their own event names.
                        UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Find_Music_Visits");
                        intent.setClass(context, MusicHomePageActivity.class);
                        break;
                    case 4://扫一扫
                        UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Find_RichScan_Visits");
                        intent.setClass(context, CaptureActivity.class);
                        break;
                    case 6://摇一摇
                        UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Find_Shake_Visits");
                        intent.setClass(context, ShakeSensorActivity.class);
                        break;
                    case 7://漂流瓶
                        UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Find_Current_Bottle_Visits");
                        intent = new Intent(context, DriftBottleActivity.class);
                        break;
                    case 14:
                        intent = new Intent(context, WebShowActivity.class);
                        // The target screen receives a "tag" marker and the current token as
                        // extras.
                        intent.putExtra("tag", "tag");
                        intent.putExtra("token", token);
                        break;
                    case 9://微博
                        UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Weibo_Home_In");
                        intent = new Intent(context, WeiBoMainTabActivity.class);
                        break;
                    case 15:
                        // The page URL carries the token, read again at click time, as a query
                        // parameter.
                        intent = new Intent(context, AdEventsActivity.class)
                                .putExtra("webUrl", "https://h5.app.example/newWeb/lazy_bone/indexNew.html?shareFlag=1&tag=1&token=" + PublicResource.getInstance().getToken());
                        break;
                    case 1:
                        UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Find_Show_Visits");
                        intent.setClass(context, MomentsActivity.class);
                        break;
                    // With a dance id, state 2 opens the personal space and state 1 the join
                    // screen; for any other state nothing is started.
                    case 13://共舞
                        if (PublicResource.getInstance().getDanceVerify() == 2 && PublicResource.getInstance().getDanceId() > 0) {
                            //跳转舞蹈个人空间
                            intent = new Intent(context, OtherDanceHomeActivity.class);
                            intent.putExtra("data", PublicResource.getInstance().getDanceId());
                        } else if (PublicResource.getInstance().getDanceId() <= 0) {
                            //跳转选择学号界面
                            intent = new Intent(context, DanceSelectiveIDActivity.class);
                        } else if (PublicResource.getInstance().getDanceVerify() == 1 && PublicResource.getInstance().getDanceId() > 0) {
                            intent = new Intent(context, DanceJoinInActivity.class);
                        } else {
                            intent = null;
                        }
                        break;
                    case 5://游戏
                        UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Find_Game_Visits");
                        // This entry depends on a separate app package. If it is installed, its
                        // launch intent starts in a new or reset task with the token as an extra;
                        // otherwise a download page opens in whatever app handles VIEW for that
                        // URI.
                        boolean isInstalled = ApkUtils.checkAppInstalled(context, "com.lannetix.gamelobby");
                        if (isInstalled) {
                            Intent mintent = new Intent();
                            mintent = context.getPackageManager().getLaunchIntentForPackage("com.lannetix.gamelobby");
                            mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            mintent.putExtra("token", token);
                            context.startActivity(mintent);
                        } else {
                            Uri download = Uri.parse("https://h5.app.example/gamedownload/download.html");
                            Intent viewIntent = new Intent("android.intent.action.VIEW", download);
                            context.startActivity(viewIntent);
                        }
                        intent = null;
                        break;
                    case 10:
                        intent = new Intent(context, AdEventsActivity.class)
                                .putExtra("webUrl", "https://hz.app.example/mutual/index.html");
                        break;
                    case 11:
                        break;
                    case 8:
                        // Casts context to Activity, so this entry requires the adapter to be
                        // built with an Activity context.
                        ActivityUtils.startActivity((Activity) context, MallHomeActivity.class);
                        return;
                    case 12:
                        intent = new Intent(context, SvMineActivity.class);
                        intent.putExtra("position", 0);
                        break;

                    default:
                        break;

                }
                // Reached by every case except 8 and the early login return. A null intent means
                // the case already handled navigation or had nothing to open.
                if (intent != null) {
                    context.startActivity(intent);
                }


            }
        });

        return convertView;
    }

}
