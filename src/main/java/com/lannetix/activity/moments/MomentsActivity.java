/*
 * Runs the moments feed screen. It loads pages of posts from the server into a RecyclerView
 * adapter and stores every post it receives in a local greenDAO table. It also handles favourites,
 * likes, comments and replies through the adapter's callbacks. Opening the comment input sets
 * replyShowId, replyPid and commentPosition; sendComment reads them and resets them once the
 * server answers. Paging uses page and maxTime: a refresh resets page to 1, while load-more
 * increments page first and loadMoments steps it back if the request fails or returns nothing.
 * onResume registers a Hyphenate command-message listener that updates the unread moments count,
 * and onStop removes it.
 */
package com.lannetix.activity.moments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import com.alibaba.fastjson.JSONArray;
import com.emotion.DisplayUtils;
import com.emotion.EmotionGridAdapter;
import com.emotion.EmotionPagerAdapter;
import com.emotion.EmotionParser;
import com.emotion.EmotionUtils;
import com.guideview.Guide;
import com.guideview.GuideBuilder;
import com.lannetix.adapter.MomentsFeedAdapter;
import com.lannetix.guide.GuideMomentsStep;
import com.lannetix.entity.ActionItem;
import com.lannetix.entity.moments.CommentListBean;
import com.lannetix.entity.moments.LikeListBean;
import com.lannetix.entity.moments.MomentsBean;
import com.lannetix.greendao.MomentsBeanDao;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.Callback;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.moments.refresh.CustomProgressDrawable;
import com.lannetix.view.moments.refresh.MomentsRefreshLayout;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 朋友圈首页
 */
public class MomentsActivity extends BaseActivity implements MomentsFeedAdapter.FeedActionListener, MomentsFeedAdapter.HeaderActionListener {

    private MomentsRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView titleMoreButton;
    private MomentsFeedAdapter adapter;
    /**
     * Posts backing the feed. The first onResume fills it from the local table and each refresh
     * response replaces it. Adapter callbacks pass indexes into this list, so those indexes must
     * still be valid when their async responses arrive.
     */
    private List<MomentsBean> moments;
    private RelativeLayout editLayout;
    /**
     * Set when a post is opened in the details screen.
     */
    private MomentsBean selectedMoment;
    private EditText commentEdit;
    private ImageView faceButton;
    private Button sendButton;
    private LinearLayout emotionDashboard;
    private ViewPager emotionPager;
    private AlertDialog actionDialog;
    private AlertDialog avatarDialog;
    /**
     * Read once in initData and passed as an extra to the text and picture publishing screens.
     */
    private String token;
    /**
     * Server id of the post being commented on, narrowed from long to int. It is reset to 0 after
     * a comment response.
     */
    private int replyShowId = 0;
    /**
     * Id of the comment being replied to. sendComment only adds it to the request when it is
     * greater than 0, so 0 means a top-level comment.
     */
    private int replyPid = 0;
    /**
     * One-based page index of the last requested page. Load-more raises it before requesting and
     * loadMoments lowers it again on failure or an empty page.
     */
    private int page = 1;
    /**
     * Stamped once in initData. Every load-more request sends this value as maxTime, while refresh
     * requests send the current time without storing it.
     */
    private long maxTime;
    private EMMessageListener messageListener;//朋友圈红点通知的本地信息监听
    private LoadingDialog loadingDialog;
    private MomentsBeanDao momentsDao;//本地数据库数据集合
    /**
     * Makes the database read in onResume run only on the first resume of this instance.
     */
    private boolean firstLoad = true;
    /**
     * Index into moments of the post that the pending comment belongs to. sendComment uses it to
     * insert the new comment or to remove a deleted post.
     */
    private int commentPosition;
    private TextView noDataHint;
    /**
     * Inserted at the head of moments on the first resume when it is non-null and has officialFlag
     * 1, unless the first cached post already has the same id.
     */
    private MomentsBean officialMoment;//官方图文朋友圈

