/*
 * Runs a music-player screen that does not play audio itself. It forwards user actions to a
 * background service as numbered "state" commands through startService, and it repaints itself
 * from broadcasts that the service sends back. The launching intent's "tag" extra picks one of two
 * channels. "download" or "share" target NetworkMusicService and listen for
 * "sendmessage1"/"sendprogress1". Any other tag, or none, targets MusicService and listens for
 * "sendmessage"/"sendprogress". Each track broadcast refills the title, singer, icon, url, id and
 * duration fields, so the like, download and share buttons act on the track announced last. Like
 * state and download reports go to a remote API over HTTP with the saved login token, which
 * onResume reloads.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.IdMusic;
import com.lannetix.entivity.JudgeInfo;
import com.lannetix.entivity.MusicThreeData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.UmengShare;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.ShareInnerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MusicPlayActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Stays -1 until a track broadcast arrives. Share checks musicId>=0 and does nothing before
	 * then, but like and download would still send -1.
	 */
	private int musicId=-1;
	 private TextView downloadView;
	private ImageButton playButton=null;
	private ImageButton lastButton=null;
	private ImageButton nextButton=null;
	private ImageView playWayView=null;
    private AudioManager audioManager;  
     
     private TextView playTimeView=null;
     private TextView durationView=null;
     private SeekBar progressSeekBar=null;
     private SeekBar volumeSeekBar;
    
     private TextView titleView=null;
     private TextView singerNameView;
     private MyCircleImageView coverImage;
     
     String title,singer,icon,url;
     private int duration;
     
     private int currentTime;
     private int position;
     /**
      * 2 means playing (pause icon shown, cover spinning) and 1 means paused. The play button
      * flips between them, and the receiver sets the value from the service's "isplay" extra.
      */
     private int playState=2;
     /**
      * 1 is list loop, 2 is single loop and 3 is random, matching the icons and toasts in onClick.
      * The same numbers are sent to the service as command codes 1 to 3.
      */
     private int playWay=1;
     private Animation rotateAnimation;
     
     /**
      * Read once when the instance is built; onResume reads the preferences again, so a login made
      * on another screen reaches the like and download requests. An empty token counts as logged
      * out in the download branch.
      */
     SharedPreferences userPrefs = BaseApplinaction.context().getSharedPreferences("Userlogin", Activity.MODE_PRIVATE);
    String token=userPrefs.getString("token", "");
    
    /**
     * Decides the channel everywhere: the service targeted, the broadcast actions listened for,
     * and whether "resume1"/"stop1" are sent instead of "resume".
     */
    String tag=null;
    
    private List<MusicThreeData.DataBean.ContentBean> musicList=new ArrayList<MusicThreeData.DataBean.ContentBean>();
    
    /**
     * 喜欢
     */
    private TextView likeView;
     /**
      * -1 until known, and any value above 0 means liked. It is set from the broadcast's "islike",
      * overwritten by the fetchLikeStatus reply, and set to 1 after a successful like.
      */
     private int likeFlag = -1;
   /**
    * 分享
    */
    private TextView shareView;
     
    private TextView toolbarLeftView;
    
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_playmusic);
		BaseApplinaction.addActivity(this);
		likeView=(TextView)findViewById(R.id.like);
		downloadView=(TextView)findViewById(R.id.download);
		shareView=(TextView)findViewById(R.id.share);
		titleView=(TextView)findViewById(R.id.name);
		playTimeView=(TextView)findViewById(R.id.playtime);
		durationView=(TextView)findViewById(R.id.duration);
		playButton=(ImageButton)findViewById(R.id.playBtn);
		progressSeekBar=(SeekBar)findViewById(R.id.seekbar);
		progressSeekBar.setProgress(0);
		volumeSeekBar=(SeekBar)findViewById(R.id.switch_sound);
		nextButton=(ImageButton)findViewById(R.id.nextBtn);
		lastButton=(ImageButton)findViewById(R.id.lastBtn);
		playWayView=(ImageView)findViewById(R.id.playWay);
		singerNameView=(TextView)findViewById(R.id.name_person);
		toolbarLeftView=(TextView)findViewById(R.id.setting_toolbar_left);
		coverImage=(MyCircleImageView)findViewById(R.id.iv);
		nextButton.setOnClickListener(this);
		playWayView.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		toolbarLeftView.setOnClickListener(this);
		likeView.setOnClickListener(this);
		downloadView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		
		Intent intent=getIntent();
		musicList=intent.getParcelableArrayListExtra("musiclist");
		tag=intent.getStringExtra("tag");
		position=intent.getIntExtra("position", -1);
		// On the download/share channel this screen starts the network service itself, passing the
		// whole list and start position with "isbyvalue" true. Other tags start nothing here and
		// only register for MusicService's broadcasts.
		if(tag!=null && (tag.equals("download") || tag.equals("share"))){
			 IntentFilter filter = new IntentFilter();  
	            filter.addAction("sendmessage1");  
	            filter.addAction("sendprogress1");
	            // Android 13 and later require an export flag on receivers registered at runtime;
	            // RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	            	registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	            } else {
	            	registerReceiver(receiver, filter);
	            }
			
			 Intent sendIntent = new Intent();
		        sendIntent.putExtra("isbyvalue", true);
		        
		        sendIntent.putParcelableArrayListExtra("servicedata", (ArrayList<? extends Parcelable>) musicList);
		        sendIntent.putExtra("position", position);
		        sendIntent.setAction("com.lannetix.service.NetworkMusicService");
		        // setPackage makes the intent explicit, which startService requires from Android
		        // 5.0 on.
		        sendIntent.setPackage(getPackageName());
		        startService(sendIntent);
			
		}else{
		 IntentFilter filter = new IntentFilter();  
	        filter.addAction("sendmessage");  
	        filter.addAction("sendprogress");
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	        	registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	        } else {
	        	registerReceiver(receiver, filter);
	        }
		}
        
        // Spins the cover about its centre, one full turn per 8000 ms at constant speed. A repeat
        // count of 1000 gives 1001 turns, about 2.2 hours, and fillAfter keeps the final angle
        // when it stops.
        rotateAnimation=new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
        LinearInterpolator lin=new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);  
        rotateAnimation.setRepeatCount(1000);  
        rotateAnimation.setFillAfter(true);  
        rotateAnimation.setDuration(8000);  
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
			}
		});
        
        // The volume bar uses the STREAM_MUSIC index range directly, so bar position equals the
        // device's music volume step.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);  
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener());  
        // While the user drags, touch-down sends 5, as the pause button does. Each user move sends
        // 8 with the new position in milliseconds, and release sends 4, the command the play
        // button uses to play.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
				sendServiceCommand(4, -1);
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
				sendServiceCommand(5, -1);
			}
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				if(fromUser)
					sendServiceCommand(8, progress);
			}
		});
        
        // Sends "resume" or "resume1" on the channel that tag selects, so the service on that
        // channel can react to this screen appearing.
        if(tag!=null && (tag.equals("download") || tag.equals("share"))){
        	 Intent sendIntent = new Intent();
             sendIntent.setAction("resume1");
             this.sendBroadcast(sendIntent);
        }else{
        Intent sendIntent = new Intent();
        sendIntent.setAction("resume");
        this.sendBroadcast(sendIntent);
        }
}
	
	public void onClick(View arg0) {
		switch(arg0.getId())
		{
		case R.id.setting_toolbar_left:
			finish();
			break;
		case R.id.nextBtn:
			sendServiceCommand(6, -1);
			break;
		case R.id.playBtn:
			// When paused (1), a tap starts the spin, marks playing and sends 4. When playing (2),
			// it cancels the spin, marks paused and sends 5.
			switch(playState)
			{
			case 1:
				  coverImage.startAnimation(rotateAnimation);
		            playState=2;
					playButton.setImageResource(R.drawable.pause_button);
					sendServiceCommand(4, -1);
					break;
			case 2:
				rotateAnimation.cancel();
		            playState=1;
					playButton.setImageResource(R.drawable.play_button);
					sendServiceCommand(5, -1);
					break;
			}
			break;
		case R.id.lastBtn:
			sendServiceCommand(7, -1);
			break;
		case R.id.playWay:
			// Cycles the mode 1→2→3→1 and then sends the new value as the command. For example,
			// from list loop (1) a tap shows the single-loop icon, stores 2 and sends state 2.
			switch(playWay)
			{
				case 1:
					playWayView.setImageResource(R.drawable.play_single);
					playWay=2;
					Toast.makeText(this, "单曲循环", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					playWayView.setImageResource(R.drawable.play_random);
					playWay=3;
					Toast.makeText(this, "随机播放", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					playWayView.setImageResource(R.drawable.play_circle);
					playWay=1;
					Toast.makeText(this, "列表循环", Toast.LENGTH_SHORT).show();
					break;
			}
			sendServiceCommand(playWay, -1);
			break;
		case R.id.like:
			// When already liked, a tap only re-applies the liked icon; no request is sent.
			if(likeFlag>0){
				likeView.setBackgroundResource(R.drawable.music_islike);
			}else{
				likeMusic(musicId);
			}
			
			
			break;
		case R.id.download:
			// Tracks opened with tag "download" are already stored, so only a toast is shown.
			// Every other path first requires a non-empty token, or it opens login and closes this
			// screen.
			if(tag!=null && tag.equals("download")){
				Toast.makeText(this, "已经下载过啦！", Toast.LENGTH_SHORT).show();
			}else{
				if (token.isEmpty()) {
						ActivityUtils.startActivity(this, LoginEnterActivity.class);
						finish();
						return;
					}
					
					if (!BaseApplinaction.isValidToken) {
						final MyAlertDialog dialog = new MyAlertDialog(this);
						dialog.setSingleButton(true);
						dialog.setTitle("温馨提示");
						dialog.setMessage("登录已失效，请重新登录");
						// The dialog's single button closes the dialog, opens the login screen and
						// finishes this one.
						dialog.setNegativeButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog.dismiss();
								Intent intent = new Intent(MusicPlayActivity.this, LoginEnterActivity.class);
								startActivity(intent);
								finish();
							}
						});
					}
				
				
				// Reports the download to the server without waiting for the reply, then opens
				// MyDownloadActivity. It passes the track url as both "url" and "backgroundurl",
				// an empty icon and type 2.
				downloadMusic(musicId);
				
				 Intent intent=new Intent(this, MyDownloadActivity.class);
				    intent.putExtra("url", url);
				    intent.putExtra("name", title);
				    intent.putExtra("icon", "");
				    intent.putExtra("dmid", musicId);
				    intent.putExtra("backgroundurl", url);
				    intent.putExtra("uploader", singer);
				    intent.putExtra("type", 2);
				    startActivity(intent);
				    overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
			}
			
			
			break;
		case R.id.share:
			// Sharing needs a known track id; the id is sent both in the bundle and as the "mid"
			// query value of the shared page link.
			if(musicId>=0){
				
				String shareTitle=title+"-"+singer;
				String shareImageUrl = icon;
				String share_musicUrl = url;
				String share_musicSinger = singer;
				String share_name = title;
				String share_mid = String.valueOf(musicId);
				Bundle share_bundle = new Bundle();
				share_bundle.putString("share_musicUrl", share_musicUrl);
				share_bundle.putString("share_musicSinger", share_musicSinger);
				share_bundle.putString("share_name", share_name);
				share_bundle.putString("share_backgroundUrl", shareImageUrl);
				share_bundle.putString("share_dmId", share_mid);
				share_bundle.putString("share_", share_mid);
				
				UmengShare umengShare = new UmengShare(this,UmengShare.ShareType.DanceMusic, 0, "", shareImageUrl);
				umengShare.setTitle(shareTitle).setContent("这支歌曲很不错哦，你也来听听吧！")
				.setTargetUrl("http://m.danceapp.example//musicShare/index.html?mid="
						+ share_mid).setDanceMusicShareBundle(share_bundle)
						.shareAction();
			}
			
			break;
		}
	}
	
	/**
	 * Builds an explicit intent for the service that tag selects, with jsValue as "state" and
	 * "isbyvalue" false. Only state 8 also carries "progress" from requireValue. Any value outside
	 * 1 to 8 sends an intent with no state at all. Codes as used here: 1 to 3 set the play mode, 4
	 * plays, 5 pauses, 6 goes to the next track, 7 to the previous one, and 8 seeks.
	 */
	private void sendServiceCommand(int jsValue,int requireValue)
	{
		Intent it=new Intent();
		if(tag!=null && (tag.equals("download") || tag.equals("share")))
			it.setAction("com.lannetix.service.NetworkMusicService");
		else
		it.setAction("com.lannetix.service.MusicService");
		switch(jsValue)
		{
			case 1:
				it.putExtra("state", jsValue);
		        it.putExtra("isbyvalue", false);
				break;
			case 2:
				it.putExtra("state", jsValue);
		        it.putExtra("isbyvalue", false);
				break;
			case 3:
				it.putExtra("state", jsValue);
		        it.putExtra("isbyvalue", false);
				break;
			case 4:
				it.putExtra("state", jsValue);
		        it.putExtra("isbyvalue", false);
				break;
			case 5:
				it.putExtra("state", jsValue);
		        it.putExtra("isbyvalue", false);
				break;
			case 6:
				it.putExtra("state", jsValue);
		        it.putExtra("isbyvalue", false);
				break;
			case 7:
				it.putExtra("state", jsValue);
		        it.putExtra("isbyvalue", false);
				break;
			case 8:
				it.putExtra("state", jsValue);
				it.putExtra("progress", requireValue);
		        it.putExtra("isbyvalue", false);
				break;
		}
		it.setPackage(getPackageName());
		startService(it);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. Only the download/share channel gets a "stop1"
		// broadcast on exit; nothing is sent to MusicService.
		unregisterReceiver(receiver);
		if(tag!=null && (tag.equals("download") || tag.equals("share"))){
			   Intent sendIntent = new Intent();
	           sendIntent.setAction("stop1");
	           this.sendBroadcast(sendIntent);
		}
	}
	/**
	 * Handles four actions, where the "1" variants mirror the plain ones. Because onCreate
	 * registers only one pair, a given screen receives just one of the two pairs.
	 */
	private BroadcastReceiver receiver=new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if(action.equals("sendmessage")){

				 icon = intent.getStringExtra("icon");
				 singer = intent.getStringExtra("name");
				 title = intent.getStringExtra("title");
				 // getExtras().getInt returns 0 when the key is absent, so a missing id becomes
				 // track 0 rather than -1.
				 musicId = intent.getExtras().getInt("mid");
				 url = intent.getStringExtra("url");
				 duration = intent.getExtras().getInt("duration");
				 
				 // The broadcast's like flag is shown at once, then fetchLikeStatus asks the
				 // server and repaints the icon when it answers.
				 likeFlag = intent.getExtras().getInt("islike");
				if(intent.getExtras().getInt("islike")>0){
					likeView.setBackgroundResource(R.drawable.music_islike);
				}else{
					likeView.setBackgroundResource(R.drawable.music_like_three);
				}
				
				//获取是否点赞
				fetchLikeStatus(musicId);
					
				titleView.setText(title);
				singerNameView.setText(singer);
				// Duration is in milliseconds: it is the progress bar's maximum and is also what
				// formatTime expects.
				progressSeekBar.setMax(duration);
				durationView.setText(formatTime(duration));
				BaseApplinaction.context.display(coverImage, icon);
				
				// A missing "playway" reads as 0, which matches no case, so the icon is left
				// unchanged and playWay stays 0.
				playWay=intent.getExtras().getInt("playway");
				switch(playWay)
				{
				case 1:
					playWayView.setImageResource(R.drawable.play_circle);
					playWay=1;
					break;
				case 2:
					playWayView.setImageResource(R.drawable.play_single);
					playWay=2;
					break;
				case 3:
					playWayView.setImageResource(R.drawable.play_random);
					playWay=3;
					break;
				}
				
				// When "isplay" is absent the screen assumes playback is running.
				boolean isPlay=intent.getBooleanExtra("isplay", true);
				if(isPlay)
				{
					coverImage.startAnimation(rotateAnimation);
					playState=2;
					playButton.setImageResource(R.drawable.pause_button);
				}
				else
				{
					rotateAnimation.cancel();
					playState=1;
					playButton.setImageResource(R.drawable.play_button);
				}
				
			}
			else if(action.equals("sendprogress"))
			{
				currentTime=intent.getExtras().getInt("currentTime");
				// Only positions with 0 < currentTime <= duration are shown. A 0 ms tick at track
				// start, or a value past the duration, leaves the bar and label unchanged.
				if(currentTime>0 && currentTime<=duration)
				{
					progressSeekBar.setMax(duration);
					progressSeekBar.setProgress(currentTime);
					playTimeView.setText(formatTime(currentTime));
				}
				
				
			}
			
			
			else if(action.equals("sendmessage1")){

				 icon = intent.getStringExtra("icon");
				 singer = intent.getStringExtra("name");
				 title = intent.getStringExtra("title");
				 musicId = intent.getExtras().getInt("mid");
				 url = intent.getStringExtra("url");
				 duration = intent.getExtras().getInt("duration");
				 
				 // For stored tracks the service's "name" extra packs singer, id and icon
				 // separated by '#'. For example "Singer#42#cover" gives singer "Singer", musicId
				 // 42 and icon "cover", and the title loses ".mp3". The split needs at least three
				 // parts and a numeric second part.
				 if(tag!=null && tag.equals("download")){
					 String[] str=singer.split("#");
					    singer=str[0];
					    if(str[1]!=null)
					    musicId=Integer.parseInt(str[1]);
					    icon=str[2];
					    title=intent.getStringExtra("title").replace(".mp3","");
				 }
				 
				 // Unlike the plain channel, no server like-status request follows, so the icon
				 // reflects only the broadcast's "islike".
				 likeFlag = intent.getExtras().getInt("islike");
				if(intent.getExtras().getInt("islike")>0){
					likeView.setBackgroundResource(R.drawable.music_islike);
				}else{
					likeView.setBackgroundResource(R.drawable.music_like_three);
				}
					
				titleView.setText(title);
				singerNameView.setText(singer);
				progressSeekBar.setMax(duration);
				durationView.setText(formatTime(duration));
				BaseApplinaction.context.display(coverImage, icon);
				
				playWay=intent.getExtras().getInt("playway");
				switch(playWay)
				{
				case 1:
					playWayView.setImageResource(R.drawable.play_circle);
					playWay=1;
					break;
				case 2:
					playWayView.setImageResource(R.drawable.play_single);
					playWay=2;
					break;
				case 3:
					playWayView.setImageResource(R.drawable.play_random);
					playWay=3;
					break;
				}
				
				boolean isPlay=intent.getBooleanExtra("isplay", true);
				if(isPlay)
				{
					coverImage.startAnimation(rotateAnimation);
					playState=2;
					playButton.setImageResource(R.drawable.pause_button);
				}
				else
				{
					rotateAnimation.cancel();
					playState=1;
					playButton.setImageResource(R.drawable.play_button);
				}
				
			}
			else if(action.equals("sendprogress1"))
			{
				currentTime=intent.getExtras().getInt("currentTime");
				if(currentTime>0 && currentTime<=duration)
				{
					progressSeekBar.setMax(duration);
					progressSeekBar.setProgress(currentTime);
					playTimeView.setText(formatTime(currentTime));
				}
				
				
			}
			
			
			}
	};
	 /**
     * 格式化时间
     */
    public String formatTime(int time) {
        // Turns milliseconds into mm:ss with minutes wrapped at 60. For example, 245000 ms → 245 s
        // → "04:05", and 3725000 ms → 3725 s → minute 62 % 60 = 2, second 5 → "02:05", dropping
        // the hour.
        time /= 1000;
        int minute = time / 60;
        int second = time % 60;
        minute %= 60;
        return String.format("%02d:%02d", minute, second);
    }
	

	/**
	 * Applies only user-made moves, so the setProgress call in onCreate does not change the
	 * volume. Flag 0 changes the level without showing the system volume panel.
	 */
	class VolumeSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
	        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
	        	if(fromUser)
	            {
	            int tempProgress = seekBar.getProgress();  
	               audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, tempProgress, 0);
	            }
	        }
	 
	        public void onStartTrackingTouch(SeekBar seekBar) {
	            // seekBar开始滑动
	        }
	 
	        public void onStopTrackingTouch(SeekBar seekBar) {
	            // seekBar停止滑动
	        }
	 
	    }
	

	/**
	 * 获取用户是否点赞过 
	 */
	private void fetchLikeStatus(final int Mid){
		// Sends the token and track id, reads the reply's "data" object as IdMusic, and treats a
		// flag above 0 as liked. On error the icon set from the broadcast stays.
		Map<String, String> params = new HashMap<>();
		params.put("token",token);
		params.put("mid",Mid+"");
		HWOkHttpUtil.post("http://api.danceapp.example/"+ApiPaths.LIKE_STATUS, params, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				IdMusic musicList = new Gson().fromJson(new com.google.gson.JsonParser().parse(response).getAsJsonObject().get("data"),IdMusic.class);
				likeFlag = musicList.getFlag();
				if(likeFlag>0){
					likeView.setBackgroundResource(R.drawable.music_islike);
				}else{
					likeView.setBackgroundResource(R.drawable.music_like_three);
				}
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				
			}
		});
			
	}
	
	/**
	 * 用户点赞
	 */
	private void likeMusic(final int Mid){
		// A reply status of 0 counts as success and sets likeFlag to 1. Any other status restores
		// the unliked icon, and the server's message is toasted in both cases.
		Map<String, String> params = new HashMap<>();
		params.put("musicId",Mid+"");
		params.put("type","1");
		params.put("token",token+"");
		HWOkHttpUtil.post("http://api.danceapp.example/"+ApiPaths.LIKE_MUSIC, params, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				JudgeInfo musicList = new Gson().fromJson(response,JudgeInfo.class);
				if(musicList.getStatus()==0){
					likeFlag =1;
					likeView.setBackgroundResource(R.drawable.music_islike);
					Toast.makeText(BaseApplinaction.context(), musicList.getMsg().toString(), Toast.LENGTH_SHORT).show();
				}else{
					likeView.setBackgroundResource(R.drawable.music_like_three);
					Toast.makeText(BaseApplinaction.context(), musicList.getMsg().toString(), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
			
	}
	
	/**
	 * 用户下载音乐
	 */
	private void downloadMusic(final int Mid){
		// Only logs the reply, and errors are ignored. The download screen opens regardless, since
		// onClick does not wait for this call.
		Map<String, String> params = new HashMap<>();
		params.put("id",Mid+"");
		params.put("type","1");
		params.put("token",token+"");
		HWOkHttpUtil.post("http://api.danceapp.example/"+ApiPaths.DOWNLOAD_MUSIC, params, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				Log.e("danceappLog", "舞曲下载=="+response);
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				
			}
		});
			
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the token on every return to the screen, after it may have changed elsewhere,
		// such as on the login screen.
		userPrefs = BaseApplinaction.context().getSharedPreferences("Userlogin", Activity.MODE_PRIVATE);
		 token=userPrefs.getString("token", "");
		
		// Always broadcasts plain "resume", whatever the tag. On first start this follows the one
		// sent at the end of onCreate.
		Intent sendIntent = new Intent();
		sendIntent.setAction("resume");
		this.sendBroadcast(sendIntent); 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode, data);
		// Result code 34657 opens the in-app share dialog with the returned "toChatUsername" and
		// "type", where type defaults to 1.
		if(34657 == resultCode) {
			new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type",1)).show();
		}
	}
}
