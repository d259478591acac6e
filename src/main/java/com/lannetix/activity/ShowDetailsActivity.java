/*
 * Shows one show post in detail and lets the viewer collect, like, comment on, reply to or delete
 * it. onCreate reads the login state from the private "Userlogin" preferences and returns to login
 * if there is no token. Otherwise it builds the views and starts three independent requests: the
 * viewer's team, the viewer's profile and the post itself. Each request dismisses the shared
 * loadingDialog when it returns. fillShowDetail turns the post into avatar, text, image grid or
 * video, like avatars and comments, and computes notFriend, which gates liking, commenting and
 * replying. Comment entry uses the rl_edit panel, whose views and send listener are rebound every
 * time it opens, together with a paged emotion picker. Video position is saved in onPause and
 * restored in onResume.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoView;
import com.emotion.EmotionHelper;
import com.emotion.EmotionTextFormatter;
import com.emotion.EmotionUtils;
import com.emotion.EmotionGridAdapter;
import com.emotion.EmotionPagerAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.adapter.show.CommentAdapter;
import com.lannetix.adapter.LikeImagesAdapter;
import com.lannetix.adapter.ImageGridAdapter;
import com.lannetix.constant.ApiPaths;
import com.lannetix.entivity.ShowDetail;
import com.lannetix.entivity.UserInfo;
import com.lannetix.entivity.UserTypeByUserIdCallBack;
import com.lannetix.fragment.MyShowFragment;
import com.lannetix.activity.moments.AmplifyPlayerActivity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DateFormat;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.MyGridView;
import com.lannetix.view.MyListView;
import com.lannetix.utils.AndroidBug0926Workaround;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.net.utils.Base64;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秀场---详情
 *
 * */

