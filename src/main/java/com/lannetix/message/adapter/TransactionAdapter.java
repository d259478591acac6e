/*
 * Shows transaction notification messages as list rows. Each MessageItem's content is JSON parsed
 * into a MessageTransaction, and its "label:value" fields are split into separate label and value
 * views. Incoming lists are reversed before they are stored, and addAll puts the new items in
 * front of the existing ones. While the adapter is attached, an observer passes the item count to
 * an optional listener after every full data change. Rows whose details flag is 1 open a screen
 * chosen by the transaction's main event type when tapped.
 */
package com.lannetix.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.lannetix.activity.RedRecordActivity;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ItemMessageTransactionRecordBinding;
import com.lannetix.mall.base.BaseRecyclerViewAdapter;
import com.lannetix.mall.base.BaseRecyclerViewHolder;
import com.lannetix.message.activity.TransactionDetailActivity;
import com.lannetix.message.entity.MessageItem;
import com.lannetix.message.entity.MessageTransaction;
import com.hyphenate.util.DateUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends BaseRecyclerViewAdapter{

    /**
     * Receives the item count from dataObserver.onChanged. While it is null, no count is reported.
     */
    ResponseMessageAdapter.OnCountChangedListener listener;

    public void setListener(ResponseMessageAdapter.OnCountChangedListener listener) {
        this.listener = listener;
    }

    public TransactionAdapter(Context context) {
        super(context);
    }

    /**
     * Registered only between attach and detach. Both addAll and setData call
     * notifyDataSetChanged, which reaches onChanged, so the listener sees the count after each of
     * them. The range callbacks only call super, so notifyItemInserted or notifyItemRemoved never
     * report a count.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onChanged() {
            if (listener != null){
                listener.onCountChanged(getItemCount());
            }
        }
    };

    @Override
    public void addAll(List list) {
        if (list != null && list.size() > 0){
            Collections.reverse(list);
        }
        data.addAll(0,list);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Paired with the unregister in onDetachedFromRecyclerView, so count reports happen only
        // while a RecyclerView is showing this adapter.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransactionViewHolder(parent, R.layout.item_message_transaction_record);
    }

    @Override
    public void setData(List datas) {
        this.data = datas;
        if (this.data != null && this.data.size() > 0){
            Collections.reverse(this.data);
        }
        notifyDataSetChanged();
    }

    /**
     * Splits at the first colon only, because the limit is 2. So "Amount:1:00" gives "Amount" at
     * index 0 and "1:00" at index 1. A value with no colon gives "" for index 1, and a null value
     * gives "" for either index.
     */
    private static String splitPart(String value, int index) {
        if (value == null) {
            return "";
        }
        String[] parts = value.split(":", 2);
        return index < parts.length ? parts[index] : "";
    }

    class TransactionViewHolder extends BaseRecyclerViewHolder{

        public TransactionViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
        }

        /**
         * Returns before touching any view when the content is empty or does not parse into a
         * MessageTransaction.
         */
        public void bindMessage(final MessageItem message, final int pos){
            String strContent = message.getContent();
            if (TextUtils.isEmpty(strContent)){
                return;
            }
            MessageTransaction messageTransaction = JSON.parseObject(strContent, MessageTransaction.class);
            if (messageTransaction == null){
                return;
            }
            ((ItemMessageTransactionRecordBinding)dataBinding).timestamp.setText(DateUtils.getTimestampString(new Date(message.getCreateTimes())));
            ((ItemMessageTransactionRecordBinding)dataBinding).tvTitle.setText(messageTransaction.getTitle());
            ((ItemMessageTransactionRecordBinding)dataBinding).tvMoneyTitle.setText(splitPart(messageTransaction.getMoney(), 0));
            ((ItemMessageTransactionRecordBinding)dataBinding).tvMoney.setText(splitPart(messageTransaction.getMoney(), 1));
            ((ItemMessageTransactionRecordBinding)dataBinding).tvTitle.setText(messageTransaction.getTitle());
            ((ItemMessageTransactionRecordBinding)dataBinding).tvTip1.setText(splitPart(messageTransaction.getType(), 0)+"：");
            ((ItemMessageTransactionRecordBinding)dataBinding).tvTip1Value.setText(splitPart(messageTransaction.getType(), 1));
            ((ItemMessageTransactionRecordBinding)dataBinding).tvTip2.setText(splitPart(messageTransaction.getDetail(), 0)+"：");
            ((ItemMessageTransactionRecordBinding)dataBinding).tvTip2Value.setText(splitPart(messageTransaction.getDetail(), 1));
            ((ItemMessageTransactionRecordBinding)dataBinding).tvTip3.setText(splitPart(messageTransaction.getTime(), 0)+"：");
            ((ItemMessageTransactionRecordBinding)dataBinding).tvTip3Value.setText(splitPart(messageTransaction.getTime(), 1));
            // Hides the whole order row when there is no order number, instead of showing an empty
            // value.
            if (TextUtils.isEmpty(messageTransaction.getOrderNum())){
                ((ItemMessageTransactionRecordBinding)dataBinding).llOrder.setVisibility(View.GONE);
            }else{
                ((ItemMessageTransactionRecordBinding)dataBinding).llOrder.setVisibility(View.VISIBLE);
                ((ItemMessageTransactionRecordBinding)dataBinding).tvTip4Value.setText(messageTransaction.getOrderNum());
            }
            ((ItemMessageTransactionRecordBinding)dataBinding).tvTip5Value.setText(messageTransaction.getRemark());
            // Only flag 1 makes the row tappable, and the MessageItem is stored as the view tag so
            // the shared click listener can read it. The else branch clears the tags and listeners
            // because holders are reused. Without it, a recycled row could keep an earlier item's
            // click target.
            if (message.getCheckDetailsFlag() == 1){
                ((ItemMessageTransactionRecordBinding)dataBinding).line.setVisibility(View.VISIBLE);
                ((ItemMessageTransactionRecordBinding)dataBinding).tvDetail.setVisibility(View.VISIBLE);
                ((ItemMessageTransactionRecordBinding)dataBinding).all.setTag(message);
                ((ItemMessageTransactionRecordBinding)dataBinding).tvDetail.setTag(message);
                ((ItemMessageTransactionRecordBinding)dataBinding).all.setOnClickListener(transactionClickListener);
                ((ItemMessageTransactionRecordBinding)dataBinding).tvDetail.setOnClickListener(transactionClickListener);

            }else{
                ((ItemMessageTransactionRecordBinding)dataBinding).line.setVisibility(View.GONE);
                ((ItemMessageTransactionRecordBinding)dataBinding).tvDetail.setVisibility(View.GONE);
                ((ItemMessageTransactionRecordBinding)dataBinding).all.setTag(null);
                ((ItemMessageTransactionRecordBinding)dataBinding).tvDetail.setTag(null);
                ((ItemMessageTransactionRecordBinding)dataBinding).all.setOnClickListener(null);
                ((ItemMessageTransactionRecordBinding)dataBinding).tvDetail.setOnClickListener(null);
            }

        }

        @Override
        public void viewBind(Object data, int pos) {
            bindMessage((MessageItem) data, pos);
        }
    }


    /**
     * Shared by every row. It parses the tagged item's content again, so it does not depend on the
     * state left by bindMessage.
     */
    private View.OnClickListener transactionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener is attached only in the flag-1 branch, where the tag is set to the
            // MessageItem at the same time.
            String content = ((MessageItem)view.getTag()).getContent();
            MessageTransaction messageTransaction = JSON.parseObject(content, MessageTransaction.class);
            if(messageTransaction != null){
                // Type 1 opens TransactionDetailActivity and passes the parsed transaction as the
                // "transaction" extra. Types 2 to 5 open RedRecordActivity with purseType -1, type
                // 6 with purseType 2 and type 7 with purseType 3. Any other type opens
                // RedRecordActivity with no extra.
                switch (messageTransaction.getMainEventType()){
                    case 1:
                        context.startActivity(new Intent(context, TransactionDetailActivity.class).putExtra("transaction", messageTransaction));
                        break;
                    case 2:
                        context.startActivity(new Intent(context, RedRecordActivity.class).putExtra("purseType", -1));
                        break;
                    case 3:
                        context.startActivity(new Intent(context, RedRecordActivity.class).putExtra("purseType", -1));
                        break;
                    case 4:
                        context.startActivity(new Intent(context, RedRecordActivity.class).putExtra("purseType", -1));
                        break;
                    case 5:
                        context.startActivity(new Intent(context, RedRecordActivity.class).putExtra("purseType", -1));
                        break;
                    case 6:
                        context.startActivity(new Intent(context, RedRecordActivity.class).putExtra("purseType", 2));
                        break;
                    case 7:
                        context.startActivity(new Intent(context, RedRecordActivity.class).putExtra("purseType", 3));
                        break;
                    default:
                        context.startActivity(new Intent(context, RedRecordActivity.class));
                        break;
                }
            }
        }
    };
}
