/*
 * Shows product rows of an order list using the same row layout as the order detail rows. Here the
 * product's payType decides which views are visible: 1 shows only the score, 2 shows only the
 * price, and 3 shows both joined by "+". setItems replaces the list and refreshes the view. Each
 * row keeps its binding in a holder stored in the view's tag.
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
import com.lannetix.mall.entity.OrderGoodsListDate;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class OrderShopAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<OrderGoodsListDate.OrderShopListBean> items = new ArrayList<>();

    public OrderShopAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list given here must not be null, because getCount reads its size directly.
     */
    public void setItems(List<OrderGoodsListDate.OrderShopListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with the parent's layout parameters but is not attached; the
            // holder then binds the same root view again.
            convertView = DataBindingUtil.inflate(inflater, R.layout.item_order_single_shop, parent, false).getRoot();
            convertView.setTag(new OrderShopHolder(convertView));
        }

        bindItem(items.get(position),(OrderShopHolder)convertView.getTag());
        return convertView;
    }

    private void bindItem(OrderGoodsListDate.OrderShopListBean bean,OrderShopHolder view){
        GlideDisPlay.display(view.binding.ivImage,bean.getProductImg());
        view.binding.tvTitle.setText(bean.getProductName());
        view.binding.tvClassify.setText(bean.getSchemeName());
        // Adding "" turns the count into text, so setText does not treat it as a resource id.
        view.binding.tvCount.setText(""+bean.getProductNum());


        // Cases 1 to 3 each set all five price and score views, so a reused row cannot keep views
        // from its last product. Any other payType leaves those views, and their text, as they
        // were.
        switch (bean.getPayType()) {

            case 1:
                view.binding.tvInterZ.setVisibility(View.VISIBLE);
                view.binding.tvInter.setVisibility(View.VISIBLE);
                view.binding.tvInter.setText(""+bean.getScore());
                view.binding.tvMoney.setVisibility(View.GONE);
                view.binding.tvAdd.setVisibility(View.GONE);
                view.binding.tvMoneyY.setVisibility(View.GONE);

                break;
            case 2:
                view.binding.tvMoneyY.setVisibility(View.VISIBLE);
                view.binding.tvMoney.setVisibility(View.VISIBLE);
                view.binding.tvMoney.setText(""+bean.getProductPrice());
                view.binding.tvInter.setVisibility(View.GONE);
                view.binding.tvAdd.setVisibility(View.GONE);
                view.binding.tvInterZ.setVisibility(View.GONE);
                break;
            // For example, a score of 20 and a price of "5.00" show both values, with tvAdd
            // between them.
            case 3:
                view.binding.tvMoneyY.setVisibility(View.VISIBLE);
                view.binding.tvInterZ.setVisibility(View.VISIBLE);
                view.binding.tvAdd.setVisibility(View.VISIBLE);
                view.binding.tvInter.setVisibility(View.VISIBLE);
                view.binding.tvMoney.setVisibility(View.VISIBLE);
                view.binding.tvInter.setText(""+bean.getScore());
                view.binding.tvMoney.setText(""+bean.getProductPrice());
                break;

        }

    }

    /**
     * Holds the binding of one row, created once when the row is inflated.
     */
    protected class OrderShopHolder{
        ItemOrderSingleShopBinding binding;

        public OrderShopHolder(View view) {

            binding = DataBindingUtil.bind(view);
        }

    }
}
