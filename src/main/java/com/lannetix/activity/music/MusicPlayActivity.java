/*
 * Shows a full-screen player for one track and drives a background music service only through
 * intents. Button taps and seek gestures become numbered commands sent with startService. A
 * broadcast receiver takes the service's track and progress broadcasts and redraws the title,
 * cover, time labels, seek bar, play-mode icon and rotating cover. The launch intent's "tag" fixes
 * one channel for the activity's whole life: "download" or "share" use the network service and the
 * broadcast actions ending in "1", and anything else uses the plain service and the unsuffixed
 * actions. Like, download and share act on the track data last received from the service.
 */
package com.lannetix.activity.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.activity.MyDownLoadNewActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.entity.HWDownLoadBean;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.entivity.IdMusic;
import com.lannetix.entivity.MusicTypePageBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengShareUtil;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.ShareInnerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class MusicPlayActivity extends BaseActivity
		implements View.OnClickListener {
	/**
	 * Stays -1 until a metadata broadcast arrives; the share action checks for this by requiring
	 * musicId >= 0.
	 */
	private int musicId = -1;
	private ImageButton playButton = null;
	private ImageButton nextButton = null;
	private ImageButton lastButton = null;
	private MyCircleImageView albumImage;
	private ImageView playWayView = null;
	private TextView nameView = null;
	private SeekBar progressSeekBar = null;
	private SeekBar volumeSeekBar;
	private TextView durationView = null;
	private TextView playTimeView = null;
	private Animation rotateAnimation;
	private String coverUrl, singer, title,musicUrl;
	private AudioManager audioManager;

	private int currentTime;
	private int duration;

	/**
	 * 2 means playing (pause icon shown, cover rotating) and 1 means paused; onClick flips between
	 * them and sends command 5 or 4 to match.
	 */
	private int playState = 2;
	/**
	 * 1, 2 and 3 select the circle, single and random modes; the same number is sent as the
	 * service command when the mode button is tapped.
	 */
	private int playWay = 1;
	private TextView singerNameView;
	private TextView backButton;
	/**
	 * Read when the activity is built and refreshed in onResume; the download action treats an
	 * empty token as logged out.
	 */
	String token = PublicResource.getInstance().getToken();
	/**
	 * Set from the launch intent in onCreate; "download" or "share" switch every command,
	 * registration and broadcast to the network-service channel.
	 */
	String tag = null;
	private int position;
	private List<MusicTypePageBean.DataBean.ContentBean> musicList = new ArrayList();
	private TextView likeView;
	private TextView shareView;
	private TextView downloadView;
	/**
	 * -1 until a broadcast's islike value or a server reply sets it; any value above 0 counts as
	 * liked.
	 */
	private int likeState = -1;

	/**
	 * Builds a command intent for whichever service the tag selects and starts it. Codes 1 to 3
	 * set the play mode, 4 plays, 5 pauses, 6 goes to the next track and 7 to the previous one,
	 * each carrying only the state extra and isbyvalue false. Code 8 also carries a seek position
	 * on the same scale as duration, e.g. sendCommand(8, 90000). Any other code sends an intent
	 * with no state extra.
	 */
	private void sendCommand(int i, int progress) {
		Intent it;
		it = new Intent();
		if (tag != null && (tag.equals("download") || tag.equals("share"))) {
			it.setAction("com.lannetix.service.NetworkMusicService");
		} else {
			it.setAction("com.lannetix.service.MusicService");
		}
		switch (i) {
			case 1:
				it.putExtra("state", i);
				it.putExtra("isbyvalue", false);
				break;
			case 2:
				it.putExtra("state", i);
				it.putExtra("isbyvalue", false);
				break;
			case 3:
				it.putExtra("state", i);
				it.putExtra("isbyvalue", false);
				break;
			case 4:
				it.putExtra("state", i);
				it.putExtra("isbyvalue", false);
				break;
			case 5:
				it.putExtra("state", i);
				it.putExtra("isbyvalue", false);
				break;
			case 6:
				it.putExtra("state", i);
				it.putExtra("isbyvalue", false);
				break;
			case 7:
				it.putExtra("state", i);
				it.putExtra("isbyvalue", false);
				break;
			case 8:
				it.putExtra("state", i);
				it.putExtra("progress", progress);
				it.putExtra("isbyvalue", false);
				break;

			default:
				break;
		}
		// Restricts the intent to this app's own package.
		it.setPackage(getPackageName());
		startService(it);
	}

	/**
	 * Handles both channels, but only the two actions registered in onCreate arrive, so each
	 * instance acts on either the plain pair or the 1-suffixed pair.
	 */
	private BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Metadata broadcast: copies the track fields, asks the server for the like state,
			// resets the seek bar range to the new duration, and syncs the mode icon and play
			// button to the service's values. A missing isplay extra counts as playing.
			if (action.equals("sendmessage")) {
				coverUrl = intent.getStringExtra("icon");
				singer = intent.getStringExtra("name");
				title = intent.getStringExtra("title");
				musicId = intent.getExtras().getInt("mid");
				musicUrl = intent.getStringExtra("url");
				duration = intent.getExtras().getInt("duration");
				likeState = intent.getExtras().getInt("islike");
				loadLikeState(musicId);
				nameView.setText(title);
				singerNameView.setText(singer);
				progressSeekBar.setMax(duration);
				durationView.setText(formatTime(duration));
				GlideDisPlay.display(albumImage,coverUrl);
				playWay = intent.getExtras().getInt("playway");
				// An unrecognised value leaves the icon as it was, while playWay keeps that value.
				switch (playWay) {
					case 1:
						playWayView.setImageResource(R.drawable.play_circle);
						playWay = 1;
						break;
					case 2:
						playWayView.setImageResource(R.drawable.play_single);
						playWay = 2;
						break;
					case 3:
						playWayView.setImageResource(R.drawable.play_random);
						playWay = 3;
						break;
					default:
						break;
				}
				if (intent.getBooleanExtra("isplay", true)) {
					albumImage.startAnimation(rotateAnimation);
					playState = 2;
					playButton.setImageResource(R.drawable.pause_button);
				} else {
					rotateAnimation.cancel();
					playState = 1;
					playButton.setImageResource(R.drawable.play_button);
				}
			}
			if (action.equals("sendprogress")) {
				currentTime = intent.getExtras().getInt("currentTime");
				// Positions outside 1..duration are dropped. For example, with duration 200000,
				// the values 0 and 250000 are ignored and 90000 moves the bar and shows 01:30.
				if (currentTime > 0 && currentTime <= duration) {
					progressSeekBar.setMax(duration);
					progressSeekBar.setProgress(currentTime);
					playTimeView.setText(formatTime(currentTime));
				}
			}
			// Same handling as the plain metadata broadcast, except that the like state comes only
			// from the islike extra and no server lookup is made.
			if (action.equals("sendmessage1")) {
				coverUrl = intent.getStringExtra("icon");
				singer = intent.getStringExtra("name");
				title = intent.getStringExtra("title");
				musicId = intent.getExtras().getInt("mid");
				musicUrl = intent.getStringExtra("url");
				duration = intent.getExtras().getInt("duration");
				likeState = intent.getExtras().getInt("islike");
				nameView.setText(title);
				singerNameView.setText(singer);
				progressSeekBar.setMax(duration);
				durationView.setText(formatTime(duration));
				GlideDisPlay.display(albumImage,coverUrl);
				playWay = intent.getExtras().getInt("playway");
				switch (playWay) {
					case 1:
						playWayView.setImageResource(R.drawable.play_circle);
						playWay = 1;
						break;
					case 2:
						playWayView.setImageResource(R.drawable.play_single);
						playWay = 2;
						break;
					case 3:
						playWayView.setImageResource(R.drawable.play_random);
						playWay = 3;
						break;
					default:
						break;
				}
				if (intent.getBooleanExtra("isplay", true)) {
					albumImage.startAnimation(rotateAnimation);
					playState = 2;
					playButton.setImageResource(R.drawable.pause_button);
				} else {
					rotateAnimation.cancel();
					playState = 1;
					playButton.setImageResource(R.drawable.play_button);
				}
			}
			// Network-channel progress, filtered the same way as the plain channel.
			if (action.equals("sendprogress1")) {
				currentTime = intent.getExtras().getInt("currentTime");
				if (currentTime > 0 && currentTime <= duration) {
					progressSeekBar.setMax(duration);
					progressSeekBar.setProgress(currentTime);
					playTimeView.setText(formatTime(currentTime));
				}
			}

		}
	};

	/**
	 * Asks the server whether the track is in the user's collection, replaces likeState with the
	 * returned flag and switches the like icon to match. Errors are ignored, so likeState keeps
	 * the value from the broadcast.
	 */
	private void loadLikeState(int musicId){
		Map<String, String> params = new HashMap<>();
		params.put("mid", String.valueOf(musicId));
		HWOkHttpUtil.get("https://api.dance-app.example/music/getMusicCollection", params, new StringCallback() {
			@Override
			public void onResponse(String response, int id, Headers headers) {
				IdMusic bean = JSON.parseObject(response, IdMusic.class);
				likeState = bean.getFlag();
				if (likeState>0){
					likeView.setBackgroundResource(R.drawable.music_islike);
				}else {
					likeView.setBackgroundResource(R.drawable.music_like_three);
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
			}
		});
	}

	/**
	 * Sends a PUT with the track id, type 1 and the user id in the query string and an empty body
	 * map. Any non-empty reply marks the track liked and shows the reply as a toast. An empty
	 * reply restores the unliked icon without changing likeState.
	 */
	private void likeMusic(int musicId) {
		HashMap<String, String> parmas = new HashMap<>();
		String url = "https://api.dance-app.example/music/modifyMusicCollection"+"?mid=" + musicId + "&type=1" +"&userId="+ PublicResource.getInstance().getUserId();
		HWOkHttpUtil.put(url, parmas, new StringCallback() {
			@Override
			public void onResponse(String response, int id, Headers headers) {
				if (!StringUtils.isEmpty(response)) {
					likeState = 1;
					likeView.setBackgroundResource(R.drawable.music_islike);
					Toast.makeText(BaseApplinaction.context(), response, Toast.LENGTH_SHORT).show();
				} else {
					likeView.setBackgroundResource(R.drawable.music_like_three);
					Toast.makeText(BaseApplinaction.context(), response, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Tells the server that a download of this track was started; the reply is only logged and
	 * failures are ignored.
	 */
	private void reportDownload(int musicId){
		HashMap<String, String> parmas = new HashMap<>();
		String url = "https://api.dance-app.example/music/updateDownload"+"?mid=" + musicId ;
		HWOkHttpUtil.put(url, parmas, new StringCallback() {
			@Override
			public void onResponse(String response, int id, Headers headers) {
				Log.e("lannetixLog","舞曲下载=="+response);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
			}
		});
	}

	// Formats a time in milliseconds as mm:ss
	public String formatTime(int time) {
		// Example: 125000 gives 125 seconds, that is 2 minutes and 5 seconds, shown as 02:05.
		// Minutes are taken modulo 60 and there is no hour field.
		int seconds = time / 1000;
		int min = seconds / 60;
		int sec = seconds % 60;
		return String.format("%02d:%02d", Integer.valueOf(min % 60), Integer.valueOf(sec));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code equal to this value opens the share dialog, with the chat user name
		// and a type that falls back to 1 when absent.
		if (34657 == resultCode) {
			new ShareInnerDialog(MusicPlayActivity.this, data.getStringExtra("toChatUsername"),data.getIntExtra("type",1)).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Every action below uses the fields set by the last metadata broadcast.
		switch (v.getId()) {
			case R.id.setting_toolbar_left:
				finish();
				break;
			case R.id.nextBtn:
				sendCommand(6, -1);
				break;
			case R.id.lastBtn:
				sendCommand(7, -1);
				break;
			case R.id.playBtn:
				// The icon and animation switch at once, before the service responds; a later
				// metadata broadcast's isplay value overwrites playState.
				switch (playState) {
					case 1:
						albumImage.startAnimation(rotateAnimation);
						playState = 2;
						playButton.setImageResource(R.drawable.pause_button);
						sendCommand(4, -1);
						break;
					case 2:
						rotateAnimation.cancel();
						playState = 1;
						playButton.setImageResource(R.drawable.play_button);
						sendCommand(5, -1);
						break;
					default:
						break;
				}
				break;
			case R.id.like:
			    // Already liked: the icon is only reapplied and no request is sent.
			    if (likeState>0){
					likeView.setBackgroundResource(R.drawable.music_islike);
				}else {
					likeMusic(musicId);
				}
				break;
			case R.id.download:
				// A file named after the track title in the download folder counts as already
				// downloaded, so tracks with the same title share one check.
				File file = new File(PublicResource.FILE_PATH+ File.separator+title+".mp3");
				if (file.exists()){
					Toast.makeText(this, "已经下载过啦！", Toast.LENGTH_SHORT).show();
				}else {
					// No token sends the user to login and closes this player, which in network
					// mode also triggers the stop1 broadcast in onDestroy.
					if (token.isEmpty()){
						ActivityUtils.startActivity(MusicPlayActivity.this, LoginChooseActivity.class);
						MusicPlayActivity.this.finish();
					}else {
						// Reports the download, then hands title, url, singer and id to the
						// download screen, which slides in from the bottom.
						reportDownload(musicId);
						Intent intent = new Intent(MusicPlayActivity.this, MyDownLoadNewActivity.class);
						intent.putExtra("bean",new HWDownLoadBean(title,musicUrl,"",singer,musicId,2));
						startActivity(intent);
						overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
					}

				}
				break;
			case R.id.share:
				// Skipped until a metadata broadcast has set a track id.
				if (musicId>=0){
					String briefIntroduction = title+"-"+singer;
					String projectImgUrl = coverUrl;
					String videoUrl = musicUrl;
					String phone = singer;
					String name = title;
					String tvId = String.valueOf(musicId);
					Bundle bundle = new Bundle();
					bundle.putString("share_musicUrl",videoUrl);
					bundle.putString("share_musicSinger",phone);
					bundle.putString("share_name",name);
					bundle.putString("share_backgroundUrl",projectImgUrl);
					bundle.putString("share_dmId",tvId);
					UmengShareBean umengShareBean = new UmengShareBean();
					umengShareBean.setTitle(briefIntroduction);
					umengShareBean.setShareContent("这支歌曲很不错哦，你也来听听吧！");
					// The share link is the share domain plus a page path keyed by the track id.
					umengShareBean.setShareUrl(MusicPlayActivity.this,PublicResource.getInstance().getShareDomainName()+"newWeb/share/smusic/index.html?mid="+tvId);
					umengShareBean.setShareForId(tvId);
					umengShareBean.setShareExtend(videoUrl);
					new UmengShareUtil(this,7, umengShareBean,false,true).setDanceMusicShareBundle(bundle).shareRun();
				}
				break;
			case R.id.playWay:
				// Cycles 1 to 2 to 3 and back to 1, updating the icon and showing the new mode
				// name, then sends the new mode as the command code.
				switch (playWay) {
					case 1:
						playWayView.setImageResource(R.drawable.play_single);
						playWay = 2;
						Toast.makeText(MusicPlayActivity.this, "单曲循环", Toast.LENGTH_SHORT).show();
						break;
					case 2:
						playWayView.setImageResource(R.drawable.play_random);
						playWay = 3;
						Toast.makeText(MusicPlayActivity.this, "随机播放", Toast.LENGTH_SHORT).show();
						break;
					case 3:
						playWayView.setImageResource(R.drawable.play_circle);
						playWay = 1;
						Toast.makeText(MusicPlayActivity.this, "列表循环", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}
				sendCommand(playWay, -1);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_playmusic);
		BaseApplinaction.addActivity(this);
		likeView = (TextView) findViewById(R.id.like);
		downloadView = (TextView) findViewById(R.id.download);
		shareView = (TextView) findViewById(R.id.share);
		nameView = (TextView) findViewById(R.id.name);
		playTimeView = (TextView) findViewById(R.id.playtime);
		durationView = (TextView) findViewById(R.id.duration);
		playButton = (ImageButton) findViewById(R.id.playBtn);
		progressSeekBar = (SeekBar) findViewById(R.id.seekbar);
		progressSeekBar.setProgress(0);
		volumeSeekBar = (SeekBar) findViewById(R.id.switch_sound);
		nextButton = (ImageButton) findViewById(R.id.nextBtn);
		lastButton = (ImageButton) findViewById(R.id.lastBtn);
		playWayView = (ImageView) findViewById(R.id.playWay);

		singerNameView = (TextView) findViewById(R.id.name_person);
		backButton = (TextView) findViewById(R.id.setting_toolbar_left);

		albumImage = (MyCircleImageView) findViewById(R.id.iv);
		nextButton.setOnClickListener(this);
		playWayView.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		likeView.setOnClickListener(this);
		downloadView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		// The list and start position come from the launching screen and are forwarded only in
		// network mode.
		musicList = getIntent().getParcelableArrayListExtra("musiclist");
		tag = getIntent().getStringExtra("tag");
		position = getIntent().getIntExtra("position",-1);
		// Network mode: the receiver is registered before the service is started, so broadcasts
		// sent in reply can already arrive. The service is then handed the list and start position
		// with isbyvalue true.
		if (tag != null && (tag.equals("download") || tag.equals("share"))) {
			IntentFilter it = new IntentFilter();
			it.addAction("sendmessage1");
			it.addAction("sendprogress1");
			// On API 33 and later the exported flag must be given; RECEIVER_NOT_EXPORTED keeps
			// other apps' broadcasts out.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(playbackReceiver, it, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(playbackReceiver, it);
			}

			Intent i = new Intent();
			i.putExtra("isbyvalue",true);
			i.putParcelableArrayListExtra("servicedata", (ArrayList<? extends Parcelable>) musicList);
			i.putExtra("position",position);
			i.setAction("com.lannetix.service.NetworkMusicService");
			i.setPackage(getPackageName());
			startService(i);
		} else {
			IntentFilter it = new IntentFilter();
			it.addAction("sendmessage");
			it.addAction("sendprogress");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(playbackReceiver, it, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(playbackReceiver, it);
			}
		}


		// One full turn about the centre every 8 seconds at constant speed, played 1001 times
		// (about 2.2 hours); fillAfter keeps the last frame when it stops.
		rotateAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
		rotateAnimation.setRepeatCount(1000);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(8000);
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		// The volume bar uses the music stream's own range and starts at its current level.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumeSeekBar.setMax(max);

		int now = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeSeekBar.setProgress(now);

		volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener());
		// Touching the bar pauses, each user move sends a seek to that position, and releasing
		// resumes play. setProgress calls from progress broadcasts send nothing because fromUser
		// is false.
		progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				sendCommand(4, -1);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				sendCommand(5, -1);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					sendCommand(8, progress);
				}

			}
		});

		// Broadcasts the resume action for the chosen channel once the receiver and controls are
		// set up.
		if (tag != null && (tag.equals("download") || tag.equals("share"))) {
			Intent it = new Intent();
			it.setAction("resume1");
			sendBroadcast(it);
		} else {
			Intent it = new Intent();
			it.setAction("resume");
			sendBroadcast(it);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters in every mode; only network mode also broadcasts stop1.
		unregisterReceiver(playbackReceiver);
		if (tag != null && (tag.equals("download") || tag.equals("share"))) {
			Intent it = new Intent();
			it.setAction("stop1");
			sendBroadcast(it);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed so that a login done on another screen is seen by the download action. The
		// plain "resume" action is sent in both modes.
		token = PublicResource.getInstance().getToken();
		Intent it = new Intent();
		it.setAction("resume");
		sendBroadcast(it);
	}

	@Override
	protected void setStatusBar() {
		// Full-screen window with the fake status bar view hidden.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StatusBarUtil.hideFakeStatusBarView(this);
	}

	/**
	 * Maps the volume bar's position straight to the music stream volume, with flag 0 so no system
	 * volume UI appears. Only user drags apply, so setting the bar in onCreate does not change the
	 * volume.
	 */
	class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (fromUser) {
				int now = seekBar.getProgress();
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, now, 0);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}
}
