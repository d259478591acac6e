/*
 * Binds one comment per row: avatar, nickname, time and text, a delete button shown only on
 * comments by the user PublicResource holds, and up to two reply lines built at bind time. All
 * taps go out through VoidAdapterItemClick, and the adapter changes no data itself.
 */
package com.lannetix.sv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;
import com.lannetix.sv.entity.SvPlayEntity;

import java.util.List;

/**
 * 视界播放页的评论列表：头像、昵称、时间、内容，下面最多两条回复，回复多时显示"查看全部"；
 * 自己的评论可以删除
 */
public class VoidAdapter extends SchoolAdapter {
    /**
     * The most replies shown inline; with more than this, the "view all" line appears.
     */
    private static final int SHOW_REPLY = 2;
    private VoidAdapterItemClick itemClick;

    public VoidAdapter(Context context, List<SvPlayEntity> list, VoidAdapterItemClick itemClick) {
        super(context, list);
        this.itemClick = itemClick;
    }

    @Override
    protected int getItemViewType(int position, Object item) {
        return 0;
    }

    @Override
    protected int layoutId(ViewGroup parent, int viewType) {
        return R.layout.adapter_void;
    }

    @Override
    protected void myBindViewHolder(SchoolViewHolder holder, final List list, Object item, final int position, int currentItem, int viewType) {
        final SvPlayEntity comment = (SvPlayEntity) item;
        holder.setImageUrl(R.id.iv_user, comment.getUserPicUrl());
        holder.setText(R.id.tv_name, comment.getUserNickname());
        holder.setText(R.id.tv_time, comment.getCreateTime());
        holder.setText(R.id.tv_content, comment.getContent());
        holder.setOnClickListener(R.id.iv_user, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onUserClick(comment.getUserId());
            }
        });
        holder.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 marks a tap on the comment itself; taps on reply lines pass the reply's index
                // instead.
                itemClick.onCommentClick(comment, -1);
            }
        });
        // Compares the comment's author id with the user id held by PublicResource.
        boolean mine = comment.getUserId() == PublicResource.getInstance().getUserId();
        holder.setVisibility(R.id.tv_delete, mine ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the handler the comment id, the row position, this adapter and its backing
                // list.
                itemClick.onDeleteClick(comment.getCommentId(), position, VoidAdapter.this, list);
            }
        });

        LinearLayout replyLayout = holder.getView(R.id.ll_reply);
        // Rows are reused, so old reply lines are cleared first; otherwise replies from earlier
        // rows would pile up.
        replyLayout.removeAllViews();
        List<SvPlayEntity.ReplyListBeanX> replies = comment.getReplyList();
        int size = replies == null ? 0 : replies.size();
        // Stops at the smaller of size and SHOW_REPLY: 5 replies give two lines, 1 reply gives
        // one.
        for (int i = 0; i < size && i < SHOW_REPLY; i++) {
            SvPlayEntity.ReplyListBeanX reply = replies.get(i);
            TextView replyView = new TextView(mContext);
            replyView.setText(reply.getUserNickname() + " 回复 " + reply.getPuserNickname() + "：" + reply.getContent());
            // Copies the loop counter into a final local so each listener keeps its own index, 0
            // or 1.
            final int index = i;
            replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onCommentClick(comment, index);
                }
            });
            replyLayout.addView(replyView);
        }
        replyLayout.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        // Visible only with more than two replies: 3 replies show "查看全部3条回复", while exactly 2 hide
        // the line.
        holder.setVisibility(R.id.tv_more, size > SHOW_REPLY ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_more, "查看全部" + size + "条回复");
        holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onLookMore(comment.getCommentId());
            }
        });
    }

    public interface VoidAdapterItemClick {
        /**
         * id is -1 for the comment body, or the index of the tapped reply.
         */
        void onCommentClick(SvPlayEntity svPlayEntity, int id);

        void onLookMore(int id);

        void onUserClick(int userId);

        void onDeleteClick(int scId, int position, SchoolAdapter schoolAdapter, List list);
    }
}
