/*
 * Reads videoId and CommentId from the intent, both defaulting to 0, and requests that comment
 * thread. The response is a JSON array whose first element is the root comment. The comment and
 * its replies become plain text lines in a ListView. A failed request or a non-zero code leaves
 * the list empty.
 */
package com.lannetix.sv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.sv.entity.SvPlayEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 视界评论详情：一条评论和它的全部回复
 */
public class SvCommentariesActivity extends BaseActivity implements View.OnClickListener {
    private ListView lv_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sv_commentaries);
        TextView backView = (TextView) findViewById(R.id.top_toolbar_left);
        TextView titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        lv_comment = (ListView) findViewById(R.id.lv_comment);
        titleView.setText("评论详情");
        backView.setOnClickListener(this);
        // The extra keys must match the sender exactly, including the capital C in CommentId.
        findComment(getIntent().getIntExtra("videoId", 0), getIntent().getIntExtra("CommentId", 0));
    }

    private void findComment(int videoId, int commentId) {
        Map<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoId));
        // The comment id is sent as rootId, which asks for the thread under that comment.
        map.put("rootId", String.valueOf(commentId));
        HWOkHttpUtil.get("https://api.videoapp.example/short-video/comment/find", map, new StringCallback() {
            // Errors are ignored, so the list just stays empty.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is read from the response header named code, not from the body. Any
                // other value leaves the list without an adapter.
                if ("0".equalsIgnoreCase(headers.get("code"))) {
                    List<SvPlayEntity> comments = JSONArray.parseArray(response, SvPlayEntity.class);
                    List<String> lines = new ArrayList<>();
                    // Only the first element is used. A null or empty result still sets an
                    // adapter, showing an empty list.
                    if (comments != null && comments.size() != 0) {
                        SvPlayEntity comment = comments.get(0);
                        lines.add(comment.getUserNickname() + "：" + comment.getContent());
                        if (comment.getReplyList() != null) {
                            for (SvPlayEntity.ReplyListBeanX reply : comment.getReplyList()) {
                                // Each reply becomes one line in the form: replier, the reply
                                // word, the replied-to user, then the content.
                                lines.add(reply.getUserNickname() + " 回复 " + reply.getPuserNickname() + "：" + reply.getContent());
                            }
                        }
                    }
                    lv_comment.setAdapter(new ArrayAdapter<>(SvCommentariesActivity.this, android.R.layout.simple_list_item_1, lines));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar's left text acts as the back button and just closes the screen.
            case R.id.top_toolbar_left:
                finish();
                break;
        }
    }
}
