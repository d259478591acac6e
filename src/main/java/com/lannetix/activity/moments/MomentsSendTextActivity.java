/*
 * Lets the user write a text-only moment, insert emoticons from a paged grid panel and publish it.
 * onCreate finds the toolbar and input views and calls initViews. initViews wires the buttons,
 * builds the emoticon pager through initEmotionPanel and createEmotionGrid, and opens the soft
 * keyboard. onLayoutChange updates the keyboardVisible flag from changes in the root layout's
 * bottom edge, and that flag decides whether the face button toggles the emoticon panel or hides
 * the edit bar. Tapping a grid cell inserts an emoticon at the cursor or deletes a character; the
 * toolbar's right button posts the text as JSON and finishes once any response arrives.
 */
package com.lannetix.activity.moments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.emotion.EmotionUtils;
import com.emotion.DisplayUtils;
import com.emotion.EmotionGridAdapter;
import com.emotion.EmotionPagerAdapter;
import com.emotion.EmotionParser;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;

import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子仅发送文本界面
 */

public class MomentsSendTextActivity extends BaseActivity implements View.OnClickListener,View.OnLayoutChangeListener,AdapterView.OnItemClickListener {

    private TextView backButton,titleView;//后退按钮
    private TextView sendButton;//发送按钮
    private RelativeLayout rootLayout;
    private EditText contentEditText;//文本输入框
    private LoadingDialog loadingDialog;
    /**
     * Login token taken from the "token" launch extra.
     */
    private String token;//用户登录凭证

    private ImageView faceButton;//表情按钮
    private LinearLayout emotionDashboard;//表情切换面板
    private ViewPager emotionPager;//表情选择面板
    private EmotionPagerAdapter emotionAdapter;//表情选择面板的适配器


    /**
     * Runs posted work on the main thread; used to delay showing the keyboard.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    private EditText commentEditText;//评论内容
    private Button commentSendButton;//评论发送按钮
    private RelativeLayout editLayout;//编辑
    /**
     * Set by onLayoutChange. It stays false until a large enough shrink of the root layout is
     * seen.
     */
    private boolean keyboardVisible;



