/*
 * Shows one video's detail screen: an inline player with touch gestures, intro and comment tabs,
 * and buttons to download, collect and share. onCreate reads the video id and login token, builds
 * the views and posts the detail request. The detail response stores the raw JSON, fills the
 * fields the buttons read, queues fragment creation and the comment-count request on the
 * main-thread handler, then clicks the play button to start playback. Starting playback creates
 * the gesture detector, after which drags seek, or set volume or brightness. savedPosition carries
 * the playback position from onPause to onResume, and a broadcast receiver calls onResume when its
 * broadcast arrives.
 */
package com.lannetix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.config.ApiPaths;
import com.lannetix.entivity.ClickEntity;
import com.lannetix.entivity.DanceProductionCallBack;
import com.lannetix.entivity.VideoComment;
import com.lannetix.entivity.VideoDetail;
import com.lannetix.fragment.MyVideoFragment;
import com.lannetix.fragment.VideoCommentFragment;
import com.lannetix.fragment.VideoIntroFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.NetWorkUtils;
import com.lannetix.utils.NumberFormat;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengShare;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.ShareInnerDialog;
import com.lannetix.utils.AndroidBug0926Workaround;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Message codes for the handler: 0 builds the tab fragments once the detail JSON is stored,
     * and 1 requests the comment total.
     */
    private static final int MSG_INIT_FRAGMENTS = 0;
    private static final int MSG_LOAD_COMMENT_COUNT = 1;
    private View topView, natureLayout;
    // 屏幕宽度和手势换算用的高度
    private int screenWidth,gestureHeight;
    // 触摸视频的开始XY坐标，当前的XY坐标，还有上次的XY坐标
    private float touchStartX = 0, touchStartY = 0,touchCurrentY = 0,touchCurrentX = 0,lastTouchX = 0,lastTouchY=0;
    // 手势检测器
    private GestureDetector gestureDetector;
    // 触摸状态标志位
    private boolean isSeeking=false,isVolumeAdjusting=false,isBrightnessAdjusting=false,isVideoStarted=false;
    private TextView toolbarTitleView,toolbarLeftView;
    private TextView commentTab,introTab;
    private TextView musicDownloadButton,videoDownloadButton,collectButton,shareButton;
    private ProgressBar musicDownloadProgress,videoDownloadProgress;
    private Drawable arrowRightIcon,arrowLeftIcon,collectPressedIcon,collectNormalIcon;

    private FrameLayout videoFrame;
    private ImageView gestureIndicator,seekIndicator,coverImage;
    private View playButton;
    private SuperVideoPlayer videoPlayer;
    private MediaController mediaController;
    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout mediaTopLayout;

    private FragmentManager fragmentManager;
    private VideoIntroFragment introFragment;
    private VideoCommentFragment commentFragment;

    /**
     * videoUrl and musicUrl start as empty strings, so the play button's emptiness check and the
     * download extras have a value before the detail response arrives; token is "0" when no login
     * is stored.
     */
    private String videoId,danceName,videoName,videoUrl = "",musicUrl = "",videoJson,token,imageUrl;
    /**
     * tagPosition comes from the "position" intent extra and is saved to preferences only after
     * the server accepts a play record.
     */
    private int musicIdValue,commentCount,tagPosition;
    /**
     * When true, the comment fragment is created as well and the comment tab is shown once the
     * detail response has been handled.
     */
    private boolean jumpFromNotify;
    private ShareBroadcastReceiver receiver;
    private VideoDetail videoDetail;

    /**
     * Created on the main thread during construction, so messages posted from network callbacks
     * run on the UI thread in the order they were sent.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case MSG_INIT_FRAGMENTS:
                    // Fragments are only added while the activity is still a valid context;
                    // otherwise only a network error toast is shown.
                    if (BaseApplinaction.isValidContext(VideoDetailsActivity.this)) {
                        initFragments();
                    }else{
                        Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_LOAD_COMMENT_COUNT:
                    loadCommentCount();
                    break;
            }
        }
    };

     /**
      * Looks up the views, wires the click listeners and styles the intro tab as the selected one,
      * matching what showTab(1) applies later; must run after setContentView and before
      * loadVideoDetail, whose callback writes to these views.
      */
     private void initViews() {
         toolbarTitleView = ((TextView)findViewById(R.id.top_toolbar_centre));
         toolbarLeftView = ((TextView) findViewById(R.id.top_toolbar_left));
         natureLayout = findViewById(R.id.ll_video_nature);
         commentTab = ((TextView)findViewById(R.id.tv_video_comment));
         introTab = ((TextView)findViewById(R.id.tv_video_intro));
         musicDownloadButton = ((TextView)findViewById(R.id.tv_music_download));
         videoDownloadButton = ((TextView)findViewById(R.id.tv_video_download));
         collectButton = ((TextView)findViewById(R.id.tv_video_collect));
         shareButton = ((TextView)findViewById(R.id.tv_video_share));
         musicDownloadProgress = ((ProgressBar)findViewById(R.id.download_progress_music));
         videoDownloadProgress = ((ProgressBar)findViewById(R.id.download_progress_video));
         videoFrame = ((FrameLayout)findViewById(R.id.video_frame));
         gestureIndicator = ((ImageView)findViewById(R.id.video_img_pres_front));
         seekIndicator = ((ImageView)findViewById(R.id.video_img_speed));
         coverImage = ((ImageView)findViewById(R.id.video_imageView1));
         topView = findViewById(R.id.video_detail_topView);
         toolbarLeftView.setOnClickListener(this);

         videoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item);
         playButton = findViewById(R.id.play_btn);
         // backButton, titleView and mediaTopLayout are found inside the player's media
         // controller, not in the activity layout.
         mediaController = videoPlayer.getMediaController();
         playButton.setOnClickListener(this);
         videoPlayer.setVideoPlayCallback(mVideoPlayCallback);
         coverImage = ((ImageView)findViewById(R.id.video_imageView1));
         backButton=(ImageView)mediaController.findViewById(R.id.video_back);
         titleView=(TextView)mediaController.findViewById(R.id.video_title);
         mediaTopLayout=(RelativeLayout)mediaController.findViewById(R.id.media_top);
         toolbarTitleView.setText("视频详情");
         // The player's own back button is only shown in landscape; the orientation handlers
         // toggle it.
         backButton.setVisibility(View.GONE);

         arrowRightIcon = getResources().getDrawable(R.mipmap.ico_arrow_right);
         arrowLeftIcon = getResources().getDrawable(R.mipmap.ico_arrow_left);
         collectPressedIcon = getResources().getDrawable(R.mipmap.video_detail_colletion_press);
         collectNormalIcon = getResources().getDrawable(R.mipmap.video_detail_colletion_normal);
         // setCompoundDrawables draws with the drawable's existing bounds, so each icon is given
         // its size here once and reused by every later tab and collect-button update.
         collectPressedIcon.setBounds(0,0,collectPressedIcon.getIntrinsicWidth(),collectPressedIcon.getIntrinsicHeight());
         collectNormalIcon.setBounds(0,0,collectNormalIcon.getIntrinsicWidth(),collectNormalIcon.getIntrinsicHeight());
         arrowRightIcon.setBounds(0,0,arrowRightIcon.getMinimumWidth(),arrowRightIcon.getMinimumHeight());
         arrowLeftIcon.setBounds(0,0,arrowLeftIcon.getMinimumWidth(),arrowLeftIcon.getMinimumHeight());
         introTab.setCompoundDrawables(arrowRightIcon,null,arrowLeftIcon,null);
         introTab.setCompoundDrawablePadding(16);
         introTab.setTextColor(0xffda1a17);
         shareButton.setOnClickListener(this);
         collectButton.setOnClickListener(this);
         videoDownloadButton.setOnClickListener(this);
         musicDownloadButton.setOnClickListener(this);
         introTab.setOnClickListener(this);
         commentTab.setOnClickListener(this);
     }

    /**
     * Player callbacks: closing stops the view state and leaves fullscreen, and the page-type
     * switch flips between portrait SHRINK and landscape EXPAND while swapping the toolbar and the
     * info row.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback=new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            videoPlayer.b();
            playButton.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            exitFullscreen();
        }

        @Override
        public void onSwitchPageType() {
            // If the screen is already landscape this returns to portrait; any other requested
            // orientation, including unspecified, switches to landscape.
            if (getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                topView.setVisibility(View.GONE);
                natureLayout.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoPlayer.setPageType(MediaController.PageType.SHRINK);
            }else {
                topView.setVisibility(View.VISIBLE);
                natureLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoPlayer.setPageType(MediaController.PageType.EXPAND);

            }

        }

        @Override
        public void onPlayFinish() {

        }

    };

    private AudioManager audioManager;
    /**
     * currentVolume and currentBrightness start at -1 and are re-read from the system on each
     * adjustment; the change counters let only every second scroll event change the level.
     */
    private int maxVolume,currentVolume = -1,volumeChangeCount=0,brightnessChangeCount=0;
    private float currentBrightness = -1;

    /**
     * savedPosition is shared by seeking and by onPause/onResume; videoDuration is refreshed on
     * each seek and bounds it.
     */
    private int savedPosition,videoDuration;

     /**
      * 滑动改变播放进度
      * @param percent
      */
     private void seekByDelta(float percent) {
         // Each call moves exactly one second regardless of how far the finger travelled; only the
         // sign of percent matters. Example: at 5000 ms of 60000, a finger moving right gives a
         // negative percent and seeks to 6000; moving left seeks to 4000.
         savedPosition = videoPlayer.getSuperVideoView().getCurrentPosition();
         videoDuration = videoPlayer.getSuperVideoView().getDuration();
         int cur = savedPosition;
         if (percent>0){
             seekIndicator.setVisibility(View.VISIBLE);
             seekIndicator.setImageResource(R.mipmap.video_retreat);
             cur = savedPosition - 1000;
         }else if (percent< 0){
             seekIndicator.setVisibility(View.VISIBLE);
             seekIndicator.setImageResource(R.mipmap.video_speed);
             cur = savedPosition + 1000;
         }
         savedPosition = cur;
         // Clamps to [0, duration], so a backward step at 500 ms seeks to 0 rather than -500.
         if (savedPosition >= videoDuration){
             savedPosition = videoDuration;
         }else if(savedPosition <= 0){
             savedPosition = 0;
         }
         videoPlayer.getSuperVideoView().seekTo(savedPosition);
     }


     /**
      * Does nothing unless the requested orientation is landscape, so closing the video in
      * portrait leaves the layout untouched.
      */
     private void exitFullscreen() {
        if (getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            backButton.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayer.setPageType(MediaController.PageType.SHRINK);
            }
     }


     /**
      * 根据手势调节音量
      *
      * @param percent
      */
     private void adjustVolume(float percent) {
         // The counter grows on every scroll event, but the level changes only on even counts,
         // halving the speed. Example with max 15 and current 7 while the finger moves up: call 1
         // keeps 7, call 2 sets 8.
         volumeChangeCount++;
         currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //当前音量
         if (currentVolume < 0)
             currentVolume = 0;
         if (percent<0&&volumeChangeCount%2==0)
             currentVolume--;
         else if (percent>0&&volumeChangeCount%2==0)
             currentVolume++;
         // The level is clamped to [0, maxVolume] before being written back with no flags, so no
         // system volume UI appears.
         if (currentVolume > maxVolume)
             currentVolume = maxVolume;
         else if (currentVolume < 0)
             currentVolume = 0;
         playButton.setBackgroundResource(R.mipmap.video_voice_bg);
         playButton.setVisibility(View.VISIBLE);
         videoFrame.setVisibility(View.VISIBLE);
         audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currentVolume,0);
         ViewGroup.LayoutParams layoutParams = gestureIndicator.getLayoutParams();
         // The bar width is 100 dp scaled by current/max, multiplied before the integer division.
         // Example: if 100 dp is 300 px, volume 6 of 15 gives 300*6/15 = 120 px.
         layoutParams.width=com.android.tedcoder.wkvideoplayer.util.DensityUtil.dip2px(this,100f)*currentVolume/maxVolume;
         gestureIndicator.setLayoutParams(layoutParams);
     }

     /**
      * 视频下载记录
      * @param type 2-视频，1-音频
      */
     private void recordDownload(int type){
         // Reports a download to the server: type 2 for the video file and 1 for the music file; a
         // status of 0 is only logged.
         Map<String, String> params = new HashMap<>();
         params.put("id", videoId);
         params.put("type", "" + type);
         params.put("token", token);
         HWOkHttpUtil.post("http://api.dance-app.example/" + ApiPaths.VIDEO_DOWNLOAD_RECORD, params, new StringCallback() {
             @Override
             public void onError(Call call, Exception e, int id) {
                 Toast.makeText(BaseApplinaction.context, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
             }

             @Override
             public void onResponse(String response, int id) {
                 Gson gson = new Gson();
                 int status = gson.fromJson(response, DanceProductionCallBack.class).getStatus();
                 if(status==0){
                     Log.e("danceLog","视频下载次数+1");
                 }

             }

         });
     }



     /**
      * Reports a play; on status 0 the intro fragment's play count is incremented and tagPosition
      * is saved under key "tag" in the "tag" preferences.
      */
     private void recordPlay(){
         Map<String, String> params = new HashMap<>();
         params.put("videoId", videoId);
         HWOkHttpUtil.post("http://api.dance-app.example/" + ApiPaths.VIDEO_PLAY_RECORD, params, new StringCallback() {
             @Override
             public void onError(Call call, Exception e, int id) {
             }

             @Override
             public void onResponse(String response, int id) {
                 Log.e("danceLog","视屏播放=="+response);
                 JSONObject jsonObject= null;
                 try {
                     jsonObject = new JSONObject(response);
                     int status = jsonObject.getInt("status");
                     String msg = jsonObject.getString("msg");
                     if(status==0){
                         introFragment.incrementPlayCount();
                         SharedPreferences sp = getSharedPreferences("tag", Context.MODE_PRIVATE);
                         SharedPreferences.Editor editor = sp.edit();
                         editor.putInt("tag", tagPosition);
                         editor.commit();
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }
         });

     }

     private void adjustBrightness(float percent) {
         brightnessChangeCount++;
         WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
         // screenBrightness is negative when the window follows the system setting, so it is
         // treated as 0 before stepping.
         currentBrightness = layoutParams.screenBrightness;
         if (currentBrightness < 0)
             currentBrightness = 0;
         // As with volume, only even-numbered calls step the level, here by 0.1 within [0, 1].
         if (percent<0&&brightnessChangeCount%2==0)
            currentBrightness -= 0.1;
         else if (percent>0&&brightnessChangeCount%2==0)
            currentBrightness += 0.1;
         if (currentBrightness > 1)
             currentBrightness = 1;
         else if (currentBrightness < 0)
             currentBrightness = 0;
         playButton.setBackgroundResource(R.mipmap.video_brightness_bg);
         playButton.setVisibility(View.VISIBLE);
         videoFrame.setVisibility(View.VISIBLE);
         layoutParams.screenBrightness = currentBrightness;
         // The applied value is kept at least 0.01. Example: starting from -1 and dragging down,
         // the level becomes 0 and then -0.1, is clamped to 0, and 0.01 is applied; later calls
         // read 0.01 back from the window.
         if ((layoutParams.screenBrightness) > 1) {
             layoutParams.screenBrightness = 1;
         } else if ((layoutParams.screenBrightness) < 0.01) {
             layoutParams.screenBrightness = (float) 0.01;
         }
         getWindow().setAttributes(layoutParams);
         ViewGroup.LayoutParams laParams = gestureIndicator.getLayoutParams();
         float x = com.android.tedcoder.wkvideoplayer.util.DensityUtil.dip2px(this, 100f);
         // The indicator width is the applied brightness times 100 dp, so 0.5 gives half of it.
         laParams.width = (int)(layoutParams.screenBrightness*x);
         gestureIndicator.setLayoutParams(laParams);

     }

     /**
      * 收藏或取消收藏
      */
     private void toggleCollection(){
         // A token of "0" means no stored login, so the user is sent to login and this screen
         // closes.
         if ("0".equals(token)){
             ActivityUtils.startActivity(this,LoginEnterActivity.class);
             finish();
         }else{
             if (!BaseApplinaction.isValidToken) {
                 final MyAlertDialog dialog = new MyAlertDialog(this);
                 dialog.setSingleButton(true);
                 dialog.setTitle("温馨提示");
                 dialog.setMessage("登录已失效，请重新登录");
                 dialog.setNegativeButton("确定", new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                         Intent intent = new Intent(VideoDetailsActivity.this, LoginEnterActivity.class);
                         startActivity(intent);
                         finish();
                     }
                 });

             }
             Map<String, String> params = new HashMap<>();
             params.put("token",""+token);
             params.put("videoId",videoId);
             // The button's current label decides the request: "收藏" sends type 1 to collect, "已收藏"
             // sends type 2 to remove; the label is captured now so the response updates from the
             // state that was sent.
             final String collectionState=collectButton.getText().toString();

             if("收藏".equals(collectionState)) {
                 params.put("type", "1");
             }else if("已收藏".equals(collectionState)){
                 params.put("type", "2");
             }
            HWOkHttpUtil.post("http://api.dance-app.example/"+ApiPaths.VIDEO_COLLECT,params, new StringCallback() {
                 @Override
                 public void onError(Call call, Exception e, int id) {
                     // The click handler disabled the button before calling this, so both
                     // callbacks re-enable it to allow the next toggle.
                     collectButton.setClickable(true);
                 }
                 @Override
                 public void onResponse(String response, int id) {
                     collectButton.setClickable(true);
                     Log.e("danceLog", "视频收藏==" + response);
                     JSONObject jsonObject= null;
                     try {
                         jsonObject = new JSONObject(response);
                         int status = jsonObject.getInt("status");
                         String msg = jsonObject.getString("msg");
                         if(status==0){

                             // On success the label, color and icon flip to the opposite state.
                             if("收藏".equals(collectionState)){
                                 collectButton.setText("已收藏");
                                 collectButton.setTextColor(getResources().getColor(R.color.text_change));
                                 collectButton.setCompoundDrawables(null, collectPressedIcon, null, null);
                             }else if("已收藏".equals(collectionState)){
                                 collectButton.setText("收藏");
                                 collectButton.setCompoundDrawables(null,collectNormalIcon,null,null);
                                 collectButton.setTextColor(getResources().getColor(R.color.gray_black));
                             }
                             // The result carries the label from before the toggle under "coll"
                             // with result code 927.
                             Intent intent = new Intent(VideoDetailsActivity.this, MyVideoFragment.class);
                             intent.putExtra("coll", collectionState);
                             setResult(927, intent);
                         }
                         Toast.makeText(VideoDetailsActivity.this,msg,Toast.LENGTH_SHORT).show();

                     } catch (JSONException e) {
                         e.printStackTrace();
                     }

                 }

             });



         }
     }

     /**
      * Clears the selected color and arrow icons from both tabs so showTab can style exactly one.
      */
     private void resetTabStyles(){
        introTab.setTextColor(0xff333333);
        introTab.setCompoundDrawables(null,null,null,null);
        commentTab.setTextColor(0xff333333);
        commentTab.setCompoundDrawables(null,null,null,null);
     }


    /**
     * Fetches the video detail by id and token; the response drives fragment creation, the fields
     * the buttons use, the collect state and automatic playback.
     */
    private void loadVideoDetail(){
        Map<String, String> params = new HashMap<>();
        params.put("vid", videoId);
        params.put("token", token);

        HWOkHttpUtil.post("http://api.dance-app.example/"+ApiPaths.VIDEO_DETAIL, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception exception, int id) {
                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("danceLog", "视频详情页数据==" + response);
                // The raw JSON is stored before the fragment message is sent, because
                // initFragments and showTab pass videoJson to the intro fragment.
                videoJson = response;
                handler.sendEmptyMessage(MSG_INIT_FRAGMENTS);

                Gson gson = new Gson();
                try {
                    videoDetail = gson.fromJson(response, VideoDetail.class);
                    if (videoDetail.getStatus() == 0 && videoDetail.getData() != null) {
                        if (videoDetail.getData().getVideo() != null){
                            videoName = videoDetail.getData().getVideo().getName();
                            imageUrl = videoDetail.getData().getVideo().getImgUrl();
                            videoUrl = videoDetail.getData().getVideo().getVideoUrl();
                            musicUrl = videoDetail.getData().getVideo().getMusicUrl() == null ? "":videoDetail.getData().getVideo().getMusicUrl();
                            musicIdValue = videoDetail.getData().getVideo().getMusicId();
                            if (videoDetail.getData().getDance() != null) {
                                danceName = videoDetail.getData().getDance().getDanceName();
                            }
                            // The music download button only appears when the music id is not -1
                            // and the music URL is non-empty.
                            if (musicIdValue != -1 && musicUrl != null && !musicUrl.equals("")) {
                                musicDownloadButton.setVisibility(View.VISIBLE);
                            }
                            BaseApplinaction.context.display(coverImage, imageUrl);
                            // The comment total is requested only when the response includes a
                            // video object.
                            handler.sendEmptyMessage(MSG_LOAD_COMMENT_COUNT);
                        }
                        // The server's collection value becomes the button label; only "已收藏" also
                        // gets the pressed color and icon.
                        collectButton.setText(""+videoDetail.getData().getCollection());
                        if(videoDetail.getData().getCollection().equals("已收藏")){
                            collectButton.setText("已收藏");
                            collectButton.setTextColor(getResources().getColor(R.color.text_change));
                            collectButton.setCompoundDrawables(null, collectPressedIcon, null, null);
                        }
                    }else{
                        Toast.makeText(BaseApplinaction.context(),videoDetail.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    // Clicking the play button runs the play branch of onClick, so playback
                    // starts, or the network prompt appears, as soon as the detail loads; this
                    // also runs for a non-zero status, but not when parsing throws.
                    playButton.performClick();
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }

                if (jumpFromNotify){
                    // after the posted initFragments, which adds both fragments
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showTab(2);
                        }
                    });
                }
            }

        });

    }

    /**
     * 获取评论总条数
     */
    private void loadCommentCount() {
        // Requests the first page of ten comments only to read the total count for the tab label;
        // the fragment loads its own list.
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("currentPage", String.valueOf(1));
        params.put("pageSize", "10");
        HWOkHttpUtil.post("http://api.dance-app.example/" + ApiPaths.VIDEO_COMMENT_LIST, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("danceLog", "获取视频评论总条数==" + response);
                Gson gson = new Gson();
                try {
                    VideoComment videoComment = gson.fromJson(response, VideoComment.class);
                    VideoComment.DataEntity commentDataEntity = videoComment.getData();
                    if (commentDataEntity != null) {
                        commentCount = commentDataEntity.getTotalCount();
                        commentTab.setText("评论(" + NumberFormat.formatNumber(commentCount) + ")");
                    }

                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }


            }


        });

    }

    /**
     * With jumpFromNotify the comment fragment is added first, then the intro fragment; showTab(1)
     * then hides whatever exists and shows the intro. Transactions use commitAllowingStateLoss
     * because this runs from a network callback that may arrive after state is saved.
     */
    private void initFragments(){
        if (jumpFromNotify){
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            commentFragment = new VideoCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("videoId", videoId);
            commentFragment.setArguments(bundle);
            transaction.add(R.id.fl_video_container, commentFragment);
            transaction.commitAllowingStateLoss();
        }
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        introFragment = new VideoIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("video_json", videoJson);
        introFragment.setArguments(bundle);
        transaction.add(R.id.fl_video_container, introFragment);
        transaction.commitAllowingStateLoss();
        showTab(1);
    }

    /**
     * Called on finger lift: clears the mode locks and sets lastTouchX/Y to 0, which onScroll
     * reads as the start of a new drag, and hides the gesture indicators.
     */
    private void resetTouchState(){
        isSeeking=false;
        isVolumeAdjusting=false;
        isBrightnessAdjusting=false;
        lastTouchX=0;
        lastTouchY=0;
        playButton.setVisibility(View.GONE);
        seekIndicator.setVisibility(View.GONE);
        videoFrame.setVisibility(View.GONE);
     }
     /**
      * 1 selects the intro tab and 2 the comments; the fragment is created and added on first use
      * and only shown afterwards. Any other index hides both and styles neither tab.
      */
     public void showTab(int index){
         resetTabStyles();
         if(fragmentManager == null){
             fragmentManager = getSupportFragmentManager();
         }
         FragmentTransaction transaction =  fragmentManager.beginTransaction();
         hideFragments(transaction);
         switch (index){
             case 1:
                 introTab.setCompoundDrawables(arrowRightIcon,null,arrowLeftIcon,null);
                 introTab.setCompoundDrawablePadding(16);
                 introTab.setTextColor(0xffda1a17);
                 if(introFragment != null){
                     transaction.show(introFragment);
                 }else{
                     introFragment = new VideoIntroFragment();
                     Bundle bundle = new Bundle();
                     bundle.putString("video_json", videoJson);
                     introFragment.setArguments(bundle);
                     transaction.add(R.id.fl_video_container, introFragment);
                 }

                 break;
             case 2:
                 commentTab.setCompoundDrawables(arrowRightIcon,null,arrowLeftIcon,null);
                 commentTab.setCompoundDrawablePadding(16);
                 commentTab.setTextColor(0xffda1a17);
                 if(commentFragment != null){
                     transaction.show(commentFragment);
                 }else{
                     commentFragment = new VideoCommentFragment();
                     Bundle bundle = new Bundle();
                     bundle.putString("videoId", videoId);
                     commentFragment.setArguments(bundle);
                     transaction.add(R.id.fl_video_container, commentFragment);
                 }
                 break;
         }
         transaction.commitAllowingStateLoss();
     }

     /**
      * Skips fragments not yet created, so it is safe to call before either exists.
      */
     public void hideFragments(FragmentTransaction transaction){
         if(introFragment != null){
             transaction.hide(introFragment);
         }
         if(commentFragment != null){
             transaction.hide(commentFragment);
         }
     }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK must receive every activity result for its callbacks to run.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only result code 34657 opens the in-app share dialog, using the "toChatUsername" extra
        // and the "type" extra, which defaults to 1; data is read without a null check, so this
        // code must come with an intent.
        if(34657 == resultCode){
            String shareTo = data.getStringExtra("toChatUsername");
            int shareType = data.getIntExtra("type", 1);
            ShareInnerDialog shareInnerDialog = new ShareInnerDialog(this, shareTo, shareType);
            shareInnerDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of closing the screen.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            topView.setVisibility(View.GONE);
            natureLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayer.setPageType(MediaController.PageType.SHRINK);
        }else
        finish();
    }

    @Override
    public void onClick(View v) {
     switch(v.getId()){
         case R.id.top_toolbar_left:
             finish();
             break;
         case R.id.tv_video_download:
             // Each download first needs a login: token "0" goes to the login screen, and an
             // expired session builds a re-login dialog.
             if ("0".equals(token)){
                 ActivityUtils.startActivity(this,LoginEnterActivity.class);
                 finish();
                 break;
             }
             if (!BaseApplinaction.isValidToken) {
                 final MyAlertDialog dialog = new MyAlertDialog(this);
                 dialog.setSingleButton(true);
                 dialog.setTitle("温馨提示");
                 dialog.setMessage("登录已失效，请重新登录");
                 dialog.setNegativeButton("确定", new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                         Intent intent = new Intent(VideoDetailsActivity.this, LoginEnterActivity.class);
                         startActivity(intent);
                         finish();
                     }
                 });
             }
             if(videoUrl!=null){
                 videoDownloadButton.setText("正在下载");
                 // The video download is recorded as type 2 but the download screen receives type
                 // 1; the music branch below uses the reverse pair.
                 recordDownload(2);
                 Intent intent = new Intent(this, MyDownloadActivity.class);
                 intent.putExtra("url", videoUrl);
                 intent.putExtra("name", videoName);
                 intent.putExtra("icon", imageUrl);
                 intent.putExtra("uploader", danceName);
                 intent.putExtra("type", 1);
                 startActivity(intent);
                 overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);

             }else {
                 Toast.makeText(this, "无下载地址", Toast.LENGTH_SHORT).show();
             }
             break;
         case R.id.tv_music_download:
             if ("0".equals(token)){
                 ActivityUtils.startActivity(this,LoginEnterActivity.class);
                 finish();
                 break;
             }
             if (!BaseApplinaction.isValidToken) {
                 final MyAlertDialog dialog = new MyAlertDialog(this);
                 dialog.setSingleButton(true);
                 dialog.setTitle("温馨提示");
                 dialog.setMessage("登录已失效，请重新登录");
                 dialog.setNegativeButton("确定", new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                         Intent intent = new Intent(VideoDetailsActivity.this, LoginEnterActivity.class);
                         startActivity(intent);
                         finish();
                     }
                 });
             }

             if(musicUrl!=null){
                 recordDownload(1);
                 Intent intent = new Intent(this, MyDownloadActivity.class);
                 intent.putExtra("url", musicUrl);
                 intent.putExtra("name", videoName);
                 intent.putExtra("icon", "");
                 intent.putExtra("uploader", danceName);
                 intent.putExtra("type", 2);
                 startActivity(intent);
                 overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
             }else {
                 Toast.makeText(this, "无下载地址", Toast.LENGTH_SHORT).show();
             }
             break;

         // Playback needs a non-empty URL. A network type of -1 only shows a toast, 0 asks to
         // confirm before playing, and any other value plays at once.
         case R.id.play_btn:
             if (StringUtils.isEmpty(videoUrl)){
                 Toast.makeText(this,"没有播放的链接地址",Toast.LENGTH_SHORT).show();
                 return;
             }
             int netType = NetWorkUtils.getNetworkType(this);
             if (netType == -1)
                 Toast.makeText(this,"连接失败，请检查网络设置",Toast.LENGTH_SHORT).show();
             else if (netType == 0){
                 final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
                 myAlertDialog.setMessage("您现在是非Wi-Fi网络，如需继续播放，可能会消耗您的流量，若要继续播放请点击继续");
                 myAlertDialog.setTitle("温馨提示");
                 myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         myAlertDialog.dismiss();
                     }
                 });
                 myAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         myAlertDialog.dismiss();
                         playButton.setVisibility(View.GONE);
                         coverImage.setVisibility(View.GONE);
                         videoPlayer.setVisibility(View.VISIBLE);
                         titleView.setText(videoName);
                         videoPlayer.setVideo(videoUrl);
                         isVideoStarted = true;
                         // The gesture detector is created only when playback starts, so
                         // onTouchEvent ignores gestures until then.
                         gestureDetector = new GestureDetector(VideoDetailsActivity.this,new VideoGestureListener());
                         recordPlay();
                     }
                 });
             }else{
                 playButton.setVisibility(View.GONE);
                 coverImage.setVisibility(View.GONE);
                 videoPlayer.setVisibility(View.VISIBLE);
                 titleView.setText(videoName);
                 videoPlayer.setVideo(videoUrl);
                 isVideoStarted = true;
                 gestureDetector = new GestureDetector(VideoDetailsActivity.this,new VideoGestureListener());
                 recordPlay();
             }
             break;
         case R.id.tv_video_share:
             // Integer.parseInt throws NumberFormatException if videoId is not numeric.
             UmengShare umengShare = new UmengShare(this, UmengShare.ShareType.Video, Integer.parseInt(videoId), videoId,imageUrl);
             umengShare.setTitle(videoName)
                     .setContent("广场舞专业视频，养生专题，搞笑视频，这里统统都有。为您提供一站式生活娱乐服务！")
                     .setTargetUrl("http://m.dance-app.example/video_share/index.html?vid=" + videoId+"&title="+videoName)
                     .shareAction();
             // onPause is called directly to store the playback position and pause analytics and
             // the player; ShareBroadcastReceiver later calls onResume to continue from
             // savedPosition.
             onPause();
             break;
         case R.id.tv_video_collect:
             // Disabled before the request so repeated taps cannot send overlapping toggles; the
             // request callbacks enable it again.
             collectButton.setClickable(false);
             toggleCollection();
             break;
         case R.id.tv_video_intro:
            showTab(1);
             break;
         case R.id.tv_video_comment:
             showTab(2);
             break;

     }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer == null) {
            return;
        }
        // Landscape makes the window fullscreen and sizes the player to the full screen in pixels;
        // portrait removes the fullscreen and no-limits flags and gives the player full width and
        // MATCH_PARENT height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            backButton.setVisibility(View.VISIBLE);
            natureLayout.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();
            float width = com.android.tedcoder.wkvideoplayer.util.DensityUtil.getWidthInPx(this);
            float height = com.android.tedcoder.wkvideoplayer.util.DensityUtil.getHeightInPx(this);
            videoPlayer.getLayoutParams().height = (int)height;
            videoPlayer.getLayoutParams().width = (int)width;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            backButton.setVisibility(View.GONE);
            natureLayout.setVisibility(View.VISIBLE);
            topView.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            float width = com.android.tedcoder.wkvideoplayer.util.DensityUtil.getWidthInPx(this);
            videoPlayer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer.getLayoutParams().width = (int)width;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        AndroidBug0926Workaround.assistActivity(this);
        BaseApplinaction.addActivity(this);
        // The "vid" extra is sent as the id in every request and parsed as an integer when
        // sharing.
        videoId = getIntent().getStringExtra("vid");
        tagPosition = getIntent().getIntExtra("position", 0);
        jumpFromNotify = getIntent().getBooleanExtra("jumpFromNotify", false);

        SharedPreferences preferences = getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        // A missing token defaults to "0" and an empty one is mapped to "0", the value every login
        // check compares against. When the application marks the session invalid, the stored token
        // is cleared, but this screen keeps the value it already read.
        token = preferences.getString("token", "0");
        if (token.isEmpty()){
            token = "0";
        }else if (!BaseApplinaction.isValidToken && !token.isEmpty()){
            preferences.edit().putString("token", "").commit();
        }

        // screenWidth divides horizontal drags and defines the left and right fifths used for
        // brightness and volume; gestureHeight is -1, so vertical percents are the negated pixel
        // distance.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        gestureHeight = -1;
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); //获取系统最大音量
        initViews();
        loadVideoDetail();
        // Listens for broadcasts whose action is this class name; registered here and unregistered
        // in onDestroy.
        receiver = new ShareBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VideoDetailsActivity.class.getName());
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
       if(videoPlayer!=null) {
           videoPlayer.close();
       }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Event code 26 sets the download button back to "下载视频" and code 25 sets it to "正在下载"; null
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ClickEntity enity) {
       if (enity!=null&&enity.getCode()==26){
           videoDownloadButton.setText("下载视频");
       }
        if (enity!=null&&enity.getCode()==25){
            videoDownloadButton.setText("正在下载");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (videoPlayer != null){
            // Stores the position before the player is paused so onResume can pass it back.
            savedPosition = videoPlayer.getSuperVideoView().getCurrentPosition();
            videoPlayer.b();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Hands the position saved in onPause to the player before the rest of the resume runs;
        // videoPlayer must already exist, which initViews in onCreate ensures.
        videoPlayer.a(savedPosition);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Removes the support library's saved fragment state from the bundle, so a recreated
        // activity does not restore fragments from it and builds them again from the detail
        // response.
        super.onSaveInstanceState(outState, outPersistentState);
       if (outState!= null){
        outState.remove("android:support:fragments");}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No gesture handling happens before playback has created the detector; events it consumes
        // stop here.
        if (gestureDetector!=null) {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            // 处理手势结束
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // When the finger lifts, the drag locks and indicators are cleared and the player
                // is notified.
                case MotionEvent.ACTION_UP:
                    resetTouchState();
                    videoPlayer.f();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public class ShareBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "isdismiss" extra counts as true, so any matching broadcast without it
            // also resumes playback.
            if(intent != null && intent.getBooleanExtra("isdismiss", true)){
                onResume();
            }
        }
    }

    /**
     * Turns drags on the screen into seek, volume or brightness changes; the first mode chosen in
     * a drag blocks the other two until resetTouchState runs.
     */
    private class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        /**
         * 拖动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 获取点击位置
            touchStartX = e1.getX();
            touchStartY = e1.getY();
            touchCurrentX = e2.getX();
            touchCurrentY = e2.getY();
            // A zero lastTouchX marks the first scroll event of a drag, so the last position is
            // seeded with the down point.
            if (lastTouchX == 0){
                lastTouchX = touchStartX;
                lastTouchY = touchStartY;
            }
            // 判断是否是水平滚动，否则为上下滚动
            if (Math.abs(touchCurrentY - touchStartY) < Math
                    .abs(touchCurrentX - touchStartX)&&!isVolumeAdjusting&&!isBrightnessAdjusting&&isVideoStarted) {
                // 改变视频播放位置
                seekByDelta((lastTouchX-touchCurrentX)/screenWidth);
                lastTouchX = touchCurrentX;
                isSeeking=true;
            } else if (touchStartX > screenWidth * 4 / 5&&!isSeeking&&!isBrightnessAdjusting) { // 右侧改变音量
                adjustVolume((touchCurrentY-lastTouchY)/gestureHeight);
                lastTouchY = touchCurrentY;
                isVolumeAdjusting=true;
            } else if (touchStartX < screenWidth / 5&&!isSeeking&&!isVolumeAdjusting) { // 左侧改变亮度
                adjustBrightness((touchCurrentY-lastTouchY)/gestureHeight);
                lastTouchY = touchCurrentY;
                isBrightnessAdjusting=true;
            }
            // Returns the superclass result, so scroll events are not reported as consumed and
            // onTouchEvent still sees the finger lift.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

}
