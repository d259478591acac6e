/*
 * Shows the user's saved products as list rows, with checkboxes for picking rows in edit mode.
 * checkedMap records which products are picked, keyed by product id with 1 for checked and 0 for
 * not. The constructor and addItems set each new id to 0, checkbox clicks switch it between 1 and
 * 0, and callers read the selection through getCheckedMap. getView lays out the price area by
 * payType. Outside edit mode, tapping a row's image or name opens GoodsDetailActivity. setEditMode
 * only stores the flag, so rows change only when the list binds them again, for example after
 * notifyDataSetChanged.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.entity.CollectDataBean;
import com.lannetix.utils.GlideDisPlay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectAdapter extends BaseAdapter {


    private Context context;
    /**
     * This is the caller's list object, not a copy, so addItems also grows the list the caller
     * holds.
     */
    private List<CollectDataBean.ListBean> items;
    /**
     * When true, checkboxes are shown and taps on the image or name open nothing; when false, each
     * row that is bound loses its check.
     */
    private boolean editMode;
    /**
     * Holds the holder of the row bound most recently; the click listeners use the final bean and
     * position, not this field.
     */
    private CollectHolder holder;
    // productId -> 1 when checked, 0 otherwise
    private Map<String, Integer> checkedMap = new HashMap<>();


    public CollectAdapter(Context context, List<CollectDataBean.ListBean> items) {
        this.context = context;
        this.items = items;
        initCheckedMap(items);
    }

    /**
     * Sets every product id in the list to 0, so an id that is already in the map is reset to
     * unchecked. A null or empty list changes nothing. Two rows with the same product id share one
     * map entry.
     */
    private void initCheckedMap(List<CollectDataBean.ListBean> items) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                checkedMap.put(items.get(i).getProductId(), 0);
            }
        }
    }

    /**
     * Returns the live map that the adapter updates. Callers find the picked products by looking
     * for entries whose value is 1.
     */
    public Map<String, Integer> getCheckedMap() {
        return checkedMap;
    }

    /**
     * The new items are appended to the shared list and only they are registered in checkedMap.
     * Items passed to the constructor are registered by the constructor.
     */
    public void addItems(List<CollectDataBean.ListBean> items) {//添加并初始化新的条目
        this.items.addAll(items);
        initCheckedMap(items);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, and getItemId always returns 0; rows are looked up directly in
        // items by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // This new holder is filled only when a row is first inflated; when a view is reused, it
        // is replaced by the holder stored in the view's tag.
        holder = new CollectHolder();
        if (convertView == null) {
            // With a null parent, the root layout parameters in the XML are ignored, and the list
            // supplies its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_collect_item, null);
            holder.oldMoney = (TextView) convertView.findViewById(R.id.old_money);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_mall_collect);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_mall_collect_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_mall_collect_name);
            holder.rmbPrice = (TextView) convertView.findViewById(R.id.tv_rmb);
            holder.interScore = (TextView) convertView.findViewById(R.id.tv_inter);
            holder.addIcon = (TextView) convertView.findViewById(R.id.tv_price_add_icon);
            holder.interLayout = (LinearLayout) convertView.findViewById(R.id.ll_inter_item);
            holder.rmbLayout = (LinearLayout) convertView.findViewById(R.id.ll_rmb);
            holder.soldOutIcon = (ImageView) convertView.findViewById(R.id.iv_sold_out);
            holder.moneyIcon = (ImageView) convertView.findViewById(R.id.iv_money);

            // Storing the holder on the view lets later binds of a reused view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (CollectHolder) convertView.getTag();
        }
        // If the bean is null, none of the views are rebound, so a reused view still shows the row
        // it showed before.
        final CollectDataBean.ListBean bean = items.get(position);
        if (bean != null) {
            // Unboxing requires the productId to be a key in checkedMap, which the constructor and
            // addItems ensure.
            if (checkedMap.get(bean.getProductId()) == 0) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                // Leaving edit mode unchecks this row and clears its own entry in checkedMap.
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    checkedMap.put(bean.getProductId(), 0);
                }
                holder.checkBox.setVisibility(View.GONE);

            }
            // A null inShelves leaves the sold-out icon as the reused view last had it.
            if (bean.getInShelves() != null) {
                if (bean.getInShelves() == 0) {

                    holder.soldOutIcon.setVisibility(View.VISIBLE);

                } else {
                    holder.soldOutIcon.setVisibility(View.GONE);
                }
            }

            if (bean.getDefaultImg()!=null) {

                GlideDisPlay.display(holder.image, bean.getDefaultImg().toString());
            } else {
                // Clearing the image stops a reused view from showing another product's picture.
                holder.image.setImageDrawable(null);
            }
            // A null name keeps whatever text the reused view had.
            if (bean.getProductName()!=null) {

                holder.name.setText(bean.getProductName().toString());
            }

            // payType 1 shows the score only. 2 shows a cash price, with the old price struck
            // through when there is one. 3 shows cash plus score, joined by the add icon. Any
            // other value leaves every price view as the reused row had it.
            switch (bean.getPayType()) {

                case 1:
                    holder.oldMoney.setVisibility(View.GONE);
                    holder.interLayout.setVisibility(View.VISIBLE);
                    holder.addIcon.setVisibility(View.GONE);
                    holder.rmbLayout.setVisibility(View.GONE);
                    holder.interScore.setText("" + bean.getDefaultScore());
                    break;
                case 2:
                    holder.interLayout.setVisibility(View.GONE);
                    holder.addIcon.setVisibility(View.GONE);

                    holder.rmbLayout.setVisibility(View.VISIBLE);
                    // With oldPrice "" or "0", the plain currency icon is shown and the old price
                    // is hidden. With oldPrice "99", the discount icon is shown with the text
                    // "99元" struck through.
                    if (TextUtils.isEmpty(bean.getOldPrice()) || bean.getOldPrice().equals("0")) {
                        holder.moneyIcon.setImageResource(R.mipmap.mall_home_renmingbi_tubiao);
                        holder.rmbPrice.setText(bean.getDefaultPrice());
                        holder.oldMoney.setVisibility(View.GONE);

                    } else {
                        holder.moneyIcon.setImageResource(R.mipmap.mall_cheap);

                        holder.oldMoney.setVisibility(View.VISIBLE);

                        holder.rmbPrice.setText(bean.getDefaultPrice());
                        // setFlags replaces all of the paint's flags with the strike-through flag
                        // alone, rather than adding it to them.
                        holder.oldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.oldMoney.setText(bean.getOldPrice() + "元");

                    }
                    break;
                case 3:
                    // The plain icon is set again here because a reused row may still hold the
                    // discount icon from case 2.
                    holder.moneyIcon.setImageResource(R.mipmap.mall_home_renmingbi_tubiao);
                    holder.oldMoney.setVisibility(View.GONE);
                    holder.interLayout.setVisibility(View.VISIBLE);
                    holder.addIcon.setVisibility(View.VISIBLE);
                    holder.rmbLayout.setVisibility(View.VISIBLE);
                    holder.rmbPrice.setText("" + bean.getDefaultPrice());
                    holder.interScore.setText("" + bean.getDefaultScore());
                    break;

            }

            // The listener is set again on every bind so that it uses this row's position. It
            // reads the state after the click has toggled the box, so the map matches what the
            // user sees.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int i = position;
                    if (((CheckBox) v).isChecked()) {
                        checkedMap.put(items.get(i).getProductId(), 1);
                    } else {
                        checkedMap.put(items.get(i).getProductId(), 0);
                    }
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final int i = position;
                    // editMode is read when the tap happens, not when the row was bound. A
                    // sold-out product, with inShelves 0, opens nothing either.
                    if (!editMode) {
                        // A null inShelves, or a productId that does not parse as an int, opens
                        // nothing.
                        if (items.get(i).getInShelves() != null && items.get(i).getInShelves() == 1 && items.get(i).getProductId() != null) {
                            try {
                                Intent intent = new Intent(context, GoodsDetailActivity.class);
                                // The product id is sent as an Integer under the key "id".
                                intent.putExtra("id", Integer.valueOf(items.get(i).getProductId()));
                                context.startActivity(intent);
                            } catch (NumberFormatException e) {
                                // not a numeric product id
                            }
                        }
                    }

                }
            });
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int i = position;
                    // Same rules as the image tap: the detail screen opens only outside edit mode,
                    // for an on-shelf product with a numeric id.
                    if (!editMode) {
                        if (items.get(i).getInShelves() != null && items.get(i).getInShelves() == 1 && items.get(i).getProductId() != null) {
                            try {
                                Intent intent = new Intent(context, GoodsDetailActivity.class);
                                intent.putExtra("id", Integer.valueOf(items.get(i).getProductId()));
                                context.startActivity(intent);
                            } catch (NumberFormatException e) {
                                // not a numeric product id
                            }
                        }

                    }

                }
            });
        }


        return convertView;
    }

    /**
     * Keeps the views of one row so that a reused view can be filled again without searching for
     * them.
     */
    class CollectHolder {
        ImageView image;
        TextView name;
        TextView rmbPrice;
        TextView interScore;
        LinearLayout interLayout;
        CheckBox checkBox;
        TextView oldMoney;
        TextView addIcon;
        LinearLayout rmbLayout;
        ImageView soldOutIcon;
        ImageView moneyIcon;

    }

}
