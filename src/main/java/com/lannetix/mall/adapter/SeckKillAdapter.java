/*
 * Renders product rows for a flash-sale list (type 1) or a rush-buy list (type 2). getView reuses
 * rows through a holder stored in each row's tag. It fills in the name, the points or cash price
 * block and the image the same way for both types. The type and status pair then chooses the
 * bottom area: nothing, a buy button with a percent-sold bar, or a total-sold count. Type and
 * status are fixed per adapter, so every row shares the same bottom-area mode and only per-product
 * values differ.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.SeckKillBean;
import com.lannetix.utils.GlideDisPlay;

import java.text.NumberFormat;
import java.util.List;

public class SeckKillAdapter extends BaseAdapter {
    private List<SeckKillBean.ProductBean> products;
    private Context context;
    /**
     * Reassigned on every getView call and only meaningful for the row being built.
     */
    private SeckKillViewHolder holder;
    // type 1,秒杀，2，抢购
    private int type;
    //活动状态
    private int status;

    public SeckKillAdapter(List<SeckKillBean.ProductBean> products, Context context, int type, int status) {
        this.products = products;
        this.context = context;
        this.type = type;
        this.status = status;
    }

    @Override
    public int getCount() {
        return products != null ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is filled in only when a row is inflated; reused rows take the holder from
        // their tag instead.
        holder = new SeckKillViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_home_seckkill, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.grid_name);
            holder.integralLabel = (TextView) convertView.findViewById(R.id.tv_integral);
            holder.integralValue = (TextView) convertView.findViewById(R.id.integral);

            holder.priceView = (TextView) convertView.findViewById(R.id.tv_money);
            holder.priceValue = (TextView) convertView.findViewById(R.id.money);
            holder.priceUnitLabel = (TextView) convertView.findViewById(R.id.tv);

            holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            holder.buttonText = (TextView) convertView.findViewById(R.id.tv_bnt);
            holder.progressText = (TextView) convertView.findViewById(R.id.tv_progress);
            holder.oldPriceView = (TextView) convertView.findViewById(R.id.old_money);

            holder.integralLayout = (LinearLayout) convertView.findViewById(R.id.ly_integral);
            holder.moneyLayout = (LinearLayout) convertView.findViewById(R.id.ly_money);
            holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.ly_bnt);
            holder.numLayout = (LinearLayout) convertView.findViewById(R.id.ly_num);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

            convertView.setTag(holder);
        } else {
            holder = (SeckKillViewHolder) convertView.getTag();
        }
        SeckKillBean.ProductBean product = products.get(position);
        holder.nameView.setText(product.getProductName());

        //无论秒杀还是抢购，中间的支付方式都是放在一块
        if (product.getPayType() == 1) { //积分价
            holder.integralLayout.setVisibility(View.VISIBLE);
            holder.moneyLayout.setVisibility(View.GONE);
            holder.integralLabel.setVisibility(View.VISIBLE);
            holder.integralValue.setVisibility(View.VISIBLE);
            holder.integralLabel.setText(product.getDefaultScore());
            holder.priceView.setVisibility(View.GONE);
            holder.priceValue.setVisibility(View.GONE);
            holder.priceUnitLabel.setVisibility(View.GONE);
            holder.oldPriceView.setVisibility(View.GONE);

        } else if (product.getPayType() == 2) { //现金价
            holder.integralLayout.setVisibility(View.GONE);
            holder.moneyLayout.setVisibility(View.VISIBLE);
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceValue.setVisibility(View.VISIBLE);
            holder.priceView.setPadding(0, 0, 0, 0);
            // With an empty or "0" old price, only the current price shows. Otherwise, for an old
            // price of "99", the old price appears struck through as "99元" beside the default
            // price.
            if (TextUtils.isEmpty(product.getOldPrice())
                    || product.getOldPrice().equals("0")) {
                holder.oldPriceView.setVisibility(View.GONE);
                holder.priceView.setText(product.getDefaultPrice());
            } else {
                holder.priceView.setText(product.getDefaultPrice());
                holder.oldPriceView.setVisibility(View.VISIBLE);
                holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加中划线
                holder.oldPriceView.setText(product.getOldPrice()+"元");
            }
            holder.integralLabel.setVisibility(View.GONE);
            holder.integralValue.setVisibility(View.GONE);
            holder.priceUnitLabel.setVisibility(View.GONE);
        } else {
            holder.integralLayout.setVisibility(View.VISIBLE);
            holder.moneyLayout.setVisibility(View.VISIBLE);
            holder.oldPriceView.setVisibility(View.GONE);
            holder.priceUnitLabel.setVisibility(View.VISIBLE);
            holder.integralLabel.setVisibility(View.VISIBLE);
            holder.integralValue.setVisibility(View.VISIBLE);
            holder.integralLabel.setText(product.getDefaultScore());
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceValue.setVisibility(View.VISIBLE);
            holder.priceView.setText(product.getDefaultPrice());
        }

        //商品下方的商品小图片
        if (product.getDefaultListImg() != null
                && !product.getDefaultListImg().equals("")) {
            GlideDisPlay.display(holder.iconView, product.getDefaultListImg().toString());
        } else {
            holder.iconView.setImageDrawable(null);
            holder.iconView.setBackgroundResource(R.mipmap.def_loading_avatar);
        }

        /**
         * 秒杀跟抢购的显示逻辑有差异
         */
        if (type == 1) {
            switch (status){
                //只显示商品
                case 2:
                    holder.numLayout.setVisibility(View.GONE);
                    holder.buttonLayout.setVisibility(View.GONE);
                    break;
                //即刻秒杀
                case 3:
                    //立即秒杀遮住共售出
                    holder.numLayout.setVisibility(View.GONE);
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.buttonText.setText("立即秒杀");
                    holder.buttonText.setBackgroundResource(R.drawable.seckkill_red);

                    // Zero sold goes straight to 0% without dividing. Otherwise sold / total * 100
                    // is formatted with at most two decimals, so 3 of 7 gives 已售42.86%.
                    if (product.getProgressNum()==0){
                        holder.progressText.setText("已售"+0+"%");
                    }else {
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        // 设置精确到小数点后2位
                        numberFormat.setMaximumFractionDigits(2);
                        String result = numberFormat.format((float)product.getProgressNum()/(float) product.getProgressTotalNum()*100);
                        holder.progressText.setText("已售"+result+"%");
                    }
                    // A fresh progress drawable is fetched for this row's bar: mall_progress for
                    // flash sale, mall_progress_seck for rush-buy.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.mall_progress);
                    holder.progressBar.setProgressDrawable(drawable);
                    // The bar's maximum is the total and its progress the sold count, so it fills
                    // in the same ratio as the percentage text.
                    holder.progressBar.setMax(product.getProgressTotalNum());
                    holder.progressBar.setProgress(product.getProgressNum());
                    break;
                case 4:
                    //显示共售出
                    holder.numLayout.setVisibility(View.VISIBLE);
                    holder.buttonLayout.setVisibility(View.GONE);
                    holder.typeText.setText("共秒杀");
                    // Concatenating with an empty string turns the int into text; setText with a
                    // bare int would be read as a string resource id.
                    holder.numView.setText(""+product.getProgressNum());
                    break;
                default:
                    holder.numLayout.setVisibility(View.GONE);
                    holder.buttonLayout.setVisibility(View.GONE);
                    break;
            }
        } else if (type == 2) {
            // Rush-buy has no status-2 branch, so status 2 falls to default, which hides both
            // areas just as flash-sale status 2 does.
            switch (status){
                case 3:
                    //立即抢购遮住共抢购
                    holder.numLayout.setVisibility(View.GONE);
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.buttonText.setText("立即抢购");
                    // Same flow as flash-sale status 3, but with the rush-buy caption, button
                    // background and progress drawable.
                    holder.buttonText.setBackgroundResource(R.drawable.seckkill_park);
                    if (product.getProgressNum()==0){
                        holder.progressText.setText("已售"+0+"%");
                    }else {
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        // 设置精确到小数点后2位
                        numberFormat.setMaximumFractionDigits(2);
                        String result = numberFormat.format((float)product.getProgressNum()/(float) product.getProgressTotalNum()*100);
                        holder.progressText.setText("已售"+result+"%");
                    }
                    Drawable drawable2 = context.getResources().getDrawable(R.drawable.mall_progress_seck);
                    holder.progressBar.setProgressDrawable(drawable2);
                    holder.progressBar.setMax(product.getProgressTotalNum());
                    holder.progressBar.setProgress(product.getProgressNum());
                    break;
                case 4:
                    //显示共抢购
                    holder.typeText.setText("共抢购");
                    holder.numLayout.setVisibility(View.VISIBLE);
                    holder.buttonLayout.setVisibility(View.GONE);
                    holder.numView.setText(""+product.getProgressNum());
                    break;
                default:
                    holder.numLayout.setVisibility(View.GONE);
                    holder.buttonLayout.setVisibility(View.GONE);
                    break;
            }
        }
        return convertView;
    }

    //定义ViewHolder
    class SeckKillViewHolder {
        ImageView iconView;
        LinearLayout integralLayout;//积分价的整个横向布局
        LinearLayout moneyLayout;//现金价的整个横向布局
        LinearLayout buttonLayout; //立即秒杀的区域
        LinearLayout numLayout;//共抢购或共秒杀的区域
        TextView nameView;
        TextView integralLabel;
        TextView integralValue;
        TextView priceUnitLabel;
        TextView priceView;
        TextView priceValue;
        TextView oldPriceView;

        TextView numView;
        TextView progressText;
        TextView buttonText;
        TextView typeText;

        ProgressBar progressBar;
    }
}
