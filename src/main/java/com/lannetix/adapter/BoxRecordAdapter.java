/*
 * Feeds a RecyclerView with box record rows. setRecords swaps in a list and triggers a full
 * refresh, onCreateViewHolder inflates one row layout per holder, and onBindViewHolder fills a row
 * from the record at that position. Each row shows a day string and a time string that
 * BoxTimeUtils builds from the record's timestamp, then the description, then an action button
 * whose text depends on the record type. Pressing the button hands the record's type and id to the
 * BoxRecordListener given to the constructor, so the caller decides what to open.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.entity.BoxListBean;
import com.lannetix.lannetix.R;
import com.lannetix.utils.BoxTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BoxRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BoxListBean.ListBean> records = new ArrayList<>();
    private BoxRecordListener listener;

    public BoxRecordAdapter(Context context, BoxRecordListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list show
     * only after another notifyDataSetChanged.
     */
    public void setRecords(List<BoxListBean.ListBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder rHolder = (RecordViewHolder) holder;
        final BoxListBean.ListBean record = this.records.get(position);
        // The Date round-trip gives back the same millisecond value as record.getTime(), and both
        // formatters receive that value.
        Date date = new Date(record.getTime());
        BoxTimeUtils timeUtils = BoxTimeUtils.instance(context);
        rHolder.dayView.setText(timeUtils.buildTimeString(date.getTime()));
        rHolder.timeView.setText(timeUtils.timeString(date.getTime()));
        rHolder.describesView.setText(record.getDescribes());

        // Visibility is reset before the type check because holders are recycled; a row last bound
        // to a type that hid the button would otherwise keep it hidden.
        rHolder.awardButton.setVisibility(View.VISIBLE);

        // Only types 2, 3 and 6 get a button. For any other type it is GONE, so the user cannot
        // tap it even though the click listener below is still attached.
        if (record.getType() == 2) {
            rHolder.awardButton.setText("查看我的积分");
        } else if (record.getType() == 3) {
            rHolder.awardButton.setText("查看我的优惠卷");
        } else if (record.getType() == 6) {
            rHolder.awardButton.setText("查看我的福卡");
        } else {
            rHolder.awardButton.setVisibility(View.GONE);
        }

        rHolder.awardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionClick(record.getType(), record.getId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout parameters from the XML are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.box_record_item, null);
        return new RecordViewHolder(view);
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        public final TextView awardButton;
        public final TextView describesView;
        public final TextView dayView;
        public final TextView timeView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            awardButton = (TextView) itemView.findViewById(R.id.look_my_award);
            describesView = (TextView) itemView.findViewById(R.id.record_describes);
            dayView = (TextView) itemView.findViewById(R.id.record_day);
            timeView = (TextView) itemView.findViewById(R.id.record_time);
        }
    }

    /**
     * Implemented by the hosting screen. type is the record type that chose the button text, and
     * id is the record's id.
     */
    public interface BoxRecordListener {
        void onActionClick(int type, int id);
    }
}
