/*
 * Lists exchange records; each row shows the person's nickname, an action word and the record's
 * creation time. Rows are recycled through a ViewHolder kept in the view's tag. appendData adds a
 * further page in place, and the caller must then trigger a redraw.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entivity.GoodsECList;
import com.lannetix.lannetix.R;

import java.util.List;

/**
 * 商品的兑换记录（tag 为 "tag" 时是折扣券的领取记录）：谁、什么时候
 */
public class ContentListAdapter extends BaseAdapter {
    private List<GoodsECList.DataBean.ContentBean> records;
    private Context context;
    /**
     * If this equals the literal "tag", the action reads 领取了; any other value, including null,
     * gives 兑换了.
     */
    private String tag;

    public ContentListAdapter(List<GoodsECList.DataBean.ContentBean> records, Context context, String tag) {
        this.records = records;
        this.context = context;
        this.tag = tag;
    }

    public void appendData(List<GoodsECList.DataBean.ContentBean> list) {
        // A null list given to the constructor makes this throw, even though getCount treats null
        // as empty.
        records.addAll(list);
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false keeps the row's layout params without attaching
            // it. The holder is built only here and reused from the tag after that.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exchange_record, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.actionView = (TextView) convertView.findViewById(R.id.tv_action);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsECList.DataBean.ContentBean record = records.get(position);
        holder.nameView.setText(record.getNickName());
        holder.actionView.setText("tag".equals(tag) ? "领取了" : "兑换了");
        holder.timeView.setText(record.getCreateTime());
        return convertView;
    }

    class ViewHolder {
        TextView nameView, actionView, timeView;
    }
}
