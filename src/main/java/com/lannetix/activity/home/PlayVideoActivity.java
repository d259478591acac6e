/*
 * Plays one video at the top of the screen and shows two tabs below it: details and comments.
 * play() records the video id, starts the player and asks the server for the video's details. When
 * the details arrive, the comment count is shown on the comments tab and both tab fragments are
 * built fresh. The fragments read the loaded state back through the public getters, and report
 * back through the two listener callbacks. Choosing a related video calls play() again, which
 * reloads everything for the new id.
 */
package com.lannetix.activity.home;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.lannetix.entity.VideoDetails;
import com.lannetix.fragment.VideoCommentsFragment;
import com.lannetix.fragment.VideoDetailsFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnIndexSelectedListener;
import com.lannetix.listener.OnIndexedItemListener;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 视频播放页：播放 videoUrl，下方是详情（VideoDetailsFragment）和评论（VideoCommentsFragment）两个页签。
 * 传入 videoId、videoUrl；点相关推荐换播该视频。
 */
public class PlayVideoActivity extends BaseActivity implements View.OnClickListener, OnIndexedItemListener, OnIndexSelectedListener {
    private SuperVideoPlayer videoPlayer;
    private TextView detailsTab;
    private TextView commentsTab;
    /**
     * This is the id of the video that is playing now. It is replaced each time play() runs, and
     * loadDetails() reads it when building its request.
     */
    private int videoId;
    private VideoDetails videoDetails;
    /**
     * This is a local running count. It starts from the server value and is then adjusted by
     * onIndexSelected, with no further server round trip.
     */
    private int commentNo;
    /**
     * Both fragments stay null until the first details response succeeds, so the tab clicks do
     * nothing before then.
     */
    private VideoDetailsFragment detailsFragment;
    private VideoCommentsFragment commentsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        videoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player);
        detailsTab = (TextView) findViewById(R.id.tv_video_details);
        commentsTab = (TextView) findViewById(R.id.tv_video_comments);
        findViewById(R.id.iv_back).setOnClickListener(this);
        detailsTab.setOnClickListener(this);
        commentsTab.setOnClickListener(this);
        // The player's fullscreen toggle is handled by flipping the activity's requested
        // orientation. Each orientation is paired with the matching player page type.
        videoPlayer.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                finish();
            }

            @Override
            public void onSwitchPageType() {
                // If the orientation is landscape, it goes back to portrait with the shrunk
                // controller. Any other orientation, including unspecified, switches to landscape
                // with the expanded controller.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    videoPlayer.setPageType(MediaController.PageType.SHRINK);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    videoPlayer.setPageType(MediaController.PageType.EXPAND);
                }
            }

            @Override
            public void onPlayFinish() {
            }
        });
        // A missing "videoId" extra falls back to 0. That 0 is still sent to the details endpoint.
        play(getIntent().getIntExtra("videoId", 0), getIntent().getStringExtra("videoUrl"));
    }

    /**
     * Both the first launch and switching to a recommended video go through here, so the player
     * source and the details always change together.
     */
    private void play(int videoId, String videoUrl) {
        this.videoId = videoId;
        videoPlayer.setVideo(videoUrl);
        loadDetails();
    }

    //视频详情
    private void loadDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId + "");
        HWOkHttpUtil.get("https://newapi.service.example/video/detail", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                // The null check keeps a response without a "code" header on the error-toast path
                // instead of throwing.
                if (null != code && code.equals("0")) {
                    videoDetails = JSON.parseObject(response, VideoDetails.class);
                    commentNo = videoDetails.getCommentNo();
                    commentsTab.setText("评论(" + commentNo + ")");
                    // New fragment instances are made on every successful load, so after switching
                    // videos the tabs show the new video's data and not the previous one's.
                    detailsFragment = new VideoDetailsFragment();
                    commentsFragment = new VideoCommentsFragment();
                    // commitAllowingStateLoss lets a response that arrives after the activity's
                    // state was saved still swap the fragment instead of throwing.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fl_video_content, detailsFragment)
                            .commitAllowingStateLoss();
                    detailsTab.setSelected(true);
                    commentsTab.setSelected(false);
                } else {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public int getVideoId() {
        return videoId;
    }

    /**
     * Returns null until the first details response has been parsed.
     */
    public VideoDetails getVideoDetails() {
        return videoDetails;
    }

    /**
     * This dereferences videoDetails, so it may only be called after a successful load.
     */
    public List<VideoDetails.RecommendBean> getRecommendList() {
        return videoDetails.getRecommend();
    }

    //相关推荐：换播
    @Override
    public void onItemSelected(int vId, String videoUrl) {
        play(vId, videoUrl);
    }

    //评论数变化
    @Override
    public void onIndexSelected(int change) {
        // The change is a signed delta. For example, if commentNo is 12, a change of +1 shows
        // "评论(13)" and a change of -1 shows "评论(11)".
        commentNo = commentNo + change;
        commentsTab.setText("评论(" + commentNo + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_video_details:
                if (detailsFragment != null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_video_content, detailsFragment).commit();
                    detailsTab.setSelected(true);
                    commentsTab.setSelected(false);
                }
                break;
            case R.id.tv_video_comments:
                if (commentsFragment != null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_video_content, commentsFragment).commit();
                    detailsTab.setSelected(false);
                    commentsTab.setSelected(true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is closed before the activity is torn down so that playback is released along
        // with the screen.
        videoPlayer.close();
        super.onDestroy();
    }
}