    /**
     * Builds one page of the emoji panel as a seven-column grid, with padding and spacing both set
     * to the caller's spacing value. The adapter's final cell acts as a backspace key and every
     * other cell inserts its emoji name at the caret.
     */
    private GridView createEmotionGrid(List<String> emotionNames, int gvWidth, int padding, int itemWidth, int gvHeight) {
        GridView gv = new GridView(this);//表情图片
        gv.setBackgroundColor(Color.rgb(233, 233, 233));
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        gv.setLayoutParams(params);
        EmotionGridAdapter adapter = new EmotionGridAdapter(this, emotionNames, itemWidth);
        gv.setAdapter(adapter);
        //点击表情后，将表情添加到输入框
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //表情的adapter
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmotionGridAdapter) {
                    EmotionGridAdapter ega = (EmotionGridAdapter) adapter;
                    //点击到最后一项，则为删除按钮
                    if (position == ega.getCount() - 1) {
                        //往输入框发送删除事件，模拟按退格键
                        commentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        //其他情况下添加表情
                        String emotionName = ega.getEmotionName(position);
                        // The name is inserted at the caret rather than appended, so text on both
                        // sides is kept. For example, with the caret at 3 and a 4-character name,
                        // the caret ends up at 7.
                        int curPos = commentEdit.getSelectionStart();
                        StringBuilder sb = new StringBuilder(commentEdit.getText().toString());
                        sb.insert(curPos, emotionName);

                        // The whole text is re-parsed so that emoji names render as images.
                        // setText moves the caret, which is why it is restored afterwards.
                        commentEdit.setText(EmotionParser.getEmotionContent(MomentsActivity.this, commentEdit,
                                sb.toString()));
                        //先取出表情的长度，因为经过上面的方法后，edittext字符串会加上表情的长度，进行稍微演算一下就ok了
                        commentEdit.setSelection(curPos + emotionName.length());
                    }
                }
            }
        });
        return gv;
    }

    /**
     * 底部弹出的发布菜单对话框
     *
     * @param view
     */
    private void showActionDialog(View view) {
        // Shows the publish menu as a full-width dialog at the bottom of the screen. Setting y to
        // the screen height before show pushes the window to the bottom edge. actionDialog is
        // reassigned on each call, so the menu listeners always dismiss the newest dialog.
        actionDialog = new AlertDialog.Builder(this).create();
        Window window = actionDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        actionDialog.onWindowAttributesChanged(wl);
        actionDialog.setCanceledOnTouchOutside(true);
        actionDialog.show();
        // The background is made transparent after show, so only the inflated menu layout is
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // The width is set again after show to the display's pixel width.
        Display display = getWindowManager().getDefaultDisplay();//获取屏幕的宽和高
        android.view.WindowManager.LayoutParams lp = actionDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度  
        actionDialog.getWindow().setAttributes(lp);
        // setContentView is called after show, so the inflated view replaces the dialog's default
        // content. With a null view the empty dialog is still shown.
        if (view != null) {
            window.setContentView(view);
        }
    }

    /**
     * 底部弹出的更换背景对话框
     *
     * @param view
     * @param context
     */
    private void showPopupDialog(View view, Context context) {
        // Same bottom-dialog setup as showActionDialog but built on the given context, without the
        // transparent background, and stored in avatarDialog.
        avatarDialog = new AlertDialog.Builder(context).create();
        Window window = avatarDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        avatarDialog.onWindowAttributesChanged(wl);
        avatarDialog.setCanceledOnTouchOutside(true);
        avatarDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = avatarDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度  
        avatarDialog.getWindow().setAttributes(lp);
        if (view != null) {
            window.setContentView(view);
        }
    }

    /**
     * Sends a DELETE with the post id in the query string. Only a Code header of "0" renames the
     * menu item back to "收藏", so the next tap on the favourite item posts a save again. Errors and
     * other codes leave the item unchanged without any message.
     */
    private void cancelCollect(final ActionItem actionItem, int sId) {
        String path = "https://api.moments.example/FriendsCircle-Collection/delete?showId=" + sId;
        HWOkHttpUtil.delete(path, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("Code");
                if ("0".equals(code)) {
                    actionItem.mTitle = "收藏";
                    Toast.makeText(MomentsActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Form-posts a single showId parameter to a path relative to the API base. Both the favourite
     * and like actions use it.
     */
    private void postShowRequest(String path, int showId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("showId", String.valueOf(showId));
        HWOkHttpUtil.post("https://api.moments.example/" + path, params, callback);
    }

    /**
     * 获取朋友圈首页数据
     *
     * @param refresh
     */
    private void loadMoments(final boolean refresh) {
        // Requests one page of 10 posts. A refresh sends the current time as maxTime and resets
        // page to 1; load-more sends the stored maxTime with the already incremented page. The
        // response body is parsed as a JSON array of posts.
        Map<String, String> params = new HashMap<>();
        if (refresh) {
            //请求时间
            params.put("maxTime", String.valueOf(System.currentTimeMillis()));
            page = 1;
        } else {
            //加载更多时沿用首次加载的时间
            params.put("maxTime", String.valueOf(maxTime));
        }
        params.put("page", String.valueOf(page));
        params.put("rows", "10");
        String path = "https://api.moments.example/FriendsCircleShow/findFristCircleUserPage";
        HWOkHttpUtil.get(path, params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("appLog", "朋友圈首页：" + response);
                // The loading dialog is dismissed 300 ms after the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //使loadingDialog消失
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }, 300);
                List<MomentsBean> momentsList = JSONArray.parseArray(response, MomentsBean.class);
                // The loading flag is cleared for every response, empty pages included.
                refreshLayout.setOnLoading(false);
                // An empty or null load-more page undoes the increment made in onLoadMore. For
                // example, if page 3 comes back empty, page returns to 2 and the next load-more
                // asks for 3 again.
                if (!refresh && (momentsList == null || momentsList.size() < 1)) {
                    page--;
                    Toast.makeText(MomentsActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                }
                // Only a non-empty list touches the adapter. An empty refresh therefore leaves the
                // posts already on screen in place.
                if (momentsList != null && momentsList.size() > 0) {
                    for (final MomentsBean momentsBean : momentsList) {
                        // insertOrReplace overwrites a cached row with the same key instead of
                        // adding a duplicate. deleteByKey elsewhere is called with the post id.
                        momentsDao.insertOrReplace(momentsBean);
                    }
                    if (refresh) {
                        //刷新更新首页的数据
                        moments = momentsList;
                        adapter.setMoments(moments);
                    } else {
                        //加载更多后更新数据
                        adapter.appendMoments(momentsList);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.setOnLoading(false);
                // On error, a load-more also rolls page back, so a retry requests the same page.
                if (!refresh) page--;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }
        });
    }

    /**
     * 更换背景对话框的操作按钮
     *
     * @param index
     */
    private void handleAvatarOption(int index) {
        // Index 0 opens the background picker with request code 888 and index 2 dismisses the
        // dialog. Index 1, the camera row, is hidden in showBackgroundDialog and does nothing
        // here.
        Intent intent;
        switch (index) {
            case 0://从相册选择
                intent = new Intent(MomentsActivity.this, MomentsBackgroundActivity.class);
                startActivityForResult(intent, 888);
                break;
            case 2://取消
                avatarDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 删除评论
     * 只能删除自己的评论
     *
     * @param moment
     * @param position
     */
    private void deleteComment(final int moment, final int position) {
        // Builds the delete URL from the comment's SCId. On any response, success or not, the
        // comment is removed by index and the adapter is rebound, so both indexes must still be
        // valid when the response arrives.
        String path = "https://api.moments.example/friendsCircleShowComment/deleteFriendsCircleComment?id=" +
                moments.get(moment).getCommentList().get(position).getSCId();
        HWOkHttpUtil.delete(path, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                moments.get(moment).getCommentList().remove(position);
                adapter.setMoments(moments);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 评论
     *
     * @param commentToName
     */
    private void showCommentInput(final String commentToName) {
        // The hint reads "回复<name>:" when replying and a generic prompt when the name is empty or
        // null. The click listeners are reattached and the emoji pages rebuilt on every call.
        editLayout.setVisibility(View.VISIBLE);
        commentEdit.setHint(StringUtils.isEmpty(commentToName) ? "请输入评论内容" : "回复" + commentToName + ":");
        commentEdit.requestFocus();
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before showing the emoji panel, so the two never take the
                // bottom of the screen together. A second tap hides the panel again.
                InputTools.hideKeyboard(commentEdit);
                emotionDashboard.setVisibility(emotionDashboard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field closes the emoji panel so the keyboard can take its
                // place.
                emotionDashboard.setVisibility(View.GONE);
            }
        });
        initEmotions();

        commentEdit.requestFocus();
        InputTools.keyBoard(commentEdit, InputTools.InputStatus.Open);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.friend_circle_recycler);
        refreshLayout = (MomentsRefreshLayout) findViewById(R.id.friend_circle_refresh);
        titleMoreButton = (ImageView) findViewById(R.id.friend_circle_title_more);
        noDataHint = (TextView) findViewById(R.id.friend_circle_no_data_hint);
        //评论界面
        editLayout = (RelativeLayout) findViewById(R.id.rl_edit);
        commentEdit = (EditText) findViewById(R.id.et_comment_content);
        faceButton = (ImageView) findViewById(R.id.iv_comment_face);
        sendButton = (Button) findViewById(R.id.btn_comment_send);
        emotionDashboard = (LinearLayout) findViewById(R.id.ll_emotion_dashboard);
        emotionPager = (ViewPager) findViewById(R.id.vp_emotion_dashboard);
        findViewById(R.id.friend_circle_back).setOnClickListener(clickListener);
        titleMoreButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        //下拉视图样式的设置
        CustomProgressDrawable progressDrawable = new CustomProgressDrawable(this, refreshLayout);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.friends_cirecle_refresh_icon);
        progressDrawable.setBitmap(bitmap);
        refreshLayout.setProgressView(progressDrawable);
        refreshLayout.setOnScrollListener(new MomentsRefreshLayout.OnScrollListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request is made; loadMoments steps it back
                // when the request fails or returns nothing.
                page++;
                loadMoments(false);
            }

            @Override
            public void onRefresh() {
                // The Handler is created inside onRefresh, so it is bound to the looper of the
                // thread running that callback, and it stops the spinner there.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // 结束刷新
                        refreshLayout.setRefreshing(false);
                    }
                };
                // 开启线程重新加载数据，2秒后结束刷新
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadMoments(true);
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(0);
                    }
                }).start();

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MomentsFeedAdapter(this, moments, this, this);
        recyclerView.setAdapter(adapter);
        // Any scroll state change hides the comment input and keyboard and re-enables video
        // autoplay. Once scrolling settles, the visible first and last positions are passed to the
        // adapter so it can autoplay within that range.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动的时候允许自动播放
                adapter.setVideoDisabled(false);
                //隐藏评论界面
                editLayout.setVisibility(View.GONE);
                InputTools.hideKeyboard(editLayout);
                // 停止滑动的时候
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 布局管理器类型转换成LinearLayoutManager
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //直接取到布局最后一个条目位置、第一个条目位置
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    // 告知适配器，可以自动播放的可视区域，里面的这个holder自动播放
                    adapter.setVisibleRange(firstPosition, lastPosition);
                }
            }
        });
        // The header shows the current user's nickname, avatar and background from PublicResource.
        // onActivityResult sets it again after a background change.
        adapter.setHeader(PublicResource.getInstance().getNickName(), PublicResource.getInstance().getUserIconUrl(),
                PublicResource.getInstance().getUserBackgroundPic());
        //朋友圈红点通知的本地信息监听
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
            }

            // Only command messages that carry a "flag" attribute are handled. They supply the
            // unread moments count in showNum and an avatar URL in userAvatar, which defaults to
            // "" when missing. A missing showNum raises HyphenateException, which is caught and
            // logged for that message.
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage emMessage : messages) {
                    try {
                        String flag = emMessage.getStringAttribute("flag");
                        if (flag != null) {
                            final String data1 = emMessage.getStringAttribute("showNum");
                            final String s = emMessage.getStringAttribute("userAvatar", "");
                            PublicResource.getInstance().setMomentsAvatar(s);
                            updateMomentsNumber(data1);
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }
        };
        // Shown until loadMoments dismisses it, either 300 ms after the first response or when the
        // request fails.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // Posting to titleMoreButton delays the guide until the view is laid out, so the guide can
        // find the button's position.
        if (PublicResource.getInstance().getGuideMoments()) {
            titleMoreButton.post(new Runnable() {
                @Override
                public void run() {
                    showGuide();
                }
            });
        }
    }

    /**
     * 引导
     */
    private void showGuide() {
        // 构造引导
        GuideBuilder builder = new GuideBuilder();
        // Highlights the publish button with a semi-transparent overlay and the GuideMomentsStep
        // hint. Touches outside the guide are blocked.
        builder.setTargetView(titleMoreButton)
                .setAlpha(120)
                .setHighTargetPadding(3)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);

        // 添加引导提示步骤
        builder.addComponent(new GuideMomentsStep());
        final Guide controller = builder.createGuide();
        controller.setShouldCheckLocInWindow(false);
        controller.show(this);

        // The flag is cleared as soon as the guide is shown, so it appears only once.
        PublicResource.getInstance().setGuideMoments(false);
    }

    private void initData() {
        token = PublicResource.getInstance().getToken();
        // Stamped before the first request, so the first page and every later load-more share this
        // time as maxTime.
        maxTime = System.currentTimeMillis();
        loadMoments(true);
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // Builds a JSON body with the trimmed text, the user id and the post id, and adds pid only
        // for replies. A JSONException is printed and the possibly partial body is still sent.
        String commentContent = commentEdit.getText().toString().trim();
        JSONObject jo = new JSONObject();
        try {
            jo.put("content", commentContent);
            jo.put("userId", PublicResource.getInstance().getUserId());
            jo.put("showId", replyShowId);
            if (replyPid > 0) {
                jo.put("pid", replyPid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String path = "https://api.moments.example/friendsCircleShowComment/saveFriendsCircleComment";
        HWOkHttpUtil.postJSON(path, jo.toString(), new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("Code");
                // Code "0" puts the returned comment at the head of the post's list. Code "704"
                // means the post is gone, so it is removed from the list and from the database.
                // Any other code shows the message that DecodeUtil extracts from the headers.
                if ("0".equals(code)) {
                    CommentListBean commentListBean = com.alibaba.fastjson.JSONObject.parseObject(response, CommentListBean.class);
                    //在前面添加评论
                    moments.get(commentPosition).getCommentList().add(0, commentListBean);
                } else if ("704".equals(code)) {
                    moments.remove(commentPosition);
                    momentsDao.deleteByKey((long) replyShowId);
                    Toast.makeText(BaseApplinaction.context(), "该状态已被删除", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
                // Every response path rebinds the adapter, resets the reply state, clears and
                // hides the input, and re-enables the send button that was disabled before
                // sending.
                adapter.setMoments(moments);
                replyPid = 0;
                replyShowId = 0;
                commentEdit.setText("");
                editLayout.setVisibility(View.GONE);
                InputTools.hideKeyboard(commentEdit);
                sendButton.setEnabled(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error re-enables sending and clears the input but keeps replyShowId
                // and replyPid. The next call to showCommentInput's callers overwrites them.
                sendButton.setEnabled(true);
                InputTools.hideKeyboard(commentEdit);
                editLayout.setVisibility(View.GONE);
                commentEdit.setText("");
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Splits every emoji name into pages of 20 grids for the pager. A full page holds three rows
     * of seven cells.
     */
    private void initEmotions() {
        //获取屏幕宽度
        int gvWidth = DisplayUtils.getScreenWidth(this);
        //计算gridview的水平间距
        int spacing = DisplayUtils.dp2px(this, 8.0F);
        // Seven columns leave eight gaps: six between items plus the padding on each side. For a
        // 1080 px screen with 24 px spacing, itemWidth is (1080 - 192) / 7 = 126 and gvHeight is 3
        // * 126 + 4 * 24 = 474.
        int itemWidth = (gvWidth - spacing * 8) / 7;
        int gvHeight = itemWidth * 3 + spacing * 4;

        //存放gridview
        List<GridView> gvList = new ArrayList<>();
        //获取表情占位符
        List<String> emotionNames = new ArrayList<>();
        // A page is emitted each time 20 names have been collected. With 45 names this yields
        // pages of 20, 20 and 5.
        for (String emojiName : EmotionUtils.emotionMap.keySet()) {
            emotionNames.add(emojiName);
            //每20个组成一个gv
            if (emotionNames.size() == 20) {
                GridView gv = createEmotionGrid(emotionNames, gvWidth, spacing, itemWidth, gvHeight);
                gvList.add(gv);
                //添加完一个gv则重置集合
                emotionNames = new ArrayList<>();
            }
        }
        //检查最后是否有不足20个的表情
        //最后一页不满20个
        if (emotionNames.size() > 0) {
            GridView gv = createEmotionGrid(emotionNames, gvWidth, spacing, itemWidth, gvHeight);
            gvList.add(gv);
        }
        emotionPager.setAdapter(new EmotionPagerAdapter(gvList));
        //设置表情高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, gvHeight);
        emotionPager.setLayoutParams(params);
    }

    /**
     * 朋友圈右上角按钮的点击事件
     */
    private void showPublishMenu() {
        //弹出选择窗口
        View publishMenu = LayoutInflater.from(this).inflate(R.layout.dialog_show_popupbutton, null);
        // Offers text, short video and picture publishing, each started with request code 1. Any
        // non-889 result then reloads the feed in onActivityResult. The text and picture screens
        // also receive the token.
        TextView sendText = (TextView) publishMenu.findViewById(R.id.dialog_button_btn1);
        TextView sendSight = (TextView) publishMenu.findViewById(R.id.dialog_button_btn2);
        TextView sendPic = (TextView) publishMenu.findViewById(R.id.dialog_button_btn4);
        TextView cancel = (TextView) publishMenu.findViewById(R.id.dialog_button_btn5);

        showActionDialog(publishMenu);
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent textIntent = new Intent(MomentsActivity.this, MomentsSendTextActivity.class);
                textIntent.putExtra("token", token);
                startActivityForResult(textIntent, 1);
                actionDialog.dismiss();
            }
        });
        sendSight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sightIntent = new Intent(MomentsActivity.this, MomentsSightCaptureActivity.class);
                startActivityForResult(sightIntent, 1);
                actionDialog.dismiss();
            }
        });
        sendPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent picIntent = new Intent(MomentsActivity.this, MomentsSendPicActivity.class);
                picIntent.putExtra("from", "album");
                picIntent.putExtra("token", token);
                startActivityForResult(picIntent, 1);
                actionDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.dismiss();
            }
        });
    }


    /**
     * Reuses the avatar dialog layout: the first row is relabelled for changing the moments
     * background and the camera row is hidden.
     */
    private void showBackgroundDialog() {
        View view = View.inflate(this, R.layout.dialog_update_headpic, null);
        TextView fromAlbum = (TextView) view.findViewById(R.id.headpic_tv_beidi);
        fromAlbum.setText("更换朋友圈背景");
        TextView fromCamera = (TextView) view.findViewById(R.id.headpic_tv_paizhao);
        fromCamera.setVisibility(View.GONE);
        TextView cancel = (TextView) view.findViewById(R.id.headpic_tv_quxiao);
        showPopupDialog(view, this);

        fromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAvatarOption(0);
                // Index 0 does not dismiss the dialog itself, so it is dismissed here after the
                // picker starts.
                avatarDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAvatarOption(2);
            }
        });
    }


    @Override
    public void onAlbumClick() {
        // Records a custom statistics event before opening the background dialog.
        UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Shows_change_bg_Visits");
        showBackgroundDialog();
    }

    @Override
    public void onUserClick(int userId) {
        UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Shows_user_icon_name_Visits");
        Intent intent = new Intent(this, MomentsPersonalActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    public void onCommentClick(final int moment, final int comment) {
        // A comment counts as the user's own when its nickname equals the current user's nickname.
        // Own comments get a delete confirmation; any other comment opens a reply addressed to its
        // author.
        if (moments.get(moment).getCommentList().get(comment).getNickName().equals(PublicResource.getInstance().getNickName())) {
            final MyAlertDialog dialog = new MyAlertDialog(this);
            dialog.setTitle("提示");
            dialog.setMessage("确定要删除评论吗？");
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    deleteComment(moment, comment);
                }
            });
        } else {
            showCommentInput(moments.get(moment).getCommentList().get(comment).getNickName());
            // Reply state is recorded after the input opens. sendComment reads it when the send
            // button is pressed.
            replyShowId = (int) moments.get(moment).getSId();
            replyPid = (int) moments.get(moment).getCommentList().get(comment).getSCId();
            commentPosition = moment;
        }
    }

    @Override
    public void onActionItemClick(final ActionItem actionItem, final int position, int index) {
        // The action index selects favourite (0), like (1) or comment (2). The favourite and like
        // branches decide which request to send by comparing the item's current title text.
        switch (index) {
            case 0://收藏
                if (actionItem.mTitle.equals("收藏")) {
                    postShowRequest("FriendsCircle-Collection/save", (int) moments.get(position).getSId(), new StringCallback() {

                        @Override
                        public void onResponse(String response, int id, Headers headers) {
                            String code = headers.get("Code");
                            if ("0".equals(code)) {
                                actionItem.setItemTv("已收藏");
                                Toast.makeText(MomentsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            } else if ("704".equals(code)) {
                                long sId = moments.get(position).getSId();
                                moments.remove(position);
                                adapter.setMoments(moments);
                                momentsDao.deleteByKey(sId);
                                Toast.makeText(BaseApplinaction.context(), "该状态已被删除", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
                } else {
                    cancelCollect(actionItem, (int) moments.get(position).getSId());
                }
                break;
            case 1://赞
                if (actionItem.mTitle.equals("赞")) {
                    postShowRequest("FriendsCircle-ShowLike/save", (int) moments.get(position).getSId(), new StringCallback() {

                        @Override
                        public void onResponse(String response, int id, Headers headers) {
                            String code = headers.get("Code");
                            if ("0".equals(code)) {
                                LikeListBean likeBean = com.alibaba.fastjson.JSONObject.parseObject(response, LikeListBean.class);
                                // Official posts only keep a like count, which is incremented.
                                // Other posts get the returned like appended to their like list.
                                if (moments.get(position).getOfficialFlag() == 1) {
                                    moments.get(position).setLikeCount(moments.get(position).getLikeCount() + 1);
                                } else {
                                    moments.get(position).getLikeList().add(likeBean);
                                }
                                // likeFlag is set to 1 so the post is shown as liked.
                                moments.get(position).setLikeFlag(1);
                            } else if ("704".equals(code)) {
                                long sId = moments.get(position).getSId();
                                moments.remove(position);
                                momentsDao.deleteByKey(sId);
                                Toast.makeText(BaseApplinaction.context(), "该状态已被删除", Toast.LENGTH_SHORT).show();
                            }
                            // The adapter is rebound after every like response, including codes
                            // that change nothing.
                            adapter.setMoments(moments);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
                } else {
                    // Once the item no longer reads "赞", no request is sent and a toast says the
                    // post was already liked.
                    Toast.makeText(this, "您已经赞过了", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2://评论
                UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Shows_comment_Visits");
                showCommentInput(null);
                // A plain comment clears replyPid, so the request carries no pid.
                replyPid = 0;
                // Only the post index and id are recorded. The reply hint is empty because
                // showCommentInput is called with null.
                commentPosition = position;
                replyShowId = (int) moments.get(position).getSId();
                break;
            default:
                break;
        }
    }

    /**
     * 打开朋友圈详情
     */
    @Override
    public void onMomentClick(MomentsBean moment) {
        // The details screen receives both ids as strings.
        selectedMoment = moment;
        Intent detailsIntent = new Intent(this, MomentsDetailsActivity.class);
        detailsIntent.putExtra("userId", String.valueOf(moment.getUserId()));
        detailsIntent.putExtra("showId", String.valueOf(moment.getsId()));
        startActivity(detailsIntent);
    }

    /**
     * @description: 更新朋友圈状态的通知个数
     */
    public void updateMomentsNumber(String num) {
        // Stores the unread moments count. The string must be a decimal integer, since
        // Integer.parseInt throws NumberFormatException otherwise.
        int i = Integer.parseInt(num);
        PublicResource.getInstance().setMomentsNumber(i);

    }

    @Override
    public void onIconClick() {
        // Opens the personal page for the current user, with isShow set to true.
        Intent intent = new Intent(this, MomentsPersonalActivity.class);
        intent.putExtra("userId", PublicResource.getInstance().getUserId());
        intent.putExtra("isShow", true);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 889 only refreshes the header. Every other result, including a cancelled
        // request with code 888 or 1, reloads the first page of the feed.
        if (resultCode == 889) {
            adapter.setHeader(PublicResource.getInstance().getNickName(), PublicResource.getInstance().getUserIconUrl(),
                    PublicResource.getInstance().getUserBackgroundPic());
        } else {
            loadMoments(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_circle);

        // initViews must run first, because initData's request callback uses the adapter and
        // refresh layout that initViews creates.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added on each resume and removed in onStop, so notifications only arrive
        // while the screen is visible.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        if (firstLoad) {
            momentsDao = BaseApplinaction.context.getDaoSession().getMomentsBeanDao();
            // Cached posts are read newest first by creation time. momentsDao is obtained here, so
            // any code using it must run after the first resume.
            moments = momentsDao.queryBuilder().orderDesc(MomentsBeanDao.Properties.CreateTime).list();
            if (officialMoment != null && officialMoment.getOfficialFlag() == 1) {
                // The official post is placed first unless the first cached post already has the
                // same id.
                if (moments.get(0).getSId() != officialMoment.getSId()) {
                    moments.add(0, officialMoment);
                }
            }
            firstLoad = false;
        }

    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onStop();
    }

    /**
     * Created as a field initializer, so it exists before onCreate when initViews attaches it to
     * the back, publish and send buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.friend_circle_back:
                    finish();
                    break;
                case R.id.friend_circle_title_more:
                    UmengCustomStatUtils.getInstance().UmengCustomStat(MomentsActivity.this, "Shows_publish_Visits");
                    showPublishMenu();
                    break;
                case R.id.btn_comment_send:
                    String commentContent = commentEdit.getText().toString().trim();
                    // The trimmed text must be non-empty and at least 5 characters long. For
                    // example, "abcd" is rejected, while "abcde" is sent.
                    if (StringUtils.isEmpty(commentContent)) {
                        Toast.makeText(MomentsActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (commentContent.length() < 5) {
                        Toast.makeText(MomentsActivity.this, "评论内容不能少于5个字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Sending is disabled until sendComment's response or error handler enables it
                    // again, which blocks duplicate submissions.
                    sendButton.setEnabled(false);
                    sendComment();
                    break;
                default:
                    break;
            }
        }
    };
}
