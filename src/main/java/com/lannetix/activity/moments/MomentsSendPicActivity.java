/*
 * Runs the screen that composes a post from text and up to nine photos, or from one shared image.
 * Selected photo paths live in the static PhotoSelection lists, which the picker, the camera
 * result and the grid adapter all read and append to; the adapter decodes new paths on a
 * background thread into rotated bitmaps and refreshes the grid through its own handler.
 * Publishing compresses each photo, fetches an upload token, uploads the file and collects its
 * URL; when the URL count reaches the path count, the activity handler's message 3 posts the text
 * and the joined URLs. An emotion panel inserts keys into the text field, and root layout changes
 * are used to infer whether the soft keyboard is showing.
 */
package com.lannetix.activity.moments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.emotion.DisplayUtils;
import com.emotion.EmotionUtils;
import com.emotion.EmotionGridAdapter;
import com.emotion.EmotionPagerAdapter;
import com.emotion.EmotionParser;
import com.lannetix.config.ContentUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Compress;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.multipic.PhotoActivity;
import com.multipic.PhotoCache;
import com.multipic.PhotoSelection;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

/**
 * Implements three listener interfaces itself: toolbar clicks go to onClick, emotion grid taps go
 * to onItemClick, and root layout changes go to onLayoutChange.
 */
