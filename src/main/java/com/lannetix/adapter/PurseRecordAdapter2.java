/*
 * Lists wallet transactions with an optional filter by status that groups the filtered rows under
 * month header rows. allRecords holds every loaded record, and records is the list the ListView
 * actually shows. filterByType rebuilds records from allRecords and, for filtered views, inserts
 * header entries whose isTime() is true. getItemViewType uses that flag to choose between the
 * transaction layout and the header layout.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entivity.PurseRecordEntity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.NumberUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurseRecordAdapter2 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The rows currently displayed, which may include inserted month headers; getCount, getItem
     * and getView all read this list.
     */
    private List<PurseRecordEntity.DataBean.ListBean> records = new ArrayList<>();
    /**
     * Every loaded record. The constructor stores the caller's list itself, so addRecords also
     * appends to that list.
     */
    private List<PurseRecordEntity.DataBean.ListBean> allRecords = new ArrayList<>();


    private List<PurseRecordEntity.DataBean.ListBean> filteredRecords = new ArrayList<>();

    /**
     * Parser state shared across calls; lastInfo holds the month of the most recent header, and
     * filterByType resets it to "-" so the first record always gets a header.
     */
    private Date cDate = null;
    private String info = "-";
    private String lastInfo = "-";

    private DateFormat cf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats a month key such as "2020年03月", used both as the header text and to detect month
     * changes.
     */
    private DateFormat cformat = new SimpleDateFormat("yyyy年MM月");

    public PurseRecordAdapter2(Context context, List<PurseRecordEntity.DataBean.ListBean> records) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        filteredRecords = new ArrayList<>();
        // The shown list starts as a copy of all records, with no month headers.
        allRecords = records;
        this.records.addAll(allRecords);
    }


    /**
     * Type 0 fills a transaction row and type 1 fills a header row with its month text.
     */
    private void bindView(PurseRecordEntity.DataBean.ListBean record, PurseRecordHolder holder, int type) {
        if (type == 0) {
            holder.content.setText(record.getOperation());
            holder.time.setText(record.getCreateTime());
            int inMoney = record.getMoney();
            if (record.getIncomeStatus() > 0) {
                holder.money.setTextColor(0xFF44BD3B);
                // Money is held as an integer in cents: 1250 becomes 12.5, which keepPrecision
                // formats to two decimals; income is green with "+" and spending is dark grey with
                // "-".
                holder.money.setText("+" + NumberUtils.keepPrecision(String.valueOf(inMoney * 1f / 100), 2));
            } else {
                // 钱袋钱统一显示为灰色
                holder.money.setTextColor(0xFF333333);
                holder.money.setText("-" + NumberUtils.keepPrecision(String.valueOf(inMoney * 1f / 100), 2));
            }
        } else {
            holder.tipTime.setText(record.getTimeInfo());
        }
    }

    /**
     * Walks the list in order and inserts a header before the first record of each new month. This
     * assumes records are already grouped by month, because a month that appears again later gets
     * a second header.
     */
    private void insertMonthHeaders(List<PurseRecordEntity.DataBean.ListBean> data) {
        for (int count = 0; count < data.size(); count++) {
            PurseRecordEntity.DataBean.ListBean dt = data.get(count);
            if (dt != null && !TextUtils.isEmpty(dt.getCreateTime())) {
                try {
                    // Strips the ".000" millisecond suffix and writes it back, so cf's "yyyy-MM-dd
                    // HH:mm:ss" pattern can parse the time and the row later shows it without
                    // milliseconds.
                    String createTime = dt.getCreateTime().replaceAll(".000", "");
                    dt.setCreateTime(createTime);
                    cDate = cf.parse(dt.getCreateTime());
                    if (cDate != null) {
                        info = cformat.format(cDate);
                        if (!TextUtils.isEmpty(info) && !info.equalsIgnoreCase(lastInfo)) {
                            // Inserting at count shifts the current record to count + 1, so the
                            // next pass sees it again, finds the same month in lastInfo, and does
                            // not add a second header.
                            data.add(count, new PurseRecordEntity.DataBean.ListBean(true, info));
                            lastInfo = info;
                        }
                    }
                } catch (ParseException ignored) {
                }
            }
        }
    }


    /**
     * 过滤类型
     *
     * @param type 0 : 全部
     */
    public void filterByType(int type) {
        cDate = null;
        info = "-";
        lastInfo = "-";
        // Type 0 restores the full list without month headers.
        if (type == 0) {
            filteredRecords.clear();
            records.clear();
            records.addAll(allRecords);
            setRecords(records);
            notifyDataSetChanged();
        } else {
            filteredRecords.clear();
            if (allRecords != null && allRecords.size() != 0) {
                for (PurseRecordEntity.DataBean.ListBean record : allRecords) {
                    if (record != null) {
                        // Type 4 keeps status 3 or 4, and type 3 keeps statuses 1 to 6. Any other
                        // non-zero type keeps nothing, so the list becomes empty.
                        if (type == 4) {
                            if (record.getStatus() == 3 || record.getStatus() == 4) {
                                filteredRecords.add(record);
                            }
                        } else if (type == 3) {
                            if (record.getStatus() == 3 || record.getStatus() == 4 || record.getStatus() == 2 ||
                                    record.getStatus() == 1 || record.getStatus() == 5 || record.getStatus() ==
                                    6) {
                                filteredRecords.add(record);
                            }
                        }
                    } else {
                        // A null record stops the filter before records is changed, leaving the
                        // previous view on screen.
                        return;
                    }
                }
                records.clear();
                records.addAll(filteredRecords);
                // Headers are added only to the filtered copy, so allRecords never contains header
                // entries.
                insertMonthHeaders(records);
                setRecords(records);
                notifyDataSetChanged();
            }
        }
    }


    public void setRecords(List<PurseRecordEntity.DataBean.ListBean> records) {
        this.records = records;
    }


    public PurseRecordEntity.DataBean.ListBean getRecord(int position) {
        return records.get(position);
    }

    /**
     * Appends to both lists without month headers, even while a filter is active.
     */
    public void addRecords(List<PurseRecordEntity.DataBean.ListBean> records) {
        allRecords.addAll(records);
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getRecord(position).isTime() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Two view types mean a recycled convertView always has the layout for this row's type, so
        // the holder read from its tag has the matching views.
        if (convertView == null) {
            if (type == 0) {
                convertView = inflater.inflate(R.layout.item_purse_record, parent, false);
                convertView.setTag(new PurseRecordHolder(convertView));
            } else {
                convertView = inflater.inflate(R.layout.item_purse_record_tip, parent, false);
                convertView.setTag(new PurseRecordHolder(convertView));
            }
        }
        bindView(getRecord(position), (PurseRecordHolder) convertView.getTag(), type);
        return convertView;
    }

    protected class PurseRecordHolder {

        private TextView content;
        private TextView time;
        private TextView money;
        private TextView tip;
        private TextView tipTime;

        public PurseRecordHolder(View view) {
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);
            money = (TextView) view.findViewById(R.id.money);
            tip = (TextView) view.findViewById(R.id.tip);
            tipTime = (TextView) view.findViewById(R.id.tip_time);
        }
    }

}
