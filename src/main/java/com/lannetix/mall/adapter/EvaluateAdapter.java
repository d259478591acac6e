/*
 * Shows the rows of products to evaluate and routes their taps: tapping the product opens its
 * page, and the action button either starts writing an evaluation or fetches and shows an existing
 * one. bindView labels the button from order status 7 (awaiting evaluation) or 9 (evaluated) and
 * tags the views with the row bean so onClick can recover it. When writing starts, the bean is
 * remembered in pendingBean so that removePendingBean can later drop that row. Fetching an
 * existing evaluation shows a loading dialog, parses the response with fastjson and opens the
 * detail screen.
 */
package com.lannetix.mall.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.EvaluateDetailActivity;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.PushEvaluateActivity;
import com.lannetix.mall.entity.EvaluateDetailEntity;
import com.lannetix.mall.entity.SelectEvaluationStatusByPageEntity;
import com.lannetix.mall.fragment.EvaluateItemFragment;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 类　名：EvaluateAdapter
 * 描　述：评价列表Adapter
 */

public class EvaluateAdapter extends BaseAdapter implements View.OnClickListener {

    private List<SelectEvaluationStatusByPageEntity.ListBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Row whose writing screen was last started for result. It stays null until such a tap, and
     * each later tap overwrites it.
     */
    private SelectEvaluationStatusByPageEntity.ListBean pendingBean;
    /**
     * Tip strings read once from application resources when the adapter is created.
     */
    private String ingTip, edTip;

    private EvaluateItemFragment fragment;

    /**
     * The fragment supplies the inflater's context and starts every screen opened from a row.
     */
    public EvaluateAdapter(EvaluateItemFragment fragment) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getContext());
        ingTip = BaseApplinaction.context.getString(R.string.mall_evaluate_inter_tip_ing);
        edTip = BaseApplinaction.context.getString(R.string.mall_evaluate_inter_tip_ed);
    }

    /**
     * The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
     * fails.
     */
    private void loadEvaluateDetail(int productMessageId, int orderId) {
        final LoadingDialog dialog = new LoadingDialog(fragment.getContext());
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("productMessageId", "" + productMessageId);
        params.put("orderId", "" + orderId);
        HWOkHttpUtil.get("https://mall.shop.example/evaluation/selectEvaluationByProductNoAndUserId", params,
                new StringCallback() {
            @Override
            public void onResponse(String body, int id, Headers headers) {
                dialog.dismiss();
                // The whole response body is parsed as one evaluation bean. A body that parses to
                // null opens nothing, and otherwise the bean is passed to the detail screen under
                // the key evaluate.
                EvaluateDetailEntity.ListBean bean = JSON.parseObject(body, EvaluateDetailEntity.ListBean.class);
                if (bean != null) {
                    fragment.startActivity(new Intent(fragment.getContext(), EvaluateDetailActivity.class)
                            .putExtra("evaluate", bean));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                // A network failure only shows a short message and makes no retry.
                Toast.makeText(BaseApplinaction.context(),
                        "网络连接失败，请检查设置",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Statuses other than 7 or 9 leave the button text a recycled row already had. Tags and
     * listeners are set on every bind, so each tap reads the current row.
     */
    private void bindView(SelectEvaluationStatusByPageEntity.ListBean entity, EvaluateViewHolder holder) {
        //设置订单状态
        if (entity.getOrderStatus() == 7) {//待评价
            holder.evaluateText.setText("我去评价");
        } else if (entity.getOrderStatus() == 9) {//已评价
            holder.evaluateText.setText("查看评价");
        }
        //显示图片
        GlideDisPlay.display(holder.image, entity.getProductImg());
        //显示标题
        holder.titleText.setText(entity.getProductName());
        //点击事件
        holder.singleShopLayout.setTag(entity);
        holder.evaluateText.setTag(entity);
        holder.singleShopLayout.setOnClickListener(this);
        holder.evaluateText.setOnClickListener(this);
    }

    public SelectEvaluationStatusByPageEntity.ListBean getBean(int position) {
        return items.get(position);
    }

    /**
     * 将点击评价的订单移除
     */
    public void removePendingBean() {
        // Removes the first element equal to the remembered row, then redraws the list.
        items.remove(pendingBean);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setItems(List<SelectEvaluationStatusByPageEntity.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<SelectEvaluationStatusByPageEntity.ListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
            convertView = inflater.inflate(R.layout.item_eavaluate, null);
            convertView.setTag(new EvaluateViewHolder(convertView));
        }
        SelectEvaluationStatusByPageEntity.ListBean entity = getBean(position);
        EvaluateViewHolder holder = (EvaluateViewHolder) convertView.getTag();
        bindView(entity, holder);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        SelectEvaluationStatusByPageEntity.ListBean entity = (SelectEvaluationStatusByPageEntity.ListBean) v.getTag();
        switch (v.getId()) {
            case R.id.rl_single_shop:
                // Product taps open the product detail page by product id.
                fragment.startActivity(new Intent(BaseApplinaction.context, GoodsDetailActivity.class)
                        .putExtra("id", entity.getProductId()));
                break;
            case R.id.tv_evaluate:
                // Status 7 opens the writing screen for result with request code 0 and remembers
                // the row. Status 9 fetches the saved evaluation, and other statuses do nothing.
                if (entity.getOrderStatus() == 7) {//待评价
                    fragment.startActivityForResult(new Intent(fragment.getContext(), PushEvaluateActivity.class)
                            .putExtra("productId", entity.getProductId())
                            .putExtra("productMessageId", entity.getProductMessageId())
                            .putExtra("orderId", entity.getOrderId())
                            .putExtra("productUrl", entity.getProductImg()), 0);
                    pendingBean = entity;
                } else if (entity.getOrderStatus() == 9) {//已评价
                    loadEvaluateDetail(entity.getProductMessageId(), entity.getOrderId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Finds the row views once per inflated row, so bindView only sets values on them.
     */
    protected class EvaluateViewHolder {
        private RelativeLayout singleShopLayout;
        private RelativeLayout shopLayout;
        private ImageView image;
        private TextView titleText;
        private TextView tipText;
        private TextView evaluateText;


        public EvaluateViewHolder(View view) {
            singleShopLayout = (RelativeLayout) view.findViewById(R.id.rl_single_shop);
            shopLayout = (RelativeLayout) view.findViewById(R.id.rl_shop);
            image = (ImageView) view.findViewById(R.id.iv_image);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            tipText = (TextView) view.findViewById(R.id.tv_tip_inter);
            evaluateText = (TextView) view.findViewById(R.id.tv_evaluate);
        }
    }
}
