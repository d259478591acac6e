/*
 * Binds a list of comment records to RecyclerView rows showing avatar, nickname, time and content.
 * The adapter keeps the caller's list and hands row clicks back to the owner through
 * CommentActionListener. Reply comments are shown as a prefix plus the replied-to nickname, tinted
 * with a color span, then passed through EmotionParser. Other content is either Base64-decoded
 * when it carries a marker, or passed through EmotionParser. Tapping an avatar opens that user's
 * home page directly.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.emotion.EmotionParser;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.entity.moments.CommentListBean;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.TimeUtil;
import com.lannetix.view.MyCircleImageView;
import com.umeng.socialize.net.utils.Base64;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference rather than copied, so addComments appends to the list the caller passed
     * in; it may be null until set, in which case getItemCount reports 0.
     */
    private List<CommentListBean> comments;
    private CommentActionListener listener;

    public CommentAdapter(Context context,List<CommentListBean> comments,CommentActionListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws every row; prefer addComments when only appending,
     * since it animates just the new range.
     */
    public void setComments(List<CommentListBean> comments){
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-null current list. The insert range starts at the old size, so with 10 rows and
     * 5 new comments, positions 10 to 14 are reported as inserted.
     */
    public void addComments(List<CommentListBean> mComments){
        int lastItem = comments.size();
        comments.addAll(mComments);
        notifyItemRangeInserted(lastItem,mComments.size());
    }

    /**
     * Callbacks receive the adapter position that was captured when the row was bound.
     */
    public interface CommentActionListener{
        void onItemClick2(int position);
        void onItemLongClick(int position);
    }
    @Override
    public int getItemCount() {
        return comments != null && comments.size() > 0 ? comments.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        // A null entry leaves the row showing whatever a recycled holder last displayed.
        final CommentListBean bean = comments.get(i);
        if(bean != null){
            // When the avatar URL is empty no new image is requested, so a recycled row keeps its
            // previous picture.
            if(!StringUtils.isEmpty(bean.getPicUrl())){
                GlideDisPlay.display(viewHolder.avatar,bean.getPicUrl());
            }
            viewHolder.nicknameView.setText(bean.getNickName());
            // Official users get the red tint; everyone else gets the default blue used elsewhere
            // in the row.
            if (bean.isUserIsOfficial()){
                viewHolder.nicknameView.setTextColor(Color.parseColor("#E24146"));
            }else {
                viewHolder.nicknameView.setTextColor(Color.parseColor("#576b95"));
            }
            if(!StringUtils.isEmpty(bean.getReplyNickName())){
                // The prefix "回复" plus a space occupies indexes 0 to 2, so the replied-to nickname
                // always starts at index 3.
                String content = "回复" + " "+ bean.getReplyNickName()+": " + bean.getContent();
                SpannableString spannableString = new SpannableString(content);
                if (bean.isReplyUserIsOfficial()){
                    // The span covers exactly the nickname: for the nickname "Amy" it runs from 3
                    // to 6, leaving the ": " separator and the content untinted.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E24146")), 3, 3+bean.getReplyNickName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#576b95")), 3, 3+bean.getReplyNickName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                viewHolder.contentView.setText(EmotionParser.parse(context, viewHolder.contentView, spannableString));

            }else {
                if(!StringUtils.isEmpty(bean.getContent())){
                    // content carrying this marker is Base64-encoded text
                    if (bean.getContent().contains("E5BE88E5B18C")) {
                        // The marker is stripped before decoding, and the bytes become a String in
                        // the platform default charset; this text skips EmotionParser.
                        byte[] result = Base64.decodeBase64(bean.getContent().replace("E5BE88E5B18C",""));
                        String content = new String(result);
                        viewHolder.contentView.setText(content);
                    }else {
                        viewHolder.contentView.setText(EmotionParser.parse(context, viewHolder.contentView, bean.getContent()));
                    }

                }
            }
            // The time is always set, even when the content branch above set nothing.
            viewHolder.timeView.setText(TimeUtil.getTime(bean.getCreateTime()));

            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only positive user ids open a profile; ids of 0 or below leave the tap
                    // without effect.
                    if(bean.getUserId() > 0){
                        Intent intent = new Intent(context,NewUserHomeActivity.class);
                        intent.putExtra("source","show");
                        intent.putExtra("fuserId",bean.getUserId());
                        context.startActivity(intent);
                    }
                }
            });
            // The captured index i is the position at bind time, not re-read when the tap happens.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick2(i);
                }
            });
            viewHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(i);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with no parent ViewGroup.
        View inflate = LayoutInflater.from(context).inflate(R.layout.show_detail_comment_item, null);
        return new CommentViewHolder(inflate);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout layout;
        private ImageView avatar;
        private TextView nicknameView;
        private TextView timeView;
        private TextView contentView;
        public CommentViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.moments_detail_comment_item_layout);
            // The view is cast to the custom circular image class but stored as a plain ImageView.
            avatar = (MyCircleImageView) itemView.findViewById(R.id.iv_comment_photo);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_commenter);
            timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);


        }
    }

}
