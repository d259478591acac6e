/*
 * Lets the user attach a video, write text with an emoji panel and publish both as a moment. On
 * start and after a video is picked, a frame of the video is shown, saved as a PNG, scaled to 350
 * px wide and saved again as the thumbnail to upload. Publishing fetches an upload token twice and
 * uploads the video and the thumbnail in parallel with the Qiniu UploadManager. Each upload that
 * succeeds posts a message to messageHandler, and its submitPost sends the post only once both
 * URLs are set. Any failure goes through publishFailed, which closes the loading dialog and
 * re-enables the publish button. A layout listener on the root view tracks whether the soft
 * keyboard is showing; the emoji button and the editor panel depend on that flag.
 */
package com.lannetix.activity.moments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.emotion.DisplayUtils;
import com.emotion.EmotionGridAdapter;
import com.emotion.EmotionPagerAdapter;
import com.emotion.EmotionParser;
import com.emotion.EmotionUtils;
import com.lannetix.config.ContentUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.util.EMLog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.record.ImageGridActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for publishing a video with optional text to moments.
 */
public class MomentsSendVideoActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener, AdapterView.OnItemClickListener {

	private TextView toolbarLeft;
	private TextView toolbarCentre;
	private TextView toolbarRight;
	private ImageView videoImage;
	private EditText videoEdit;
	/**
	 * Local path of the chosen video; it is set from the launching intent or from a pick result,
	 * and it is null or empty when nothing was chosen.
	 */
	String videoPath;
	/**
	 * Download URLs filled by the two upload callbacks; uploadMedia clears both first so that
	 * submitPost waits for fresh results.
	 */
	private String videoUrl;
	private String imageUrl;
	private LoadingDialog loadingDialog;
	private String token;
	private Map<String, String> formFields = new HashMap<String, String>();
	private int userId;
	private RelativeLayout rootLayout;
	private ImageView faceButton;
	private EditText commentContent;
	private LinearLayout emotionDashboard;
	private RelativeLayout editLayout;

	private Button sendButton;
	/**
	 * Bound to the main looper, so the delayed keyboard request in focusAndShowKeyboard runs on
	 * the UI thread.
	 */
	protected Handler mainHandler = new Handler(Looper.getMainLooper());
	private EmotionPagerAdapter emotionAdapter;