public class ShowDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Title bar views. deleteTextView is hidden in initViews when the post belongs to someone
	 * else.
	 */
	private TextView backTextView, titleTextView, deleteTextView;
	/**
	 * showId comes from the intent and is sent to the detail, delete and reply requests. sId is
	 * read from the loaded detail and used for like, collect and top-level comment requests.
	 */
	private String showId,sId;//秀场信息ID
	/**
	 * First entry of the detail response's data list. It stays null until loadShowDetail succeeds,
	 * so the avatar click checks it before use.
	 */
	private ShowDetail.DataEntity showDetail;
	/**
	 * Buttons inside the "more" popup. They are reassigned every time the popup is inflated, so
	 * they always refer to the newest popup.
	 */
	private TextView collectButton, likeButton, commentButton;
	private TextView moreButton;
	/**
	 * gridView shows the post's images; likesGridview shows the avatars of users who liked it.
	 */
	private GridView gridView,likesGridview;
	//头像，名称和时间
	private MyCircleImageView iconImage;
	private TextView nameTextView, timeTextView;
	//内容
	private TextView contenText;
	//视频
	private RelativeLayout videoLayout;
	/**
	 * playView is the play overlay and coverImage shows the video cover; both are hidden once
	 * playback starts.
	 */
	private ImageView playView, coverImage;
	private SuperVideoView videoView;
	/**
	 * Playback position saved in onPause and passed to seekTo in onResume. Several methods have a
	 * parameter with the same name that hides this field.
	 */
	private int position;

	//点击更多
	private PopupWindow popupWindow;
	private LayoutInflater inflater;
	/**
	 * collected and liked mirror the server's collflag and likeflag. They choose the popup labels
	 * and which request a popup button sends.
	 */
	private boolean collected = false;
	private boolean liked = false;
	/**
	 * Computed in fillShowDetail; while it is true, liked is kept false.
	 */
	private boolean notFriend;//值为true时，表示不是好友且不是同一舞队的成员

	//点赞的相关属性
	private ArrayList<String> likeNames = new ArrayList<>();
	/**
	 * Filled from getUserIds split on commas and passed to likeAdapter next to likeNames.
	 */
	private ArrayList<String> likeUserIds = new ArrayList<>();
	private LikeImagesAdapter likeAdapter;
	/**
	 * Viewer's nickname from loadUserInfo. It stays empty until that request succeeds and is used
	 * as the author of locally added replies.
	 */
	private String nickname = "";
	//回复评论
	private ArrayList<ShowDetail.DataEntity.ComcontentListEntity> comments = new ArrayList<>();
	private CommentAdapter commentAdapter;
	private ListView commentsListView;
	private RelativeLayout rl_edit;
	private EditText et_content;
	private ImageView iv,iv_comment_face;
	private Button btn_comment_send;
	//表情面板
	private LinearLayout ll_emotion_dashboard;
	private ViewPager vp_emotion_dashboard;
	/**
	 * emotion pager adapter
	 */
	private EmotionPagerAdapter emotionAdapter;
	/**
	 * fl_mp4 wraps the player and opens the full-screen player when tapped. fl_mp4_holder is a
	 * placeholder that stays visible until the player reports it is prepared.
	 */
	private FrameLayout fl_mp4_holder, fl_mp4;

	//加载弹框
	private LoadingDialog loadingDialog;
	//传递的值
	private String ownerId;
	/**
	 * danceId stays 0 until loadUserType receives a positive team ID, and notFriend treats 0 as
	 * belonging to no team.
	 */
	private int userId,danceId;
	/**
	 * Login token from preferences; onCreate guarantees it is non-empty before any request is
	 * sent.
	 */
	private String token;

	private SimpleDateFormat dateFormat ;
	/**
	 * Null until loadUserInfo succeeds; likeShow reads its picUrl.
	 */
	private UserInfo.DataEntity userInfo;

	private boolean extraFlag = false;
	//点赞
	protected void likeShow(String showToken, String showId, final int position) {
		// Posts the token and showId to the like endpoint. The caller has already made likeButton
		// unclickable, and both callbacks make it clickable again.
		String url = "http://api.showhub.example/"+ApiPaths.SHOW_LIKE; //点赞
		final Map<String, String> map = new HashMap<String, String>();
		// Concatenating with "" turns a null token into the text "null" instead of throwing.
		map.put("token", showToken+"");
		map.put("showId", showId);

		HWOkHttpUtil.post(url, map, new StringCallback() {
			public void onSuccess(String result, int id) {
				likeButton.setClickable(true);
				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.getInt("status");
					String msg = jsonObject.getString("msg");
					// Status 0 means success; the server's msg is shown as a toast in both
					// branches.
					if (status == 0) {
						// Updates the cached detail and the liked flag so the popup shows "已赞" the
						// next time it opens. The caller only sends this request when notFriend is
						// false.
						showDetail.setLikeflag(1);
						if(!notFriend) {//只有在自己所在的舞队和好友中，才能点赞
							liked = true;
						}
						// The viewer's avatar is inserted at index 0 so the newest like appears
						// first. Nothing is added when picUrl is empty, but the adapter still
						// refreshes.
						if (!StringUtils.isEmpty(userInfo.getPicUrl())) {
							likeNames.add(0, userInfo.getPicUrl().toString());
						}
						likeAdapter.notifyDataSetChanged();
						Toast.makeText(ShowDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ShowDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				likeButton.setClickable(true);
			}

			@Override
			public void onResponse(String response, int id) {
				// Every delivered response is routed through onSuccess, so its JSON handling runs
				// once per reply.
				onSuccess(response, id);
			}
		});
	}
	//收藏
	protected void collectShow(String showToken, String showId, final int position, final int type) {
		String url =  "http://api.showhub.example/"+ApiPaths.SHOW_COLLECT; //收藏
		final Map<String, String> map = new HashMap<>();
		map.put("token", showToken+"");
		map.put("showId", showId);
		// type 1 collects the post and type 2 removes it from the collection, as
		// popup.collectButton chooses.
		map.put("type",type+"");//1：收藏、2：取消收藏
		HWOkHttpUtil.post(url, map, new StringCallback() {
			public void onSuccess(String result, int id) {
				Log.e("lannetixLog", "秀场收藏返回的接口==" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.getInt("status");
					String msg = jsonObject.getString("msg");
					// On success, both the cached collflag and the collected flag follow type; for
					// example, type 2 gives collflag 0 and collected false.
					if (status == 0) {
						if (type == 1) {
							showDetail.setCollflag(1);
							collected = true;
						} else {
							showDetail.setCollflag(0);
							collected = false;
						}
						Toast.makeText(ShowDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ShowDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// On a network failure, collected keeps its previous value and no message is shown.
			@Override
			public void onError(Call call, Exception e, int id) {
			}

			@Override
			public void onResponse(String response, int id) {
				onSuccess(response, id);
			}
		});
	}


	@Override
	public void onBackPressed() {
		// While the comment editor is open, back only closes it and discards the draft; otherwise
		// back works as usual.
		if(rl_edit.getVisibility()==View.VISIBLE){
			rl_edit.setVisibility(View.GONE);
			et_content.setText("");
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Handles the toolbar back and delete buttons and taps on the author's avatar.
		switch (v.getId()) {
			case R.id.top_toolbar_left:
				finish();
				break;
			case R.id.top_toolbar_right:
				// Delete asks for confirmation first; only the positive button calls deleteShow.
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.setMessage("确认删除当前内容？");
				dialog.setTitle("提示");
				dialog.setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						deleteShow();
					}
				});
				dialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				break;
			// Opens PictureShowActivity with a one-item list holding the author's picUrl at
			// position 0. Before the detail has loaded, a tap does nothing.
			case R.id.item_show_img:
				if (showDetail != null && !StringUtils.isEmpty(showDetail.getPicUrl())) {
					Intent intent = new Intent(ShowDetailsActivity.this, PictureShowActivity.class);
					ArrayList<String> list = new ArrayList<String>();
					list.add(showDetail.getPicUrl());
					intent.putStringArrayListExtra("list", list);
					intent.putExtra("position", 0);
					startActivity(intent);
				}

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_details_old);
		AndroidBug0926Workaround.assistActivity(this);
		BaseApplinaction.addActivity(this);
		//取出sharedPrederence的内容
		SharedPreferences sp = getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
		userId = sp.getInt("userId", 0);
		token = sp.getString("token", "");
		// Without a token the user is sent to login and this activity finishes before any views
		// are bound, so no request callback ever runs.
		if (token.isEmpty()) {
			ActivityUtils.startActivity(ShowDetailsActivity.this, LoginEnterActivity.class);
			finish();
		} else {//如果token有值，那么说明已经保存
			// ownerId is the post owner's ID as text; initViews compares it with userId to decide
			// whether to show delete.
			ownerId = getIntent().getStringExtra("userId");
			showId = getIntent().getStringExtra("showId");
			dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// initViews must run first because it creates loadingDialog, likeAdapter and
			// commentAdapter, which all three request callbacks use.
			initViews();
			// The three requests run concurrently and their replies can arrive in any order.
			// fillShowDetail uses whatever danceId holds when the detail arrives.
			loadUserType();//加载用户所在的舞队
			loadUserInfo();
			loadShowDetail();
		}
	}

	@Override
	protected void onDestroy() {
		// Playback is stopped only when the player was made visible, which happens only for video
		// posts.
		if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
			videoView.stopPlayback();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
	{
		// Only the emotion grids built in createEmotionGridView register this activity as their
		// item listener, and the adapter type check selects them.
		Adapter adapter =parent.getAdapter() ;
		if(adapter instanceof EmotionGridAdapter){
			EmotionGridAdapter emotionGridAdapter = (EmotionGridAdapter) adapter;
			// 删除键的位置
			if (position == emotionGridAdapter.getCount() - 1){
				et_content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			}else{
				// 插入表情
				String emotionName = emotionGridAdapter.getEmotion(position);
				// 获取当前光标位置,在指定位置上添加表情图片文本
				int curPosition = et_content.getSelectionStart();
				StringBuilder sb = new StringBuilder(et_content.getText().toString());
				sb.insert(curPosition, emotionName);

				// 特殊文字处理,将表情等转换一下
				et_content.setText(EmotionTextFormatter.format(this, et_content, sb.toString()));

				// 将光标设置到新增完表情的右侧
				et_content.setSelection(curPosition + emotionName.length());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A non-repeated back key is handled here, before onBackPressed. It stops any visible
		// video, finishes the activity and returns true to consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
				videoView.stopPlayback();
			}
			finish();
			return true;
		}
		return false;
	}



	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause, paired with the onResume call below.
		MobclickAgent.onPause(this);
		if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
			// The position is saved before pausing so onResume can seek back to it. It starts at
			// 0.
			position = videoView.getCurrentPosition();
			videoView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
			// Resumes from the saved position; before any pause that position is 0.
			videoView.seekTo(position);
			videoView.start();
		}
	}

	private void deleteShow() {
		Map<String, String> map = new HashMap<String, String>();
		// Only showId is sent with this request; no token goes with it.
		map.put("showId", "" + showId);
		HWOkHttpUtil.post("http://api.showhub.example/" + ApiPaths.SHOW_DELETE, map, new StringCallback() {
			public void onSuccess(String result, int id) {
				Log.e("lannetixLog", "秀场删除==" + result);
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(result);
					int status = jsonObject.getInt("status");
					String msg = jsonObject.getString("msg");
					// On success, result code 100 is set with an empty intent before finishing, so
					// the caller can tell the post was removed. The server message is toasted in
					// every case.
					if (status == 0) {
						Intent intent=new Intent();
						ShowDetailsActivity.this.setResult(100,intent);
						finish();
					}
					Toast.makeText(ShowDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response, int id) {
				onSuccess(response, id);
			}
		});
	}
	/**
	 * Opens the editor and replaces the send button's listener with one for a top-level comment,
	 * overriding any reply listener set earlier.
	 */
	private void bindCommentSend(final String sId,final String token,final int pid) {
		showCommentEditor();
		btn_comment_send.setOnClickListener(new View.OnClickListener() {
			//局部变量必须为final类型才能在内部类访问
			@Override
			public void onClick(View v) {
				String content = et_content.getText().toString();
				// Empty content shows a toast and leaves the editor open with its listener in
				// place.
				if (StringUtils.isEmpty(content)) {
					Toast.makeText(ShowDetailsActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// The editor is hidden and cleared right away, without waiting for the reply,
					// and the comment icon is shown.
					sendComment(sId, token, pid, content);
					rl_edit.setVisibility(View.GONE);
					et_content.setText("");
					iv.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 获取详情
	 */
	private void loadShowDetail() {
		Map<String, String> map = new HashMap<String, String>();
		// fid is the viewer's userId and showId comes from the intent; the response also carries
		// the viewer-specific flags.
		map.put("fid", "" + userId);
		map.put("showId", "" + showId);
		HWOkHttpUtil.post("http://api.showhub.example/" + ApiPaths.SHOW_DETAIL, map, new StringCallback() {
			public void onSuccess(String result, int id) {
				Log.e("lannetixLog", "秀场详情页数据==" + result);
				Gson gson = new Gson();
				ShowDetail detail=null;
				try{
					detail = gson.fromJson(result, ShowDetail.class);
				}catch (JsonSyntaxException e){
					e.printStackTrace();
					detail = new ShowDetail();
					detail.setStatus(10);
					detail.setMsg("");
				}
				if (detail.getStatus() == 0) {
					// Status 0 with a missing or empty data list is treated as a deleted post: a
					// toast is shown and the activity finishes.
					if (null != detail.getData() && detail.getData().size() > 0) {
						showDetail = detail.getData().get(0);
						fillShowDetail();
					} else {
						Toast.makeText(ShowDetailsActivity.this, "信息已被删除", Toast.LENGTH_SHORT).show();
						finish();
					}
				} else {
					Toast.makeText(BaseApplinaction.context(), detail.getMsg(), Toast.LENGTH_SHORT).show();
				}
				// Runs on every outcome of this callback, so the loading dialog is dismissed even
				// when the post is gone.
				loadingDialog.dismiss();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}

			@Override
			public void onResponse(String response, int id) {
				onSuccess(response, id);
			}
		});
	}

	//发表评论
	private void sendComment(String showId, String showToken, int pid,String content) {
		// Disabled until one of the callbacks below re-enables it, which prevents double posting.
		btn_comment_send.setClickable(false);
		Map<String, String> map = new HashMap<String, String>();
		map.put("showId", "" + showId);//显示信息ID
		map.put("content",content);
		map.put("token", ""+showToken);//用户Token
		HWOkHttpUtil.post("http://api.showhub.example/" + ApiPaths.SHOW_COMMENT, map, new StringCallback() {
			public void onSuccess(String result, int id) {
				btn_comment_send.setClickable(true);
				InputTools.hideKeyboard(et_content);
				rl_edit.setVisibility(View.GONE);
				et_content.setText("");
				try {
					JSONObject jsonObject = new JSONObject(result);
					int status=jsonObject.getInt("status");
					String desp=jsonObject.getString("msg");
					// Only on success is the local list cleared and the detail reloaded. Clearing
					// first stops fillShowDetail's addAll from adding every comment a second time.
					if (status == 0) {//只有成功的时候才重新拉取接口
						comments.clear();
						commentAdapter.notifyDataSetChanged();
						loadShowDetail();
					}
					Toast.makeText(ShowDetailsActivity.this, desp, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Call call, Exception e, int id) {
				btn_comment_send.setClickable(true);
				InputTools.hideKeyboard(et_content);
				rl_edit.setVisibility(View.GONE);
				et_content.setText("");
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response, int id) {
				onSuccess(response, id);
			}
		});
	}
	/**
	 * 用来加载界面布局信息
	 */
	private void fillShowDetail() {
		// sId, not the intent's showId, is used for like, collect and top-level comment requests.
		sId=showDetail.getSId();//用来发表评论，收藏点赞等操作的秀场信息ID
		int sUserId=showDetail.getUserId();//秀场创建人的ID
		String  itemShowFrendflag = showDetail.getFrendflag();//是否好友
		int applyStatus=showDetail.getApplyStatus();
		// The friend flag arrives as text and is parsed; a positive value means friends. A null or
		// non-numeric flag makes parseInt throw NumberFormatException.
		int  itemShowFrendflagInt=Integer.parseInt(itemShowFrendflag);
		if (showDetail != null) {
		    //当前登陆人的舞队ID与秀场内容中的不相同且不属于好友，也不是自己的秀场
		    notFriend=(danceId==0||applyStatus!=2||(danceId!=showDetail.getDanceId()))
					&&itemShowFrendflagInt<=0
					&&(sUserId!=userId);
			// notFriend is true only when all three parts hold. First, the viewer is not an
			// approved member (applyStatus 2) of the post's team, with danceId 0 counting as no
			// team. Second, the friend flag is 0 or less. Third, the post is not the viewer's own.
			// Example: danceId 5, applyStatus 2 and a post in team 5 make it false whatever the
			// friend flag is.
			if(notFriend) {
				liked = false;
			}
			//头像
			if(showDetail.getPicUrl()!=null) {
				// The avatar is loaded through the application's display helper, and only when
				// picUrl is non-null.
				BaseApplinaction.context.display(iconImage,showDetail.getPicUrl());
			}
			nameTextView.setText(showDetail.getNickname());
			if (showDetail.getCollflag() > 0) {
				collected = true;
			} else {
				collected = false;
			}
			//属于好友，或在同一舞队时才可进行点赞加载
			if (!notFriend) {
				if (showDetail.getLikeflag() > 0) {
					liked = true;
				} else {
					liked = false;
				}
			}
			// Cleared first so a reload does not repeat avatars. "a,b" splits into two entries.
			likeNames.clear();//加载前先清除一下
			String likenames=showDetail.getLikenames();
			if(!StringUtils.isEmpty(likenames)){
				String[] strings = likenames.split(",");
				Collections.addAll(likeNames , strings);//保存点赞的人的姓名
				likeAdapter.notifyDataSetChanged();//点赞人的头像信息
			}
			//用户id，以逗号分割
			String userIds=showDetail.getUserIds();
			if(!StringUtils.isEmpty(userIds)){
				String[] strings = userIds.split(",");
				Collections.addAll(likeUserIds , strings);//保存点赞的人的ID
				likeAdapter.notifyDataSetChanged();//点赞人的头像信息
			}
			//时间(加上空判断）
			if(!StringUtils.isEmpty(showDetail.getCreateTime())&&!StringUtils.isEmpty(showDetail.getSysTime())){
				// Both times have ".0" removed and "T" replaced with a space, and the interval is
				// measured against sysTime from the same response rather than the device clock.
				String createTime=showDetail.getCreateTime().replace(".0","").replace("T"," ");
				String sysTime=showDetail.getSysTime().replace(".0","").replace("T"," ");
				timeTextView.setText(DateFormat.getIntervalDate(createTime,sysTime));
			}
			//内容
			if(!StringUtils.isEmpty(showDetail.getShowcontent())){
				contenText.setVisibility(View.VISIBLE);
				//带此标记的内容为Base64编码
				if(showDetail.getShowcontent().contains("E5BE88E5B18C")){
					String re=showDetail.getShowcontent().replace("E5BE88E5B18C","");
					byte[] bytes = Base64.decodeBase64(re);
					String str = new String(bytes);
					contenText.setText(str);
				}else {
					contenText.setText(EmotionTextFormatter.format(this, contenText, showDetail.getShowcontent()));
				}
			}else{
				contenText.setVisibility(View.GONE);
			}
			// All media views are hidden first; the branch below turns on only the ones this post
			// needs.
			gridView.setVisibility(View.GONE);
			coverImage.setVisibility(View.GONE);
			playView.setVisibility(View.GONE);
			List<ShowDetail.DataEntity.ComcontentListEntity> data =showDetail.getComcontentList();
			// Comments are appended to the shared list, and the comment icon appears only when
			// there is at least one.
			if (data != null && data.size() > 0) {
				//有评论时显示评论图标
				iv.setVisibility(View.VISIBLE);
				comments.addAll(data);
			}
			commentAdapter.notifyDataSetChanged();
			// A video URL that is empty or "0" means an image post. The images come from imgUrl
			// split on ";", so "a.jpg;b.jpg" gives two grid cells.
			if (StringUtils.isEmpty(showDetail.getVideoUrl())
					|| "0".equals(showDetail.getVideoUrl())) {
				//图片
				if (!StringUtils.isEmpty(showDetail.getImgUrl())) {
					gridView.setVisibility(View.VISIBLE);
					coverImage.setVisibility(View.GONE);
					playView.setVisibility(View.GONE);
					final String imgs[] = showDetail.getImgUrl().split(";");
					final ArrayList<String> list = new ArrayList<String>();
					final ArrayList<String> list2 = new ArrayList<>();
					for (int i = 0; i < imgs.length; i++) {
						list.add(imgs[i]);
					}
					ImageGridAdapter adapter = new ImageGridAdapter(ShowDetailsActivity.this, list);
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The tapped index and a fresh copy of the URL list are passed to the
							// picture viewer on each tap.
							list2.clear();
							for (int i = 0; i < list.size(); i++) {
								list2.add(list.get(i));
							}
							Intent intent = new Intent(ShowDetailsActivity.this, PictureShowActivity.class);
							intent.putStringArrayListExtra("list", list2);
							intent.putExtra("position", position);
							startActivity(intent);
						}
					});
					return;
				}
			} else {
				//视频
				gridView.setVisibility(View.GONE);
				videoLayout.setVisibility(View.VISIBLE);
				playView.setVisibility(View.VISIBLE);
				coverImage.setVisibility(View.VISIBLE);
				fl_mp4.setVisibility(View.VISIBLE);
				videoView.setVisibility(View.VISIBLE);
				fl_mp4_holder.setVisibility(View.VISIBLE);
				// The video cover is the first ";"-separated entry of imgUrl.
				BaseApplinaction.context.display(coverImage, showDetail.getImgUrl().split(";")[0]);
				videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mediaPlayer) {
						// Once the player is prepared, the video loops and the placeholder is
						// hidden.
						mediaPlayer.setLooping(true);
						fl_mp4_holder.setVisibility(View.GONE);
					}
				});
				//点击播放视频
				playView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playView.setVisibility(View.GONE);
						coverImage.setVisibility(View.GONE);
						fl_mp4.setVisibility(View.VISIBLE);
						videoView.setVisibility(View.VISIBLE);
						fl_mp4_holder.setVisibility(View.VISIBLE);
						String videoUrl = showDetail.getVideoUrl();
						// A URL without a recognised extension gets ".mp4" appended, so "v/123"
						// becomes "v/123.mp4", while "clip.avi" is used as it is.
						if (isVideoFile(videoUrl)) {
							videoUrl = showDetail.getVideoUrl();
						} else {
							videoUrl = showDetail.getVideoUrl() + ".mp4";
						}
						videoView.setVideoPath(videoUrl);
						videoView.start();
					}
				});
				//点击视频跳转到放大播放页面
				fl_mp4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The full-screen player receives the raw video URL, without the added
						// extension, and the current playback position.
						Intent intent = new Intent(ShowDetailsActivity.this, AmplifyPlayerActivity.class);
						intent.putExtra("videoUrl", showDetail.getVideoUrl());
						intent.putExtra("position", videoView.getCurrentPosition());
						startActivity(intent);
					}
				});
			}
		}
	}
	/**
	 * 初始化布局，设置数据绑定的适配器，用来设置单击事件
	 */
	private void initViews() {
		moreButton = (TextView) findViewById(R.id.show_dialog);

		//标题栏的初始化
		titleTextView = (TextView) findViewById(R.id.top_toolbar_centre);
		backTextView = (TextView) findViewById(R.id.top_toolbar_left);
		deleteTextView = (TextView) findViewById(R.id.top_toolbar_right);
		// The layout must hold a MyListView and MyGridView at these IDs; otherwise the casts throw
		// ClassCastException.
		commentsListView=(MyListView) findViewById(R.id.lv_show_comments);//评论的信息
		likesGridview=(MyGridView) findViewById(R.id.item_show_zanImgs);//点赞的头像
		timeTextView= (TextView) findViewById(R.id.item_show_time);
		gridView = (MyGridView) findViewById(R.id.item_show_gridView);//图片的列表
		videoLayout = (RelativeLayout) findViewById(R.id.item_show_mp4);
		playView = (ImageView) findViewById(R.id.item_show_mp4_icon);
		coverImage = (ImageView) findViewById(R.id.item_show_imgmp4);
		fl_mp4_holder = (FrameLayout) findViewById(R.id.item_show_mp4_placeholder);
		fl_mp4= (FrameLayout) findViewById(R.id.item_show_mp4_frame);
		videoView = (SuperVideoView) findViewById(R.id.item_show_player);
		contenText = (TextView) findViewById(R.id.item_show_content);//内容
		nameTextView = (TextView) findViewById(R.id.item_show_name);//用户的姓名
		iconImage = (MyCircleImageView) findViewById(R.id.item_show_img);//头像
		rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
		iv = (ImageView) findViewById(R.id.iv);//信息列表右侧的评论图标

		//不是自己的秀场时隐藏删除按钮
		if(!StringUtils.isEmpty(ownerId)) {
			if (!ownerId.equals(userId+"")) {
				deleteTextView.setVisibility(View.GONE);//隐藏删除按钮
			}
		}

		// setCompoundDrawables draws with the drawable's existing bounds, so bounds are set to
		// each icon's minimum size first.
		Drawable leftDrawable = getResources().getDrawable(R.mipmap.back);
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
		Drawable rightDrawable = getResources().getDrawable(R.mipmap.find_showdetail_delete);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());


		backTextView.setOnClickListener(this);
		deleteTextView.setOnClickListener(this);
		titleTextView.setText("详情");
		deleteTextView.setText("删除");

		backTextView.setCompoundDrawables(leftDrawable, null, null, null); // 设置左图标
		backTextView.setCompoundDrawablePadding(2);
		deleteTextView.setCompoundDrawables(rightDrawable, null, null, null); // 设置左图标
		deleteTextView.setCompoundDrawablePadding(2);

		// Inflater used every time the "more" popup is built.
		inflater = getLayoutInflater().cloneInContext(this);//加载弹框初始化
		iconImage.setOnClickListener(this);//点击头像

		//点击更多，弹出选项
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Every tap builds a new layout and PopupWindow, and the labels are set from
				// collected and liked as they are at that moment.
				View layout = inflater.inflate(R.layout.show_dialog_wx, null, false);
				commentButton = (TextView) layout.findViewById(R.id.item_show_btn3);
				likeButton = (TextView) layout.findViewById(R.id.item_show_btn2);
				collectButton = (TextView) layout.findViewById(R.id.item_show_btn1);
				final TextView cancel = (TextView) layout.findViewById(R.id.tv);
				if (collected) {//收藏
					collectButton.setText("已收藏");
				} else {
					collectButton.setText("收藏");
				}
				if (liked) {//已经点过赞
					likeButton.setText("已赞");
				} else {
					likeButton.setText("赞");
				}
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});
				collectButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Not collected sends type 1. Collected sends type 2 and also sets result
						// 929 with show=1, before the server has replied.
						if (!collected) {
							collectButton.setText("收藏");
							collectShow(token, sId, 0, 1);
						} else {
							collectButton.setText("已收藏");
							collectShow(token, sId, 0, 2);
							Intent intent = new Intent(ShowDetailsActivity.this, MyShowFragment.class);
							intent.putExtra("show", 1);
							ShowDetailsActivity.this.setResult(929, intent);
						}

						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});
				likeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When liking is not allowed, only a toast is shown and the popup stays
						// open.
						if(notFriend) {//值为true说明既不是好友，又不是同一个舞队的
							Toast.makeText(ShowDetailsActivity.this, "对方不是好友或不是您所在舞队的成员,不能进行点赞操作!", Toast.LENGTH_SHORT).show();
						}else{
							// A like is sent only if the viewer has not liked yet; this handler
							// never sends an unlike.
							if (!liked) {//标识是不是点过赞
								likeButton.setText("已赞");
								likeButton.setClickable(false);
								//发送请求到服务器，表示点赞，将图片添加到界面的头像里面
								likeShow(token, sId, 0);
							}
							if (popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
						}
					}
				});
				commentButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
						// The popup closes first, then the same notFriend gate decides whether the
						// editor opens.
						if(notFriend){
							Toast.makeText(ShowDetailsActivity.this, "对方不是好友或不是您所在舞队的成员,不能进行评论操作!", Toast.LENGTH_SHORT).show();
						}else{
							//切换到编辑评论状态（正常评论，即非回复某人）
							bindCommentSend(sId,token,0);
						}
					}
				});
				// Focusable popup shown below the "more" icon and shifted up by 34dp; at density 2
				// that is -68px.
				popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT ,
						ViewGroup.LayoutParams.WRAP_CONTENT , true);
				popupWindow.setOutsideTouchable(true);//设置是点击空白消失
				popupWindow.setAnimationStyle(R.style.popwin_anim_style);//设置动画
				popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景，点击外部才能消失
				//显示
				popupWindow.showAsDropDown(v, 0, dpToPx(34) * -1);//在更多图标下方显示，向上偏移34dp
			}
		});
		// Shown before any request starts; each of the three callbacks dismisses it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		//点赞的头像的列表
		likeAdapter = new LikeImagesAdapter(ShowDetailsActivity.this, likeNames,likeUserIds);
		likesGridview.setAdapter(likeAdapter);
		//绑定评论信息
		commentAdapter = new CommentAdapter(ShowDetailsActivity.this, comments);
		commentsListView.setAdapter(commentAdapter);
		//点击评论进行回复
		commentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				//不是好友也不是同一舞队的用户不能回复
				if(notFriend){
					Toast.makeText(ShowDetailsActivity.this, "对方不是好友或不是您所在舞队的成员,不能进行回复评论操作!", Toast.LENGTH_SHORT).show();
				}else{
					// A reply to the viewer's own comment is blocked by comparing userId, as text,
					// with the comment's userId1.
					if((userId+"").equals(comments.get(position).getUserId1())){
						Toast.makeText(ShowDetailsActivity.this, "不能回复自己!", Toast.LENGTH_SHORT).show();
					}else{
						// showCommentEditor resets the hint, so the reply hint must be set after
						// it.
						showCommentEditor();
						//获取被回复人的名称
						final TextView tv_commenter = ((TextView) view.findViewById(R.id.tv_commenter));
						et_content.setHint("回复"+tv_commenter.getText().toString()+":");
						btn_comment_send.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								final String content = et_content.getText().toString();
								if (StringUtils.isEmpty(content)) {
									Toast.makeText(ShowDetailsActivity.this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
								} else {
									// The reply is added to the list at once, with "刚刚" as its
									// time and the viewer's nickname and avatar. No reload
									// follows, unlike a top-level comment.
									ShowDetail.DataEntity.ComcontentListEntity comment=new ShowDetail.DataEntity.ComcontentListEntity();
									comment.setContent(content);
									comment.setNickname1(nickname);//评论者（回复者）
									comment.setUserId1(userId+"");//评论者（回复者）ID
									comment.setNickname2(tv_commenter.getText().toString());//上级评论者
									comment.setCcreatime("刚刚");//创建时间
									//用户头像
									comment.setCpicUrl(PreferenceManager.getInstance().getCurrentUserAvatar());

									//将评论添加到list中
									comments.add(comment);
									commentAdapter.notifyDataSetChanged();//刷新

									btn_comment_send.setClickable(false);
									Map<String, String> map = new HashMap<String, String>();
									// A reply is sent with the intent's showId, while a top-level
									// comment uses sId.
									map.put("showId", ""+showId);//秀场信息
									map.put("content", content);
									// The new reply was appended at the end of the list, so
									// position still points to the tapped comment whose commentId
									// becomes pid.
									map.put("pid", ""+comments.get(position).getCommentId());//回复对应的评论ID
									map.put("token", ""+token);//用户Token

									//发送评论
									HWOkHttpUtil.post("http://api.showhub.example/" + ApiPaths.SHOW_COMMENT, map, new StringCallback() {
										public void onSuccess(String result, int id) {
											btn_comment_send.setClickable(true);
											InputTools.hideKeyboard(et_content);
											rl_edit.setVisibility(View.GONE);
											et_content.setText("");

											try {
												JSONObject jsonObject = new JSONObject(result);
												int status=jsonObject.getInt("status");
												String desp=jsonObject.getString("msg");
												Toast.makeText(ShowDetailsActivity.this, desp, Toast.LENGTH_SHORT).show();
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										@Override
										public void onError(Call call, Exception e, int id) {
											btn_comment_send.setClickable(true);
											InputTools.hideKeyboard(et_content);
											rl_edit.setVisibility(View.GONE);
											et_content.setText("");
											Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
										}

										@Override
										public void onResponse(String response, int id) {
											onSuccess(response, id);
										}
									});
									//执行结束后，隐藏界面
									rl_edit.setVisibility(View.GONE);
									et_content.setText("");
								}
							}
						});
					}
				}

			}
		});
	}
	/**
	 * 初始化并弹出编辑评论
	 */
	private void showCommentEditor() {
		// The views are looked up again every time the editor opens. et_content is null until the
		// first call, which also makes rl_edit visible first.
		rl_edit.setVisibility(View.VISIBLE);//显示布局
		et_content = (EditText)rl_edit.findViewById(R.id.et_comment_content);//回复或者评论的内容
		et_content.setHint("请输入评论内容");
		et_content.requestFocus();
		iv_comment_face= (ImageView) rl_edit.findViewById(R.id.iv_comment_face);//笑脸
		btn_comment_send= (Button) rl_edit.findViewById(R.id.btn_comment_send);//发送
		//表情面板
		ll_emotion_dashboard=(LinearLayout) rl_edit.findViewById(R.id.ll_emotion_dashboard);//表情（表情以GridView的形式添加到ViewPager中）
		vp_emotion_dashboard=(ViewPager) rl_edit.findViewById(R.id.vp_emotion_dashboard);
		iv_comment_face.setOnClickListener(new View.OnClickListener() {//表情点击事件

			@Override
			public void onClick(View v) {
				//隐藏键盘
				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				// Hides the keyboard before the emotion panel is toggled.
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				//显示表情
				if(ll_emotion_dashboard.getVisibility()==View.VISIBLE){//如果已经显示了，就隐藏
					ll_emotion_dashboard.setVisibility(View.GONE);
				}else{//如果没有显示就显示
					ll_emotion_dashboard.setVisibility(View.VISIBLE);
				}
			}
		});
		this.et_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the text field hides the emotion panel so the keyboard takes its place.
				ll_emotion_dashboard.setVisibility(View.GONE);//隐藏表情
			}
		});
		// The emotion pager is rebuilt every time the editor opens.
		initEmotionPanel();//初始化显示表情
		//获取焦点并弹出键盘
		et_content.requestFocus();//edittext获取焦点
		InputTools.keyBoard(et_content, InputTools.InputStatus.Open);//键盘弹出
	}
	/**
	 * 初始化表情面板
	 */
	private void initEmotionPanel() {
		int columns = 7;
		int screenWidth = EmotionHelper.getScreenWidth(this);
		int horizontalSpacing = EmotionHelper.dpToPx(this, 8.0F);
		// Example: with a screen width of 1080 and 8dp equal to 24px, the cell width is
		// (1080-24*8)/7 = 126 and the height is 126*3+24*4 = 474.
		int cellWidth = (screenWidth - horizontalSpacing * (columns + 1)) / columns;
		int gridPadding = horizontalSpacing;
		int heightByPixel = cellWidth * 3 + gridPadding * 4;
		// Twenty names per page fill just under three rows of seven, so 45 emotions give pages of
		// 20, 20 and 5.
		int showEmotionNum = 20;//每页显示的表情数
		List<GridView> emotionGrids = new ArrayList<>();
		List<String> emotionNames = new ArrayList<>();
		// Page order follows the key iteration order of EMOTION_MAP.
		for (String emojiName : EmotionUtils.EMOTION_MAP.keySet()) {
			emotionNames.add(emojiName);
			if (emotionNames.size() == showEmotionNum) {
				GridView gridView = createEmotionGridView(emotionNames, screenWidth,
						gridPadding, cellWidth, heightByPixel);
				emotionGrids.add(gridView);
				emotionNames = new ArrayList<>();
			}
		}
		// Adds the last partial page; an exact multiple of 20 leaves nothing here.
		if (emotionNames.size() > 0) {
			GridView gridView = createEmotionGridView(emotionNames, screenWidth, gridPadding, cellWidth, heightByPixel);
			emotionGrids.add(gridView);
		}
		emotionAdapter = new EmotionPagerAdapter(emotionGrids);
		vp_emotion_dashboard.setAdapter(emotionAdapter);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, heightByPixel);
		vp_emotion_dashboard.setLayoutParams(params);
	}
	public boolean isVideoFile(String fileName) {
		// The suffix check is case-sensitive, so "CLIP.MP4" is not matched. Null or empty names
		// return false.
		if (!StringUtils.isEmpty(fileName)
				&& (fileName.endsWith(".rm") || fileName.endsWith(".rmvb")
				|| fileName.endsWith(".wmv") || fileName.endsWith(".avi")
				|| fileName.endsWith(".mp4") || fileName.endsWith(".3gp") || fileName
				.endsWith(".mkv"))) {
			return true;
		}
		return false;
	}

	/**
	 * 加载用户所在的舞队ID
	 * */
	private void loadUserType() {
		Map<String, String> map = new HashMap<>();
		map.put("fid", "" + userId);
		map.put("token", token);
		HWOkHttpUtil.post("http://api.showhub.example/" + ApiPaths.USER_TYPE_BY_USER_ID, map, new StringCallback() {
			public void onSuccess(String result, int id) {
				Gson gson = new Gson();
				UserTypeByUserIdCallBack bean=null;
				try{
					bean = gson.fromJson(result, UserTypeByUserIdCallBack.class);
				}catch (JsonSyntaxException e){
					e.printStackTrace();
					bean = new UserTypeByUserIdCallBack();
					// Unparseable JSON becomes status 9890, which goes to the non-success branch
					// and leaves danceId unchanged.
					bean.setStatus(9890);
					bean.setMsg("用户身份鉴权失败");
				}
				if (bean.getStatus() == 0) {
					//danceId用来判断是否在同一舞队中
					if(bean.getData().getDId()>0){
						danceId=bean.getData().getDId();//舞队ID
					}
					loadingDialog.dismiss();
				} else {
					loadingDialog.dismiss();
				}
			}
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}

			@Override
			public void onResponse(String response, int id) {
				onSuccess(response, id);
			}
		});
	}
	public int dpToPx(float dp) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);
		// Rounds to the nearest pixel; for example, density 2.75 and 34dp give 93.5+0.5, which is
		// 94.
		return (int) (metrics.density * dp + 0.5f);
	}
	/**
	 * 创建显示表情的GridView
	 */
	private GridView createEmotionGridView(List<String> data, int gvWidth, int padding, int itemWidth, int gvHeight) {
		GridView gv = new GridView(this);
		gv.setBackgroundColor(Color.rgb(233, 233, 233));
		gv.setSelector(android.R.color.transparent);
		// Seven columns, matching the column count used for the cell size in initEmotionPanel.
		gv.setNumColumns(7);
		// One spacing value serves as padding and as gaps in both directions, which is what the
		// cell width was computed for.
		gv.setPadding(padding, padding, padding, padding);
		gv.setHorizontalSpacing(padding);
		gv.setVerticalSpacing(padding);
		gv.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));
		EmotionGridAdapter adapter = new EmotionGridAdapter(this, data, itemWidth);
		gv.setAdapter(adapter);
		// Taps are routed to this activity's onItemClick, which inserts the emotion or deletes a
		// character.
		gv.setOnItemClickListener(this);
		return gv;
	}
	private void loadUserInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("fid", "" + userId);
		HWOkHttpUtil.post("http://api.showhub.example/"
						+ ApiPaths.SHOW_USER_INFO, map, new StringCallback() {
					public void onSuccess(String result, int id) {
						Log.e("lannetixLog", "秀场用户信息==" + result);
						UserInfo info = new Gson().fromJson(result, UserInfo.class);
						if (info.getStatus() == 0) {
							userInfo = info.getData();
							// Stored for the author name of replies added locally.
							nickname = userInfo.getNickname();
						} else {
							Toast.makeText(BaseApplinaction.context(), info.getMsg(), Toast.LENGTH_SHORT).show();
						}
						loadingDialog.dismiss();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
						loadingDialog.dismiss();
					}

					@Override
					public void onResponse(String response, int id) {
						onSuccess(response, id);
					}
				});
	}



}
