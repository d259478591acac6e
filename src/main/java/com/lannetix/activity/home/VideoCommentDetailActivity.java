/*
 * Loads one video comment with its replies and shows the comment header plus a reply list.
 * onCreate binds the views and reads the comment and video ids from the intent, then loadComment
 * issues a GET. When the response header code is "0", the first item of the result fills the
 * header views, and a ReplyAdapter over that comment feeds the list.
 */
package com.lannetix.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.emotion.EmotionParser;
import com.google.gson.Gson;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.VideoComments;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.MyListView;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 视频评论详情：一条评论（sid）和它的全部回复；id 为视频 id
 */
public class VideoCommentDetailActivity extends BaseActivity {
    private ImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private TextView timeView;
    private MyListView replyListView;
    /**
     * The comment id comes from the "sid" extra and the video id from "id"; both are -1 when the
     * extra is absent, and are sent unchanged.
     */
    private int commentId;
    private int videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment_detail);
        avatarView = (ImageView) findViewById(R.id.video_comment_detail_avatar);
        nameView = (TextView) findViewById(R.id.video_comment_detail_name);
        contentView = (TextView) findViewById(R.id.video_comment_detail_content);
        timeView = (TextView) findViewById(R.id.video_comment_detail_time);
        replyListView = (MyListView) findViewById(R.id.video_comment_detail_list);
        findViewById(R.id.video_comment_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commentId = getIntent().getIntExtra("sid", -1);
        videoId = getIntent().getIntExtra("id", -1);
        loadComment();
    }

    private void loadComment() {
        // The URL puts the video id in the path and the comment id in the scid query, e.g. video 7
        // and comment 3 give ".../7?scid=3"; no extra params are passed.
        HWOkHttpUtil.get("https://newapi.service.example/" + ContentUrls.videoCommentFindPath + "/" + videoId + "?scid=" + commentId, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is signalled by the response header "code", not the body; a missing
                // header counts as failure.
                String code = headers.get("code");
                if (null != code && code.equals("0")) {
                    VideoComments videoComments = new Gson().fromJson(response, VideoComments.class);
                    // Only the first comment in the data list is shown; an empty or null list
                    // leaves the views unchanged and shows no message.
                    if (videoComments.getData() != null && videoComments.getData().size() > 0) {
                        VideoComments.DataBean comment = videoComments.getData().get(0);
                        nameView.setText(comment.getUserNickname());
                        contentView.setText(EmotionParser.parse(VideoCommentDetailActivity.this, contentView, comment.getContent()));
                        timeView.setText(comment.getCreateTime());
                        GlideDisPlay.display(avatarView, comment.getUserPicUrl());
                        replyListView.setAdapter(new ReplyAdapter(comment));
                    }
                } else {
                    // On a non-zero code, the message is built from the response headers by
                    // DecodeUtil.
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adapts the reply list of one comment; it reads the comment's list on each call rather than
     * copying it.
     */
    class ReplyAdapter extends BaseAdapter {
        private VideoComments.DataBean comment;

        ReplyAdapter(VideoComments.DataBean comment) {
            this.comment = comment;
        }

        @Override
        public int getCount() {
            // A null reply list is treated as empty, so the list view shows no rows.
            return comment.getReplyList() != null ? comment.getReplyList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return comment.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VideoComments.DataBean.ReplyListBean reply = comment.getReplyList().get(position);
            // Each row is a new TextView; convertView is not reused.
            TextView textView = new TextView(VideoCommentDetailActivity.this);
            // With a reply target the row reads "A 回复 B:text", otherwise "A:text"; an empty target
            // name counts as none.
            String value = reply.getReplyNickname() != null && !reply.getReplyNickname().equals("")
                    ? reply.getUserNickname() + " 回复 " + reply.getReplyNickname() + ":" + reply.getContent()
                    : reply.getUserNickname() + ":" + reply.getContent();
            textView.setText(EmotionParser.parse(VideoCommentDetailActivity.this, textView, value));
            return textView;
        }
    }
}
