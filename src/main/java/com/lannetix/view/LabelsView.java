/*
 * A vertical stack of text labels with single selection. setLabels rebuilds the children and
 * clears the selection, and each label keeps its index as its tag. A tap records that index and
 * recolors every label so only the chosen one is orange. getSelectLabel reads the text back from
 * the selected child.
 */
package com.lannetix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 标签组：一行一个文字标签，单选，选中的标签变色
 */
public class LabelsView extends LinearLayout implements View.OnClickListener {
    private int selected = -1;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        // Reset because an old index would otherwise point at one of the new children.
        selected = -1;
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setPadding(20, 12, 20, 12);
            label.setTag(i);
            label.setOnClickListener(this);
            addView(label);
        }
    }

    /** 选中标签的文字，未选时为 null */
    public String getSelectLabel() {
        // Returns null until a label is tapped, and again after each setLabels call.
        return selected < 0 ? null : ((TextView) getChildAt(selected)).getText().toString();
    }

    @Override
    public void onClick(View v) {
        selected = (Integer) v.getTag();
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? Color.rgb(0xF9, 0x7D, 0x22) : Color.DKGRAY);
        }
    }
}
