/*
 * Shows one video's details: title, introduction, play and praise counts, the uploading dance
 * group with its avatar, a follow button and a grid of related recommendations. onCreateView reads
 * the saved login token, then initViews finds the views and shows a loading dialog, then
 * bindVideoData parses the JSON passed under "video_json" in the fragment arguments and fills the
 * views, and finally refreshRecommend loads the recommendation grid and dismisses the dialog. That
 * order matters because bindVideoData writes into views that only initViews looks up. Follow,
 * unfollow and praise clicks disable the clicked view and post to the server, and each callback
 * enables it again. The follow button's text doubles as the follow state that onClick reads to
 * pick an action.
 */
package com.lannetix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.adapter.RecommendAdapter;
import com.lannetix.activity.LoginEnterActivity;
import com.lannetix.activity.VideoDetailsActivity;
import com.lannetix.config.ApiPaths;
import com.lannetix.entivity.VideoDetail;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.NumberFormat;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoIntroFragment extends Fragment implements View.OnClickListener {
    private GridView relativeGrid;
    private FragmentActivity activity;
    private RecommendAdapter recommendAdapter;
    private LoadingDialog loadingDialog;
    private int pageIndex = 1;
    /**
     * Backing list handed to the adapter once in initViews; refreshRecommend refills this same
     * instance instead of replacing it, and item clicks index into it by position.
     */
    private List<VideoDetail.DataEntity.RecommendEntity> recommendItems = new ArrayList<>(); // 相关推荐列表数据

    private ImageView danceAvatar, praiseIcon;
    private TextView uploadTimeText, uploaderText, praiseCountText, playCountText, introText, nameText;
    private Button attentionButton;
    /**
     * Read once in onCreateView with an empty-string default; an empty token sends each of the
     * three actions to the login screen instead of the network.
     */
    private String token;

    private VideoDetail videoDetail;
    private int videoId;
    private String videoName;
    private String danceName;
    private int danceId;
    private String danceUrl;
    private int danceAlbumId;
    private String introduction;
    private int playNo;
    private int praiseNo;
    private String createTime;
    /**
     * Server text for the like state, set only in bindVideoData; praiseVideo compares it with
     * "未点赞" to decide whether to show an incremented count.
     */
    private String likeState;
    /**
     * Server text for the follow state; the value "未关注" is shown as "+关注", and any other value is
     * shown as it is, so onClick only unfollows when the server sent exactly "已关注".
     */
    private String attentionState;
    /**
     * Parsed recommendation list from the JSON, replaced in bindVideoData and possibly null; it
     * only reaches the grid by being copied into recommendItems.
     */
    private List<VideoDetail.DataEntity.RecommendEntity> recommendList = new ArrayList<>();

    private void initViews(View view) {
        // 播放次数
        playCountText = (TextView) view.findViewById(R.id.tv_video_playcount);
        // 简介
        introText = (TextView) view.findViewById(R.id.tv_video_intro);
        // 标题
        nameText = (TextView) view.findViewById(R.id.tv_video_name);
        // 舞团头像
        danceAvatar = (MyCircleImageView) view.findViewById(R.id.tv_video_dancePic);
        // 点赞次数
        praiseCountText = (TextView) view.findViewById(R.id.tv_video_zancount);
        // 点赞
        praiseIcon = (ImageView) view.findViewById(R.id.iv_video_praise);
        // 发布者
        uploaderText = (TextView) view.findViewById(R.id.tv_video_uploader);
        // 发布时间
        uploadTimeText = (TextView) view.findViewById(R.id.tv_video_uploadtime);
        // 关注按钮
        attentionButton = (Button) view.findViewById(R.id.btn_dance_attention);
        // 相关推荐
        relativeGrid = (MyGridView) view.findViewById(R.id.gv_video_relative);

        // Shown before any data is bound; refreshRecommend dismisses it once the initial load
        // finishes, and the network error callbacks dismiss it as well.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();

        praiseIcon.setOnClickListener(this);
        attentionButton.setOnClickListener(this);

        // 相关推荐，条目可点击可跳转
        recommendAdapter = new RecommendAdapter(activity, recommendItems);
        relativeGrid.setAdapter(recommendAdapter);
        // Clicking a recommendation opens a new details screen for that item and finishes the
        // current host activity, so moving from one recommendation to the next replaces the screen
        // instead of stacking it.
        relativeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 获取当前位置的数据项
                VideoDetail.DataEntity.RecommendEntity recommendData = recommendItems.get(position);

                // 跳转到所选视频的详情页，并关闭当前页面
                Intent intent = new Intent(activity,VideoDetailsActivity.class);
                // The video id is passed as a String extra under the key "vid".
                intent.putExtra("vid",String.valueOf(recommendData.getVid()));
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    /**
     * 绑定视频Json数据
     */
    private void bindVideoData() {
        if (this == null || getArguments() == null) {
            // Without arguments no fields or views are filled, but onCreateView still calls
            // refreshRecommend, so the loading dialog is dismissed.
            return;
        }

        String videoJson = getArguments().getString("video_json");
        Gson gson = new Gson();
        try {
            // Gson returns null for a null JSON string, which makes the check below skip binding;
            // malformed JSON is logged and binding stops, leaving the views empty.
            videoDetail = gson.fromJson(videoJson, VideoDetail.class);
        }catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }

        // Status 0 with a data object is treated as success; any other status with a parsed body
        // only toasts the server's msg.
        if (videoDetail != null && videoDetail.getStatus() == 0 && videoDetail.getData()!=null) {

            // The video and dance sections are each optional; when one is missing, the fields it
            // would fill keep their earlier values.
            if (videoDetail.getData().getVideo() != null) {
                videoId = videoDetail.getData().getVideo().getVid();
                videoName = videoDetail.getData().getVideo().getName();
                introduction = videoDetail.getData().getVideo().getIntroduction();
                playNo = videoDetail.getData().getVideo().getPlayNo();
                praiseNo = videoDetail.getData().getVideo().getPraiseNo();
                createTime = videoDetail.getData().getVideo().getCreateTime();
            }

            if (videoDetail.getData().getDance() != null) {
                danceName = videoDetail.getData().getDance().getDanceName();
                danceId = videoDetail.getData().getDance().getDanceId();
                danceUrl = videoDetail.getData().getDance().getDanceUrl();
            }

            likeState = videoDetail.getData().getLike();
            attentionState = videoDetail.getData().getAttention();
            danceAlbumId = videoDetail.getData().getdAId();
            // This list may be null. refreshRecommend then skips the adapter update but still
            // dismisses the loading dialog.
            recommendList = videoDetail.getData().getRecommend();

            nameText.setText(videoName);
            introText.setText(introduction);
            // The "播放次数:" prefix with its colon is the format incrementPlayCount parses back, so
            // both must change together.
            playCountText.setText("播放次数:" + NumberFormat.formatNumber(playNo));
            praiseCountText.setText(NumberFormat.formatNumber(praiseNo)+"赞");
            uploaderText.setText(""+danceName);
            if (createTime!=null) {
                // Every "T" becomes a space, so an ISO-style date-time text shows the date and
                // time separated by a blank.
                uploadTimeText.setText(createTime.replace("T"," "));
            }
            // For example, an attentionState of "未关注" shows "+关注", which onClick then routes to
            // followDance.
            attentionButton.setText("未关注".equals(attentionState) ? "+关注" : attentionState);
            // The default dance avatar is shown while the image loads and if it fails; dontAnimate
            // turns off Glide's transition when the image lands in the circular view.
            Glide.with(activity).load(danceUrl).dontAnimate().
                    error(R.mipmap.def_dance_avatar).
                    placeholder(R.mipmap.def_dance_avatar).
                    into(danceAvatar);

        } else if (videoDetail != null) {
            Toast.makeText(BaseApplinaction.context(),videoDetail.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新相关推荐
     */
    private void refreshRecommend() {
        if (recommendList != null) {
            // Clearing and refilling the list the adapter already holds is what lets
            // notifyDataSetChanged show the new items.
            recommendItems.clear();
            recommendItems.addAll(recommendList);
            recommendAdapter.notifyDataSetChanged();
        }
        // Dismissed whether or not the list was null, so a failed or empty parse still closes the
        // dialog.
        loadingDialog.dismiss();
    }

    /**
     * 关注舞队
     */
    private void followDance() {
        // An empty token means no login was saved: the login screen opens and the host activity
        // finishes, so the button disabled in onClick is never enabled again here.
        if (token.isEmpty()) {
            ActivityUtils.startActivity(activity,LoginEnterActivity.class);
            activity.finish();
        } else {
            // The dialog shows itself when it is built, and the request below is still sent
            // whether or not the token is valid.
            if (!BaseApplinaction.isValidToken) {
                // Confirming dismisses the dialog, opens the login screen and finishes the host
                // activity.
                final MyAlertDialog dialog = new MyAlertDialog(activity);
                dialog.setSingleButton(true);
                dialog.setTitle("温馨提示");
                dialog.setMessage("登录已失效，请重新登录");
                dialog.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, LoginEnterActivity.class);
                        startActivity(intent);
                        activity.finish();
                    }
                });
            }

            Map<String,String> params = new HashMap<>();
            params.put("danceid", "" + danceId);
            params.put("token", token);

            // Posts the dance id and token; the callbacks below are the only place the follow
            // button becomes clickable again.
            HWOkHttpUtil.post("https://api.videoapp.example/" + ApiPaths.FOLLOW_DANCE, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int ids) {
                    attentionButton.setClickable(true);
                    Toast.makeText(BaseApplinaction.context(),"无法连接到网络，请检查设置",Toast.LENGTH_SHORT).show();
                    // Dismissing here also covers a click made while the initial loading dialog is
                    // still showing.
                    loadingDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    // Enabled before parsing, so a response that is not valid JSON cannot leave
                    // the button stuck disabled.
                    attentionButton.setClickable(true);
                    Log.e("lannetixLog", "关注舞队==" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        // The server's msg is toasted for every status, success or not.
                        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                        if (status == 0) {
                            // The new label makes the next click route to unfollowDance; on a
                            // non-zero status the label stays "+关注" and the next click tries to
                            // follow again.
                            attentionButton.setText("已关注");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 取消关注舞队
     */
    private void unfollowDance() {
        if (token.isEmpty()) {
            ActivityUtils.startActivity(activity,LoginEnterActivity.class);
            activity.finish();
        } else {
            // Same expired-login handling as in followDance.
            if (!BaseApplinaction.isValidToken) {
                final MyAlertDialog dialog = new MyAlertDialog(activity);
                dialog.setSingleButton(true);
                dialog.setTitle("温馨提示");
                dialog.setMessage("登录已失效，请重新登录");
                dialog.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, LoginEnterActivity.class);
                        startActivity(intent);
                        activity.finish();
                    }
                });
            }

            Map<String,String> params = new HashMap<>();

            params.put("danceId", "" + danceId);
            params.put("token", token);

            // Same request and callback flow as followDance, sent to the unfollow path.
            HWOkHttpUtil.post("https://api.videoapp.example/" + ApiPaths.UNFOLLOW_DANCE, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    attentionButton.setClickable(true);
                    Toast.makeText(BaseApplinaction.context(),"无法连接到网络，请检查设置",Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    attentionButton.setClickable(true);
                    Log.e("lannetixLog", "取消关注舞队==" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                        if (status == 0) {
                            // Restoring "+关注" makes the next click route back to followDance.
                            attentionButton.setText("+关注");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 视频点赞
     */
    private void praiseVideo() {
        if (token.isEmpty()) {
            ActivityUtils.startActivity(activity,LoginEnterActivity.class);
            activity.finish();
        } else {

            if (!BaseApplinaction.isValidToken) {
                final MyAlertDialog dialog = new MyAlertDialog(activity);
                dialog.setSingleButton(true);
                dialog.setTitle("温馨提示");
                dialog.setMessage("登录已失效，请重新登录");
                dialog.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, LoginEnterActivity.class);
                        startActivity(intent);
                        activity.finish();
                    }
                });
            }

            Map<String,String> params = new HashMap<>();
            params.put("videoId", "" + videoId);
            params.put("token", token);
            params.put("type", "1");

            // Posts the video id and token with the type value shown above; only the praise icon
            // is disabled and enabled again around this request.
            HWOkHttpUtil.post("https://api.videoapp.example/" + ApiPaths.PRAISE_VIDEO, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    praiseIcon.setClickable(true);
                    Toast.makeText(BaseApplinaction.context(),"无法连接到网络，请检查设置",Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    praiseIcon.setClickable(true);
                    Log.e("lannetixLog", "视频点赞==" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                        if (status == 0) {
                            // The count is raised only when the page first loaded as not liked:
                            // with praiseNo 41 it shows "42赞". Because praiseNo and likeState are
                            // never updated here, a second success still shows 42, and this text
                            // skips NumberFormat.
                            if ("未点赞".equals(likeState)) {
                                // 点赞数量+1
                                praiseCountText.setText((praiseNo + 1)+"赞");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 播放次数加一
     */
    public void incrementPlayCount() {
        if (this == null || getView() == null) {
            // Returns early when the fragment has no view yet, so a call before onCreateView
            // changes nothing.
            return;
        }

        if (playCountText == null) {
            // Finds the view again in case the field was never set.
            playCountText = (TextView) getView().findViewById(R.id.tv_video_playcount);
        }
        if (playCountText == null || playCountText.getText() == null) {
            return;
        }
        String playCountWhole = playCountText.getText().toString();
        // Takes the text after the first colon: "播放次数:123" gives "123", which becomes 124 and is
        // shown as "播放次数:124". With no colon, indexOf returns -1 and the whole text is used.
        String playCountPart = playCountWhole.substring(playCountWhole.indexOf(":")+1);
        // Text containing a dot is left as it is, because parseLong cannot read it; the parse
        // needs the part after the colon to be plain digits.
        if (!playCountPart.contains(".")) {
            long playCount = Long.parseLong(playCountPart)+1;
            playCountText.setText("播放次数:"+NumberFormat.formatNumber(playCount));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dance_attention: // 关注或取消关注
                // Disabled before the request is sent so repeated taps cannot send duplicate
                // follow requests; the network callbacks enable it again.
                attentionButton.setClickable(false);
                String buttonText = attentionButton.getText().toString();
                // The displayed label chooses the action: "+关注" follows and "已关注" unfollows.
                if ("+关注".equals(buttonText)) {
                    followDance();
                } else if ("已关注".equals(buttonText)) {
                    unfollowDance();
                }
                break;

            case R.id.iv_video_praise: // 点赞
                // Disabled until praiseVideo's callback answers, blocking repeated taps.
                praiseIcon.setClickable(false);
                praiseVideo();
                break;

            default:break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not applied here; the
        // returned view is attached by the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_video_intro, null);
        activity = getActivity();
        // A missing "token" entry in the "Userlogin" preferences yields an empty string, which the
        // three actions treat as logged out.
        token = activity.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).getString("token", "");
        initViews(view);
        bindVideoData();    // 视频Json数据绑定
        // Runs after bindVideoData so that recommendList is already filled, and it also closes the
        // loading dialog opened in initViews.
        refreshRecommend(); // 数据源已存在的话刷新列表
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
