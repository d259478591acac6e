/*
 * Binds a list of browsed products to list rows and has an edit mode in which a check box replaces
 * each row's date header. Selection is kept in checkedStates, keyed by the item id as text, with 1
 * for checked and 0 for unchecked. addItems appends data and seeds the new ids as unchecked, and
 * each check-box click writes the map and hands it to the registered listener. Rows are recycled
 * through a ViewHolder stored as the view's tag, and getView sets the price views per pay type.
 * Tapping the image or the name opens the product detail screen, and tapping the similarity label
 * opens the category screen.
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
import com.lannetix.mall.activity.GoodsClassActivity;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.entity.BrowsingHistoryDateBean;
import com.lannetix.utils.GlideDisPlay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowsingHistoryAdapter extends BaseAdapter{
    /**
     * 是否处于编辑模式
     */
    private boolean editMode = false;

    /**
     * Selection per item, keyed by the item id as text (String.valueOf gives the same text as id +
     * ""), with value 1 for checked and 0 for unchecked. getView reads the entry for every row it
     * binds, so each shown item needs an entry, which addItems or setCheckedStates supply.
     */
    private Map<String, Integer> checkedStates = new HashMap<String, Integer>();
    private Context context;
    /**
     * Holder of the row being bound; it is reassigned on every getView call.
     */
    private ViewHolder holder;
    private List<BrowsingHistoryDateBean.ProductHistoryListBean> historyList;
    private OnSelectionChangedListener listener;

    /**
     * The list is kept by reference, so addItems appends to the caller's own list. No selection
     * entries are seeded here.
     */
    public BrowsingHistoryAdapter(Context context, List<BrowsingHistoryDateBean.ProductHistoryListBean> historyList, boolean editMode) {
        this.context = context;
        this.historyList = historyList;
        this.editMode = editMode;
    }

    /**
     * 初始化选中状态处于未选中
     */
    private void initCheckedStates(List<BrowsingHistoryDateBean.ProductHistoryListBean> items) {
        // Overwrites any entry for the same id, so an item that is added again goes back to
        // unchecked.
        for (int i = 0; i < items.size(); i++) {
            checkedStates.put(items.get(i).getId()+"", 0);
        }
    }


    /**
     * Returns the live map itself, so changes the caller makes show up in the rows bound after
     * them.
     */
    public Map<String, Integer> getCheckedStates() {
        return checkedStates;
    }

    // 点击checkBox回调选中的条目
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Appends first and then seeds the new ids. This method does not call notifyDataSetChanged, so
     * the list redraws only when that is called.
     */
    public void addItems(List<BrowsingHistoryDateBean.ProductHistoryListBean> items) {
        this.historyList.addAll(items);
        this.initCheckedStates(items);
    }

    /**
     * The given map is kept by reference and replaces the whole current selection state.
     */
    public void setCheckedStates(Map<String, Integer> checkedStates) {
        this.checkedStates = new HashMap<>();
        this.checkedStates = checkedStates;
    }

    /**
     * Only stores the flag; rows change on their next getView, so a redraw has to follow.
     */
    public void setEditMode(boolean isCheck) {
        this.editMode = isCheck;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return historyList != null ? historyList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads row data straight from historyList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       holder=new ViewHolder();
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.browsing_history_item, null);
            holder.oldMoneyText=(TextView) convertView.findViewById(R.id.old_money);
            holder.timeLabel=(TextView) convertView.findViewById(R.id.tv_time_class);
            holder.nameText=(TextView) convertView.findViewById(R.id.tv_name);
            holder.typeText=(TextView) convertView.findViewById(R.id.tv_type);
            holder.interText=(TextView) convertView.findViewById(R.id.tv_inter);
            holder.rmbText=(TextView) convertView.findViewById(R.id.tv_rmb);
            holder.similarityText=(TextView) convertView.findViewById(R.id.tv_similarity);
            holder.interLayout=(LinearLayout) convertView.findViewById(R.id.ll_inter_item) ;
            holder.rmbLayout=(LinearLayout) convertView.findViewById(R.id.ll_rmb);
            holder.iconImage=(ImageView)convertView.findViewById(R.id.iv_icon);
            holder.moneyImage=(ImageView)convertView.findViewById(R.id.iv_money);
            holder.priceAddIcon=(TextView)convertView.findViewById(R.id.tv_price_add_icon);
            holder.historyCheckBox=(CheckBox) convertView.findViewById(R.id.cb_mall_history);
            // Caching the looked-up views lets a recycled row skip the findViewById calls.
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
            BrowsingHistoryDateBean.ProductHistoryListBean bean=historyList.get(position);
        if (bean!=null){

            // In edit mode the check box takes the place of the date header. Otherwise the header
            // shows only when isShowTime is 1, with getTimes as its text.
            if (editMode) {

                holder.historyCheckBox.setVisibility(View.VISIBLE);
                holder.timeLabel.setVisibility(View.GONE);
            } else {
                holder.historyCheckBox.setVisibility(View.GONE);
                if (bean.getIsShowTime()==1){
                    holder.timeLabel.setVisibility(View.VISIBLE);
                    holder.timeLabel.setText(bean.getTimes());
                }else{
                    holder.timeLabel.setVisibility(View.GONE);
                }

            }
                //如果选中，CheckBox就会是选中状态，否则相反
                if (checkedStates.get(historyList.get(position).getId() + "") == 1) {
                    holder.historyCheckBox.setChecked(true);
                }else{
                    holder.historyCheckBox.setChecked(false);
                }

                if (bean.getDefaultListImg()!=null){
                    GlideDisPlay.display(holder.iconImage,bean.getDefaultListImg().toString());
                }
                if (bean.getProductName()!=null){
                    holder.nameText.setText(bean.getProductName());
                }
                if (bean.getSchemeDesc()!=null){
                    holder.typeText.setText(bean.getSchemeDesc());
                }
              // Pay type 1 shows the score only, 2 shows the money price, and 3 shows the price
              // and the score joined by the plus icon.
              switch (bean.getPayType()){
            case 1:
                holder.oldMoneyText.setVisibility(View.GONE);
                holder.interLayout.setVisibility(View.VISIBLE);
                holder.priceAddIcon.setVisibility(View.GONE);
                holder.rmbLayout.setVisibility(View.GONE);
                holder.interText.setText(""+bean.getDefaultScore());
                break;
            case 2:
                holder.interLayout.setVisibility(View.GONE);
                holder.priceAddIcon.setVisibility(View.GONE);
                holder.rmbLayout.setVisibility(View.VISIBLE);
                //是否有原价
                if (TextUtils.isEmpty(bean.getOldPrice())||bean.getOldPrice().equals("0")){
                    holder.moneyImage.setImageResource(R.mipmap.mall_home_renmingbi_tubiao);
                    holder.rmbText.setText(bean.getDefaultPrice());
                    holder.oldMoneyText.setVisibility(View.GONE);
                }else{
                    holder.moneyImage.setImageResource(R.mipmap.mall_cheap);
                    holder.oldMoneyText.setVisibility(View.VISIBLE);
                    holder.rmbText.setText(bean.getDefaultPrice());
                    holder.oldMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.oldMoneyText.setText(bean.getOldPrice()+"元");
                }
                break;
            case 3:
                holder.moneyImage.setImageResource(R.mipmap.mall_home_renmingbi_tubiao);
                holder.oldMoneyText.setVisibility(View.GONE);
                holder.interLayout.setVisibility(View.VISIBLE);
                holder.priceAddIcon.setVisibility(View.VISIBLE);
                holder.rmbLayout.setVisibility(View.VISIBLE);
                holder.rmbText.setText(bean.getDefaultPrice());
                holder.interText.setText(""+bean.getDefaultScore());
                break;
        }
                // Listeners are set again on every bind, so a recycled view acts on its current
                // position and not the one it was first inflated for.
                holder.historyCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((CheckBox) v).isChecked()) {
                            // Stores the box's state after the click has toggled it, then passes
                            // the whole live map to the listener. A listener has to be registered
                            // before the first click.
                            checkedStates.put(String.valueOf(historyList.get(position).getId()),1);
                        } else {
                            checkedStates.put(String.valueOf(historyList.get(position).getId()),0);
                        }
                        listener.onSelectionChanged(checkedStates);
                    }
                });
                /*商品的详情相应页*/
                holder.iconImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        // The product id is sent to the detail screen as an Integer under key
                        // "id".
                        intent.putExtra("id",Integer.valueOf(historyList.get(position).getProductId()));
                        context.startActivity(intent);
                    }
                });
                holder.nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        intent.putExtra("id",Integer.valueOf(historyList.get(position).getProductId()));
                        context.startActivity(intent);
                    }
                });
        holder.similarityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, GoodsClassActivity.class);
                // The product's first-level category goes to the category screen under key "code".
                intent.putExtra("code",bean.getLevelOne());
                context.startActivity(intent);
            }
        });
        }
        return convertView;
    }
    /**
     * Views of one row, kept as that row's tag.
     */
    class ViewHolder{
        TextView oldMoneyText;
        TextView timeLabel;
        TextView nameText;
        TextView typeText;
        TextView interText;
        TextView rmbText;
        TextView similarityText;
        TextView priceAddIcon;
        LinearLayout interLayout;
        LinearLayout rmbLayout;
        ImageView iconImage;
        ImageView moneyImage;
        CheckBox historyCheckBox;
    }
      // CheckBox选中状态改变监听器
        public interface OnSelectionChangedListener {
            /**
             * Receives the adapter's own map after each click, with 1 marking checked ids.
             */
            void onSelectionChanged(Map<String, Integer> checkedStates);
        }
}
