/*
 * Shows the comments for one item whose id comes from the "sid" extra, and lets the user post a
 * comment or reply and delete one. initData stores the start time and id and then loads page 1,
 * passing that time as maxTime. A tap on a comment row records the reply target in replyScId and
 * replyParentId. The send button posts with that target and clears it only after a successful
 * post. A successful post or delete reloads page 1 using the current time. The activity implements
 * the adapter's listener, so user, row, delete and reply taps come back here and are routed to the
 * matching screen or request.
 */
package com.lannetix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.SchoolCommentAdapter;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.entity.SchoolComments;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.MyAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class SchoolCommentsActivity extends AppCompatActivity implements SchoolCommentAdapter.CommentActionListener {
    private PullToRefreshListView commentsList;
    private EditText commentEditText;
    private SchoolCommentAdapter commentAdapter;
    /**
     * Prefix shared by the list, post and delete endpoints in this class.
     */
    private String baseUrl = "http://192.168.1.210:8081/";
    /**
     * Read from the "sid" extra. It is -1 when the extra is missing and is sent to the server
     * unchanged.
     */
    private int schoolId;
    /**
     * 0 means no reply target. onItemClick3 sets these, postComment sends them as rId and pId, and
     * only a successful post resets them, so a failed post keeps the target.
     */
    private int replyScId = 0;
    private int replyParentId = 0;
    /**
     * Starts at 1 and goes back to 1 on each full reload.
     */
    private int currentPage = 1;
    /**
     * Taken once in initData and used as maxTime for the first load only.
     */
    private long startTime;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.school_comments_back:
                    finish();
                    break;
                case R.id.school_comments_send:
                    // An empty field shows a prompt toast and sends nothing.
                    if (StringUtils.isEmpty(commentEditText.getText().toString())) {
                        Toast.makeText(SchoolCommentsActivity.this, getString(R.string.input_comment_content), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Sends the reply target chosen by the last row tap, or 0 and 0 for a plain
                    // comment.
                    postComment(replyScId, replyParentId);
                    break;
            }
        }
    };

    private void initViews() {
        commentsList = (PullToRefreshListView) findViewById(R.id.school_comments_list);
        commentEditText = (EditText) findViewById(R.id.school_comments_comment_ed);

        findViewById(R.id.school_comments_back).setOnClickListener(clickListener);
        findViewById(R.id.school_comments_send).setOnClickListener(clickListener);

        commentsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // Only the counter moves here; no request is made, and the next full
                        // reload starts again from page 1.
                        currentPage++;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * @param rId 被回复评论的scId，未选择回复对象时为0
     * @param pId 被回复子评论的scId，未选择子评论时为0
     */
    private void postComment(int rId, int pId) {
        String fix = "school-comment/comment";
        String url = baseUrl + fix;
        Map<String, String> params = new HashMap<>();
        params.put("sId", String.valueOf(schoolId));
        params.put("rId", String.valueOf(rId));
        params.put("pId", String.valueOf(pId));
        params.put("content", commentEditText.getText().toString());
        HWOkHttpUtil.post(url, params, new StringCallback() {
            public void onSuccess(String json, int id, Headers headers) {
                // The server's verdict is read from the "Code" response header. Any value other
                // than "0", or a missing header, counts as a failure, and the text and reply
                // target are kept.
                if (!"0".equals(headers.get("Code"))) {
                    Toast.makeText(SchoolCommentsActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reload passes the current time as maxTime, not startTime, and always starts
                // from page 1.
                loadComments(System.currentTimeMillis());
                replyScId = 0;
                replyParentId = 0;
                // The toast, keyboard and field updates are wrapped in runOnUiThread, so they run
                // on the main thread whatever thread calls this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown once the server has answered.
                        Toast.makeText(SchoolCommentsActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        // 隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        commentEditText.setText("");
                        // Puts back the default hint, replacing the "回复:" name hint that
                        // onItemClick3 may have set.
                        commentEditText.setHint(getString(R.string.input_comment_hint));
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SchoolCommentsActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                onSuccess((String) response, id, headers);
            }
        });
    }

    private void loadComments(long maxTime) {
        String fix = "school-comment/find-page";
        String url = baseUrl + fix;
        Map<String, String> params = new HashMap<>();
        params.put("sId", String.valueOf(schoolId));
        // Fixed values: rCount 5 and 15 rows per page.
        params.put("rCount", "5");
        params.put("maxTime", String.valueOf(maxTime));
        // Reset before it is sent, so each call fetches page 1 and any increment made by the
        // scroll listener is discarded.
        currentPage = 1;
        params.put("page", String.valueOf(currentPage));
        params.put("rows", "15");
        HWOkHttpUtil.get(url, params, new StringCallback() {
            public void onSuccess(String json, int id, Headers headers) {
                // Each response builds a new adapter, so the shown list is exactly this page and
                // earlier rows are dropped.
                final List<SchoolComments> list = JSONArray.parseArray(json, SchoolComments.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commentAdapter = new SchoolCommentAdapter(SchoolCommentsActivity.this, list, SchoolCommentsActivity.this);
                        commentsList.setAdapter(commentAdapter);
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(SchoolCommentsActivity.this, "loadCollects", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                onSuccess((String) response, id, headers);
            }
        });
    }

    private void initData() {
        startTime = System.currentTimeMillis();
        schoolId = getIntent().getIntExtra("sid", -1);

        loadComments(startTime);
    }

    /**
     * @param sCId 评论id
     */
    private void deleteComment(int sCId) {
        String fix = "school-comment/delete";
        String url = baseUrl + fix;
        // The comment id is sent in the query string and no body parameters are passed. A success
        // reloads the list from page 1.
        HWOkHttpUtil.delete(url+"?sCId="+sCId,null, new StringCallback() {
            public void onSuccess(String json, int id, Headers headers) {
                loadComments(System.currentTimeMillis());
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                onSuccess((String) response, id, headers);
            }
        });
        // Shown as soon as the request is queued, before any answer arrives.
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserClick(int uId) {
        Intent intent = new Intent(this, NewUserHomeActivity.class);
        intent.putExtra("fuserId", uId);
        intent.putExtra("source","show");
        startActivity(intent);
    }

    @Override
    public void onItemClick3(SchoolComments comment, int childPos) {
        // A top-level tap sets replyScId and clears replyParentId.
        replyScId = comment.getScid();
        // childPos is -1 for a tap on the top-level comment, otherwise an index into its reply
        // list. For example, childPos 2 makes the third reply's scid the pId and shows that
        // replier's nickname in the hint, while rId stays the top-level comment's scid.
        if (childPos != -1) {
            replyParentId = comment.getReplyList().get(childPos).getScid();
            commentEditText.setHint("回复:" + comment.getReplyList().get(childPos).getUserNickname());
        } else {
            replyParentId = 0;
            commentEditText.setHint("回复:" + comment.getUserNickname());
        }
    }

    @Override
    public void onDeleteClick(final int sCId) {
        // Confirming dismisses the dialog and then calls deleteComment. Cancelling only dismisses
        // it.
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
                deleteComment(sCId);
            }
        });
    }

    @Override
    public void onReplyClick(int sCId) {
        // Opens the replies screen for the given comment id under the "scid" extra.
        Intent intent = new Intent(this, SchoolRepliesActivity.class);
        intent.putExtra("scid", sCId);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_comments);

        // initViews must run first because loadComments' callback sets the adapter on
        // commentsList.
        initViews();

        initData();
    }
}
