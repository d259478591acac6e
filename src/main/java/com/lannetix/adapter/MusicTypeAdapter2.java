/*
 * Shows music tracks (ContentBean) in ListView rows with a title, an artist, an optional type tag,
 * a highlight for the selected index, and an action bar for download, collect, share and play. The
 * menu button hides the bar held in openedLayout before toggling its own. Each action handler
 * toggles its bar and clears openedPosition when it hides the bar. Collect and download-count
 * requests are PUT calls through HWOkHttpUtil, and collected songs stay in likeSet so later binds
 * keep the label. Play posts a ClickMusicEntity on EventBus. Account actions first check the token
 * and otherwise open the login chooser and finish the host Activity.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.MyDownLoadNewActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.entity.HWDownLoadBean;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.entivity.ClickMusicEntity;
import com.lannetix.entivity.MusicTypePageBean.DataBean.ContentBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnCountChangedListener;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengShareUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Each row shows a track with a hidden control bar (download, collect, share, play). Bar state is
 * tracked through openedPosition, openedLayout, position and the shared holder field.
 */
public class MusicTypeAdapter2 extends BaseAdapter {

    /**
     * Must be an Activity, because the click handlers cast it to Activity to start screens, finish
     * it and run sharing.
     */
    private Context context;
    private List<ContentBean> items = new ArrayList<>();
    /**
     * This field holds the holder of the most recently bound row, not the row that was clicked;
     * the menu button handler reassigns its bar.
     */
    private MusicTypeViewHolder holder;
    private OnCountChangedListener listener;
    /**
     * Both get bounds in the constructor because setCompoundDrawables draws a drawable only within
     * its set bounds.
     */
    private Drawable likeImg, unlikeImg;
    /**
     * Read once in the constructor, so logging in or out later does not change what the handlers
     * see.
     */
    private String token;
    /**
     * Songs (dmId) marked as collected, filled from server flags and from successful collect calls.
     */
    private Set<Integer> likeSet;
    /**
     * -1 means no bar is open; openedLayout is read only while this is not -1.
     */
    private int openedPosition = -1;//已经打开的那个控制条位置
    private LinearLayout openedLayout;//已经打开的那个控制条
    private int offset = 0;
    /**
     * Set to the row whose bar the menu button just showed, and back to -1 whenever a bar is
     * hidden.
     */
    private int position = -1;//列表总数据位置

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only stores the index; rows show the new highlight the next time getView runs.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * -1 highlights no row.
     */
    private int selectedIndex = -1;//播放那个条目位置

    public MusicTypeAdapter2(List<ContentBean> items, Context context, OnCountChangedListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.likeSet = new HashSet<>();
        // An empty token sends later account actions to the login screen.
        this.token = PublicResource.getInstance().getToken();
        likeImg = context.getResources().getDrawable(R.drawable.music_islike);
        likeImg.setBounds(0, 0, likeImg.getMinimumWidth(), likeImg.getMinimumHeight());
        unlikeImg = context.getResources().getDrawable(R.drawable.music_like_one);
        // unlikeImg is sized from likeImg's minimum size, so both icons take the same space next
        // to the text.
        unlikeImg.setBounds(0, 0, likeImg.getMinimumWidth(), likeImg.getMinimumHeight());
    }

    public void appendItems(List<ContentBean> list) {
        // Grows the caller's list in place and does not notify, so notifyDataSetChanged is still
        // needed.
        items.addAll(list);
    }

    private boolean isNewStyle = false;//是否是新样式（显示音频分类）

