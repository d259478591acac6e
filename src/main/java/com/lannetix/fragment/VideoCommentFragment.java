/*
 * Shows the comment list for one video and lets the user post a new comment that can contain
 * emotion symbols. onCreateView binds the views, reads the video id from the arguments and the
 * token from preferences, then calls initView to wire listeners and build the emotion pages, and
 * loadComments to fetch the first page. loadComments posts the video id and page number, and its
 * callback either replaces or appends to the shared comments list that the adapter displays. It
 * then always puts the pull-to-refresh mode back to BOTH and dismisses the loading dialog.
 * currentPage is shared state: pull-down, a successful post and the adapter's item action reset it
 * to 1, pull-up increments it, and a failed request steps it back.
 */
package com.lannetix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.emotion.EmotionGridAdapter;
import com.emotion.EmotionHelper;
import com.emotion.EmotionPagerAdapter;
import com.emotion.EmotionTextFormatter;
import com.emotion.EmotionUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.VideoCommentListAdapter;
import com.lannetix.activity.LoginEnterActivity;
import com.lannetix.listener.OnItemActionListener;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.VideoComment;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.NavigationBarUtil;
import com.lannetix.utils.NumberFormat;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCommentFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout editLayout;
    private EditText commentEditText;
    private Button sendButton;
    private ImageView faceButton;
    private LinearLayout emotionDashboard;
    private ViewPager emotionPager;

    private EmotionPagerAdapter emotionPagerAdapter;
    private PullToRefreshListView commentListView;
    private VideoCommentListAdapter commentAdapter;
    private String videoId;
    private LoadingDialog loadingDialog;
    /**
     * Handed to the adapter once, so it is only ever changed in place with clear and addAll,
     * followed by notifyDataSetChanged; assigning a new list here would detach it from the
     * adapter.
     */
    private List<VideoComment.DataEntity.ContentEntity> comments = new ArrayList<>();
    /**
     * One-based page number sent to the server; a response for page 1 replaces the whole list,
     * later pages are appended.
     */
    private int currentPage = 1;
    private List<VideoComment.DataEntity.ContentEntity> pageContent;
    /**
     * Read from the "Userlogin" preferences, defaulting to an empty string, which sendComment
     * treats as not logged in.
     */
    private String token;
    private TextView commentCountView;
    /**
     * Set in onCreateView before initView runs; every helper that builds views or dialogs uses it,
     * so none of them may run earlier.
     */
    private FragmentActivity activity;
    Button clearCommentButton;

    /**
     * Builds one page of the emotion panel as a seven-column grid of fixed size. The same padding
     * is used as the outer inset and as the gap between cells, so a row holds seven items and
     * eight gaps. The fragment is the click listener for every page, so onItemClick handles clicks
     * from all grids.
     */
    private GridView createEmotionGrid(List<String> emotionNames, int gvWidth, int padding, int itemWidth, int gvHeight) {
        GridView gv = new GridView(activity);
        gv.setBackgroundColor(Color.rgb(233, 233, 233));
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        gv.setLayoutParams(layoutParams);
        EmotionGridAdapter adapter = new EmotionGridAdapter(activity, emotionNames, itemWidth);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
        return gv;
    }

    /**
     * Needs the view fields, activity and videoId already set by onCreateView. The dialog shown
     * here stays up until the first loadComments callback dismisses it.
     */
    private void initView() {
        editLayout.setVisibility(View.VISIBLE);
        // Looked up in the hosting activity's layout, not in this fragment's view, so the count
        // label belongs to the activity.
        commentCountView = (TextView) activity.findViewById(R.id.tv_video_comment);
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        sendButton.setOnClickListener(this);
        // When the adapter reports an item action, the list is reloaded from page 1 with the
        // loading dialog shown.
        commentAdapter = new VideoCommentListAdapter(activity,comments,videoId,new OnItemActionListener(){
            @Override
            public void onItemAction(int position) {
                currentPage = 1;
                loadingDialog.show();
                loadComments();
            }
        });
        setLoadingLabels();
        commentListView.setAdapter(commentAdapter);
        // BOTH allows pulling down to refresh from page 1 and pulling up to load the next page.
        commentListView.setMode(PullToRefreshBase.Mode.BOTH);
        commentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //获取新数据
                currentPage = 1;
                loadComments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //获取更多数据
                currentPage += 1;
                loadComments();
            }
        });
        commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if(view.getLastVisiblePosition() == view.getCount() - 1 && view.getFirstVisiblePosition() > 0){
                        Log.e("appLog","到底了！！！！！！！！！！");
                        commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        commentListView.setRefreshing();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentEditText.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                if (emotionDashboard.getVisibility() == View.VISIBLE) {
                    emotionDashboard.setVisibility(View.GONE);
                } else {
                    emotionDashboard.setVisibility(View.VISIBLE);
                }
            }
        });
        commentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field brings the keyboard back, so the emotion panel is closed.
                emotionDashboard.setVisibility(View.GONE);
            }
        });
        initEmotionPages();
        //适配底部导航,减去底部导航的高度
        if (NavigationBarUtil.checkDeviceHasNavigationBar(activity)) {//底部有导航栏
            RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
            llParams.setMargins(0, 0, 0, NavigationBarUtil.getNavigationBarHeight(activity));
            editLayout.setLayoutParams(llParams);
        }
        //指定机型直接打开软键盘
        if("SM-N7508V".equals(BaseApplinaction.mobileInfoMap.get("models"))){
            commentEditText.requestFocus();
            InputTools.keyBoard(commentEditText, InputTools.InputStatus.Open);
        }
    }

    private void initEmotionPages() {
        int gvWidth = EmotionHelper.getScreenWidth(activity);// 宽度是屏幕宽度
        int padding = EmotionHelper.dip2px(activity, 8.0F);// 设置一个默认的内边距，其他间隙自动适应
        // For example, a 1080 px wide screen with 24 px padding gives itemWidth = (1080 - 192) / 7
        // = 126 with integer division, and gvHeight = 126 * 3 + 24 * 4 = 474.
        int itemWidth = (gvWidth - padding * 8) / 7;
        int gvHeight = itemWidth * 3 + padding * 4; // 高度 = item高度 * 3 + 间隙 * 4
        List<GridView> emotionPages = new ArrayList<GridView>();
        List<String> subset = new ArrayList<String>();
        // Emotion names are cut into pages of 20 in the map's key iteration order. For example, 45
        // names give pages of 20, 20 and 5. Twenty names fill twenty of the twenty-one cells in
        // seven columns by three rows, and onItemClick treats the last position of each grid as
        // delete.
        for (String emotionName : EmotionUtils.EMOTION_MAP.keySet()) {
            subset.add(emotionName);
            if (subset.size() == 20) {
                GridView emotionPage = createEmotionGrid(subset, gvWidth, padding, itemWidth, gvHeight);
                emotionPages.add(emotionPage);
                subset = new ArrayList<>();
            }
        }
        // Leftover names still get a page of their own; when the count is an exact multiple of 20,
        // no empty page is added.
        if (subset.size() > 0) {
            // 不足一页，也占一页
            GridView emotionPage = createEmotionGrid(subset, gvWidth, padding, itemWidth, gvHeight);
            emotionPages.add(emotionPage);

        }

        emotionPagerAdapter = new EmotionPagerAdapter(emotionPages);
        emotionPager.setAdapter(emotionPagerAdapter);
        //重置Viewpager宽高
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(gvWidth, gvHeight);
        emotionPager.setLayoutParams(pagerParams);
    }

    private void setLoadingLabels() {
        ILoadingLayout loadingLabelsProxy;
        // The first argument false skips the header and the second true selects the footer, so
        // only the pull-up labels are changed.
        loadingLabelsProxy = commentListView.getLoadingLayoutProxy(false, true);
        loadingLabelsProxy.setPullLabel("玩命加载中");
        loadingLabelsProxy.setRefreshingLabel("玩命加载中");
        loadingLabelsProxy.setReleaseLabel("玩命加载中");
    }

    /**
     * 获取评论列表
     *
     */

    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("currentPage", String.valueOf(currentPage));
        // The page size is fixed at ten comments per request.
        params.put("pageSize", "10");
        HWOkHttpUtil.post("http://api.video-app.example/" + ApiPaths.VIDEO_COMMENT_LIST, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                // Stepping back means a later pull-up asks again for the page that failed; the
                // value never drops below 1.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                commentListView.onRefreshComplete();
                // The scroll listener may have left the list in PULL_FROM_END, so both directions
                // are enabled again.
                commentListView.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(final String data, int id) {
                Log.e("appLog", "视频详情页评论数据==" + data);
                try {
                    Gson gson = new Gson();
                    // Any failure while parsing or reading the result is caught below and only
                    // printed, after which the shared cleanup at the end still runs.
                    VideoComment videoComment = gson.fromJson(data, VideoComment.class);

                    VideoComment.DataEntity dataEntity = videoComment.getData();
                    // A response without a data object is ignored; only status 0 updates the list,
                    // and any other status shows the server's message.
                    if (dataEntity != null) {
                        int status = videoComment.getStatus();
                        if (status == 0) {
                            pageContent = dataEntity.getContent();
                            // An empty or missing page leaves the displayed list unchanged and
                            // just ends the refresh.
                            if(pageContent == null || pageContent.size() == 0){
                                commentListView.onRefreshComplete();
                                commentListView.setMode(PullToRefreshBase.Mode.BOTH);
                                loadingDialog.dismiss();
                                return;
                            }
                            // The first page replaces everything shown, which covers pull-down
                            // refresh, reloads after a post and the adapter's item action.
                            if (currentPage == 1) {
                                comments.clear();
                                comments.addAll(pageContent);
                                commentAdapter.notifyDataSetChanged();
                                commentListView.onRefreshComplete();
                                loadingDialog.dismiss();
                                return;
                            } else {
                                pageContent.get(0).getPid();
                                // getCurrentMode reports the direction of the refresh in progress.
                                // A footer refresh appends the page to the adapter, while a header
                                // refresh on a later page replaces the list instead.
                                if(!commentListView.getCurrentMode().showFooterLoadingLayout()){
                                    comments.clear();
                                    comments.addAll(pageContent);
                                    commentAdapter.notifyDataSetChanged();
                                    commentListView.onRefreshComplete();
                                }else{
                                    commentAdapter.appendComments(pageContent);
                                    commentAdapter.notifyDataSetChanged();
                                    commentListView.onRefreshComplete();
                                    commentListView.setMode(PullToRefreshBase.Mode.BOTH);
                                }

                            }
                        } else {
                            Toast.makeText(BaseApplinaction.context(), videoComment.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a non-zero status, a missing data object, a parse failure or a
                // later-page update, so the refresh always ends with both modes enabled again.
                commentListView.onRefreshComplete();
                commentListView.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Checks run in order: login token, then content. Only then is the request sent, with the
     * token, video id and text.
     */
    public void sendComment(String content) {
        // An empty token opens the login screen and closes the current activity instead of
        // posting.
        if (token.isEmpty()) {
            ActivityUtils.startActivity(activity, LoginEnterActivity.class);
            activity.finish();
            return;
        }
        if (!BaseApplinaction.isValidToken) {
            final MyAlertDialog myAlertDialog = new MyAlertDialog(activity);
            myAlertDialog.setSingleButton(true);
            myAlertDialog.setTitle("温馨提示");
            myAlertDialog.setMessage("登录已失效，请重新登录");
            myAlertDialog.setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlertDialog.dismiss();
                    Intent intent = new Intent(activity, LoginEnterActivity.class);
                    startActivity(intent);
                    activity.finish();
                    return;
                }
            });
        }
        // Empty content is rejected with a toast before any request is made.
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The send button stays disabled until either callback runs, so a second tap cannot post
        // the same text twice.
        sendButton.setClickable(false);
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("token", token);
        params.put("content", content);
        HWOkHttpUtil.post("https://api.video-app.example/" + ApiPaths.VIDEO_COMMENT_ADD, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                sendButton.setClickable(true);

                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                sendButton.setClickable(true);
                Log.e("appLog", "视频页评论发布==" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        String commentCount = commentCountView.getText().toString();
                        try {
                            // The count is read back from the label text. For example, "评论(41)"
                            // yields "41", which is parsed to 41 and shown as 42 through
                            // NumberFormat.formatNumber. At 999, the sum 1000 fails the check and
                            // the label becomes "999+".
                            int countValue = Integer.parseInt(commentCount.substring(commentCount.indexOf("(") + 1, commentCount.indexOf(")")));
                            if (countValue + 1 < 1000) {
                                commentCountView.setText("评论(" + NumberFormat.formatNumber(countValue + 1) + ")");
                            } else {
                                commentCountView.setText("评论(999+)");
                            }
                            // The input is cleared only when the count parsed, so a failed parse
                            // leaves the typed text in place.
                            commentEditText.setText("");
                            commentEditText.clearFocus();
                        } catch (NumberFormatException e) {
                            if (commentCount != null && commentCount.indexOf("999+") != -1) {
                                commentCountView.setText("评论(999+)");
                            }
                        }

                    }
                    //重新获取评论
                    currentPage = 1;
                    loadingDialog.show();
                    loadComments();

                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Only the send button is registered with this listener. The text is read before the panel
        // is hidden and focus is cleared.
        switch (view.getId()) {
            case R.id.tv_comment_send1: {
                sendComment(commentEditText.getText().toString());
                emotionDashboard.setVisibility(View.GONE);
                commentEditText.clearFocus();
            }
            break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout parameters from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_video_comment, null);
        editLayout = (RelativeLayout) view.findViewById(R.id.rl_edit);
        emotionDashboard = (LinearLayout) view.findViewById(R.id.ll_emotion_dashboard);
        emotionPager = (ViewPager) view.findViewById(R.id.vp_emotion_dashboard);
        commentEditText = (EditText) view.findViewById(R.id.et_comment_content);
        faceButton = (ImageView) view.findViewById(R.id.iv_comment_face);
        sendButton = (Button) view.findViewById(R.id.tv_comment_send1);
        commentListView = (PullToRefreshListView) view.findViewById(R.id.lv_video_comment);
        clearCommentButton = (Button) view.findViewById(R.id.tv_comment_send2);
        // Resets the adapter's selectedIndex to -1, restores the default hint and closes the
        // keyboard and emotion panel.
        clearCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentAdapter!=null){
                    commentAdapter.selectedIndex = -1;
                }
                commentEditText.setText("");
                commentEditText.setHint("请输入评论内容");
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentEditText.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                emotionDashboard.setVisibility(View.GONE);
            }
        });
        // Must come before initView and loadComments, which both use activity, videoId and token.
        // The arguments must carry "videoId".
        activity = getActivity();
        videoId = getArguments().getString("videoId");
        SharedPreferences sp = activity.getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        initView();
        loadComments();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the emotion grids are handled; other adapters are ignored.
        Adapter outAdapter = parent.getAdapter();
        if (outAdapter instanceof EmotionGridAdapter) {
            EmotionGridAdapter adapter = (EmotionGridAdapter) outAdapter;
            //如当前按钮是“删除”按钮
            if (position == adapter.getCount() - 1) {
                KeyEvent deleteEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                commentEditText.dispatchKeyEvent(deleteEvent);
            } else {
                String emotionName = adapter.getEmotionName(position);
                // 在光标处插入点击的表情
                int index = commentEditText.getSelectionStart();// 获取当前光标的位置
                StringBuilder sb = new StringBuilder(commentEditText.getText().toString());
                sb.insert(index, emotionName);
                //转化为富文本
                commentEditText.setText(EmotionTextFormatter.getEmotionContent(activity, commentEditText, sb.toString()));
                commentEditText.setSelection(index + emotionName.length());
            }
        }
    }
}
