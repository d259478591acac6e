/*
 * Backs a ListView of after-sale records, where each row shows the order number, a status label,
 * product name, scheme name, quantity and image. Each row keeps its bean as the view tag. The
 * adapter handles row clicks itself, opening CustomerServiceDetailActivity with that row's
 * "afterOrderNo" through the fragment given to setFragment.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.CustomerServiceDetailActivity;
import com.lannetix.mall.entity.ServiceRecordEntity;
import com.lannetix.mall.fragment.ServiceItemFragment;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后申请记录：服务单号、商品与处理状态，点击进入售后详情
 */
public class ServiceRecordAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Must be set before any row is clicked, because onClick launches the detail screen through
     * it.
     */
    private ServiceItemFragment fragment;
    private List<ServiceRecordEntity.ListBean> items = new ArrayList<>();

    public ServiceRecordAdapter(Context context) {
        this.context = context;
    }

    public void setFragment(ServiceItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Keeps the caller's list itself, so later addItems calls append into that same list.
     */
    public void setItems(List<ServiceRecordEntity.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<ServiceRecordEntity.ListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_record, parent, false);
        }
        // Every field is rewritten on each bind because convertView may be a recycled row that
        // still shows another record; status 0 shows "处理中" and any other value shows "已完成".
        ServiceRecordEntity.ListBean bean = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_id)).setText(bean.getAfterOrderNo());
        ((TextView) convertView.findViewById(R.id.tv_apply_status)).setText(bean.getStatus() == 0 ? "处理中" : "已完成");
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getProductName());
        ((TextView) convertView.findViewById(R.id.tv_classify)).setText(bean.getSchemeName());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText("" + bean.getProductNum());
        GlideDisPlay.display((ImageView) convertView.findViewById(R.id.iv_image), bean.getProductImg());
        // The tag carries the bean to onClick, which receives only the View.
        convertView.setTag(bean);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        ServiceRecordEntity.ListBean bean = (ServiceRecordEntity.ListBean) v.getTag();
        fragment.startActivity(new Intent(context, CustomerServiceDetailActivity.class)
                .putExtra("afterOrderNo", bean.getAfterOrderNo()));
    }
}
