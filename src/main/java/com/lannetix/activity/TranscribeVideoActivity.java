/*
 * Records a portrait video clip from the device camera and hands the finished file to the upload
 * screen. A surface callback opens the camera and starts preview, and a start tap (after a fade)
 * or a three-step countdown prepares a MediaRecorder on that camera and starts it. A RecordTimer
 * then posts one-second ticks that advance the progress bar and time label, and ends the recording
 * when its count runs out. Stopping, retrying, going back and pausing all release the recorder
 * before the camera, because the recorder holds the unlocked camera. The fields camera,
 * mediaRecorder and videoPath are the state these paths share.
 */
package com.lannetix.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.view.LoadingDialog;
import com.record.CameraSizes;
import com.record.RecordHelper;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 转录视频
 */
public class TranscribeVideoActivity extends BaseActivity implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Filled by RecordTimer's handler, which maps the tick count onto a 0 to 100 scale.
	 */
	private ProgressBar progressBar;
	/**
	 * 计时器
	 */
	private Chronometer chronometer;
	/**
	 * 开始录制按钮
	 */
	private ImageView btnStart;
	/**
	 * 停止录制按钮
	 */
	private ImageView btnStop;
	// 重新录制
	private ImageView btnAgain;
	// 下一步
	private ImageView btnNext;
	/**
	 * 显示当前的录制时间
	 */
	private TextView timeText;
	/**
	 * 切换摄像头
	 */
	private ImageView btnSwitch;
	/**
	 * 闪光灯
	 */
	private ImageView btnFlash;
	/**
	 * 返回
	 */
	private ImageView btnBack;
	private ImageView btnTimeStart;
	private ImageView btnLocation;
	private RelativeLayout topMenu;
	private RelativeLayout belowMenu;
	// video view
	private VideoView videoView;
	private RelativeLayout videoContainer;
	// camera 相关 1
	private SurfaceHolder surfaceHolder;
	/**
	 * Held while the activity is in the foreground; null means it has been released in onPause and
	 * must be re-created in onResume.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Null whenever no camera is open; openCamera, switchCamera and releaseCamera keep it in step
	 * with the hardware.
	 */
	private Camera camera;
	/**
	 * Non-null only between a successful prepareRecorder and releaseRecorder, so startRecording
	 * can use null to mean that the recorder still has to be set up.
	 */
	private MediaRecorder mediaRecorder;
	private Camera.Parameters cameraParams;
	// camera 相关 2

	String videoPath = "";

	/**
	 * Replaced with a fresh instance on retry, because its countdown and progress fields are never
	 * reset in place.
	 */
	private RecordTimer recordTimer;
	private RecordCountDown countDownTimer;
	private ImageView countdownImage;

	/**
	 * Defaults used until chooseCameraParams overwrites them with the widest size the camera
	 * reports.
	 */
	private int previewWidth = 480;
	private int previewHeight = 480;
	// 当前摄像头编号
	private int cameraFacing = 0;
	// 摄像头刷新率， -1： default
	private int frameRate = -1;
	/**
	 * Tracks the torch state so toggleFlash knows which mode to switch to.
	 */
	private boolean flashOn = false;
	// 屏幕宽高
	private int screenWidth = 0, screenHeight = 1000;
	// 是否在倒计时中
	private boolean countingDown = false;

	MediaScannerConnection mediaScanner = null;
	LoadingDialog progressDialog = null;

	/**
	 * Relative folder under external storage. getExternalStorageDir appends it, and createCacheDir
	 * then adds its own sub-folder.
	 */
	public static final String VIDEO_FOLDER = "Android/data/" + RecordHelper.getFolderName();
	private LoadingDialog loadingDialog;

	/**
	 * Fades target from alpha1 to alpha2 over 450 ms, and when the fade ends either starts or
	 * stops recording, depending on which button was faded.
	 */
	private void animateAlpha(float alpha1, float alpha2, final View target) {
		ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(target, "alpha", new float[]{alpha1, alpha2});
		localObjectAnimator.setDuration(450);
		localObjectAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator paramAnonymousAnimator) {
			}

			@Override
			public void onAnimationEnd(Animator paramAnonymousAnimator) {
				// Identity check: the same listener serves both buttons, and only the start button
				// leads to startRecording.
				if (btnStart == target) {
					btnStart.setVisibility(View.GONE);
					// Alpha is restored so the button is fully opaque the next time it is shown.
					btnStart.setAlpha(1);
					btnStop.setVisibility(View.VISIBLE);
					// The recording UI is switched on only when the recorder actually starts; on
					// failure the start button stays hidden and the stop button stays visible.
					if (startRecording()) {
						Toast.makeText(TranscribeVideoActivity.this, "开始录制视频", Toast.LENGTH_SHORT).show();
						btnSwitch.setVisibility(View.INVISIBLE);

						btnStart.setVisibility(View.INVISIBLE);
						btnStart.setEnabled(false);
						btnStop.setEnabled(true);
						btnStop.setVisibility(View.VISIBLE);
						topMenu.setVisibility(View.GONE);
						timeText.setVisibility(View.VISIBLE);
						btnLocation.setVisibility(View.INVISIBLE);

						// Resets the chronometer base to now, so its text counts from 00:00; the
						// stop handler later reads the seconds from this text.
						chronometer.setBase(SystemClock.elapsedRealtime());
						chronometer.start();

						recordTimer.startTimer();
					}
				} else {
					// The stop branch: finishRecording stops the recorder, releases the camera and
					// shows the retry and next buttons.
					btnStop.setVisibility(View.GONE);
					btnStop.setAlpha(1);
					btnStart.setVisibility(View.VISIBLE);

					recordTimer.finishRecording();
				}
			}

			@Override
			public void onAnimationRepeat(Animator paramAnonymousAnimator) {
			}

			@Override
			public void onAnimationCancel(Animator paramAnonymousAnimator) {
			}
		});
		localObjectAnimator.start();
	}

	/**
	 * Returns true if dir is already a directory; otherwise it tries mkdirs, which returns false
	 * when creation fails or when a plain file already has that path.
	 */
	public static boolean ensureDir(String dir) {
		File f = new File(dir);
		if (f.exists() && f.isDirectory()) {
			return true;
		} else {
			return f.mkdirs();
		}
	}

	public static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Same test as isStorageMounted, but the constant is on the left, so a null state string
	 * yields false instead of throwing.
	 */
	public static boolean isStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Builds the external storage root plus VIDEO_FOLDER, with a trailing separator so that
	 * callers can append a name directly.
	 */
	public static String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + VIDEO_FOLDER + File.separator;
	}

	/**
	 * 绑定控件事件
	 */
	private void bindViews() {
		countdownImage = (ImageView) this.findViewById(R.id.iv_video_time_start_img);
		timeText = (TextView) this.findViewById(R.id.tv_time_start);
		progressBar = (ProgressBar) findViewById(R.id.pb_video_up);

		btnAgain = (ImageView) findViewById(R.id.recorder_again);
		btnNext = (ImageView) findViewById(R.id.recorder_next);
		btnNext.setVisibility(View.INVISIBLE);
		btnAgain.setVisibility(View.INVISIBLE);

		btnAgain.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		topMenu = (RelativeLayout) findViewById(R.id.rl_video_top_menu);
		belowMenu = (RelativeLayout) findViewById(R.id.rl_video_below_menu);
		videoView = (VideoView) findViewById(R.id.mVideoView);
		videoContainer = (RelativeLayout) findViewById(R.id.ll_video_view);

		btnTimeStart = (ImageView) findViewById(R.id.iv_video_time_start);
		btnTimeStart.setOnClickListener(this);

		btnFlash = (ImageView) findViewById(R.id.iv_video_shanguang);
		btnFlash.setOnClickListener(this);

		btnBack = (ImageView) findViewById(R.id.iv_video_back);
		btnBack.setOnClickListener(this);

		btnLocation = (ImageView) findViewById(R.id.btn_loaction_vedio);
		btnLocation.setOnClickListener(this);

		btnSwitch = (ImageView) findViewById(R.id.switch_btn);
		btnSwitch.setOnClickListener(this);
		btnSwitch.setVisibility(View.VISIBLE);
		// 开始录制视频
		btnStart = (ImageView) findViewById(R.id.recorder_start);
		btnStop = (ImageView) findViewById(R.id.recorder_stop);

		btnStart.setOnClickListener(this);
		btnStop.setOnClickListener(this);

		// Registering this activity as the callback is what later triggers surfaceCreated, which
		// opens the camera and starts preview.
		surfaceHolder = videoView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		chronometer = (Chronometer) findViewById(R.id.chronometer);

		// Starts progress at 0; the elapsed time is measured from when startTimer is called, not
		// from construction.
		recordTimer = new RecordTimer(0, progressBar, timeText);
		// A 4000 ms countdown with 1 s ticks gives enough onTick calls to show three countdown
		// images before onFinish starts recording.
		countDownTimer = new RecordCountDown(4000, 1000);
	}

	/**
	 * open camera
	 *
	 * @return boolean
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private boolean openCamera() {
		// Camera.open throws a RuntimeException when the camera is busy or missing, so any failure
		// in this block returns false instead of crashing.
		try {
			// cameraFacing holds the camera id directly: 0 opens camera 0, and any other value
			// opens camera 1.
			if (cameraFacing == 0) {
				camera = Camera.open(0);
			} else {
				camera = Camera.open(1);
			}
			// 相机参数
			camera.getParameters();
			// The camera is kept locked to this process until prepareRecorder unlocks it for
			// MediaRecorder.
			camera.lock();

			surfaceHolder = videoView.getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// A 90 degree display rotation shows the sensor image upright in the portrait layout.
			camera.setDisplayOrientation(90);
			return true;
		} catch (RuntimeException e) {
			Log.e("lannetixLog", "init Camera fail " + e.getMessage());
		}
		return false;
	}

	/**
	 * 选择摄像头预览帧率与尺寸
	 */
	private void chooseCameraParams() {
		// Without an open camera no parameters can be read, so the activity closes.
		if (camera == null) {
			finish();
			return;
		}

		Camera.Parameters params = camera.getParameters();
		// Sorted ascending, then 15 fps is used if supported; otherwise the lowest rate is used.
		// For example, [30, 24, 15] becomes [15, 24, 30] and 15 is chosen, while [24, 30] gives
		// 24.
		List<Integer> frameRates = params.getSupportedPreviewFrameRates();
		if (frameRates != null && frameRates.size() > 0) {
			Collections.sort(frameRates);
			boolean hasTargetFPS = false;
			for (int i = 0; i < frameRates.size(); i++) {
				if (frameRates.get(i) == 15) {
					hasTargetFPS = true;
				}
			}
			if (hasTargetFPS) {
				frameRate = 15;
			} else {
				frameRate = frameRates.get(0);
			}
		}
		// 获取设备支持的分辨率
		List<Camera.Size> videoSizes = CameraSizes.getSupportedSizes(camera);
		if (videoSizes != null && videoSizes.size() > 0) {
			// Sorts with the helper comparator, and the loop keeps each size wider than any before
			// it. For example, widths 320, 640, 640, 1280 end on 1280, the first size at the
			// largest width in sorted order.
			Collections.sort(videoSizes,new CameraSizes.SizeComparator());
			boolean hasTargetSize = false;
			int currentWidth = 0;
			for (int i = 0; i < videoSizes.size(); i++) {
				Camera.Size size = videoSizes.get(i);
				// currentWidth starts at 0, so any non-null size with a positive width sets
				// hasTargetSize.
				if ( size != null && size.width > currentWidth ) {
					currentWidth = size.width;
					int currentHeight = size.height;
					previewWidth = size.width;
					previewHeight = size.height;
                    Log.e("lannetixLog","设置的摄像头宽和高:"+previewWidth+"--"+previewHeight);
					hasTargetSize = true;
				}
			}
            // Reached only when every entry is null or has no positive width; it then takes the
            // middle entry, for example index 2 out of 5.
            if(!hasTargetSize){
                Log.e("lannetixLog","取了中间值");
                int index = videoSizes.size() / 2;
                if (index >= videoSizes.size()) {
                    index = videoSizes.size() - 1;
                }
                Camera.Size size = videoSizes.get(index);
                previewWidth = size.width;
                previewHeight =  size.height;
            }
		}
	}

	/**
	 * Releasing also drops the reference, so startRecording will build and prepare a new recorder
	 * next time.
	 */
	private void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	/**
	 * Builds and prepares a MediaRecorder on the open camera, writing to a fixed sendVideo.mp4
	 * path. It returns false after showing a dialog or toast on failure, and callers then release
	 * the half-built recorder.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private boolean prepareRecorder() {
		// Without mounted storage a dialog is shown, and tapping it closes the activity.
		if (!isStorageMounted()) {
			showNoSdCard();
			return false;
		}
		if (camera == null) {
			if (!openCamera()) {
				showHardwareError();
				return false;
			}
		}
		videoView.setVisibility(View.VISIBLE);
		// Preview is stopped before the camera is handed over; the recorder then drives the
		// preview surface itself.
		camera.stopPreview();

		mediaRecorder = new MediaRecorder();
		// The camera must be unlocked before setCamera so that MediaRecorder can reconnect to it
		// from the media process.
		camera.unlock();
		mediaRecorder.setCamera(camera);

		// MediaRecorder requires sources before the output format, and encoders and sizes after
		// it; reordering these calls makes them throw IllegalStateException.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// Camera 1 is treated as the front camera and gets a 270 degree hint; camera 0 gets a
		// 90 degree hint, matching the preview that is shown rotated by 90.
		if (cameraFacing == 1) {
			mediaRecorder.setOrientationHint(270);
		} else {
			mediaRecorder.setOrientationHint(90);
		}

		// Records MPEG-4 with AAC audio and H.264 video; the next line sets the bitrate to 384 *
		// 1024 = 393,216 bits per second.
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

		// 高质量录制
		mediaRecorder.setVideoEncodingBitRate(384 * 1024);

		if (frameRate != -1) {
			mediaRecorder.setVideoFrameRate(frameRate);
		}

		// createCacheDir returns null when the directory cannot be created, so the check below
		// falls back to a letvmp4 folder in internal files.
		RecordHelper.init(getApplication());
		String dir = createCacheDir("cache");
		if(TextUtils.isEmpty(dir) || dir.equalsIgnoreCase("null")){
			File filesDir = getFilesDir();
			File dir1 = new File(filesDir, "letvmp4");
			dir = dir1.getAbsolutePath();
			if (!dir1.exists()) {
				dir1.mkdirs();
			}
		}

		// The file name is fixed, so each recording overwrites the previous one in the same
		// directory.
		String videoPath1 = dir + "/"+"sendVideo"+".mp4";
		// 视频文件不存在则创建
		File file = new File(videoPath1);
		boolean exists = file.exists();
		// A failure to create the file is only logged; prepare below still reports whether the
		// output can be opened.
		if(!exists){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		videoPath = videoPath1;
		mediaRecorder.setOutputFile(videoPath);
		// 300 000 ms is five minutes; reaching it triggers onInfo with
		// MEDIA_RECORDER_INFO_MAX_DURATION_REACHED.
		mediaRecorder.setMaxDuration(300 * 1000);
		// The recorder needs the preview surface, which comes from the holder last given to
		// surfaceChanged or bindViews.
		mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
		try {
			// 准备
			mediaRecorder.prepare();
			return true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Toast.makeText(TranscribeVideoActivity.this, "录像机初始化状态失败！", Toast.LENGTH_SHORT)
					.show();
		} catch (IOException e) {
			Toast.makeText(TranscribeVideoActivity.this, "IO异常！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Modal dialog that cannot be cancelled; its only button finishes the activity.
	 */
	private void showHardwareError() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("硬件打开失败")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).show();
	}

	private void showNoSdCard() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("No sd card!")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).show();
	}

	/**
	 * Reads fresh parameters each time, switches between torch and off, and writes them back;
	 * nothing happens while no camera is open.
	 */
	private void toggleFlash() {
		if (camera == null) {
			return;
		}
		cameraParams = camera.getParameters();
		if (flashOn) {
			flashOn = false;
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(cameraParams);

		} else {
			flashOn = true;
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(cameraParams);
		}
	}

	/**
	 * Drives the 3-2-1 countdown. onTick swaps the countdown image and disables both record
	 * buttons, and onFinish starts recording with the same UI changes as the start-button fade.
	 */
	class RecordCountDown extends CountDownTimer {
		private int tickCount = 0;

		public RecordCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Hides the countdown image before starting, so it does not stay over the preview.
			cancel();
			countdownImage.setVisibility(View.GONE);

			if (startRecording()) {
				Toast.makeText(TranscribeVideoActivity.this, "开始录制视频", Toast.LENGTH_SHORT).show();
				btnSwitch.setVisibility(View.INVISIBLE);

				btnStart.setVisibility(View.INVISIBLE);
				btnStop.setVisibility(View.VISIBLE);
				btnStop.setEnabled(true);
				topMenu.setVisibility(View.GONE);
				timeText.setVisibility(View.VISIBLE);
				btnLocation.setVisibility(View.INVISIBLE);
				//设置chronometer管件开始走了
				chronometer.setBase(SystemClock.elapsedRealtime());
				chronometer.start();

				recordTimer.startTimer();
			}

		}

		/**
		 * tickCount is never reset, so the 1, 2 and 3 cases select the _03, _02 and _01 images in
		 * that order, and any later tick hides the image.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			topMenu.setVisibility(View.GONE);
			btnLocation.setVisibility(View.INVISIBLE);
			tickCount++;
			countingDown = true;
			countdownImage.setVisibility(View.VISIBLE);
			btnStop.setEnabled(false);
			btnStart.setEnabled(false);

			if (tickCount == 1) {
				countdownImage.setImageResource(R.mipmap.img_video_time_03);
			} else if (tickCount == 2) {
				countdownImage.setImageResource(R.mipmap.img_video_time_02);
			} else if (tickCount == 3) {
				countdownImage.setImageResource(R.mipmap.img_video_time_01);
			} else {
				countdownImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 拍摄视频的计时器
	 */
	class RecordTimer {
		// 剩余计时次数，每秒减一，归零时结束录制
		private int remainingSeconds = 30*2 + 2;
		/**
		 * Counts the handler ticks that reached the progress update; dividing by 60 gives the bar
		 * fraction.
		 */
		private double progress = 0.0d;
		private Timer timer;
		private TextView timeText;
		private ProgressBar progressBar;
		/**
		 * Overwritten by startTimer. The label shows the wall-clock time since then, not the tick
		 * count.
		 */
		private long startTime = System.currentTimeMillis();

		public RecordTimer(int initialValue, ProgressBar progressBar, TextView timeText) {
			this.progress = initialValue;
			this.progressBar = progressBar;
			this.timeText = timeText;
		}

		/**
		 * Turns a millisecond duration into "MM:SS" text. For example, 75 000 ms gives m = 1 and s
		 * = 15, so "01:15"; values of 100 hours (360 000 000 ms) or more give "00:00:00".
		 */
		public String formatTime(long second) {
			long total = 60 * 60 * 100 * 1000L;
			if (second >= total) {
				return "00:00:00";
			}
			long h = second / (1000 * 60 * 60);
			String hs = "0" + h;
			int length = hs.length();
			hs = hs.substring(length - 2, length);
			// Each part is padded with a leading 0 and cut to its last two characters, so 5
			// becomes "05" and 12 stays "12".
			long m = (second - h * 1000 * 60 * 60) / (1000 * 60);
			String ms = "0" + m;
			length = ms.length();
			ms = ms.substring(length - 2, length);

			long s = (second - h * 1000 * 60 * 60 - m * 1000 * 60) / 1000;
			String ss = "0" + s;
			length = ss.length();
			ss = ss.substring(length - 2, length);

			return ms + ":" + ss;
		}

		/**
		 * A new Timer is created on each call because finishRecording cancels the old one, and a
		 * cancelled Timer cannot be scheduled again.
		 */
		public void startTimer() {
			timer = new Timer();
			/**
			 * 开始的时间
			 */
			startTime = System.currentTimeMillis();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer thread, so UI work is posted to the handler rather than
					// done here.
					remainingSeconds -= 1;
					Message message = handler.obtainMessage();
					message.what = 1;
					handler.sendMessage(message);
				}
			};
			// First tick after 100 ms, then every 1000 ms. Starting from 62, the count reaches 0
			// on about the 62nd tick, so a clip lasts just over a minute.
			timer.schedule(timerTask, 100, 1000);
		}

		/**
		 * Shared stop path for the stop button, the countdown reaching zero, back and onPause. It
		 * cancels the ticks before stopRecording so no further UI updates arrive.
		 */
		private void finishRecording() {
			if (timer != null) {
				timer.cancel();
			}
			stopRecording();
			btnSwitch.setVisibility(View.VISIBLE);
			chronometer.stop();
			btnStart.setVisibility(View.VISIBLE);

			btnStop.setVisibility(View.INVISIBLE);
			btnStop.setEnabled(false);

			btnAgain.setVisibility(View.VISIBLE);
			btnNext.setVisibility(View.VISIBLE);
			btnLocation.setVisibility(View.INVISIBLE);
		}

		// 每秒更新进度和时间
		private Handler handler = new Handler() {
			// The handler was created on the main thread when the timer was built, so these view
			// updates run on the UI thread.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						// At 0 or below recording ends. Before that each tick adds one to
						// progress, so 30 ticks show (30 / 60) * 100 = 50 on the bar.
						if (remainingSeconds > 0) {
							progress += 1;
							progressBar.setProgress((int) ((progress / 60) * 100));
							String currentTime =  formatTime(System.currentTimeMillis()-startTime);
							Log.e("lannetixLog",currentTime);
							Log.e("lannetixLog",""+(int)((progress / 60) * 100));
							timeText.setText(formatTime(System.currentTimeMillis()-startTime));
						} else {
							finishRecording();
						}
						break;
					default:
						break;
				}
			}
		};
	}

	/**
	 * Needs a non-empty videoPath field, but sends the path argument as the videoPath extra, then
	 * finishes this screen.
	 */
	public void toUploadInfo(View view, String path) {
		if (TextUtils.isEmpty(videoPath)) {
			Log.e("Recorder", "recorder fail please try again!");
		} else {
			Intent nextAct = new Intent(TranscribeVideoActivity.this, VideoUploadInfoActivity.class);
			nextAct.putExtra("videoPath", path);
			Log.e("lannetixLog","拍摄完成后通过intent传给视频资料补全Url:"+path);
			nextAct.putExtra("source","shexiang");
			startActivity(nextAct);
			finish();
		}
	}

	/**
	 * Prepares a recorder only if none exists yet, and releases it again when preparation fails,
	 * so a failed attempt leaves mediaRecorder null.
	 */
	public boolean startRecording() {
		if (mediaRecorder == null) {
			if (!prepareRecorder()) {
				releaseRecorder();
				return false;
			}
		}
		// Listeners are attached just before start so that errors and the five-minute limit reach
		// onError and onInfo.
		mediaRecorder.setOnInfoListener(this);
		mediaRecorder.setOnErrorListener(this);
		mediaRecorder.start();
		return true;
	}

	/**
	 * 释放相机
	 */
	protected void releaseCamera() {
		// Stops preview before release. Any exception is swallowed, so teardown paths keep going
		// even if the camera is in a bad state.
		try {
			if (camera != null ) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 返回
	 */
	public void back(View v) {
		//正在倒计时中
		if (countingDown) {
			// Stops a pending countdown so its onFinish cannot start recording after the activity
			// is closing.
			countDownTimer.cancel();
		}
		// Also stops and releases the recorder and camera. The partly written output file is
		// deleted afterwards, so backing out leaves no clip.
		recordTimer.finishRecording();
		releaseRecorder();
		releaseCamera();

		if (videoPath != null) {
			File file = new File(videoPath);
			if (file.exists()) {
				file.delete();
			}
		}
		this.finish();
	}

	/**
	 * Swaps between camera 0 and camera 1 and restarts preview on the same surface. It does
	 * nothing without an open camera or with fewer than two cameras.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void switchCamera() {
		if (camera != null && Camera.getNumberOfCameras() >= 2) {
			// The switch button is disabled during the swap so repeated taps cannot open a camera
			// twice.
			btnSwitch.setEnabled(false);
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}

			switch (cameraFacing) {
				case 0:
					camera = Camera.open(1);
					cameraFacing = 1;
					break;
				case 1:
					camera = Camera.open(0);
					cameraFacing = 0;
					break;

			}
			// If attaching the preview fails, the camera is released and left null; surfaceCreated
			// or prepareRecorder will open it again later.
			try {
				camera.lock();

				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(videoView.getHolder());
				camera.startPreview();
			} catch (IOException e) {
				camera.release();
				camera = null;
			}
			btnSwitch.setEnabled(true);
		}
	}

	/**
	 * Returns the app cache directory with a trailing slash, or the internal letvmp4 folder path
	 * when no cache directory is available.
	 */
	public String getCacheDirPath() {
		File cacheDir = getCacheDir();
		String videoDir = null;
		if (cacheDir == null) {
			File filesDir = getFilesDir();
			File dir = new File(filesDir, "letvmp4");
			videoDir = dir.getAbsolutePath();
		} else {
			videoDir = cacheDir.getAbsolutePath() + "/";
		}
		return videoDir;
	}

	/**
	 * Prefers external storage when mounted, otherwise the internal cache. It returns null if the
	 * final directory cannot be made, and prepareRecorder then falls back to internal files.
	 */
	public String createCacheDir(String dir) {
		StringBuilder sb = new StringBuilder();
		if (isStorageReady()) {
			sb.append(getExternalStorageDir());
		} else {
			sb.append(getCacheDirPath());
		}
		String path = sb.append(dir).append(File.separator).toString();
		return !ensureDir(path) ? null : path;
	}


	/**
	 * Safe to call with no recorder: it stops and releases whatever exists and then releases the
	 * camera, so every stop path ends with both closed.
	 */
	public void stopRecording() {
		if (mediaRecorder != null) {
			// Listeners are detached first so that stopping does not trigger onError or onInfo,
			// both of which call back into this method.
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setOnInfoListener(null);
			// stop throws IllegalStateException if the recorder was never started; this is only
			// logged, so the release below still runs.
			try {
				mediaRecorder.stop();
			} catch (IllegalStateException e) {
				Log.e("video", "stopRecording error:" + e.getMessage());
			}
		}

		releaseRecorder();
		if (camera != null) {
			camera.stopPreview();
			releaseCamera();
		}
	}

	/**
	 * Stops any recording first, then runs the same cleanup as the back button, which also deletes
	 * the video file.
	 */
	@Override
	public void onBackPressed() {
		stopRecording();
		back(null);
	}

	@Override
	public void onClick(View v) {
		// 点击事件
		Log.e("lannetixLog","进入点击事件......");
		// All clickable views share this handler and are told apart by their view id.
		switch (v.getId()) {
			//返回按钮
			case R.id.iv_video_back:
				back(null);
				break;
			//切换相机
			case R.id.switch_btn:
				switchCamera();
				break;
			//相机闪光
			case R.id.iv_video_shanguang:
				toggleFlash();
				break;
			//倒计时开始,来之录制视频
			case R.id.iv_video_time_start:
				countDownTimer.start();
				break;
			//录制视频再来一次
			case R.id.recorder_again:
				releaseRecorder();
				releaseCamera();
				// The surface still exists, so surfaceCreated is called by hand to reopen the
				// camera and restart preview after the release above.
				surfaceCreated(surfaceHolder);

				if (videoPath != null) {
					File file = new File(videoPath);
					if (file.exists()) {
						file.delete();
					}
				}
				btnStart.setEnabled(true);
				btnStop.setEnabled(true);

				btnAgain.setVisibility(View.INVISIBLE);
				btnNext.setVisibility(View.INVISIBLE);
				timeText.setVisibility(View.INVISIBLE);
				topMenu.setVisibility(View.VISIBLE);
				btnLocation.setVisibility(View.VISIBLE);

				btnStop.setVisibility(View.INVISIBLE);
				btnStart.setVisibility(View.VISIBLE);

				progressBar.setProgress(0);
				timeText.setText("00:00");

				// A fresh RecordTimer restores the full countdown and zero progress for the next
				// take.
				recordTimer = new RecordTimer(0, progressBar, timeText);
				break;
			case R.id.recorder_start:
				// The fade's end listener does the actual start, so the recording begins about 450
				// ms after the tap.
				animateAlpha(1.0F, 0.1F, v);
				break;
			case R.id.recorder_stop:
				// 录制时长必须大于2秒
				int recording_time = Integer.parseInt(chronometer.getText().toString().split(":")[1]);
				// Parses the seconds after the colon in the chronometer text, so "00:05" gives 5,
				// which passes, while "00:02" shows the too-short toast and keeps recording.
				if (recording_time > 2) {
					animateAlpha(1.0F, 0.1F, v);

					btnStop.setEnabled(false);

					btnAgain.setVisibility(View.VISIBLE);
					btnNext.setVisibility(View.VISIBLE);
					btnLocation.setVisibility(View.INVISIBLE);
					
				} else {
					Toast.makeText(TranscribeVideoActivity.this,"拍摄时间不得少于2秒",Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.btn_loaction_vedio:
				// The dialog stays up while the picker screen opens and is dismissed in onResume
				// when the user comes back.
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setLoadText("正在获取本地视频，请耐心等待...");
				loadingDialog.show();
				ActivityUtils.startActivity(this, VideoSelectActivity.class);
				break;
			case  R.id.recorder_next:
				Log.e("lannetixLog","收到下一步点击事件手势......");
				toUploadInfo(null,videoPath);
				break;
		}

	}

	/**
	 * Sets up a full-screen window, records the screen size and registers the activity with the
	 * application. It keeps the screen bright with a wake lock before binding the views, and the
	 * camera opens later once the preview surface exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A translucent pixel format lets the surface-based preview render under the window.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_transcribe_video);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		BaseApplinaction.addActivity(this);
		BaseApplinaction.addVideoActivity(this);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while recording; onPause
		// releases it.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
		wakeLock.acquire();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Any recorder error stops and releases both the recorder and the camera, then tells the user.
	 */
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		Log.e("video", "recording onError:");
		stopRecording();

		Toast.makeText(this, "Recording error has occurred. Stopping the recording",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Handles the five-minute limit set in prepareRecorder: it stops the recording, restores the
	 * start controls and offers to send the clip to the upload screen.
	 */
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		Log.v("video", "onInfo");
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			Log.v("video", "max duration reached");
			stopRecording();
			btnSwitch.setVisibility(View.VISIBLE);
			chronometer.stop();
			btnStart.setVisibility(View.VISIBLE);
			btnStop.setVisibility(View.INVISIBLE);
			chronometer.stop();

			if (videoPath != null) {
				new android.app.AlertDialog.Builder(this).setMessage("是否发送")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								toUploadInfo(null,videoPath);
							}
						}).setNegativeButton("Cancel", null).setCancelable(false)
						.show();
			}
		}
	}

	/**
	 * The wake lock is released and any active recording is finished through the timer, so the UI
	 * resets too. The camera is then freed so other apps can use it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		// A non-null recorder means a recording may be in progress; without one only the camera
		// needs releasing.
		if (mediaRecorder != null) {
			recordTimer.finishRecording();
		}
		releaseCamera();
	}

	/**
	 * Re-creates the wake lock dropped in onPause and closes the loading dialog left open by the
	 * local-video button.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
			wakeLock.acquire();
		}
	}

	/**
	 * Only stores the current holder; prepareRecorder uses its surface as the recorder preview.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2,
							   int paramInt3) {
		surfaceHolder = paramSurfaceHolder;
	}

	/**
	 * Opens the camera if needed, then attaches it to the holder, starts preview and picks frame
	 * rate and size. Any failure shows the hardware dialog, which closes the activity.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
		if (camera == null) {
			if (!openCamera()) {
				showHardwareError();
				return;
			}
		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			// Runs after preview starts, so the chosen frame rate applies only to the recorder.
			chooseCameraParams();
		} catch (Exception e) {
			Log.e("video", "start preview fail " + e.getMessage());
			showHardwareError();
		}
	}

	/**
	 * Camera release is left to onPause, back and stopRecording.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
		Log.v("video", "surfaceDestroyed");
	}

}