public class MomentsSendPicActivity extends BaseActivity implements
		OnClickListener, OnLayoutChangeListener, OnItemClickListener {
	private RelativeLayout rootLayout;
	private TextView leftButton, centreTitle, rightButton, wordCountText;
	private LinearLayout popupLayout, emotionDashboard;
	private GridView photoGrid;
	private EditText contentEdit, commentEdit;
	private ImageView faceButton;
	private ViewPager emotionPager;
	/**
	 * Reset to null before each photo upload batch and created on the first successful upload; its
	 * entries follow the order in which uploads finish, not the selection order.
	 */
	private List<String> uploadedUrls;
	private EmotionPagerAdapter emotionAdapter;
	private Button sendButton;
	private RelativeLayout editLayout;
	/**
	 * Written only by onLayoutChange and read by the face button to decide between toggling the
	 * emotion panel and closing the edit bar.
	 */
	private boolean keyboardShown;
	private PopupWindow popupWindow = null;
	private PhotoGridAdapter photoAdapter;
	private LoadingDialog loadingDialog;
	private View contentView;
	/**
	 * Holds either the camera output file chosen in takePhoto or the path passed in by the
	 * launching intent; in share mode it is sent as imgUrl and drawn in every grid cell.
	 */
	private String imagePath = "";
	/**
	 * Created lazily on the first photo publish; the handler empties it on every message it
	 * receives.
	 */
	File smallerCacheDir;
	private boolean isShare = false;
	/**
	 * True only when the app's recorded device model equals one fixed string; together with
	 * isSmClick it lets onCreate keep the static selection instead of clearing it.
	 */
	private boolean isSpecialModel;
	private boolean isSmClick;
	private String from = "";
	/**
	 * Static so that loader threads from any adapter instance run one at a time; two loaders
	 * reading the same loadedCount index would decode one path twice.
	 */
	private static final Object IMAGE_LOAD_LOCK = new Object();

	/**
	 * Created on the main thread, so toasts, dialogs and button state change safely here. Every
	 * message, whatever its what value, first deletes the files in smallerCacheDir. Message 1
	 * reports a failure and makes publishing possible again, 2 reports an oversize image, 3 posts
	 * the entry and 4 records a share.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (smallerCacheDir != null && smallerCacheDir.exists()
					&& smallerCacheDir.isDirectory()) {

				File files[] = smallerCacheDir.listFiles();

				for (File f : files) {
					if (f != null && f.exists() && f.isFile()) {
						f.delete();
					}

				}

			}
			switch (msg.what) {
			case 1:
				Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置",
						Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
				rightButton.setClickable(true);

				break;

			case 2:

				Toast.makeText(BaseApplinaction.context(), "上传图片超过5M，请重新选择图片上传", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
				break;
			case 3:
				// Joins the URLs with semicolons and drops the trailing one, e.g. ["a","b"] gives
				// "a;b;" and then "a;b". A text-only post leaves uploadedUrls null, so imgUrl
				// stays empty.
				JSONObject jB = new JSONObject();
				String imgUrl = "";
				if (uploadedUrls != null) {
					String urls = "";
					for (String url : uploadedUrls) {
						urls += url + ";";
					}
					imgUrl = urls.substring(0, urls.length() - 1);
				}

				try {
					jB.put("content", contentEdit.getText().toString());
					// A shared post skips the upload and sends the path it was opened with.
					if (isShare) {
						jB.put("imgUrl", imagePath);
					} else {
						jB.put("imgUrl", imgUrl);
					}
					jB.put("shareFlag", "0");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				HWOkHttpUtil
						.postJSON(
								"https://api.example/FriendsCircleShow/save",
								jB.toString(), new StringCallback() {

									@Override
									public void onError(Call call,
											Exception error, int id) {
										Toast.makeText(
												MomentsSendPicActivity.this,
												"发布失败", Toast.LENGTH_SHORT)
												.show();
										loadingDialog.dismiss();
										rightButton.setClickable(true);

									}

									@Override
									public void onResponse(
											String response, int id,
											Headers headers) {
										// Success is judged from the "Code" response header being
										// "0", not from the response body.
										if ("0".equals(headers.get("Code"))) {
											Toast.makeText(
													MomentsSendPicActivity.this,
													"发布成功",
													Toast.LENGTH_SHORT).show();
											if (isShare) {
												handler.sendEmptyMessage(4);
											}
											// Tells the calling screen through a fixed result code
											// that the post went out.
											setResult(17895697);
											// On the error branch below, the loading dialog is
											// dismissed and the send button is clickable again.
											loadingDialog.dismiss();

											finish();
										} else {
											Toast.makeText(
													MomentsSendPicActivity.this,
													"服务器错误:返回错误码："
															+ headers
																	.get("Code"),
													Toast.LENGTH_SHORT).show();
											loadingDialog.dismiss();
											rightButton.setClickable(true);
										}

									}

								});

				break;
			case 4:
				// Records the share; the type comes from the launching intent, and when it is
				// absent (-1) a fixed default type is sent. Both callbacks are empty, so the
				// outcome is ignored.
				Map<String, String> map = new HashMap<String, String>();
				map.put("shareFromId", ""
						+ PublicResource.getInstance().getUserId());
				map.put("shareToFlag", "46");
				int type = getIntent().getIntExtra("type", -1);
				if (type != -1) {
					map.put("shareFromType", "" + type);
				} else {
					map.put("shareFromType", "9");
				}

				HWOkHttpUtil.post(
						"https://api.example/shareOuts/shareOutsToSurface",
						map, new StringCallback() {

							@Override
							public void onError(Call call, Exception error,
									int id) {

							}

							@Override
							public void onResponse(String response,
									int id, Headers headers) {

							}

						});

				break;
			}
		}
	};
	private final OkHttpClient httpClient = new OkHttpClient();
	public static final MediaType MARKDOWN_MEDIA_TYPE = MediaType
			.parse("text/x-markdown; charset=utf-8");
	/**
	 * Read from the launching intent in initPopupWindow and placed in the publish parameter map.
	 */
	private String token;
	/**
	 * Bound explicitly to the main looper; used to delay the keyboard request in showKeyboard.
	 */
	protected Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Picks the smaller of the rounded height and width ratios so that neither dimension is
	 * reduced below the target. Example with 480x800: a 3000 wide, 4000 high image gives
	 * heightRatio round(5.0)=5 and widthRatio round(6.25)=6, so the result is 5. Images already
	 * within the target give 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			int heightRatio = Math.round((float) height / (float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Builds one page of the emotion panel with seven columns. The same padding serves as the
	 * outer inset and as the gap between cells, which is what the itemWidth arithmetic in
	 * initEmotionPanel assumes. Taps go to this activity's onItemClick.
	 */
	private GridView createEmotionGrid(List<String> data, int containerWidth,
			int padding, int itemWidth, int emotionGridHeight) {
		GridView view = new GridView(this);
		view.setBackgroundColor(Color.rgb(233, 233, 233));
		view.setSelector(android.R.color.transparent);
		view.setNumColumns(7);
		view.setPadding(padding, padding, padding, padding);
		view.setHorizontalSpacing(padding);
		view.setVerticalSpacing(padding);

		LayoutParams params = new LayoutParams(containerWidth,
				emotionGridHeight);
		view.setLayoutParams(params);
		view.setAdapter(new EmotionGridAdapter(this, data, itemWidth));
		view.setOnItemClickListener(this);

		return view;
	}

	/**
	 * Works in two asynchronous steps: a GET fetches an upload token, then the file is put with a
	 * null key and the key is read back from the response. Each success appends the base URL plus
	 * key; the upload that brings the count up to the number of selected paths sends message 3. A
	 * failure at either step sends message 1.
	 */
	private void uploadFile(final File file) {
		HWOkHttpUtil.get("https://api.example/" + ContentUrls.qiniuTokenPath,
				null, new StringCallback() {

					@Override
					public void onError(Call call, Exception error, int id) {
						handler.sendEmptyMessage(1);
					}

					@Override
					public void onResponse(final String token, int id,
							Headers headers) {

						new UploadManager().put(file, null, token, new UpCompletionHandler() {

							@Override
							public void complete(String key,
									ResponseInfo responseInfo,
									JSONObject response) {

								if (responseInfo.isOK()) {
									if (uploadedUrls == null) {
										uploadedUrls = new ArrayList<String>();
										uploadedUrls
												.add(ContentUrls.defaultBaseUrl
														+ response.optString(
																"key"));
									} else {

										uploadedUrls
												.add(ContentUrls.defaultBaseUrl
														+ response.optString(
																"key"));

									}
									if (uploadedUrls.size() == PhotoSelection.selectedPaths
											.size()) {
										handler.sendEmptyMessage(3);
									}
								} else {
									handler.sendEmptyMessage(1);
								}

							}

						}, null);

					}

				});

	}

	/**
	 * Decodes twice: the first pass reads only the bounds, which are used to choose a sample size
	 * for a 480x800 target; the second pass decodes the pixels at that size.
	 */
	public static Bitmap decodeSampledBitmap(String paths) {

		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(paths, options);
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(paths, options);
	}

	/**
	 * Depends on onCreate having already found the toolbar views. It hides the comment field and
	 * confirm button of the edit bar, builds the emotion panel and finally asks for the keyboard
	 * on the main text field.
	 */
	private void initView() {
		// setCompoundDrawables draws a drawable only within its bounds, so they are set to the
		// icon's own size first.
		Drawable backIcon = getResources().getDrawable(R.mipmap.back);
		int intrinsicWidth = backIcon.getMinimumWidth();
		int intrinsicHeight = backIcon.getMinimumHeight();
		backIcon.setBounds(0, 0, intrinsicWidth, intrinsicHeight);

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setLoadText("正在发布中...");
		centreTitle.setText("发布");
		rightButton.setText("发布");
		leftButton.setCompoundDrawables(backIcon, null, null, null);
		// 这里的padding可以紧紧挨着文字
		leftButton.setCompoundDrawablePadding(2);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.intelligence_edit);
		wordCountText = (TextView) findViewById(R.id.moments_send_pic_text_number);
		editLayout = (RelativeLayout) findViewById(R.id.rl_edit);
		commentEdit = (EditText) editLayout.findViewById(R.id.et_comment_content);
		faceButton = (ImageView) editLayout.findViewById(R.id.iv_comment_face);
		sendButton = (Button) editLayout
				.findViewById(R.id.btn_comment_send);
		emotionDashboard = (LinearLayout) editLayout
				.findViewById(R.id.ll_emotion_dashboard);
		emotionPager = (ViewPager) editLayout
				.findViewById(R.id.vp_emotion_dashboard);

		commentEdit.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
		sendButton.setText("确认");

		faceButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With the keyboard up, the keyboard is hidden and the emotion panel toggles in
				// its place; with the keyboard down, the whole edit bar closes.
				if (keyboardShown) {
					InputMethodManager inputMethodManager = (InputMethodManager) MomentsSendPicActivity.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(
							MomentsSendPicActivity.this.getCurrentFocus()
									.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					emotionDashboard.setVisibility(emotionDashboard
							.getVisibility() == View.VISIBLE ? View.GONE
							: View.VISIBLE);
				} else {
					emotionDashboard.setVisibility(View.GONE);
					editLayout.setVisibility(View.GONE);
				}

			}
		});

		initEmotionPanel();
		contentEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MomentsSendPicActivity.this.showEditLayout();
				// Each tap on the text field reinstalls the confirm button listener, which only
				// closes the edit bar.
				sendButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						editLayout.setVisibility(View.GONE);
					}
				});
			}
		});

		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Counts characters of the raw text, so an inserted emotion key adds its full
				// length to the count.
				wordCountText.setText(""
						+ contentEdit.getText().toString().length());

			}
		});

		showKeyboard(contentEdit);

	}

	private void showEditLayout() {

		editLayout.setVisibility(View.VISIBLE);
		emotionDashboard.setVisibility(View.GONE);
	}

	/**
	 * Fits seven cells and eight paddings (two edges plus six gaps) across the screen, and three
	 * rows plus four paddings down. Example: width 1080 px and 8 dp at density 3 (24 px) give
	 * itemWidth (1080-192)/7 = 126 and height 126*3+96 = 474.
	 */
	private void initEmotionPanel() {
		int containerWidth = DisplayUtils.getScreenWidth(this);
		int padding = DisplayUtils.dpToPx(this, 8.0f);
		int itemWidth = (containerWidth - padding * 8) / 7;
		int emotionGridHeight = itemWidth * 3 + padding * 4;

		List<GridView> gridViews = new ArrayList<GridView>();
		List<String> data = new ArrayList<String>();

		// Splits the keys, in the map's iteration order, into pages of 20; e.g. 45 keys give pages
		// of 20, 20 and 5. onItemClick treats the last position of each grid as backspace.
		for (String key : EmotionUtils.EMOTION_MAP.keySet()) {
			data.add(key);
			if (data.size() == 20) {
				GridView view = createEmotionGrid(data, containerWidth,
						padding, itemWidth, emotionGridHeight);
				gridViews.add(view);
				data = new ArrayList<String>();
			}
		}

		// Keeps the last partial page; with an exact multiple of 20 no empty page is added.
		if (data.size() > 0) {
			GridView view = createEmotionGrid(data, containerWidth, padding,
					itemWidth, emotionGridHeight);
			gridViews.add(view);
		}

		emotionAdapter = new EmotionPagerAdapter(gridViews);
		emotionPager.setAdapter(emotionAdapter);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				containerWidth, emotionGridHeight);
		emotionPager.setLayoutParams(params);

	}

	/**
	 * Maps the EXIF orientation to a clockwise angle; flipped orientations, a missing tag and an
	 * unreadable file all yield 0.
	 */
	public int readImageDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Returns a new bitmap rotated about the origin with filtering; createBitmap sizes the result
	 * to fit, so 90 and 270 swap width and height.
	 */
	public Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		Matrix mtx = new Matrix();
		mtx.postRotate(rotate);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
	}

	/**
	 * 初始化底部弹出菜单
	 */
	public void initPopupWindow() {
		// Besides the bottom menu, this sets up the photo grid and its adapter and starts the
		// first background load, so it must run before onCreate uses popupWindow or photoAdapter.
		// The menu layout depends on whether the screen was opened from the album.
		token = getIntent().getStringExtra("token");
		popupWindow = new PopupWindow(this);
		View view;
		if ("album".equals(from)) {
			view = this.getLayoutInflater().inflate(
					R.layout.item_fabu_popuwindows, null);
		} else {
			view = this.getLayoutInflater().inflate(R.layout.item_popupwindows,
					null);
		}
		popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable combined with focusable and outside-touchable lets a tap outside
		// or the back key dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		TextView Photo = (TextView) view
				.findViewById(R.id.item_popupwindows_Photo);
		TextView camara = (TextView) view
				.findViewById(R.id.item_popupwindows_camera);
		TextView cancel = (TextView) view
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		camara.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the static flag before leaving for the camera, so a recreated activity on
				// that model keeps the current selection instead of clearing it in onCreate.
				if (isSpecialModel) {
					BaseApplinaction.isSMClick = true;
					isSmClick = true;
				}
				takePhoto();

				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		Photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (isSpecialModel) {
					BaseApplinaction.isSMClick = true;
					isSmClick = true;
				}

				// Limits the picker to the remaining slots, e.g. with 3 photos already selected it
				// allows 6 more.
				PhotoPicker.builder()
						.setPhotoCount((9 - PhotoSelection.selectedPaths.size()))
						.setGridColumnCount(4).start(MomentsSendPicActivity.this);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoGridAdapter(this);
		photoAdapter.reloadImages();
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cell just past the last bitmap is the add tile and opens the menu; any other
				// cell opens the preview at its index.
				if (position == PhotoSelection.bitmaps.size()) {
					// 设置动画，从底部向上弹出
					popupLayout.startAnimation(AnimationUtils.loadAnimation(
							MomentsSendPicActivity.this,
							R.anim.activity_translate_in));
					popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

				} else {
					Intent intent = new Intent(MomentsSendPicActivity.this,
							PhotoActivity.class);
					intent.putExtra("ID", position);
					intent.putExtra("isShare", isShare);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Focus is requested at once, while the soft keyboard is requested 200 ms later on the main
	 * handler.
	 */
	public void showKeyboard(final EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		mainHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) MomentsSendPicActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, 0);
			}
		}, 200);
	}

	/**
	 * Names the file by the current time in milliseconds and stores its path in imagePath, which
	 * the request code 0 branch of onActivityResult adds to the selection.
	 */
	public void takePhoto() {

		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/demoapp/image");
		if (!file.exists()) {
			file.mkdirs();
		}
		File temp = new File(Environment.getExternalStorageDirectory()
				+ "/demoapp/image", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		openCameraIntent.putExtra("outputX", 600); // 输出图片大小
		openCameraIntent.putExtra("outputY", 300);
		imagePath = temp.getPath();
		// 设置文件保存路径
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
		startActivityForResult(openCameraIntent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 233 and 666 carry picker results and 0 the camera result. New paths are
		// only appended here; the grid decodes them when onRestart calls reloadImages.
		switch (requestCode) {
		case 233:
		case 666:
			if (data != null) {
				ArrayList<String> mSelectPath = data
						.getStringArrayListExtra("SELECTED_PHOTOS");
				for (String string : mSelectPath) {
					PhotoSelection.selectedPaths.add(string);
				}
			}
			break;
		case 0:

			if (PhotoSelection.selectedPaths.size() < 9) {
				// A cancelled capture adds nothing, and the limit of 9 is
				// enforced again for the camera.
				if (resultCode == RESULT_OK) {

					PhotoSelection.selectedPaths.add(imagePath);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the static flag so the next launch starts with an empty selection.
		if (isSpecialModel) {
			BaseApplinaction.isSMClick = false;
			isSmClick = false;
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Asks before leaving the editor, after hiding the keyboard.
		case R.id.top_toolbar_left:
			if (isSpecialModel) {
				BaseApplinaction.isSMClick = false;
				isSmClick = false;
			}
			InputTools.hideKeyboard(contentEdit);
			MyAlertDialog dialog = new MyAlertDialog(this);

			dialog.setMessage("是否退出此次编辑？");

			dialog.setTitle("提示");
			final MyAlertDialog alertDialog = dialog;
			dialog.setPositiveButton("退出", new OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					MomentsSendPicActivity.this.finish();
				}
			});
			dialog.setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});

			break;
		case R.id.top_toolbar_right:
			// Maps each selected path to the cached preview name, e.g. "/sdcard/a/IMG_1.jpg" gives
			// "IMG_1" and then cacheDirPath + "IMG_1.JPEG", matching the base name the adapter
			// saves under. The list is used only for the emptiness check below.
			final List<String> name = new ArrayList<String>();
			for (int i = 0; i < PhotoSelection.selectedPaths.size(); i++) {
				String filename;
				if (PhotoSelection.selectedPaths.get(i).contains(".")) {
					filename = PhotoSelection.selectedPaths.get(i).substring(
							PhotoSelection.selectedPaths.get(i).lastIndexOf("/") + 1,
							PhotoSelection.selectedPaths.get(i).lastIndexOf("."));

					name.add(PhotoCache.cacheDirPath + filename + ".JPEG");
				} else {
					filename = PhotoSelection.selectedPaths.get(i).substring(
							PhotoSelection.selectedPaths.get(i).lastIndexOf("/") + 1,
							PhotoSelection.selectedPaths.get(i).length());

					name.add(PhotoCache.cacheDirPath + filename + ".JPEG");
				}

			}
			final String content = contentEdit.getText().toString();
			// Nothing is sent when there are no photos and the text is empty.
			if (name.size() < 1 && StringUtils.isEmpty(content)) {

				Toast.makeText(this, "请输入您发表的内容", Toast.LENGTH_SHORT).show();
				return;
			}
			// The button stays disabled and the dialog shown until message 1, an error reply or a
			// success ends the attempt.
			rightButton.setClickable(false);
			loadingDialog.show();
			// Photo posts go through compression and upload; shared and text-only posts go
			// straight to message 3.
			if (PhotoSelection.selectedPaths.size() > 0 && !isShare) {
				uploadedUrls = null;

				new Thread() {
					@Override
					public void run() {
						final Map<String, String> params = new HashMap<String, String>();

						params.put("token",
								MomentsSendPicActivity.this.token);
						params.put("content", content);

						if (smallerCacheDir == null) {
							smallerCacheDir = new File(getCacheDir()
									+ "/smallerCache");

							if (!smallerCacheDir.exists()) {
								smallerCacheDir.mkdirs();
							}
						}

						final Map<String, File> fileMap = new HashMap<String, File>();

						// Each photo is compressed on its own; each compressed file is uploaded as
						// soon as it is ready, so uploads may start and finish in any order.
						for (int i = 0; i < PhotoSelection.selectedPaths.size(); i++) {
							File file = new File(PhotoSelection.selectedPaths.get(i));

							final int photoIndex = i;
							Compress.getInstance(MomentsSendPicActivity.this)
									.compress(file, new OnCompressListener() {

										@Override
										public void onSuccess(File file) {
											// Keys are 1-based per photo, e.g. the first photo is
											// stored as "upload1" and "filename1".
											fileMap.put("upload"
													+ (photoIndex + 1), file);
											params.put("filename"
													+ (photoIndex + 1),
													file.getName());
											MomentsSendPicActivity.this
													.uploadFile(
															fileMap.get("upload"
																	+ (photoIndex + 1)));
										}

										@Override
										public void onStart() {
										}

										@Override
										public void onError(Throwable e) {
											handler.sendEmptyMessage(1);
										}
									});

						}

					}
				}.start();
			} else {

				handler.sendEmptyMessage(3);
			}
			// Clears the cached preview copies once publishing has started.
			PhotoCache.clearCache();

		}
	}

	/**
	 * The toolbar views must be found before initPopupWindow and initView, which configure them.
	 * From the album, the picker opens at once; otherwise the single path from the intent becomes
	 * the selection, and isShare decides whether the grid shows it in share mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = getLayoutInflater()
				.inflate(R.layout.activity_selectimg, null);
		setContentView(contentView);
		BaseApplinaction.addActivity(this);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		leftButton = (TextView) findViewById(R.id.top_toolbar_left);
		centreTitle = (TextView) findViewById(R.id.top_toolbar_centre);
		rightButton = (TextView) findViewById(R.id.top_toolbar_right);

		from = getIntent().getStringExtra("from");

		isSpecialModel = "SM-N7508V"
				.equals(BaseApplinaction.mobileInfoMap.get("models"));

		isSmClick = BaseApplinaction.isSMClick;
		// The static selection is cleared unless both conditions hold, i.e. unless this is the
		// special model returning from the camera or picker.
		if (!isSpecialModel || !isSmClick) {
			PhotoSelection.bitmaps.clear();
			PhotoSelection.loadedCount = 0;
			PhotoSelection.selectedPaths.clear();
		}
		initPopupWindow();
		initView();
		if (!isSpecialModel) {
			if ("album".equals(from)) {
				PhotoPicker.builder()
						.setPhotoCount((9 - PhotoSelection.selectedPaths.size()))
						.setGridColumnCount(4).start(MomentsSendPicActivity.this);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			} else {
				imagePath = getIntent().getStringExtra("path");
				isShare = getIntent().getBooleanExtra("isShare", false);
				PhotoSelection.selectedPaths.add(imagePath);
				photoAdapter.setShareMode(isShare);
				// Reloads again because the path was added after initPopupWindow's first load; the
				// shared lock makes this second loader wait and then pick up the new path.
				photoAdapter.reloadImages();
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog before the window goes away if a publish is still in progress.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Only emotion grids are handled here; the photo grid has its own listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = parent.getAdapter();
		if (adapter instanceof EmotionGridAdapter) {
			EmotionGridAdapter gridAdapter = (EmotionGridAdapter) adapter;
			// Sends a key-down DEL event, which deletes one character before the cursor as a key
			// press would.
			if (position == gridAdapter.getCount() - 1) {
				contentEdit
						.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_DEL));
			} else {
				// Inserts the key at the cursor, re-parses the whole text into emotion spans and
				// puts the cursor after the key, e.g. "ab" with the cursor at 1 and key "[x]"
				// gives "a[x]b" with the cursor at 4.
				String key = gridAdapter.getEmotionName(position);

				int index = contentEdit.getSelectionStart();
				StringBuilder sb = new StringBuilder(contentEdit.getText()
						.toString());
				sb.insert(index, key);

				contentEdit.setText(EmotionParser.parseEmotionText(this, contentEdit,
						sb.toString()));
				contentEdit.setSelection(index + key.length());
			}
		}

	}

	/**
	 * Treats a change in the root layout's bottom of more than a third of the display height as
	 * the keyboard opening or closing; e.g. on a 1920 px display a drop from 1800 to 1000 (800 >
	 * 640) means shown. Layouts where either bottom is 0 are ignored.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

		// 根据根布局高度的变化判断软键盘是否弹出
		int heightDiff = getWindowManager().getDefaultDisplay().getHeight() / 3;
		if (oldBottom != 0 && bottom != 0
				&& (oldBottom - bottom > heightDiff)) {
			keyboardShown = true;
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom > heightDiff)) {
			keyboardShown = false;
			// When the keyboard closes, the edit bar is hidden unless the emotion panel is what is
			// showing.
			if (emotionDashboard.getVisibility() == View.GONE) {
				editLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the edit bar whenever the screen leaves the foreground.
		editLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onRestart() {
		// Decodes any paths added by the picker or camera while the screen was stopped.
		photoAdapter.reloadImages();
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keyboard detection is registered here, once the root layout exists.
		rootLayout.addOnLayoutChangeListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	/**
	 * Shows one cell per decoded bitmap plus a trailing add tile; all data comes from the static
	 * PhotoSelection lists rather than from fields of the adapter.
	 */
	@SuppressLint("HandlerLeak")
	public class PhotoGridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shareMode = false;

		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void reloadImages() {
			loadImagesInBackground();
		}

		public void setShareMode(boolean shareMode) {
			this.shareMode = shareMode;
		}

		/**
		 * loadedCount is a cursor into selectedPaths: each path at that index is decoded, rotated
		 * by its EXIF angle, appended to bitmaps and saved to PhotoCache under its base name. The
		 * cursor advances in finally, so a path that throws is skipped and not retried, and each
		 * step posts a refresh.
		 */
		public void loadImagesInBackground() {

			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (IMAGE_LOAD_LOCK) {

					while (PhotoSelection.loadedCount != PhotoSelection.selectedPaths.size()) {
						try {

							String path = PhotoSelection.selectedPaths.get(PhotoSelection.loadedCount);
							Bitmap bitmap = decodeSampledBitmap(path);
							int degree = readImageDegree(PhotoSelection.selectedPaths
									.get(PhotoSelection.loadedCount));
							Bitmap rotatedBitmap = rotateBitmap(bitmap, degree);
							PhotoSelection.bitmaps.add(rotatedBitmap);
							String name = path.substring(
									path.lastIndexOf("/") + 1,
									path.lastIndexOf("."));
							PhotoCache.saveBitmap(rotatedBitmap, name + "");
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							PhotoSelection.loadedCount = PhotoSelection.loadedCount + 1;
							Message msg = new Message();
							msg.what = 1;
							imageHandler.sendMessage(msg);
						}

					}
					// Posts one more refresh after the loop, so the grid is redrawn even when
					// there was nothing new to decode.
					Message msg = new Message();
					msg.what = 1;
					imageHandler.sendMessage(msg);
					}

				}
			}).start();
		}

		/**
		 * Created along with the adapter on the main thread, so the loader's messages update the
		 * grid there.
		 */
		Handler imageHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:

					photoAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}

		};

		@Override
		public int getCount() {
			// The extra cell is the add tile.
			return PhotoSelection.bitmaps.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses cells through the holder in the view's tag. In share mode every cell loads
		 * imagePath; otherwise the add tile is hidden at position 9, i.e. once nine bitmaps are
		 * shown.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new GridViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}

			if (shareMode) {
				GlideDisPlay.display(holder.imageView, imagePath);
			} else {
				if (position == PhotoSelection.bitmaps.size()) {
					holder.imageView.setImageBitmap(BitmapFactory
							.decodeResource(getResources(),
									R.mipmap.icon_addpic_unfocused));
					if (position == 9 || shareMode) {
						holder.imageView.setVisibility(View.GONE);
					}

				} else {
					holder.imageView.setImageBitmap(PhotoSelection.bitmaps
							.get(position));
				}
			}

			return convertView;
		}

		/**
		 * Caches the cell's image view so that getView avoids a lookup for a reused cell.
		 */
		public class GridViewHolder {
			public ImageView imageView;
		}
	}

}
