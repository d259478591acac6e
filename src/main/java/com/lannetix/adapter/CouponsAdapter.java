/*
 * Backs a ListView of coupons, with each row showing the title, the amount, the time text and a
 * thumbnail. Every row is styled the same way from the status passed to the constructor: 1 usable,
 * 2 over the limit, 3 already used. In check mode 1 each row shows a checkbox, and its state is
 * recorded in a static set of row positions that anyone can read through getSelectedIds. Each new
 * adapter replaces that set with an empty one. Tapping a usable coupon that names a product opens
 * GoodsDetailActivity for that product. Row views are reused through a CouponViewHolder held in
 * the view's tag.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.entity.MyCouponsData;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CouponsAdapter extends BaseAdapter {
    private Context context;
    private List<MyCouponsData.ListBean> coupons = new ArrayList<MyCouponsData.ListBean>();
    /**
     * Holds whichever holder was bound last; getView overwrites it on every call, so it only means
     * something within one getView run.
     */
    private CouponViewHolder holder;
    //0正常模式  1选择模式
    private int checkMode = 0;
    //判断用券状态
    //1为可以使用
    //2为超过限制
    //3.已经使用
    private int status = 1;
    //用于记录被选中的项
    private static Set<Integer> selectedIds;

    public static Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    public static void setSelectedIds(Set<Integer> mSelectedIds) {
        selectedIds = mSelectedIds;
    }

    /**
     * Only changes what the next getView draws. Rows already on screen show or hide their checkbox
     * only after the list is refreshed.
     */
    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    public CouponsAdapter(List<MyCouponsData.ListBean> coupons, Context context, int status) {
        super();
        this.coupons = coupons;
        this.context = context;
        this.status = status;
        // Assigning through this still sets the static field, so building any CouponsAdapter
        // discards the selections made in an earlier one.
        this.selectedIds = new HashSet<>();
    }

    /**
     * Appends into the list given to the constructor, so that list must be non-null and
     * modifiable. The view is not notified here.
     */
    public void addCoupons(List<MyCouponsData.ListBean> coupons) {
        this.coupons.addAll(coupons);
    }

    @Override
    public int getCount() {
        return coupons != null ? coupons.size() : 0;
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
        // A fresh holder is made on each call, but when a view is recycled it is replaced by the
        // holder stored in that view's tag.
        holder = new CouponViewHolder();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupons, null);
            holder.background = (LinearLayout) convertView.findViewById(R.id.ly_bg);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_change);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_num);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.couponImage = (ImageView) convertView.findViewById(R.id.quan_img);
            holder.flagView = (ImageView) convertView.findViewById(R.id.iv_flag);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        final MyCouponsData.ListBean bean = coupons.get(position);

        holder.nameView.setText(bean.getTitle() == null ? "" : bean.getTitle().toString());
        holder.numberView.setText("¥  " + bean.getNumber());
        holder.timeView.setText(bean.getTime());
        // Appends a query suffix asking the image host for a 220x220 thumbnail; getImg() must not
        // be null here.
        GlideDisPlay.display(holder.couponImage, bean.getImg().toString() + "?imageMogr2/thumbnail/220x220!");

        // Status applies to the whole list, not to each coupon. Status 1 uses the active
        // background with no flag, while 2 and 3 share the faded background and differ only in the
        // flag image.
        if (status == 1) {
            holder.background.setBackgroundResource(R.mipmap.future_bg);
            holder.flagView.setVisibility(View.GONE);
        } else if (status == 2) {
            holder.background.setBackgroundResource(R.mipmap.last_bg);
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setBackgroundResource(R.mipmap.last_flag);
        } else if (status == 3) {
            holder.background.setBackgroundResource(R.mipmap.last_bg);
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setBackgroundResource(R.mipmap.use_flag);
        }

        if (checkMode == 0) {
            holder.checkBox.setVisibility(View.GONE);
        } else if (checkMode == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
        }


        // The listener is attached before the setChecked call below, so that call fires it when a
        // recycled checkbox changes state. It then only adds a position already in the set or
        // skips removing one that is absent, leaving the set unchanged. Keys are row positions,
        // not coupon ids.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedIds.add(position);
                }
                if (!isChecked && selectedIds.contains(position)) {
                    selectedIds.remove(position);
                }
            }
        });


        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only usable coupons navigate. The product id is a string parsed to an int, so a
                // non-numeric id throws NumberFormatException.
                if (status == 1 && bean.getProductId() != null) {
                    Intent goodsDetailIntent = new Intent(context, GoodsDetailActivity.class);
                    goodsDetailIntent.putExtra("id", Integer.parseInt(bean.getProductId()));
                    context.startActivity(goodsDetailIntent);
                }

            }
        });


        // Restores each recycled checkbox from the set, so a row reused for another position does
        // not keep the old position's tick.
        if (selectedIds != null && selectedIds.contains(position)) {//动态配置CheckBox的显示状态
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }

    /**
     * Cached child views of one coupon row, stored as the row view's tag.
     */
    class CouponViewHolder {
        LinearLayout background;
        TextView nameView;
        TextView numberView;
        TextView timeView;
        ImageView couponImage;
        ImageView flagView;
        CheckBox checkBox;
    }
}
