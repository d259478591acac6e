/*
 * Shows audit progress as a chain of step views joined by connector views, built from a list of
 * AuditProgressListBean items. setProgressListBeen stores the list, clears all children and, if
 * the list has items, calls update, which inflates one part_service_checkbox per item with a
 * part_service_line between neighbours. Each step's name is wrapped by insertEnter into
 * two-character lines, and its checkbox shows whether that step was audited.
 */
package com.lannetix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.CustomerServiceDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ServiceProgressLinearLayout extends LinearLayout {

    private LayoutInflater inflater;

    private View partOfCheck;
    private View partOfLine;

    /**
     * Starts empty, but setProgressListBeen replaces it with the caller's list, which may be null.
     */
    private List<CustomerServiceDetailEntity.AuditProgressListBean> progressListBeen = new ArrayList<>();

    public ServiceProgressLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public ServiceProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ServiceProgressLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Inserts a line break after every second character, except at the end
    private String insertEnter(String s){
        // Example: "abcde" yields "ab\ncd\ne", while "abcd" yields "ab\ncd" with no trailing break
        // because index 3 is the last character; null or empty input returns an empty string.
        String result;
        if (TextUtils.isEmpty(s)){
            result = "";
        }else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < s.length(); i++) {
                sb.append(s.charAt(i));
                if (i != 0){
                    if ((i+1)%2 == 0){
                        if (i != (s.length()-1)){
                            sb.append("\n");
                        }
                    }
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Appends the steps; setProgressListBeen clears the previous ones first.
     */
    private void update(){
        // For n items this adds n step views and n - 1 connector views, alternating and starting
        // with a step.
        int count = progressListBeen.size();
        for (int i = 0;i < count;i++){
            CustomerServiceDetailEntity.AuditProgressListBean listBean = progressListBeen.get(i);
            if (i == 0){
                addView(getPartOfCheck(listBean));
            }else {
                addView(getPartOfLine());
                addView(getPartOfCheck(listBean));
            }
        }
    }

    public View getPartOfCheck(CustomerServiceDetailEntity.AuditProgressListBean listBean){
        // Inflated with this layout as parent but not attached, so the root keeps layout params
        // meant for this LinearLayout until update adds it.
        View partChackView = inflater.inflate(R.layout.part_service_checkbox,this,false);
        // A null bean leaves the inflated view with whatever text and check state the layout
        // defines.
        if (listBean != null){
            TextView msg = (TextView) partChackView.findViewById(R.id.tv_schedule_msg1);
            CheckBox status = (CheckBox) partChackView.findViewById(R.id.cb_schedule_status1);

            msg.setText(insertEnter(listBean.getNodeName()));
            status.setChecked(listBean.isAudited());
        }
        return partChackView;
    }

    public View getPartOfLine(){
        return inflater.inflate(R.layout.part_service_line,this,false);
    }

    /**
     * Replaces the steps shown; null or empty lists leave none.
     */
    public void setProgressListBeen(List<CustomerServiceDetailEntity.AuditProgressListBean> progressListBeen) {
        this.progressListBeen = progressListBeen;
        // Children must be removed first because update only appends.
        removeAllViews();
        if (this.progressListBeen != null && this.progressListBeen.size() > 0){
            update();
        }
    }
}