    /**
     * Builds one page of the emoticon panel: a 7-column grid as wide as the screen and as tall as
     * the given height. padding serves both as the inset and as the spacing between cells,
     * pandding is handed to EmotionGridAdapter, and cell taps go to this activity's onItemClick.
     */
    private GridView createEmotionGrid(List<String> emotions, int screenWidth,
                                       int padding, int pandding, int height) {
        GridView gv = new GridView(this);
        gv.setBackgroundColor(Color.rgb(233, 233, 233));
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, height);
        gv.setLayoutParams(params);
        EmotionGridAdapter emotionGridAdapter = new EmotionGridAdapter(this,
                emotions, pandding);
        gv.setAdapter(emotionGridAdapter);
        gv.setOnItemClickListener(this);
        return gv;
    }
    /**
     * 初始化布局
     */
    private void initViews(){
        Drawable drawable = getResources().getDrawable(R.mipmap.back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        titleView.setText("发布");
        backButton.setCompoundDrawables(drawable, null, null, null);//设置左图标
        backButton.setCompoundDrawablePadding(2);
        sendButton.setText("发布");

        // The bottom edit bar comes from the layout. Its own comment field and send button are
        // hidden, so the bar serves only for its face button and emoticon panel, while the text
        // goes into contentEditText.
        editLayout=(RelativeLayout) findViewById(com.lannetix.lannetix.R.id.rl_edit);
        commentEditText=(EditText) editLayout.findViewById(com.lannetix.lannetix.R.id.et_comment_content);
        faceButton=(ImageView) editLayout.findViewById(com.lannetix.lannetix.R.id.iv_comment_face);
        commentSendButton=(Button) editLayout.findViewById(com.lannetix.lannetix.R.id.btn_comment_send);
        emotionDashboard = (LinearLayout) editLayout.findViewById(com.lannetix.lannetix.R.id.ll_emotion_dashboard);
        emotionPager = (ViewPager) editLayout.findViewById(com.lannetix.lannetix.R.id.vp_emotion_dashboard);
        commentEditText.setVisibility(View.GONE);
        commentSendButton.setVisibility(View.GONE);
        commentSendButton.setText("确认");
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the keyboard up, the keyboard is hidden and the emoticon panel toggled;
                // otherwise both the panel and the whole edit bar are hidden. Hiding the keyboard
                // needs getCurrentFocus() to return a view, because its window token is used.
                if (keyboardVisible) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MomentsSendTextActivity.this.getCurrentFocus()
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
        // Must run after the panel views are found above, since it sets the pager's adapter and
        // size.
        initEmotionPanel();
        loadingDialog=new LoadingDialog(this);

        // Tapping the text field brings the edit bar back. Each tap also re-installs the hidden
        // confirm button's listener, which closes the bar.
        contentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showEditLayout();
                commentSendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
        // Focus and the keyboard are requested as soon as the screen is set up.
        showKeyboard(contentEditText);

    }

    /**
     * 显示编辑框
     */
    private void showEditLayout() {
        // Shows the edit bar in its keyboard state, with the emoticon panel closed.
        editLayout.setVisibility(View.VISIBLE);
        emotionDashboard.setVisibility(View.GONE);
    }

    /**
     * Splits all keys of EmotionUtils.emotionMap into pages of 20, in map iteration order, with
     * one GridView per page, and sizes the pager to fit three rows. pandding is the width of one
     * of 7 columns once 8 gaps are taken out. With a 1080 px screen and 8 dp = 24 px, it is (1080
     * - 192) / 7 = 126, and the height is 126 * 3 + 24 * 4 = 474.
     */
    private void initEmotionPanel() {
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int padding = DisplayUtils.dp2px(this, 8f);
        int pandding = (screenWidth - 8 * padding) / 7;
        int height = pandding * 3 + padding * 4;

        List<GridView> pager = new ArrayList<GridView>();
        List<String> tmp = null;
        int cnt = 0;
        // 每页放20个表情
        for (String key : EmotionUtils.emotionMap.keySet()) {
            if (tmp == null) {
                tmp = new ArrayList<String>();
            }
            tmp.add(key);
            cnt++;
            if (cnt == 20) {
                GridView gridView = createEmotionGrid(tmp, screenWidth,
                        padding, pandding, height);
                pager.add(gridView);
                tmp = null;
                cnt = 0;
            }
        }

        // The remainder becomes a shorter last page: 45 keys give pages of 20, 20 and 5, and an
        // empty map gives no pages at all.
        if (tmp != null && tmp.size() > 0) {
            GridView gridView = createEmotionGrid(tmp, screenWidth, padding,
                    pandding, height);
            pager.add(gridView);
        }

        emotionAdapter = new EmotionPagerAdapter(pager);
        emotionPager.setAdapter(emotionAdapter);

        // The pager's LayoutParams are replaced with LinearLayout params so it matches the grid
        // size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screenWidth, height);
        emotionPager.setLayoutParams(params);
    }

    /**
     * Makes the field focusable, focuses it, and asks the input method to show the keyboard
     * through the main handler after a 200 ms delay.
     */
    public void showKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
            }
        }, 200);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            // Back asks for confirmation after hiding the keyboard: "退出" dismisses the dialog and
            // finishes, while "取消" only dismisses it.
            case com.lannetix.lannetix.R.id.top_toolbar_left://点击左上角的后退按钮
                InputTools.hideKeyboard(contentEditText);
                final MyAlertDialog dialog=new MyAlertDialog(this);
                dialog.setMessage("是否退出此次编辑？");
                dialog.setTitle("提示");
                dialog.setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case com.lannetix.lannetix.R.id.top_toolbar_right://发表操作
                // Publishing disables the back button while the request runs. An empty text
                // re-enables it and stops with a prompt.
                backButton.setClickable(false);
                if(StringUtils.isEmpty(contentEditText.getText().toString())){
                    backButton.setClickable(true);
                    Toast.makeText(MomentsSendTextActivity.this,"请输入您发表的内容",Toast.LENGTH_SHORT).show();

                    return;
                }
                loadingDialog.show();
                // The body is a JSON object holding the text as "content" and "shareFlag" set to
                // "0".
                JSONObject object=new JSONObject();
                try {
                    object.put("content",contentEditText.getText().toString());
                    object.put("shareFlag","0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HWOkHttpUtil.postJSON("https://api.moments.example/FriendsCircleShow/save", object.toString(), new StringCallback() {
                    public void handleResponse(String response, int id, Headers headers) {
                        // Only a "Code" header of "0" shows the success toast. Any response still
                        // sets the fixed result code, closes the loading dialog and finishes, so
                        // the caller receives the same result either way.
                        if("0".equals(headers.get("Code"))){
                            Toast.makeText(MomentsSendTextActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
                        }
                        setResult(0x1111111);
                        loadingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error keeps the screen open with the text intact and
                        // re-enables back, so the user can retry or leave.
                        backButton.setClickable(true);
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onResponse(Object response, int id, Headers headers) {
                        handleResponse((String) response, id, headers);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(com.lannetix.lannetix.R.layout.activity_fabu);
        backButton=(TextView) findViewById(com.lannetix.lannetix.R.id.top_toolbar_left);
        titleView=(TextView) findViewById(com.lannetix.lannetix.R.id.top_toolbar_centre);
        sendButton=(TextView) findViewById(com.lannetix.lannetix.R.id.top_toolbar_right);
        rootLayout=(RelativeLayout) findViewById(com.lannetix.lannetix.R.id.root_layout);
        contentEditText=(EditText)findViewById(com.lannetix.lannetix.R.id.et_fabu_edit);
        BaseApplinaction.addActivity(this);
        token=getIntent().getStringExtra("token");
        // initViews uses every view found above, so it runs last.
        initViews();
    }

    @Override
    protected void onDestroy(){
        // A dialog still showing when the activity is destroyed would outlive its window, so it is
        // dismissed first.
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Handles taps on any emoticon grid; taps from views with another adapter type do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        Adapter adapter = adapterView.getAdapter();
        if (adapter instanceof EmotionGridAdapter) {
            EmotionGridAdapter gridAdapter = (EmotionGridAdapter) adapter;
            if (i == gridAdapter.getCount() - 1) {
                // 如果点击了最后一个按钮, 则调用删除键事件
                contentEditText.dispatchKeyEvent(new KeyEvent(
                        KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                // 在光标处插入表情
                String emotionKey = gridAdapter.getEmotionKey(i);
                // The key is inserted into the plain text at the cursor, the whole text is
                // re-parsed by EmotionParser, and the cursor is moved past the key. With the
                // cursor at 2 and a 4-character key, the new selection is 6.
                int cursor = contentEditText.getSelectionStart();
                StringBuilder commentContent = new StringBuilder(contentEditText
                        .getText().toString());
                commentContent.insert(cursor, emotionKey);
                contentEditText.setText(EmotionParser.getEmotionContent(this, contentEditText,
                        commentContent.toString()));
                contentEditText.setSelection(cursor + emotionKey.length());
            }
        }

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 根据布局高度变化判断软键盘是否弹出
        int screenHeight = this.getWindowManager().getDefaultDisplay()
                .getHeight();
        // A move of the bottom edge by more than a third of the screen height counts as the
        // keyboard. On a 1920 px screen the threshold is 640, so a bottom going from 1800 to 1000
        // (a change of 800) sets keyboardVisible, and the reverse clears it. Changes where either
        // bound is zero are ignored.
        int heightDifference = screenHeight / 3;
        if (oldBottom != 0 && bottom != 0
                && oldBottom - bottom > heightDifference) {
            keyboardVisible = true;
        } else if (oldBottom != 0 && bottom != 0
                && bottom - oldBottom > heightDifference) {
            keyboardVisible = false;
            // When the keyboard closes while the emoticon panel is not open, the edit bar is
            // hidden too.
            if (emotionDashboard.getVisibility() == View.GONE) {
                editLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen hides the edit bar.
        editLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard detector is registered on the root layout each time the activity resumes.
        rootLayout.addOnLayoutChangeListener(this);
    }
}