    /**
     * When true, rows whose typeName is non-empty show it in tagView; otherwise the tag is hidden.
     */
    public void setShowTypeTag(boolean isNewStyle) {
        this.isNewStyle = isNewStyle;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused: every call inflates a new row and overwrites the holder
        // field, so each row's listeners capture their own views.
        holder = new MusicTypeViewHolder();
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_music_three, null);
        holder.nameView = (TextView) itemView.findViewById(R.id.name);
        holder.actionArea = (TextView) itemView.findViewById(R.id.tv_act);
        holder.tagView = (TextView) itemView.findViewById(R.id.tag);
        holder.titleView = (TextView) itemView.findViewById(R.id.title);
        holder.menuButton = (TextView) itemView.findViewById(R.id.bnt);
        holder.downloadView = (TextView) itemView.findViewById(R.id.download);
        holder.likeView = (TextView) itemView.findViewById(R.id.like);
        holder.shareView = (TextView) itemView.findViewById(R.id.share);
        holder.actionLayout = (LinearLayout) itemView.findViewById(R.id.ly);
        holder.actionView = (TextView) itemView.findViewById(R.id.action);
        itemView.setTag(holder);  //保存控件引用
        // Captured so that each row's handlers toggle that row's own bar.
        final LinearLayout actionLayout = holder.actionLayout;
        final ContentBean bean = items.get(position);
        holder.titleView.setText((bean.getName() == null || bean.getName().equals("")) ? "未知" : bean.getName());
        holder.nameView.setText((bean.getArtistUser() == null || bean.getArtistUser().equals("")) ? "未知分类" : bean.getArtistUser());
        if (isNewStyle && !StringUtils.isEmpty(bean.getTypeName())) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(bean.getTypeName());
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        // The selected row gets subjectColor and every other row gets white, so every bind sets
        // the color explicitly.
        if (getSelectedIndex() == position) {
            holder.actionArea.setBackgroundColor(context.getResources().getColor(R.color.subjectColor));
        } else {
            holder.actionArea.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // A server flag above zero adds the song to likeSet, so the check below shows the same
        // state for both server-collected and newly collected tracks.
        if (bean.getFlag() > 0) {//从服务器拿回来的数据判断是否是收藏
            // likeSet is only ever added to, so once a song is marked as collected it stays so for
            // this adapter's life.
            likeSet.add(bean.getDmId());
            holder.likeView.setText("已收藏");
            holder.likeView.setCompoundDrawables(likeImg, null, null, null);
        } else {
            holder.likeView.setText("收藏");
            holder.likeView.setCompoundDrawables(unlikeImg, null, null, null);
        }

        if (likeSet.contains(bean.getDmId())) {//刚收藏的单个
            holder.likeView.setText("已收藏");
            holder.likeView.setCompoundDrawables(likeImg, null, null, null);
        } else {
            holder.likeView.setText("收藏");
            holder.likeView.setCompoundDrawables(unlikeImg, null, null, null);
        }
        // Example: with row 2's bar open, tapping row 5 hides row 2's bar, shows row 5's and sets
        // openedPosition to 5. Tapping row 5 again hides it and resets openedPosition and position
        // to -1.
        holder.menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open bar is hidden first.
                if (openedPosition != -1) {
                    openedLayout.setVisibility(View.GONE);
                    MusicTypeAdapter2.this.position = -1;
                }
                if (openedPosition == position) {
                    actionLayout.setVisibility(View.GONE);
                    MusicTypeAdapter2.this.position = -1;
                    openedPosition = -1;
                } else if (openedPosition != position) {
                    // findViewById returns the same bar as actionLayout, so the check below reads
                    // this row's bar.
                    MusicTypeAdapter2.this.holder.actionLayout = (LinearLayout) itemView.findViewById(R.id.ly);
                    // The bar can already be visible here if an action handler showed it without
                    // setting openedPosition; in that case this tap hides it.
                    if (MusicTypeAdapter2.this.holder.actionLayout.getVisibility() == View.VISIBLE) {
                        MusicTypeAdapter2.this.holder.actionLayout.setVisibility(View.GONE);
                        MusicTypeAdapter2.this.position = -1;
                    } else {
                        MusicTypeAdapter2.this.holder.actionLayout.setVisibility(View.VISIBLE);
                        MusicTypeAdapter2.this.position = position;
                    }
                    openedPosition = position;
                    openedLayout = actionLayout;
                }
            }
        });
        holder.downloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is toggled before the action: a visible bar is hidden and the open state
                // cleared, and a hidden one is shown.
                if (actionLayout.getVisibility() == View.VISIBLE) {
                    actionLayout.setVisibility(View.GONE);
                    openedPosition = -1;
                    MusicTypeAdapter2.this.position = -1;
                } else {
                    actionLayout.setVisibility(View.VISIBLE);
                }
                // The check goes by track name, so any file in FILE_PATH named after the track
                // counts as already downloaded.
                File file = new File(PublicResource.FILE_PATH + File.separator + bean.getName() + ".mp3");
                if (file.exists()) {
                    Toast.makeText(context, "已经下载过啦！", Toast.LENGTH_SHORT).show();
                } else {
                    //先检查登录状态
                    if (token.isEmpty()) {
                        ActivityUtils.startActivity((Activity) context, LoginChooseActivity.class);
                        ((Activity) context).finish();
                    } else {
                        // The download count is reported without waiting for its result. The
                        // download screen then opens with the track's name, URLs, artist and dmId.
                        reportDownload(bean.getDmId());
                        Intent intent = new Intent(context, MyDownLoadNewActivity.class);
                        intent.putExtra("bean", new HWDownLoadBean(bean.getName(),bean.getVideoUrl(),
                                bean.getBackgroundUrl(), bean.getArtistUser(), bean.getDmId(), 2));
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
                    }
                }
            }
        });
        holder.likeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionLayout.getVisibility() == View.VISIBLE) {
                    actionLayout.setVisibility(View.GONE);
                    openedPosition = -1;
                    MusicTypeAdapter2.this.position = -1;
                } else {
                    actionLayout.setVisibility(View.VISIBLE);
                }
                //先检查登录状态
                if (token.isEmpty()) {
                    ActivityUtils.startActivity((Activity) context, LoginChooseActivity.class);
                    ((Activity) context).finish();
                } else {
                    // Only the server flag stops a repeat. A song collected in this session is
                    // recorded only in likeSet, so a second tap calls collectMusic again.
                    if (bean.getFlag() > 0) {
                        Toast.makeText(BaseApplinaction.context(), "您已收藏过了", Toast.LENGTH_SHORT).show();
                    } else {
                        // dmId is sent as the request's mid and recorded in likeSet on success;
                        // the closing notifyDataSetChanged redraws every row's label from likeSet.
                        collectMusic(bean.getDmId(), bean.getDmId(), holder.likeView);
                    }
                }
            }
        });
        holder.shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionLayout.getVisibility() == View.VISIBLE) {
                    actionLayout.setVisibility(View.GONE);
                    openedPosition = -1;
                    MusicTypeAdapter2.this.position = -1;
                } else {
                    actionLayout.setVisibility(View.VISIBLE);
                }
                //先检查登录状态
                if (token.isEmpty()) {
                    ActivityUtils.startActivity((Activity) context, LoginChooseActivity.class);
                    ((Activity) context).finish();
                } else {
                    if (position >= 0) {
                        // Reads the row's bean again by position, so it is the same item as bean
                        // while the list is unchanged.
                        ContentBean contentBean = items.get(position);

                        //分享参数
                        //音乐图片路径
                        String backgroundUrl = "";
                        //音乐地址
                        String videoUrl = "";
                        //歌手
                        String artistUser = "";
                        //音乐名称
                        String name = "";
                        //音乐Id
                        String dmid = "";
                        //标题
                        String shareTitle = "";
                        // A null bean leaves every share field empty.
                        if (contentBean != null) {
                            backgroundUrl = contentBean.getBackgroundUrl();
                            videoUrl = contentBean.getVideoUrl();
                            artistUser = contentBean.getArtistUser();
                            name = contentBean.getName();
                            dmid = String.valueOf(contentBean.getDmId());
                        }
                        //标题
                        shareTitle = artistUser + "-" + name;
                        Bundle bundle = new Bundle();
                        bundle.putString("share_musicUrl", videoUrl);
                        bundle.putString("share_musicSinger", artistUser);
                        bundle.putString("share_name", name);
                        bundle.putString("share_backgroundUrl", backgroundUrl);
                        bundle.putString("share_dmId", dmid);//音乐Id
                        UmengShareBean umengShareBean = new UmengShareBean();
                        umengShareBean.setTitle(shareTitle);
                        umengShareBean.setShareContent("这支歌曲很不错哦，你也来听听吧！");
                        // The link is the share domain followed by the smusic page path, with mid
                        // set to the dmId, for example mid=42 for dmId 42.
                        umengShareBean.setShareUrl(context, PublicResource.getInstance
                                ().getShareDomainName()
                                + "newWeb/share/smusic/index.html?mid=" + dmid);
                        umengShareBean.setShareForId(dmid);//音乐Id
                        umengShareBean.setShareExtend(videoUrl);//音乐地址
                        UmengShareUtil umengShareUtil = new UmengShareUtil((Activity) context,
                                7, umengShareBean, false, true);
                        // The bundle is attached before shareRun is called.
                        umengShareUtil.setDanceMusicShareBundle(bundle);
                        umengShareUtil.shareRun();
                    }
                }
            }
        });
        holder.actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //还原控制条
                if (actionLayout.getVisibility() == View.VISIBLE) {
                    actionLayout.setVisibility(View.GONE);
                    openedPosition = -1;
                    MusicTypeAdapter2.this.position = -1;
                    // The event carries the row position, the host Activity and the row view for
                    // whichever EventBus subscriber handles it.
                    ClickMusicEntity entity = new ClickMusicEntity(position,(Activity)context,itemView);
                    EventBus.getDefault().post(entity);
                } else {
                    actionLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        return itemView;
    }

    class MusicTypeViewHolder {
        TextView titleView;
        TextView actionArea;
        TextView nameView;
        TextView menuButton;//控制条显示出来的按钮
        TextView tagView;
        TextView downloadView;
        TextView likeView;
        TextView shareView;
        TextView actionView;
        LinearLayout actionLayout;//控制条布局
    }

    /***
     * 收藏歌曲
     */
    private void collectMusic(int id, final int path, final TextView status) {
        // Sends a PUT with no body and the song id, type=1 and the user id in the query. id is the
        // song's mid, path is the dmId added to likeSet on success, and status is the label the
        // response updates.
        HWOkHttpUtil.put("https://newapi.dance-app.example/music/modifyMusicCollection" + "?mid=" + id + "&type=1"
                + "&userId=" + PublicResource.getInstance().getUserId(), null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; the label and likeSet stay unchanged.
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is read from the "Code" response header; a missing header counts as a
                // failure.
                if ("0".equals(headers.get("Code"))) {
                    // path is the song's dmId, recorded so later binds show this song as
                    // collected.
                    likeSet.add(path);//刚收藏的记录
                    status.setText("已收藏");
                    status.setCompoundDrawables(likeImg, null, null, null);
                    // A body of "系统异常" is shown as "收藏成功"; any other body is shown as returned.
                    Toast.makeText(BaseApplinaction.context(), response.equals("系统异常") ?
                            "收藏成功" : response, Toast.LENGTH_SHORT).show();
                } else {
                    // Any other Code value, or no Code header, restores the uncollected label and
                    // shows the body.
                    status.setText("收藏");
                    status.setCompoundDrawables(unlikeImg, null, null, null);
                    Toast.makeText(BaseApplinaction.context(), response, Toast.LENGTH_SHORT).show();
                }
                // Runs after both outcomes so every row is rebuilt from the flags and likeSet.
                notifyDataSetChanged();
            }
        });
    }

    /***
     * 舞曲下载数
     */
    private void reportDownload(int id) {
        // PUT to updateDownload with the song id as mid; failures are ignored and the body is only
        // logged under "danceAppLog".
        HWOkHttpUtil.put("https://newapi.dance-app.example/music/updateDownload" + "?mid=" + id, null, new StringCallback() {
            @Override public void onError(Call call, Exception e, int id) {}
            @Override public void onResponse(String response, int id, Headers headers) {
                Log.e("danceAppLog", "舞曲下载==" + response);
            }
        });
    }

}
