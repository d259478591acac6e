/*
 * Shows report reasons as checkboxes and allows at most three to be checked at once. Checked state
 * lives in a Boolean list with one entry per label, not in the views, so recycled rows show the
 * right state. A running counter enforces the limit when a box is tapped. getCheckedPositions
 * turns the stored states into a list of indexes.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lannetix.lannetix.R;
import com.lannetix.weibo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    private List<String> labels = new ArrayList<>();
    /**
     * One entry per label, all false at first. The constructor needs a non-null labels list to
     * size it.
     */
    private List<Boolean> checkedStates = new ArrayList<>();
    private List<Integer> selectedPositions = new ArrayList<>();

    /**
     * Counts the entries in checkedStates that are true, and is changed only by the click handler.
     */
    private int checkedCount = 0;

    public ReportAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;

        for (int i = 0; i < labels.size(); i++) {
            checkedStates.add(false);
        }
    }

    /**
     * Rebuilds one shared list on every call and returns it. A list returned earlier changes when
     * this is called again. Example: with states [true, false, true], the result is [0, 2].
     */
    public List<Integer> getCheckedPositions() {
        selectedPositions.clear();
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                selectedPositions.add(i);
            }
        }
        return selectedPositions;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReportViewHolder) holder).bind(labels.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weibo_report, parent, false);
        return new ReportViewHolder(v);
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;

        public ReportViewHolder(View itemView) {
            super(itemView);

            initViews(itemView);
        }

        public void initViews(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.checkbox4);
        }

        public void bind(String label, final int position) {

            checkBox.setText(label);
            // Restores the stored state on every bind, because a recycled CheckBox still holds its
            // previous row's check mark.
            checkBox.setChecked(checkedStates.get(position));

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A CheckBox toggles itself before its click listener runs, so isChecked is
                    // already the new state. With three boxes checked, tapping a fourth makes it
                    // checked, and this branch shows a toast and unchecks it while leaving the
                    // count at 3.
                    if (checkedCount >= 3 && checkBox.isChecked()) {
                        ToastUtil.showShort(context, "最多选3条");
                        checkBox.setChecked(false);
                    } else {
                        // Unchecking one of three sets its state to false and drops the count to
                        // 2, so another box can then be checked.
                        checkedStates.set(position, checkBox.isChecked());
                        if (checkBox.isChecked()) {
                            checkedCount++;
                        } else {
                            checkedCount--;
                        }
                    }

                }
            });
        }
    }

}
