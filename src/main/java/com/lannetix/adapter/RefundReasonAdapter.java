/*
 * Lists refund reasons, each with a mark that mirrors the caller's set of checked positions. The
 * adapter only reads that set; the caller changes it, and the marks follow when rows are next
 * drawn.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entivity.RefundEntity;
import com.lannetix.lannetix.R;

import java.util.HashSet;
import java.util.List;

/**
 * 退款理由：勾选的位置由调用方的集合记着，勾中的行显示选中标记
 */
public class RefundReasonAdapter extends BaseAdapter {
    private List<RefundEntity.DataBean> reasons;
    private Context context;
    /**
     * Shared with the caller by reference and keyed by row position.
     */
    private HashSet<Integer> checkedSet;

    public RefundReasonAdapter(List<RefundEntity.DataBean> reasons, Context context, HashSet<Integer> checkedSet) {
        this.reasons = reasons;
        this.context = context;
        this.checkedSet = checkedSet;
    }

    @Override
    public int getCount() {
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the list's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_refund_reason, parent, false);
        }
        TextView checkView = (TextView) convertView.findViewById(R.id.ck);
        TextView reasonView = (TextView) convertView.findViewById(R.id.text);
        reasonView.setText(reasons.get(position).getReason());
        // The int position is boxed to Integer for contains, so the set must hold positions as
        // Integer values.
        checkView.setBackgroundResource(checkedSet.contains(position) ? R.mipmap.jf_tk_have : R.mipmap.jf_tk_none);
        return convertView;
    }
}
