/*
 * Plays one community music track from a URL passed in the launching intent and loops it until the
 * screen closes. It also shows the track's details and offers like, download and share actions.
 * onCreate reads the musicId and musicUrl extras, then initViews wires the buttons, prepares and
 * starts the MediaPlayer and spins the cover, and loadMusicDetail fetches the details and
 * collection state over HTTP. The fields isPlaying, isLiked and currentMusic are written by click
 * handlers and network callbacks and read by later clicks. A self-reposting Handler refreshes the
 * elapsed time and seek bar, and onDestroy releases the player and ends that loop.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.entity.HWDownLoadBean;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.entivity.MusicTypePageBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengShareUtil;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.ShareInnerDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONException;

/**
 * 功能描述：社区音乐播放
 */
public class ShareMusicPlayActivity extends BaseActivity {

    private SeekBar seekBar;
    private ImageButton playButton;
    private TextView playTimeText;
    private TextView durationText;
    private TextView nameText;
    private TextView personText;
    private TextView likeButton;
    private TextView downloadButton;
    private TextView shareButton;
    private MyCircleImageView coverImage;
    /**
     * Tracks whether the player was last started or paused here; the play button uses it to choose
     * between pause and start.
     */
    private boolean isPlaying = false;
    /**
     * Only ever set to true, by the detail response, the collection response or a successful add,
     * so once liked the button stays liked for this screen.
     */
    private boolean isLiked = false;
    private MediaPlayer mediaPlayer;
    private Animation animationPic;
    /**
     * Null until the detail request returns and parses; the download and share clicks check it and
     * ask the user to wait while it is null.
     */
    private MusicTypePageBean.DataBean.ContentBean currentMusic;
    private String musicId;
    private String musicUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // musicId and musicUrl must be read before initViews, because initViews passes musicUrl
        // straight to the player and later calls parse musicId as an integer.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_music_play);
        Intent intent = getIntent();
        musicId = intent.getStringExtra("musicId");
        musicUrl = intent.getStringExtra("musicUrl");
        initViews();
        // Runs after initViews so that the player already holds its prepared track when the detail
        // response reads its duration.
        loadMusicDetail();
    }

    private void initViews() {
        findViewById(R.id.share_music_back).setOnClickListener(clickListener);
        playButton = (ImageButton) findViewById(R.id.share_music_playBtn);
        nameText = (TextView) findViewById(R.id.share_music_name);
        personText = (TextView) findViewById(R.id.share_music_name_person);
        playTimeText = (TextView) findViewById(R.id.share_music_playtime);
        durationText = (TextView) findViewById(R.id.share_music_duration);
        coverImage = (MyCircleImageView) findViewById(R.id.share_music_img);
        seekBar = (SeekBar) findViewById(R.id.share_music_seekBar);
        playButton.setOnClickListener(clickListener);
        likeButton = (TextView) findViewById(R.id.share_music_like);
        downloadButton = (TextView) findViewById(R.id.share_music_download);
        shareButton = (TextView) findViewById(R.id.share_music_share);
        likeButton.setOnClickListener(clickListener);
        downloadButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        // Rotates the cover a full turn every 8000 ms; a repeat count of 1000 gives 1001 turns,
        // about 8008 s or roughly 2.2 hours, before it stops by itself.
        animationPic = new RotateAnimation(0, 360, Animation.RESTART,
                0.5f, Animation.RESTART, 0.5f);
        animationPic.setInterpolator(new LinearInterpolator());
        animationPic.setRepeatCount(1000);
        // Keeps the cover at its last rotated angle when the animation ends instead of snapping
        // back to zero.
        animationPic.setFillAfter(true);
        animationPic.setDuration(8000);
        animationPic.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //播放音乐
        mediaPlayer = new MediaPlayer();
        // prepare() is the synchronous form, so the UI thread waits here until the stream at
        // musicUrl is ready; an IOException skips to the toast below and leaves the player
        // unstarted.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(ShareMusicPlayActivity.this, Uri.parse(musicUrl));
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The play button icon is not changed here, so it keeps whatever image the layout
            // gives it.
            isPlaying = true;
            coverImage.startAnimation(animationPic);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The progress loop is started from this callback; once running,
                    // progressHandler keeps reposting itself every 600 ms.
                    if (progressHandler != null) {
                        progressHandler.sendEmptyMessage(1);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When a track ends, the same URL is loaded again and restarted, so the track
                    // loops until the screen is closed. If prepare fails here, playback stops and
                    // the play icon is shown.
                    mediaPlayer.reset();
                    try {
                        mediaPlayer.setDataSource(ShareMusicPlayActivity.this, Uri.parse(musicUrl));
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        isPlaying = false;
                        animationPic.cancel();
                        playButton.setImageResource(R.drawable.play_button);
                        Toast.makeText(ShareMusicPlayActivity.this, "音乐加载失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only reached after a successful prepare, so the restart and animation run
                    // just when the reload worked.
                    mediaPlayer.start();
                    isPlaying = true;
                    coverImage.startAnimation(animationPic);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(ShareMusicPlayActivity.this, "音乐加载失败", Toast.LENGTH_SHORT).show();
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; progress set by progressHandler arrives with
                // fromUser false and is ignored here, which stops the update loop from seeking the
                // player.
                if (fromUser == true) {
                    // Progress is in milliseconds because the bar's max is set to the player's
                    // duration, so the value can go straight to seekTo; a seek also resumes
                    // playback.
                    mediaPlayer.seekTo(progress);
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        coverImage.startAnimation(animationPic);
                        playButton.setImageResource(R.drawable.pause_button);
                        isPlaying = true;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //通知音乐播放服务
        if (PublicResource.getInstance().getIsMusicPlay() == 1) {
            Intent intent = new Intent();
            intent.setAction("com.lannetix.service.MusicService");
            intent.putExtra("state", 5);
            intent.putExtra("isbyvalue", false);
            intent.setPackage(getPackageName());
            startService(intent);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_music_back:
                    finish();
                    break;
                case R.id.share_music_playBtn: {
                    // Pausing cancels the cover animation, so resuming restarts it from the
                    // beginning.
                    if (isPlaying) {
                        animationPic.cancel();
                        mediaPlayer.pause();
                        playButton.setImageResource(R.drawable.play_button);
                        isPlaying = false;
                    } else {
                        try {
                            mediaPlayer.start();
                        } catch (IllegalStateException e) {
                            Toast.makeText(ShareMusicPlayActivity.this, "音乐加载失败", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        playButton.setImageResource(R.drawable.pause_button);
                        isPlaying = true;
                        coverImage.startAnimation(animationPic);
                    }
                }
                break;
                //收藏
                case R.id.share_music_like: {
                    if (isLiked) {
                        Toast.makeText(ShareMusicPlayActivity.this, "您已收藏过了", Toast.LENGTH_SHORT).show();
                    } else {
                        // musicId is parsed here, so a missing or non-numeric extra throws
                        // NumberFormatException on this click.
                        addToCollection(Integer.parseInt(musicId));
                    }
                }
                break;
                //下载
                case R.id.share_music_download: {
                    if (currentMusic == null) {
                        Toast.makeText(ShareMusicPlayActivity.this, "音乐信息加载中，请稍后", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A file named after the track under PublicResource.FILE_PATH marks it as
                    // already downloaded, so two tracks with the same name share one file check.
                    File file = new File(PublicResource.FILE_PATH + File.separator + currentMusic.getName() + ".mp3");
                    if (file.exists()) {
                        Toast.makeText(ShareMusicPlayActivity.this, "已经下载过啦！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The server is told about the download before the download screen opens;
                        // that report's result does not affect opening the screen.
                        reportDownload(musicId);
                        Intent intent = new Intent(ShareMusicPlayActivity.this, MyDownLoadNewActivity.class);
                        intent.putExtra("bean", new HWDownLoadBean(currentMusic.getName(), currentMusic.getVideoUrl(), "", currentMusic.getArtistUser(), Integer.parseInt(musicId), 2));
                        startActivity(intent);
                        // Replaces the default transition with a slide from the bottom for the
                        // download screen.
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
                    }
                }
                break;
                case R.id.share_music_share: {
                    if (currentMusic == null) {
                        Toast.makeText(ShareMusicPlayActivity.this, "音乐信息加载中，请稍后", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Passed unchanged as the fourth argument of UmengShareUtil; it is always
                    // false here.
                    boolean bol = false;
                    // The bundle carries the track's URL, singer, name, cover and id for the
                    // in-app dance music share path, keyed by the names UmengShareUtil reads.
                    Bundle bundle = new Bundle();
                    bundle.putString("share_musicUrl", musicUrl);
                    bundle.putString("share_musicSinger", currentMusic.getArtistUser());
                    bundle.putString("share_name", currentMusic.getName());
                    bundle.putString("share_backgroundUrl", currentMusic.getBackgroundUrl());
                    bundle.putString("share_dmId", musicId);
                    UmengShareBean shareBean = new UmengShareBean();
                    shareBean.setTitle(currentMusic.getArtistUser() + "-" + currentMusic.getName());
                    shareBean.setShareContent("这支歌曲很不错哦，你也来听听吧！");
                    // The shared link is the configured share domain plus the smusic page, with
                    // the track id as the mid query parameter.
                    shareBean.setShareUrl(ShareMusicPlayActivity.this,PublicResource.getInstance().getShareDomainName() + "newWeb/share/smusic/index.html?mid=" + musicId);
                    shareBean.setShareForId(musicId);
                    shareBean.setShareExtend(musicUrl);
                    new UmengShareUtil(ShareMusicPlayActivity.this, 7, shareBean, bol, true).setDanceMusicShareBundle(bundle).shareRun();
                }
                break;
            }
        }
    };

    /**
     * 舞曲下载上报
     */
    private void reportDownload(String musicId) {
        Map<String, String> map = new HashMap<String, String>();
        // Sends an empty PUT with the id in the query string; the response is only logged and
        // errors are dropped, so a failed report is invisible to the user.
        HWOkHttpUtil.put("https://api.musicapp.example/music/updateDownload?mid=" + musicId, map, new StringCallback() {

            public void handleResponse(String response, int id, Headers headers) {
                Log.e("lannetixLog", "舞曲下载==" + response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Issues two independent GET requests with the same mid; their responses can arrive in either
     * order and both may update the like button.
     */
    private void loadMusicDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mid", musicId);
        HWOkHttpUtil.get("https://api.musicapp.example/music/findMusicById", params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                // fastjson maps the whole response body onto ContentBean; a body that parses to
                // null leaves the screen unchanged and download and share keep waiting.
                currentMusic = JSONObject.parseObject(response, MusicTypePageBean.DataBean.ContentBean.class);
                if (currentMusic != null) {
                    nameText.setText(currentMusic.getName());
                    personText.setText(currentMusic.getArtistUser());
                    GlideDisPlay.display(coverImage, currentMusic.getBackgroundUrl());
                    if (mediaPlayer != null) {
                        // The duration comes from the player, not the response, and the seek bar
                        // max uses the same milliseconds so seekTo and setProgress share one
                        // scale.
                        durationText.setText(formatTime(mediaPlayer.getDuration()));
                        seekBar.setMax(mediaPlayer.getDuration());
                    }
                    // A flag of 1 marks the track as already collected; any other value shows the
                    // not-liked image but does not clear isLiked.
                    if (currentMusic.getFlag() == 1) {
                        isLiked = true;
                        likeButton.setBackgroundResource(R.drawable.music_islike);
                    } else {
                        likeButton.setBackgroundResource(R.drawable.music_like_three);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("mid", String.valueOf(musicId));
        HWOkHttpUtil.get("https://api.musicapp.example/music/getMusicCollection", params2, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    // optInt returns 0 when flag is missing, so a response without it shows the
                    // not-liked image; unparsable JSON is only logged.
                    if (json.optInt("flag") == 1) {
                        isLiked = true;
                        likeButton.setBackgroundResource(R.drawable.music_islike);
                    } else {
                        likeButton.setBackgroundResource(R.drawable.music_like_three);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Uses the application context so the toast does not depend on this activity still
                // being alive.
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * 将舞曲添加到收藏
     */
    private void addToCollection(int aId) {

        Map<String, String> params = new HashMap<String, String>();
        // type=1 together with the user id from PublicResource asks the server to add this track
        // to that user's collection; the body is empty.
        HWOkHttpUtil.put("https://api.musicapp.example/music/modifyMusicCollection?mid=" + aId + "&type=1&userId=" + PublicResource.getInstance().getUserId(), params, new StringCallback() {

            public void handleResponse(String response, int id, Headers headers) {
                // Any non-empty response counts as success and is shown to the user verbatim as
                // the toast text; an empty one resets the not-liked image.
                if (!StringUtils.isEmpty(response)) {
                    isLiked = true;
                    likeButton.setBackgroundResource(R.drawable.music_islike);
                    Toast.makeText(BaseApplinaction.context(), response, Toast.LENGTH_SHORT).show();
                } else {
                    likeButton.setBackgroundResource(R.drawable.music_like_three);
                    Toast.makeText(BaseApplinaction.context(), response, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Called from onDestroy; setting both fields to null is what the handler and callbacks check
     * to stop using the released player.
     */
    private void cancel() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressHandler != null) {
            progressHandler.removeMessages(1);
            // Nulling the handler stops the loop, because handleMessage only reposts while
            // progressHandler is non-null.
            progressHandler = null;
        }
    }

    @Override
    public void onDestroy() {
        cancel();
        super.onDestroy();
    }

    /**
     * Messages 1 and 2 both refresh the elapsed time and seek bar from the current position; any
     * message then schedules message 1 again after 600 ms.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                case 2:
                    // The catch covers calls on a player that was released and nulled, so a
                    // message already queued at destroy time fails quietly.
                    try {
                        playTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            if (progressHandler != null) {
                progressHandler.sendEmptyMessageDelayed(1, 600);
            }
        }

        ;
    };

    /**
     * 格式化时间（毫秒转为 分:秒）
     */
    public String formatTime(int second) {
        // Takes milliseconds despite the parameter name; for example 185000 gives 185 s, 0 hours,
        // 3 minutes and 5 seconds, formatted as 03:05.
        int totalSec = second / 1000;
        int hour = totalSec / 3600;
        int min = (totalSec - (hour * 3600)) / 60;
        int sec = (totalSec - (hour * 3600 + min * 60));
        // Hours are left out of the text, so 3725000 ms gives 3725 s, 1 hour, 2 minutes and 5
        // seconds, and shows as 02:05.
        return String.format("%02d", min % 60) + ":" + String.format("%02d", sec);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 34657 is handled; it opens a ShareInnerDialog for the returned chat
        // username, with type defaulting to 1.
        if (34657 == resultCode) {
            new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type", 1)).show();
        }
    }

    @Override
    protected void setStatusBar() {
        // Shows this screen full screen and hides the status bar placeholder view that
        // StatusBarUtil adds.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.hideFakeStatusBarView(this);
    }
}
