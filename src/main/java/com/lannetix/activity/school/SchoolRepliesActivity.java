/*
 * Shows one school comment and its replies, fetched by the "scid" intent extra, and lets the user
 * reply, delete their own comment or replies, report other users' replies and open authors' home
 * pages. onCreate builds the views and shows a loading dialog, sets up the reply popup, then calls
 * loadComments. Each successful load replaces the comments field, fills the header views and
 * installs a new ReplyAdapter. replyTargetId is shared state: a tap on a reply or on the bottom
 * bar sets it, and postComment reads it when the popup's submit button is pressed. Posting a reply
 * or deleting one triggers loadComments again to refresh the screen.
 */
package com.lannetix.activity.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.emotion.EmotionParser;
import com.lannetix.activity.ContentReportActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.entity.SchoolComments;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.TimeUtil;
import com.lannetix.view.CircleImageView;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.MyListView;
import com.lannetix.view.homeview.VideoCommentPopWindow;
import com.lannetix.weibo.widght.ActionSheetDialog;
import com.lannetix.utils.DecodeUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class SchoolRepliesActivity extends BaseActivity{

    /**
     * Tapping this bar starts a reply to the top comment. It is also the anchor view the reply
     * popup is shown from.
     */
    private TextView bottomBarView;

    /**
     * Id of the top comment, read from the "scid" extra and -1 when the extra is absent. It is
     * sent as sId and rId when posting and as sCId when loading.
     */
    private int commentId;

    private MyListView replyListView;
    private CircleImageView avatarView;
    private TextView nameView;
    private ImageView deleteView;
    private TextView contentView;
    private TextView timeView;


    /**
     * The most recently parsed server result. The header click handlers read its author id and
     * scid, so they rely on a load having completed first.
     */
    private SchoolComments comments;

    private LoadingDialog loadingDialog;
    private VideoCommentPopWindow commentPopWindow;

    //回复的目标id
    private int replyTargetId = 0;

    /**
     * Must run before loadComments, because that method's callback writes into these views and
     * dismisses the loading dialog shown here.
     */
    private void initViews(){
        replyListView = (MyListView) findViewById(R.id.school_comments_replies_list);
        avatarView = (CircleImageView) findViewById(R.id.school_comments_replies_avatar);
        deleteView = (ImageView) findViewById(R.id.school_comments_replies_del);
        nameView = (TextView) findViewById(R.id.school_comments_replies_name);
        contentView = (TextView) findViewById(R.id.school_comments_replies_content);
        timeView = (TextView) findViewById(R.id.school_comments_replies_time);
        bottomBarView = (TextView) findViewById(R.id.school_comments_replies_bottom_bar_tv);
        findViewById(R.id.school_comments_replies_back).setOnClickListener(itemClickListener);
        avatarView.setOnClickListener(itemClickListener);
        nameView.setOnClickListener(itemClickListener);
        deleteView.setOnClickListener(itemClickListener);
        bottomBarView.setOnClickListener(itemClickListener);

        // Stays visible until loadComments either fills the views or reports a network error.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

    }

    /**
     * Posts the popup's text as a reply. parentId is 0 for a reply to the top comment, or the scid
     * of the reply being answered.
     */
    private void postComment(int parentId){
        Map<String,String> map = new HashMap<>();

        // sId and rId both carry the top comment's id; only pId changes with the reply target.
        map.put("sId",String.valueOf(commentId));
        map.put("rId",String.valueOf(commentId));
        map.put("pId",String.valueOf(parentId));
        map.put("content",commentPopWindow.getmStr());


        HWOkHttpUtil.post("https://newapi.service.example/school-comment/comment", map, new StringCallback() {
            @Override
            public void onResponse(Object o, int i, Headers headers) {
                // Narrows the callback's untyped body to a String and hands it on together with
                // the status code and headers.
                handleResponse((String) o, i, headers);
            }

            public void handleResponse(String str, int i, Headers headers) {

                // The server reports the result in a "Code" response header. A response without
                // that header falls through to the success branch.
                String Code = headers.get("Code");

                // Only two header values are treated as failures: "1234" (the text contains
                // blocked words) and "702" (the target comment was deleted).
                if("1234".equals(Code)){
                    Toast.makeText(SchoolRepliesActivity.this, "评论中包含敏感词汇，请检查后再试", Toast.LENGTH_SHORT).show();

                }else if("702".equals(Code)){

                    Toast.makeText(SchoolRepliesActivity.this, "该评论已被删除，请刷新后再试", Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(SchoolRepliesActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    // Reloads so the new reply shows up, and clears the target so the next popup
                    // opened from the bottom bar answers the top comment again.
                    loadComments();

                    replyTargetId = 0;

                }

                // Runs for success and for both failure codes alike: the popup closes and the soft
                // keyboard is hidden through the decor view's window token.
                commentPopWindow.dismiss();

                InputMethodManager imm = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // On a network failure the popup closes, but replyTargetId is left unchanged and
                // the keyboard is not hidden.
                Toast.makeText(SchoolRepliesActivity.this, "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                commentPopWindow.dismiss();
            }
        });
    }

    private void initCommentPopWindow(){

        // The popup is built once with the application context and then reused for every reply;
        // only replyTargetId decides what it answers.
        commentPopWindow = new VideoCommentPopWindow(BaseApplinaction.context);
        // 设置PopWindow的OnItemClickListener监听事件
        commentPopWindow.setOnItemClickListener(new VideoCommentPopWindow.OnItemClickListener() {

            @Override
            public void setOnItemClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_m_cancel:
                        commentPopWindow.dismiss();
                        break;
                    case R.id.tv_m_submit:
                        // Submit uses whatever replyTargetId holds at that moment. The bottom bar
                        // sets it to 0, and a tap on a reply sets it to that reply's scid.
                        postComment(replyTargetId);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void deleteComment(int scid){
        // This deletes a reply by its own scid. The list is reloaded either way; the toast tells
        // whether the server deleted it.
        HWOkHttpUtil.delete("https://newapi.service.example/school-comment/delete?sCId=" + scid, null, new StringCallback() {
            @Override
            public void onResponse(Object o, int i, Headers headers) {
                handleResponse((String) o, i, headers);
            }

            public void handleResponse(String str, int i, Headers headers) {
                loadComments();
                // A "0" Code shows the success text. Any other value shows the text
                // DecodeUtil.getMessage returns for these headers.
                Toast.makeText(SchoolRepliesActivity.this, "0".equals(headers.get("Code")) ? "删除成功" : DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });


    }

    private void loadFromIntent(){
        // The -1 default marks a missing extra; in that case no request is made.
        commentId = getIntent().getIntExtra("scid",-1);

        if(commentId != -1){
            loadComments();
        }

    }

    /**
     * Fetches the top comment with its replies. The parsed object is applied to the views inside
     * runOnUiThread, and a blank body or a null parse result leaves the screen unchanged.
     */
    private void loadComments(){

        Map<String,String> map = new HashMap<>();
        map.put("sCId",String.valueOf(commentId));
        // The current time in milliseconds is set fresh on every call, so each reload sends a new
        // maxTime.
        map.put("maxTime",String.valueOf(System.currentTimeMillis()));

        HWOkHttpUtil.get("https://newapi.service.example/school-comment/detail", map, new StringCallback() {
            @Override
            public void onResponse(Object o, int i, Headers headers) {
                handleResponse((String) o, i, headers);
            }

            public void handleResponse(String str, int i, Headers headers) {


                // An empty body skips parsing entirely, so the loading dialog stays up.
                if(!StringUtils.isEmpty(str)){
                    comments = JSON.parseObject(str,SchoolComments.class);
                    if(comments != null){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked because loadComments also runs after posts and deletes,
                                // when the dialog has already been dismissed.
                                if(loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }

                                nameView.setText(comments.getUserNickname());
                                contentView.setText(comments.getContent());
                                timeView.setText(TimeUtil.getTime(comments.getCreateTime()));

                                // The delete icon is only made visible here and is never hidden
                                // again, so it shows when the viewer wrote the top comment.
                                if(comments.isIsMyself()){
                                    deleteView.setVisibility(View.VISIBLE);
                                }

                                GlideDisPlay.display(avatarView,comments.getUserPicUrl());

                                // A fresh adapter is built around the new object on each load
                                // instead of updating the old one.
                                replyListView.setAdapter(new ReplyAdapter(comments));
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Clears the initial loading state so the failure toast is not hidden behind the
                // dialog.
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                Toast.makeText(SchoolRepliesActivity.this, "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up views. initCommentPopWindow must run
        // before any click can reach postComment.
        setContentView(R.layout.activity_school_replies);

        initViews();
        initCommentPopWindow();
        loadFromIntent();
    }

    /**
     * One listener shared by the back button, avatar, name, delete icon and bottom bar, told apart
     * by view id.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()){

                case R.id.school_comments_replies_back:
                    finish();
                    break;
                case R.id.school_comments_replies_avatar:
                {
                    Intent intent = new Intent(SchoolRepliesActivity.this,NewUserHomeActivity.class);
                    // Avatar and name both open the top comment author's home page with the same
                    // two extras.
                    intent.putExtra("fuserId",comments.getUserId());
                    intent.putExtra("source","show");
                    startActivity(intent);
                }
                break;

                case R.id.school_comments_replies_name:
                {
                    Intent intent = new Intent(SchoolRepliesActivity.this,NewUserHomeActivity.class);
                    intent.putExtra("fuserId",comments.getUserId());
                    intent.putExtra("source","show");
                    startActivity(intent);
                }
                break;

                case R.id.school_comments_replies_del:
                {
                    // Confirms deletion of the top comment itself, using the scid from the last
                    // loaded result.
                    MyAlertDialog dialog  = new MyAlertDialog(SchoolRepliesActivity.this);
                    dialog.setTitle("提示");
                    dialog.setMessage("确定要删除评论吗？");

                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            HWOkHttpUtil.delete("https://newapi.service.example/school-comment/delete?sCId=" + comments.getScid(), null, new StringCallback() {
                                @Override
                                public void onResponse(Object o, int i, Headers headers) {
                                    handleResponse((String) o, i, headers);
                                }

                                public void handleResponse(String str, int i, Headers headers) {
                                    // Any Code other than "0" shows the server message and stops,
                                    // so the screen stays open.
                                    if (!"0".equals(headers.get("Code"))) {
                                        Toast.makeText(SchoolRepliesActivity.this, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // After a successful delete the list is reloaded and the
                                    // activity is then finished, because the comment it displays
                                    // no longer exists.
                                    loadComments();
                                    Toast.makeText(SchoolRepliesActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                                    finish();
                                }

                                @Override
                                public void onError(Call call, Exception e, int i) {

                                }
                            });
                        }
                    });


                }
                break;


                case R.id.school_comments_replies_bottom_bar_tv:
                    // Resetting before showing the popup makes this reply go to the top comment,
                    // even after an earlier tap on a reply set a different target.
                    replyTargetId = 0;
                    commentPopWindow.showAtLocation(bottomBarView, Gravity.CENTER, 0, 0);
                break;

                default:
                    break;

            }

        }
    };



    /**
     * Renders each reply as a single TextView with clickable nicknames. The replies come from the
     * SchoolComments object passed in, which is fixed for this adapter's lifetime.
     */
    class ReplyAdapter extends BaseAdapter{

        private SchoolComments comments;

        public ReplyAdapter(SchoolComments comments) {
            this.comments = comments;
        }

        private void openUserHome(int userId){
            Intent intent = new Intent(SchoolRepliesActivity.this,NewUserHomeActivity.class);
            intent.putExtra("fuserId",userId);
            intent.putExtra("source","show");
            startActivity(intent);
        }

        @Override
        public int getCount() {

            // The row count is the size of the reply list, so the list must be non-null once
            // parsed.
            return comments.getReplyList().size();
        }

        @Override
        public Object getItem(int i) {
            // Only getCount and getView are used to draw the list; items and ids are not exposed.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // final so the span and listener callbacks below can capture this reply.
            final SchoolComments.ReplyListBean reply = comments.getReplyList().get(i);
            final SpannableString spannable;
            // A new TextView is made on every call; the recycled view argument is not reused.
            TextView textView = new TextView(SchoolRepliesActivity.this);
            textView.setPadding(20,10,10,10);

            textView.setBackground(getResources().getDrawable(R.drawable.list_item_click_bg_grey));

            // A non-empty target nickname selects the "user 回复 target:content" form. Otherwise the
            // reply is shown as "user:content".
            if(!StringUtils.isEmpty(reply.getReplyNickname())){

                String s = reply.getUserNickname() + " 回复 " + reply.getReplyNickname() + ":" + reply.getContent();
                spannable = new SpannableString(s);

                // Makes the author's nickname, characters 0 up to its length, open the author's
                // home page.
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openUserHome(reply.getUserId());
                    }
                }, 0, reply.getUserNickname().length(), 256);
                // Official accounts get a different nickname color from everyone else.
                if(reply.isUserIsOfficial()){
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#E24146")),0,reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3a5282")),0,reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


                // This span opens the profile of the reply target, whose nickname it sits over.
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openUserHome(reply.getReplyUserId());
                    }
                }, (reply.getUserNickname().length() + 4), (reply.getUserNickname().length()+4)+reply.getReplyNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The target nickname starts at the author nickname length plus 4, the length of "
                // 回复 ". For example, author "Ann" and target "Bo" give "Ann 回复 Bo:hi", so the
                // author span covers 0 to 3 and the target span covers 7 to 9.
                if(reply.isReplyUserIsOfficial()){
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#E24146")),(reply.getUserNickname().length() + 4), (reply.getUserNickname().length()+4)+reply.getReplyNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3a5282")),(reply.getUserNickname().length() + 4), (reply.getUserNickname().length()+4)+reply.getReplyNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


            }else{

                // Without a reply target, only the author nickname before the colon is clickable
                // and colored.
                String s = reply.getUserNickname() + ":" + reply.getContent();
                spannable = new SpannableString(s);

                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openUserHome(reply.getUserId());
                    }
                }, 0, reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if(reply.isUserIsOfficial()){
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#E24146")),0,reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3a5282")),0,reply.getUserNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }


            // The spans are passed through EmotionParser.parse before the text is set on the view.
            textView.setText(EmotionParser.parse(BaseApplinaction.context, textView,spannable));

            // LinkMovementMethod lets taps reach the ClickableSpans; without it the nicknames
            // would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());



            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping your own reply offers to delete it by its scid. Tapping anyone
                    // else's reply opens the popup to answer it.
                    if(reply.isIsMyself()){
                        final MyAlertDialog dialog  = new MyAlertDialog(SchoolRepliesActivity.this);
                        dialog.setTitle("提示");
                        dialog.setMessage("确定要删除评论吗？");

                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                deleteComment(reply.getScid());
                            }
                        });

                    }else{
                        commentPopWindow.showAtLocation(bottomBarView, Gravity.CENTER, 0, 0);
                        // The target is stored after the popup opens, but it is only read on
                        // submit, so postComment then sends this reply's scid as pId.
                        replyTargetId = reply.getScid();
                    }

                }
            });


            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {


                    // Reporting is offered only for replies the viewer did not write.
                    if(!reply.isIsMyself()){
                        ActionSheetDialog dialog = new ActionSheetDialog(SchoolRepliesActivity.this).builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true);
                        dialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The report screen gets type "4", the reply's scid as objId, and
                                // the author's nickname and id as strings.
                                startActivity(new Intent(SchoolRepliesActivity.this, ContentReportActivity.class)
                                        .putExtra("type", "4")
                                        .putExtra("objId", String.valueOf(reply.getScid()))
                                        .putExtra("reportUserName", reply.getUserNickname())
                                        .putExtra("reportUserId",reply.getUserId() + ""));
                            }
                        }).builder();
                        dialog.show();
                    }
                    // Returns false, so the long press is reported as not consumed.
                    return false;
                }
            });



            // The row is built from scratch, so no view holder state carries over between
            // positions.
            return textView;
        }
    }
}