	private ViewPager emotionPager;
	/**
	 * Set only by onLayoutChange; it is true after the root view's bottom shrinks by more than a
	 * third of the display height.
	 */
	private boolean keyboardShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_vo);
		BaseApplinaction.addActivity(this);
		token = PublicResource.getInstance().getToken();
		userId = PublicResource.getInstance().getUserId();
		initViews();
		initVideoPreview();
	}

	@Override
	protected void onDestroy() {
		// The dialog is created in initViews, which runs in onCreate, so it exists here; a publish
		// still in progress leaves it showing.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 按比例缩放图片，并回收原图
	 * 
	 */
	private Bitmap scaleBitmap(Bitmap origerinBitmap, float rate) {
		// Scales width and height by the same rate, so the aspect ratio is kept: a 1080×1920 input
		// with rate 350/1080 ≈ 0.324 becomes about 350×622. The input is recycled, so callers must
		// not use it afterwards.
		Bitmap bitmap = origerinBitmap;
		Matrix m = new Matrix();
		Log.i("mylog2", "缩放比例--" + rate);
		m.postScale(rate, rate);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		origerinBitmap.recycle();
		origerinBitmap = null;
		System.gc();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Log.i("mylog2", "按比例缩小后宽度--" + width);
		Log.i("mylog2", "按比例缩小后高度--" + height);
		return bitmap;
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity, so
	 * upload callbacks hand their results back there. Both message codes lead to submitPost, which
	 * itself checks whether both URLs are ready.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				submitPost();
				break;
				case 1:
				submitPost();
				break;
			}

		};
	};

	// Shows the first frame of the passed video and prepares the thumbnail for upload.
	private void initVideoPreview() {
		// If the intent has no "path", getVideoFrame returns null, saveBitmapAsPng writes nothing
		// and the PNG is then decoded from whatever file is already at that location.
		videoPath = getIntent().getStringExtra("path");
		Bitmap videoImageBitmap = getVideoFrame(videoPath);
		videoImage.setImageBitmap(videoImageBitmap);

		saveBitmapAsPng(Environment.getExternalStorageDirectory().getPath()+"/avatar.png",videoImageBitmap);
		avatarPath = Environment.getExternalStorageDirectory().getPath()+"/avatar.png";
		// The bitmap is decoded again from the saved file, so scaleBitmap recycles this copy and
		// not the one shown in videoImage.
		Bitmap avatarBitmap = BitmapFactory.decodeFile(avatarPath);

		if (avatarBitmap != null) {
			float scaleWidth = 350 * 1.0f / avatarBitmap.getWidth();
			Bitmap scaleBitmap = scaleBitmap(avatarBitmap, scaleWidth);

			// The thumbnail keeps the PNG's file name and goes under /sdcard/img_interim;
			// thumbFile stays null if no PNG could be decoded.
			thumbFile = saveInterimImage(avatarPath.substring((avatarPath.lastIndexOf("/") + 1)), scaleBitmap);
		}
		File file = new File(getCacheDir(), "sendVideo" + ".mp4");
		FileOutputStream fos = null;
		Bitmap b = null;
		try {
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			// create a file to write bitmap data
			b = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
			// A micro-kind thumbnail can fail for unreadable input, so the app's video icon is
			// used instead and something is always compressed.
			if (b == null) {
				EMLog.d("chatactivity", "problem load video thumbnail bitmap,use default icon");
				b = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
			}
			fos = new FileOutputStream(file);
			// JPEG bytes of the small thumbnail go into the cache file named sendVideo.mp4; the
			// stream is closed and the bitmap recycled in the finally block even if writing fails.
			b.compress(Bitmap.CompressFormat.JPEG, 100, fos);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (b != null) {
				b.recycle();
			}
		}
	}

	@SuppressLint("SdCardPath")
	public File saveInterimImage(String string, Bitmap bitmap) {
		File outputImage = null;
		File file = new File("/sdcard/img_interim/");
		if (!file.exists()) {
			file.mkdir();
		}
		try {
			outputImage = new File("/sdcard/img_interim/" + string);
			outputImage.createNewFile();
			FileOutputStream out = new FileOutputStream(outputImage);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			outputImage = null;
			e.printStackTrace();
		}

		return outputImage;
	}

	@Override
	public void onActivityResult(int requestCode, int requestCode1, Intent intent) {
		super.onActivityResult(requestCode, requestCode1, intent);
		if (requestCode1 == RESULT_OK) {
			// Request code 23 is the video picker started from the video image click; the steps
			// below repeat initVideoPreview for the newly picked path.
			if (requestCode == 23){
				int dur = intent.getIntExtra("dur", 0);
				videoPath = intent.getStringExtra("path");
				Bitmap videoImageBitmap = getVideoFrame(videoPath);
				videoImage.setImageBitmap(videoImageBitmap);

				saveBitmapAsPng(Environment.getExternalStorageDirectory().getPath()+"/avatar.png",videoImageBitmap);
				avatarPath = Environment.getExternalStorageDirectory().getPath()+"/avatar.png";
				Bitmap bitmap21 = BitmapFactory.decodeFile(avatarPath);

				Bitmap bimapLearningAchievementBg = bitmap21;
				int width = bimapLearningAchievementBg.getWidth();
				// Rate that brings the width to 350 px: a 720-px-wide frame gives 350/720 ≈ 0.486.
				float scaleWidth = 350 * 1.0f / width;

				// 得到缩放后的缩略图
				Bitmap scaleBitmap = scaleBitmap(bimapLearningAchievementBg, scaleWidth);

				thumbFile = saveInterimImage(avatarPath.substring((avatarPath.lastIndexOf("/") + 1)), scaleBitmap);
				File file = new File(getCacheDir(), "sendVideo" + ".mp4");
				FileOutputStream fos = null;
				Bitmap b = null;
				try {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					// create a file to write bitmap data
					b = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
					if (b == null) {
						EMLog.d("chatactivity", "problem load video thumbnail bitmap,use default icon");
						b = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
					}
					fos = new FileOutputStream(file);
					b.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					if (b != null) {
						b.recycle();
					}
				}
				System.out.println(dur);
			
			}

		}
	}
	
	/**
	 * Scaled PNG uploaded as the post's image by the second upload in uploadMedia.
	 */
	private File thumbFile;

	@TargetApi(10)
	public Bitmap getVideoFrame(String videoPath) {
		// Returns null when the source cannot be opened or no frame is decoded; the retriever is
		// released in every case.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap bitmap = null;
		try {
			retriever.setDataSource(videoPath);
			// With no time argument the retriever chooses the frame itself, and the same call is
			// used for both the preview and the uploaded thumbnail.
			bitmap = retriever.getFrameAtTime();

		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
				ex.printStackTrace();
			}
		}
		return bitmap;
	}

	@SuppressLint("NewApi")
	public static void saveBitmapAsPng(String filename, Bitmap bitmap) {
		if (bitmap == null) return;
		FileOutputStream fileOutputStream;
		try {
			fileOutputStream = new FileOutputStream(filename);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] imgBytes = baos.toByteArray();
			fileOutputStream.write(imgBytes);
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_toolbar_left:
			InputTools.hideKeyboard(videoEdit);
			final MyAlertDialog alertDialog = new MyAlertDialog(this);
			alertDialog.setMessage("是否退出此次编辑？");
			alertDialog.setTitle("提示");
			alertDialog.setPositiveButton("退出", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					MomentsSendVideoActivity.this.finish();
				}
			});
			alertDialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			break;
		case R.id.top_toolbar_right:
			// Disabling the button first keeps a second tap from starting another pair of uploads
			// while one publish is running; publishFailed turns it back on.
			toolbarRight.setClickable(false);
			// Publishing is blocked when no video was chosen; the button stays unclickable after
			// this point until the publish fails or the screen closes.
			if (videoPath == null) {
				toolbarRight.setClickable(true);
				Toast.makeText(BaseApplinaction.context(), "请填写您要发布的内容", Toast.LENGTH_SHORT).show();
				return;
			}
			// The dialog stays up until the post succeeds or publishFailed runs.
			loadingDialog.show();
			uploadMedia();
			break;
		
	
		case R.id.video_image1:
			// With no video yet, the image opens the picker, whose result arrives in
			// onActivityResult with code 23; otherwise it plays the chosen file.
			if (StringUtils.isEmpty(videoPath)) {
				startActivityForResult(new Intent(this, ImageGridActivity.class), 23);
			}else{
				Intent intent = new Intent(MomentsSendVideoActivity.this, AmplifyPlayerActivity.class);
				intent.putExtra("videoUrl", videoPath);
				startActivity(intent);
				
			}
			break;
		}
	}

	private void initViews() {
		toolbarCentre = (TextView) findViewById(R.id.top_toolbar_centre);
		toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
		toolbarRight = (TextView) findViewById(R.id.top_toolbar_right);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		
		// Bounds must be set before setCompoundDrawables, which uses the drawable's bounds, so the
		// back icon is given its intrinsic size here.
		Drawable drawable = getResources().getDrawable(R.mipmap.back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		 
		
		loadingDialog = new LoadingDialog(this);
			loadingDialog.setLoadText("正在发布中...");
		toolbarCentre.setText("发布");
		toolbarRight.setText("发布");
		toolbarLeft.setCompoundDrawables(drawable,null,null,null);
		toolbarLeft.setCompoundDrawablePadding(2);
		toolbarLeft.setOnClickListener(this);
		toolbarRight.setOnClickListener(this);
		
		videoImage = (ImageView) findViewById(R.id.video_image1);
		videoImage.setOnClickListener(this);
		videoEdit = (EditText) findViewById(R.id.video_edit);
		editLayout = (RelativeLayout) findViewById(R.id.rl_edit);
		commentContent = (EditText) editLayout.findViewById(R.id.et_comment_content);
		faceButton = (ImageView) editLayout.findViewById(R.id.iv_comment_face);
		sendButton = (Button) editLayout.findViewById(R.id.btn_comment_send);
		emotionDashboard = (LinearLayout) editLayout.findViewById(R.id.ll_emotion_dashboard);
		emotionPager = (ViewPager) editLayout.findViewById(R.id.vp_emotion_dashboard);
		// The editor panel's own text field and send button are hidden; emoji picks and backspace
		// go to videoEdit instead.
		commentContent.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
		sendButton.setText("确认");
		faceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With the keyboard up, the button hides it and toggles the emoji grid; with the
				// keyboard down, it closes both the grid and the editor panel.
				if (MomentsSendVideoActivity.this.keyboardShown) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(MomentsSendVideoActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					emotionDashboard.setVisibility((emotionDashboard.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
				} else {
					emotionDashboard.setVisibility(View.GONE);
					editLayout.setVisibility(View.GONE);
				}
			}
		});

		initEmotionPanel();
		videoEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showEditor();
				// A new listener replaces the previous one on each click of the text field; its
				// only effect is to hide the editor panel.
				sendButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						editLayout.setVisibility(View.GONE);

					}
				});
			}
		});

		// Focus is requested when the screen opens, so the keyboard appears for the text field
		// right away.
		focusAndShowKeyboard(videoEdit);
	}

	private void showEditor() {
		editLayout.setVisibility(View.VISIBLE);
		emotionDashboard.setVisibility(View.GONE);
	}

	private void initEmotionPanel() {
		int screenWidth = DisplayUtils.getScreenWidth(this);
		float white = 8.0F;
		int gridViewMargin = DisplayUtils.dp2px(this, white);
		// 7 columns and 3 rows per page, with a margin around and between the cells
		int columnWidth = (screenWidth - gridViewMargin * (7 + 1)) / 7;
		int itemHeight = columnWidth * 3;
		int emotionGridHeight = itemHeight + gridViewMargin * (3 + 1);

		List<GridView> emotionGrids = new ArrayList<GridView>();
		List<String> emotionIds = new ArrayList<String>();
		int i = 0;

		// Ids are grouped in pages of 20 in the map's key order: 45 ids give pages of 20, 20 and
		// 5, and the leftover check below adds the last one.
		for (String emotionId : EmotionUtils.emotionMap.keySet()) {
			emotionIds.add(emotionId);
			if (++i == 20) {
				emotionGrids.add(createEmotionGrid(emotionIds, screenWidth, gridViewMargin, columnWidth, emotionGridHeight));
				emotionIds = new ArrayList<String>();
				i = 0;
			}
		}

		if (emotionIds.size() > 0) {
			emotionGrids.add(createEmotionGrid(emotionIds, screenWidth, gridViewMargin, columnWidth, emotionGridHeight));
		}

		emotionAdapter = new EmotionPagerAdapter(emotionGrids);
		emotionPager.setAdapter(emotionAdapter);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, emotionGridHeight);
		emotionPager.setLayoutParams(params);
	}

	/**
	 * Every page gets the same size, spacing and background, and this activity as its click
	 * listener, so onItemClick handles emoji taps from all pages.
	 */
	private GridView createEmotionGrid(List<String> emotionIds, int screenWidth, int padding, int columnWidth, int gridHeight) {
		GridView view = new GridView(this);
		String backround = "#e9e9e9";
		view.setBackgroundColor(Color.parseColor(backround));
		view.setSelector(android.R.color.transparent);
		view.setNumColumns(7);
		view.setPadding(padding, padding, padding, padding);
		view.setHorizontalSpacing(padding);
		view.setVerticalSpacing(padding);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, gridHeight);
		view.setLayoutParams(params);
		view.setAdapter(new EmotionGridAdapter(this, emotionIds, columnWidth));
		view.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		if (adapter instanceof EmotionGridAdapter) {
			EmotionGridAdapter emotionGridAdapter = (EmotionGridAdapter) adapter;

			// The adapter's last position acts as backspace and sends a delete key event to
			// videoEdit.
			if (position == emotionGridAdapter.getCount() - 1) {
				// It's the backspace button
				videoEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

			} else {
				// Insert the emotion's text at the cursor
				String emojiId = emotionGridAdapter.getEmotionName(position);
				// The id is inserted at the selection start, the whole text is reparsed and set
				// again, and the cursor is put after the id: "hello" with the cursor at 2 and an
				// id of 4 characters ends with the cursor at 6.
				int cursorPosition = videoEdit.getSelectionStart();
				StringBuilder builder = new StringBuilder(videoEdit.getText().toString());
				builder.insert(cursorPosition, emojiId);
				videoEdit.setText(EmotionParser.parseEmotions(this, videoEdit, builder.toString()));
				videoEdit.setSelection(cursorPosition + emojiId.length());
			}
		}
	}

	private void uploadMedia() {
		videoUrl = null;
		imageUrl = null;
		// Each upload fetches its own token; the callback casts the response body to the token
		// string.
		HWOkHttpUtil.get("https://api.app.example/" + ContentUrls.UPLOAD_TOKEN_PATH, null, new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				publishFailed();
			}

			@Override
			public void onResponse(Object obj, int id,Headers headers) {
				String qiniuToken = (String) obj;
				UploadManager uploadManager = new UploadManager();
				uploadManager.put(new File(videoPath), null, qiniuToken, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {
						// Only a response for which info.isOK() is true stores the URL and posts a
						// message; otherwise nothing is posted and submitPost is never reached
						// from this upload.
						if (info.isOK()) {
							// Stored only on success; the message then wakes submitPost on the
							// handler's thread.
							videoUrl = ContentUrls.FILE_BASE_URL + res.optString("key");
							messageHandler.sendEmptyMessage(0);
						} else {
							publishFailed();
						}
					}
				}, null);
			}
		});

		HWOkHttpUtil.get("https://api.app.example/" + ContentUrls.UPLOAD_TOKEN_PATH, null, new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				publishFailed();
			}

			@Override
			public void onResponse(Object obj, int id,Headers headers) {
				String qiniuToken = (String) obj;
				UploadManager uploadManager = new UploadManager();
				uploadManager.put(thumbFile, null, qiniuToken, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {
						if (info.isOK()) {
							// The image URL carries a trailing ";" and is sent as is in imgUrl.
							imageUrl = ContentUrls.FILE_BASE_URL + res.optString("key") + ";";
							messageHandler.sendEmptyMessage(1);
						} else {
							// Either upload can fail on its own, so publishFailed may run twice in
							// one publish attempt.
							publishFailed();
						}
					}
				}, null);
			}
		});

	}

	String avatarPath;
	
	private void submitPost() {
		// Both uploads run in parallel and each posts a message when done, so this runs twice;
		// only the second call, when both URLs are set, sends the post. If either upload fails,
		// the post is never sent.
		if (StringUtils.isEmpty(videoUrl) || StringUtils.isEmpty(imageUrl)) return;
		JSONObject jsonObject = new JSONObject();
		try {
			// Text is optional; content is left out of the JSON when the field is empty.
			if(!StringUtils.isEmpty(videoEdit.getText().toString())){
				jsonObject.put("content",videoEdit.getText().toString());
			}
			jsonObject.put("videoUrl", videoUrl);
			jsonObject.put("imgUrl", imageUrl);
			jsonObject.put("shareFlag", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "https://api.app.example/FriendsCircleShow/save";
		HWOkHttpUtil.postJSON(url, jsonObject.toString(), new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				publishFailed();
			}

			@Override
			public void onResponse(Object obj, int id,Headers headers) {
				Toast.makeText(MomentsSendVideoActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
				// The result code is reported to the caller before finish, along with the success
				// toast and the dialog being closed.
				setResult(17895697);
				loadingDialog.dismiss();
				finish();
			}
		});
	}

	private void publishFailed() {
		// Resets the state set up by the publish click, so the user can retry; the URLs from a
		// partial upload are cleared by the next uploadMedia.
		loadingDialog.dismiss();
		toolbarRight.setClickable(true);
		Toast.makeText(BaseApplinaction.context(), "发布失败", Toast.LENGTH_SHORT).show();
	}

	public void focusAndShowKeyboard(final EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// The keyboard request runs 200 ms later on the main looper, after focus has been
		// requested.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(editText, 0);
			}
		}, 200);
	}

	@Override
	public void onLayoutChange(View rootLayout, int rootViewLeft, int rootViewTop, int rootViewRight, int rootViewBottom, int rootViewOldLeft, int rootViewOldTop, int rootViewOldRight, int rootViewOldBottom) {
		// A change larger than a third of the display height counts as the keyboard: on a 1920-px
		// display the threshold is 640, so the bottom dropping from 1920 to 1100 (820 px) marks it
		// shown.
		int threshold = getWindowManager().getDefaultDisplay().getHeight() / 3;

		// Layouts where either bottom is 0, such as the first pass, are ignored so that a newly
		// laid-out view does not count as the keyboard.
		if (rootViewOldBottom != 0 && rootViewBottom != 0 && rootViewOldBottom - rootViewBottom > threshold) {
			keyboardShown = true;
		} else if (rootViewOldBottom != 0 && rootViewBottom != 0 && rootViewBottom - rootViewOldBottom > threshold) {
			keyboardShown = false;
			// When the keyboard closes and the emoji grid is not open, the editor panel closes
			// with it; an open grid keeps the panel visible.
			if (emotionDashboard.getVisibility() == View.GONE) {
				editLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The editor panel is closed whenever the screen leaves the foreground.
		editLayout.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is added in onResume, so keyboard tracking starts only once the screen is
		// resumed.
		rootLayout.addOnLayoutChangeListener(this);
	}

}
