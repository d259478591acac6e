/*
 * Shows the products of one order in rows made through data binding, each with image, name,
 * scheme, count, score and price. setItems replaces the list and refreshes the view. The score
 * views are hidden when the score is 0 or less, and the price views are hidden when the parsed
 * price is 0 or less. The "+" between them is shown only when both are positive.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ItemOrderSingleShopBinding;
import com.lannetix.mall.entity.OrderDetailEntity;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list starts empty, so the count is 0 until setItems is called; getCount also returns 0
     * for a null list.
     */
    private List<OrderDetailEntity.OrderProductsBean> items = new ArrayList<>();

    public OrderDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reads the list directly, so a position outside it throws IndexOutOfBoundsException.
     */
    public OrderDetailEntity.OrderProductsBean getBean(int position) {
        return items.get(position);
    }

    public void setItems(List<OrderDetailEntity.OrderProductsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // parameters and leaves attaching to the list. The holder then binds the same root
            // view again to get at its views.
            convertView = DataBindingUtil.inflate(inflater, R.layout.item_order_single_shop, parent, false).getRoot();
            convertView.setTag(new OrderDetailHolder(convertView));
        }

        bindItem(items.get(position), (OrderDetailHolder) convertView.getTag());
        return convertView;
    }

    private void bindItem(OrderDetailEntity.OrderProductsBean bean, OrderDetailHolder view) {
        GlideDisPlay.display(view.binding.ivImage, bean.getProductImg());
        view.binding.tvTitle.setText(bean.getProductName());
        view.binding.tvClassify.setText(bean.getSchemeName());
        // Adding "" turns the value into text, so setText shows it instead of treating a number as
        // a resource id.
        view.binding.tvCount.setText("" + bean.getProductNum());
        view.binding.tvInter.setText(""+bean.getScore());
        view.binding.tvMoney.setText(""+bean.getProductPrice());

        // When a price parses, the price block below decides last whether tvAdd is visible. For
        // example, a score of 5 with price "10.00" shows everything, while a score of 5 with price
        // "0" hides tvAdd and the price views.
        if(bean.getScore()<=0){
            view.binding.tvInter.setVisibility(View.GONE);
            view.binding.tvAdd.setVisibility(View.GONE);
            view.binding.tvInterZ.setVisibility(View.GONE);
        }else {
            view.binding.tvInter.setVisibility(View.VISIBLE);
            view.binding.tvAdd.setVisibility(View.VISIBLE);
            view.binding.tvInterZ.setVisibility(View.VISIBLE);
            view.binding.tvInter.setText(""+bean.getScore());
        }
        try {
            // If the price does not parse, tvAdd keeps the state the score block gave it.
            if(Double.parseDouble(bean.getProductPrice())<=0){
                view.binding.tvAdd.setVisibility(View.GONE);
                view.binding.tvMoney.setVisibility(View.GONE);
                view.binding.tvMoneyY.setVisibility(View.GONE);
            }else {
                view.binding.tvMoney.setVisibility(View.VISIBLE);
                view.binding.tvMoneyY.setVisibility(View.VISIBLE);
                if(bean.getScore()>0){
                    view.binding.tvAdd.setVisibility(View.VISIBLE);
                }else {
                    view.binding.tvAdd.setVisibility(View.GONE);
                }
            }
        }catch (NumberFormatException e){
            // non-numeric price: leave the price views as they are
        }


    }

    /**
     * Holds the binding of one row, created once when the row is inflated.
     */
    protected class OrderDetailHolder{
        ItemOrderSingleShopBinding binding;

        public OrderDetailHolder(View view) {
            binding = DataBindingUtil.bind(view);
        }

    }
}
