/*
 * Binds the reply entries of one evaluation to rows showing reply text and reply time. setReplies
 * swaps the backing list without calling notifyDataSetChanged, so the rows change the next time
 * the list view queries the adapter, for example when the adapter is attached after being filled.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.EvaluateDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类　名：EvaluateReplyAdapter
 * 描　述：评价回复列表Adapter
 */

public class EvaluateReplyAdapter extends BaseAdapter {

    /**
     * Starts empty, so a list attached before setReplies shows no rows.
     */
    private List<EvaluateDetailEntity.ListBean.ReplyContentBean> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public EvaluateReplyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only content and time are written. The reply name view the holder finds keeps whatever the
     * layout defines.
     */
    private void bindView(EvaluateDetailEntity.ListBean.ReplyContentBean entity, EvaluateReplyViewHolder holder) {
        holder.contentText.setText(entity.getContent());
        holder.timeText.setText(entity.getReplyTime());
    }

    public EvaluateDetailEntity.ListBean.ReplyContentBean getReply(int position) {
        return items.get(position);
    }

    public void setReplies(List<EvaluateDetailEntity.ListBean.ReplyContentBean> items) {
        // The given list is used as it is, and an empty list gives zero rows.
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getReply(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder is created once per inflated row and read back from the tag on reuse.
            convertView = inflater.inflate(R.layout.item_evaluate_reply, null);
            convertView.setTag(new EvaluateReplyViewHolder(convertView));
        }
        EvaluateReplyViewHolder holder = (EvaluateReplyViewHolder) convertView.getTag();
        EvaluateDetailEntity.ListBean.ReplyContentBean entity = getReply(position);
        bindView(entity, holder);
        return convertView;
    }

    protected class EvaluateReplyViewHolder {
        private TextView replyNameText;
        private TextView timeText;
        private TextView contentText;

        public EvaluateReplyViewHolder(View view) {
            replyNameText = (TextView) view.findViewById(R.id.tv_reply_name);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            contentText = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
