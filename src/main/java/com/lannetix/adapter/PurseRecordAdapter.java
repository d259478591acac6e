/*
 * Shows wallet records in a RecyclerView, one row per entry, with amounts stored as integer
 * hundredths and shown in yuan. Rows are grouped by their time field. A row whose time differs
 * from the row above it shows a header with that group's expense and income totals, which it
 * fetches from the hosting RedRecordActivity through getCountByTime. The list is held by reference
 * and changed through setData, addData and clear, each of which calls notifyDataSetChanged so the
 * view rebinds.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.activity.RedRecordActivity;
import com.lannetix.entity.RedRecordEntity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.NumberUtils;

import java.util.List;

public class PurseRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Stored as given rather than copied, so clear and addData change the caller's own list
     * object.
     */
    private List<RedRecordEntity.DataBean> items;


    public PurseRecordAdapter(Context context, List<RedRecordEntity.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns null for a negative position or for a null or empty list; any other position goes
     * straight to List.get.
     */
    public RedRecordEntity.DataBean getItem(int position) {
        if (position < 0 || items == null || items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setData(List<RedRecordEntity.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list rather than replacing it, so a list that supports addAll must
     * already be set through the constructor or setData.
     */
    public void addData(List<RedRecordEntity.DataBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Grouping compares each row only with the row directly above it, so equal times must sit next
     * to each other to get one header per group. Example with times A, A, B: row 0 never shows a
     * header, row 1 matches row 0 and hides it, and row 2 differs, so it shows B with B's totals.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        //判断holder的类型，区分item
        if (holder1 instanceof PurseRecordHolder) {
            PurseRecordHolder holder = (PurseRecordHolder) holder1;
            final RedRecordEntity.DataBean bean = items.get(position);
            if (position == 0) {
                holder.headerLayout.setVisibility(View.GONE);
                holder.itemView.setTag(3);
            } else {
                if (!TextUtils.equals(bean.getTime(), items.get(position - 1).getTime())) {
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    // The header text is set only when the context is a RedRecordActivity that
                    // returns totals for this time.
                    if (context instanceof RedRecordActivity) {
                        RedRecordEntity.CountBean countBean = ((RedRecordActivity) context).getCountByTime(bean.getTime());
                        if (countBean != null) {
                            holder.timesText.setText(bean.getTime());
                            // Totals are also in hundredths: a getZc value of 2550 becomes 25.5f
                            // before it is formatted with precision 2.
                            holder.incomeOutText.setText("支出" + NumberUtils.keepPrecision((countBean.getZc() * 1.0f) / 100, 2) + "元，收入" + NumberUtils.keepPrecision((countBean.getSr() * 1.0f) / 100, 2) + "元");
                        }
                    }
                } else {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.itemView.setTag(3);
                }
            }
            //内容
            holder.contentText.setText(bean.getOperation());
            holder.timeText.setText(bean.getCreateTime());
            // A positive income status gives a plus sign in opaque red, and zero or negative gives
            // a minus sign in dark grey. Example: money 1234 is divided to 12.34f before it is
            // formatted with precision 2.
            if (bean.getIncomeStatus() > 0) {
                holder.moneyText.setText("+" + NumberUtils.keepPrecision((bean.getMoney() * 1.0f) / 100, 2) + "元");
                holder.moneyText.setTextColor(0xffff0000);
            } else {
                holder.moneyText.setText("-" + NumberUtils.keepPrecision((bean.getMoney() * 1.0f) / 100, 2) + "元");
                holder.moneyText.setTextColor(0xff333333);
            }
        }

    }

    /**
     * Every row uses the same layout and holder type, so the instanceof check in onBindViewHolder
     * matches every holder created here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_purse_record, parent, false);
        return new PurseRecordHolder(layoutView);
    }


    public class PurseRecordHolder extends RecyclerView.ViewHolder {


        public LinearLayout headerLayout;  //顶部区域
        public TextView timeText;
        private TextView incomeOutText; // 支出与收入
        private TextView timesText;
        private TextView timePickerText;  //日期
        public TextView contentText;    //内容
        public TextView moneyText;

        public PurseRecordHolder(View itemView) {
            super(itemView);
            headerLayout = (LinearLayout) itemView.findViewById(R.id.item_header);
            timesText = (TextView) itemView.findViewById(R.id.times);
            incomeOutText = (TextView) itemView.findViewById(R.id.income_out_total);
            timePickerText = (TextView) itemView.findViewById(R.id.time_picker);
            contentText = (TextView) itemView.findViewById(R.id.content);
            timeText = (TextView) itemView.findViewById(R.id.time);
            moneyText = (TextView) itemView.findViewById(R.id.money);
            headerLayout = (LinearLayout) itemView.findViewById(R.id.item_header);
            timeText = (TextView) itemView.findViewById(R.id.time);
            incomeOutText = (TextView) itemView.findViewById(R.id.income_out_total);
            timePickerText = (TextView) itemView.findViewById(R.id.time_picker);

        }
    }
}
