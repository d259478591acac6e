/*
 * Shows a list of strings as RecyclerView rows, one text view per row, and reports the string of a
 * tapped row to a listener. The framework's create and bind callbacks hand off to
 * createBillViewHolder and bindViewHolder. The click handler calls the stored listener with no
 * null check, so setOnBillClickListener must run before any row can be tapped.
 */
package com.lannetix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.lannetix.R;

import java.util.List;

/**
 * 月度账单列表
 */
public class MonthlyBillAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied. Its size is the item count, and each index maps to one row.
     */
    private List<String> bills;

    /**
     * Called with the row's string on each tap. It stays null until setOnBillClickListener is
     * called.
     */
    private OnBillClickListener holder;

    public MonthlyBillAdapter(List<String> bills) {
        this.bills = bills;
    }


    public MonthlyBillAdapter.BillViewHolder createBillViewHolder(
            ViewGroup parent, int viewType) {
        return new MonthlyBillAdapter.BillViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_monthlybill, null));
    }

    class BillViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;


        public BillViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_itemtext);
        }

    }

    public void setOnBillClickListener(OnBillClickListener holder) {
        this.holder = holder;
    }


    public void bindViewHolder(
            MonthlyBillAdapter.BillViewHolder holder, final int position) {
        holder.titleText.setText(bills.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer-class qualifier reaches the listener field, because the parameter also
                // named holder would otherwise shadow it.
                MonthlyBillAdapter.this.holder.onBillClick(bills.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BillViewHolder.
        bindViewHolder((MonthlyBillAdapter.BillViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBillViewHolder(parent, viewType);
    }


    public interface OnBillClickListener {
        void onBillClick(String classifyBean);
    }
}
