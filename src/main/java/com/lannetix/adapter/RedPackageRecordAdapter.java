/*
 * Shows red-packet records in a RecyclerView, with one summary header at position 0 and one row
 * per record after it, all read from a single LuckyMoneyBean. The isReceived flag switches both
 * the header and the rows between the received view and the sent view. setYear, setLuckyMoney,
 * setReceived and addRecords each change state and redraw the whole list. A click on a row passes
 * its record to RecordClickListener.onRecordClick, and a click on the header's year text calls
 * onHeadClick.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.entity.LuckyMoneyBean;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.CircleImageView;

import java.util.List;

public class RedPackageRecordAdapter extends RecyclerView.Adapter{
    /**
     * True shows received records and false shows sent ones; defaults to received.
     */
    private boolean isReceived = true;
    private Context context;
    /**
     * Shown in the header only when above zero.
     */
    private int year;
    private LuckyMoneyBean luckyMoney;
    private RecordClickListener listener;

    public RedPackageRecordAdapter(Context context, LuckyMoneyBean luckyMoney, RecordClickListener listener) {
        this.context = context;
        this.luckyMoney = luckyMoney;
        this.listener = listener;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        notifyDataSetChanged();
    }

    public void setLuckyMoney(LuckyMoneyBean luckyMoney) {
        this.luckyMoney = luckyMoney;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list inside the current LuckyMoneyBean in place, so luckyMoney must be set
     * and its nested list must accept additions.
     */
    public void addRecords(List<LuckyMoneyBean.DataBean.RequestListVoBean.ListBean>records){
        luckyMoney.getData().getRequestListVo().getList().addAll(records);
        notifyDataSetChanged();
    }

    public void setReceived(boolean received) {
        isReceived = received;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row for the header plus one per record: 3 records give 4 rows, and a null bean or an
        // empty list gives only the header.
        return luckyMoney!=null&&luckyMoney.getData().getRequestListVo().getList().size()>0?luckyMoney.getData().getRequestListVo().getList().size()+1:1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 a record row; onCreateViewHolder and onBindViewHolder
        // switch on the same two values.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                ((HeadViewHolder) holder).bind();
                break;
            case 1:
                ((ItemViewHolder) holder).bind(luckyMoney.getData().getRequestListVo().getList().get(position-1));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType){
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.red_package_headview,parent,false);
                viewHolder = new HeadViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.red_package_bodyitem_view,parent,false);
                viewHolder = new ItemViewHolder(view);
                break;
        }
        return viewHolder;
    }

    public interface RecordClickListener{
        void onRecordClick(LuckyMoneyBean.DataBean.RequestListVoBean.ListBean record);
        void onHeadClick();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView pinIcon;
        private TextView nameText;
        private TextView countText;
        private TextView moneyText;
        private TextView timeText;
        private LuckyMoneyBean.DataBean.RequestListVoBean.ListBean record;

        public ItemViewHolder(View view) {
            super(view);
            nameText = (TextView)view.findViewById(R.id.lucky_money_body_item_name);
            timeText = (TextView)view.findViewById(R.id.lucky_money_body_item_time);
            moneyText = (TextView)view.findViewById(R.id.lucky_money_body_item_money);
            countText = (TextView)view.findViewById(R.id.lucky_money_body_item_count);
            pinIcon = (ImageView)view.findViewById(R.id.lucky_money_body_item_pin);
            view.setOnClickListener(this);
        }

        public void bind(LuckyMoneyBean.DataBean.RequestListVoBean.ListBean record) {
            this.record = record;
            // Received rows show the sender's nickname, the pin icon for type 0, and the money in
            // hundredths, so 1234 shows as 12.34.
            if(isReceived){
                nameText.setText(record.getNickName());
                if(record.getType() == 0){
                    pinIcon.setVisibility(View.VISIBLE);
                } else {
                    pinIcon.setVisibility(View.GONE);
                }
                moneyText.setText(String.valueOf(record.getMoney()/100f));
                timeText.setText(record.getCreateTime());
                countText.setVisibility(View.GONE);
            } else {
                // Sent rows label the packet by its type, show its total redMoney and pay time,
                // and show remaining over total in countText; a quantity of 10 with 7 grabbed
                // gives 3/10.
                if(record.getType() == 0){
                    nameText.setText("拼手气红包");
                } else {
                    nameText.setText("普通红包");
                }
                moneyText.setText(String.valueOf(record.getRedMoney()/100f));
                timeText.setText(record.getPayTime());
                countText.setVisibility(View.VISIBLE);
                // Statuses 3 to 6 put a status label before the count, status 2 shows the bare
                // count, and any other value sets no count text.
                switch (record.getStatus()){
                    case 2:
                        countText.setText((record.getQuantity()-record.getHasGrabQuantity())+"/"+record.getQuantity());
                        break;
                    case 3:
                        countText.setText("已抢完"+(record.getQuantity()-record.getHasGrabQuantity())+"/"+record.getQuantity());
                        break;
                    case 4:
                        countText.setText("已过期"+(record.getQuantity()-record.getHasGrabQuantity())+"/"+record.getQuantity());
                        break;
                    case 5:
                        countText.setText("已退款"+(record.getQuantity()-record.getHasGrabQuantity())+"/"+record.getQuantity());
                        break;
                    case 6:
                        countText.setText("全额退款"+(record.getQuantity()-record.getHasGrabQuantity())+"/"+record.getQuantity());
                        break;
                }

                pinIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onRecordClick(record);
            }
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private CircleImageView avatar;
        private TextView nameText;
        private TextView moneyText;
        private TextView countText;
        private TextView luckyCountText;
        private TextView sendCountText;
        private TextView yearText;
        private LinearLayout recordLayout;

        public HeadViewHolder(View view) {
            super(view);
            yearText = (TextView)view.findViewById(R.id.lucky_money_head_year);
            nameText = (TextView)view.findViewById(R.id.lucky_money_head_name);
            moneyText = (TextView)view.findViewById(R.id.lucky_money_head_money);
            sendCountText = (TextView)view.findViewById(R.id.lucky_money_head_send_count);
            countText = (TextView)view.findViewById(R.id.lucky_money_head_count);
            luckyCountText = (TextView)view.findViewById(R.id.lucky_money_head_lucky_count);
            avatar = (CircleImageView)view.findViewById(R.id.lucky_money_head_avatar);
            recordLayout = (LinearLayout)view.findViewById(R.id.lucky_money_head_record);
            yearText.setOnClickListener(this);
        }

        public void bind() {
            // With a bean, the header shows totals from its data; without one, it falls back to
            // the current user's name and icon from PublicResource and leaves the numbers
            // untouched.
            if(luckyMoney != null){
                if(isReceived) {
                    recordLayout.setVisibility(View.VISIBLE);
                    sendCountText.setVisibility(View.GONE);
                    countText.setText(String.valueOf(luckyMoney.getData().getGrabRedPackageCount()));
                    luckyCountText.setText(String.valueOf(luckyMoney.getData().getBestLuckCount()));
                    // Money is stored in hundredths and divided by 100f for display, as in the
                    // rows.
                    moneyText.setText(String.valueOf(luckyMoney.getData().getGrabRedPackageMoney() / 100f));
                    nameText.setText(luckyMoney.getData().getNickName() + "共收到");
                } else {
                    recordLayout.setVisibility(View.GONE);
                    sendCountText.setVisibility(View.VISIBLE);
                    sendCountText.setText("发出红包"+luckyMoney.getData().getRedPackageCount()+"个");
                    moneyText.setText(String.valueOf(luckyMoney.getData().getRedPackageMoney()/100f));
                    nameText.setText(luckyMoney.getData().getNickName()+"共发出");
                }
                GlideDisPlay.display(avatar, luckyMoney.getData().getHeadImage());
            } else {
                GlideDisPlay.display(avatar, PublicResource.getInstance().getUserIconUrl());
                if(isReceived) {
                    recordLayout.setVisibility(View.VISIBLE);
                    sendCountText.setVisibility(View.GONE);
                    nameText.setText(PublicResource.getInstance().getUserName() + "共收到");
                } else {
                    recordLayout.setVisibility(View.GONE);
                    sendCountText.setVisibility(View.VISIBLE);
                    nameText.setText(PublicResource.getInstance().getUserName()+"共发出");
                }
            }
            // A year of 0, the default, leaves the year text as the layout gives it.
            if(year>0){
                yearText.setText(year+"年"+" ");
            }
        }

        @Override
        public void onClick(View v) {
            // Only the year text has this listener, so the header's only click action is
            // onHeadClick.
            switch (v.getId()){
                case R.id.lucky_money_head_year:
                    listener.onHeadClick();
                    break;
            }
        }
    }
}
