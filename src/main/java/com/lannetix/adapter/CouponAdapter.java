/*
 * Lists the user's coupons for one tab. Tab 0 gets the current background and no flag. Any other
 * tab gets the past background and a flag: the expired flag for 1, the used flag otherwise. In
 * edit mode each row shows a check box, and checking it adds the row's position to a static set
 * shared by every CouponAdapter. Outside code reads that set through getSelectedPositions, and
 * nothing in this class clears it.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.entivity.MyCouponsData;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的兑换券（一个标签页）：tabPosition 0 未使用、1 已过期、2 已使用；编辑模式下每行一个勾选框，勾中的位置记在静态集合里
 */
public class CouponAdapter extends BaseAdapter {
    private List<MyCouponsData.DataBean.ContentBean> coupons;
    private Context context;
    private int tabPosition;
    //0正常模式  1编辑模式
    private int editMode = 0;
    /**
     * Static, so a selection outlives a single adapter and is shared across tabs. It stores
     * positions, not coupons, so each entry refers to whatever item sits at that position.
     */
    private static Set<Integer> selectedPositions = new HashSet<>();

    public CouponAdapter(List<MyCouponsData.DataBean.ContentBean> coupons, Context context, int tabPosition) {
        this.coupons = coupons;
        this.context = context;
        this.tabPosition = tabPosition;
    }

    /**
     * Returns the live set itself, so callers read, and can clear, the same selection the rows
     * write to.
     */
    public static Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Only 1 shows the check boxes, and any other value hides them; the list must be refreshed
     * before the change appears.
     */
    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public void appendData(List<MyCouponsData.DataBean.ContentBean> list) {
        coupons.addAll(list);
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupons, parent, false);
            holder = new ViewHolder();
            holder.background = (LinearLayout) convertView.findViewById(R.id.ly_bg);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_change);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_num);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.couponImage = (ImageView) convertView.findViewById(R.id.quan_img);
            holder.flagView = (ImageView) convertView.findViewById(R.id.iv_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCouponsData.DataBean.ContentBean bean = coupons.get(position);
        holder.numberView.setText("¥  " + bean.getPrice());
        holder.timeView.setText(bean.getEndTime());
        GlideDisPlay.display(holder.couponImage, bean.getBottleImg());

        if (tabPosition == 0) {
            holder.background.setBackgroundResource(R.mipmap.future_bg);
            holder.flagView.setVisibility(View.GONE);
        } else {
            holder.background.setBackgroundResource(R.mipmap.last_bg);
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setBackgroundResource(tabPosition == 1 ? R.mipmap.last_flag : R.mipmap.use_flag);
        }

        holder.checkBox.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
        // The old listener is removed first, so setChecked on a recycled row cannot add or remove
        // the previous row's position.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The checked state comes from the set, so a recycled box shows the state of the position
        // it now displays.
        holder.checkBox.setChecked(selectedPositions.contains(position));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // position is boxed to an Integer, so remove deletes that element from the set
                    // rather than treating it as an index.
                    selectedPositions.add(position);
                } else {
                    selectedPositions.remove(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout background;
        TextView numberView, timeView;
        ImageView couponImage, flagView;
        CheckBox checkBox;
    }
}
