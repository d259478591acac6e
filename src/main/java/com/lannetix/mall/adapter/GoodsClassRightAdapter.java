/*
 * Binds one category's products to rows showing an image, the name, a label badge and a price that
 * depends on the pay type. The price is the score only, money only with an optional struck-through
 * old price, or money plus score. setItems swaps the list and refreshes the view. Rows are
 * recycled through a ViewHolder kept in each view's tag, so each bind sets every view it depends
 * on.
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
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.GoodsClassListDate;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

public class GoodsClassRightAdapter extends BaseAdapter{
    private Context context;
    private List<GoodsClassListDate.ListBean> items;
    ViewHolder holder;
    /**
     * Both currency icons are loaded once here and shared by every row.
     */
    private Drawable cheapIcon;
    private Drawable rmbIcon;

    public GoodsClassRightAdapter(Context context, List<GoodsClassListDate.ListBean> items) {
        this.context = context;
        this.items = items;
        cheapIcon=context.getResources().getDrawable(R.mipmap.mall_cheap);
        rmbIcon=context.getResources().getDrawable(R.mipmap.mall_home_renmingbi_tubiao);
    }
    /**
     * Replaces the list reference and redraws.
     */
    public void setItems(List<GoodsClassListDate.ListBean> items){
        this.items=items;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Requires a non-null list.
        return items.size() ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_goods_right_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.typeImageView = (ImageView)convertView.findViewById(R.id.iv_type);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.moneyLabel=(TextView) convertView.findViewById(R.id.money);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
            holder.oldMoneyText = (TextView) convertView.findViewById(R.id.old_money);
            holder.andText = (TextView) convertView.findViewById(R.id.tv_and);
            holder.integralLabel=(TextView) convertView.findViewById(R.id.integral);
            holder.integralText = (TextView) convertView.findViewById(R.id.tv_integral);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //商品描述
            holder.nameText.setText(TextUtils.isEmpty(items.get(position).getProductName())||items.get(position).getProductName()==null? "未知" : items.get(position).getProductName());
        // Each pay-type branch sets the visibility of all six price views, so a recycled row keeps
        // none of the previous row's layout.
        if (items.get(position).getPayType()==1){
            holder.integralText.setVisibility(View.VISIBLE);
            holder.integralLabel.setVisibility(View.VISIBLE);
            holder.integralText.setText(items.get(position).getDefaultScore());
            holder.moneyText.setVisibility(View.GONE);
            holder.moneyLabel.setVisibility(View.GONE);
            holder.andText.setVisibility(View.GONE);
            holder.oldMoneyText.setVisibility(View.GONE);
        }else if (items.get(position).getPayType()==2){ //如果为人民币
            holder.moneyText.setVisibility(View.VISIBLE);
            holder.moneyLabel.setVisibility(View.VISIBLE);
            //是否有原价
            if (TextUtils.isEmpty(items.get(position).getOldPrice())||items.get(position).getOldPrice().equals("0")){
                holder.moneyText.setCompoundDrawablesWithIntrinsicBounds(rmbIcon,null,null,null);

                holder.oldMoneyText.setVisibility(View.GONE);
                holder.moneyText.setText(items.get(position).getDefaultPrice());
            }else{
                holder.moneyText.setText(items.get(position).getDefaultPrice());
holder.moneyText.setCompoundDrawablesWithIntrinsicBounds(cheapIcon,null,null,null);
                holder.oldMoneyText.setVisibility(View.VISIBLE);
                holder.oldMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.oldMoneyText.setText(items.get(position).getOldPrice()+"元");
            }
            holder.integralText.setVisibility(View.GONE);
            holder.integralLabel.setVisibility(View.GONE);
            holder.andText.setVisibility(View.GONE);
        }else{
// Any pay type other than 1 or 2 shows the money and the score together, joined by the and text.
holder.moneyText.setCompoundDrawablesWithIntrinsicBounds(rmbIcon,null,null,null);
            holder.andText.setVisibility(View.VISIBLE);
            holder.integralText.setVisibility(View.VISIBLE);
            holder.integralLabel.setVisibility(View.VISIBLE);
            holder.integralText.setText(items.get(position).getDefaultScore());
            holder.moneyText.setVisibility(View.VISIBLE);
            holder.moneyLabel.setVisibility(View.VISIBLE);
            holder.oldMoneyText.setVisibility(View.GONE);
            holder.moneyText.setText(items.get(position).getDefaultPrice());
        }
        // When there is no image, a background placeholder is set. Any image Glide loaded into a
        // recycled view before is cleared.
        if (items.get(position).getDefaultImg()!=null&&!items.get(position).getDefaultImg().equals("")){
            GlideDisPlay.display(holder.imageView,items.get(position).getDefaultImg().toString());
        }else{
            holder.imageView.setImageDrawable(null);
            holder.imageView.setBackgroundResource(R.mipmap.def_loading_avatar);
        }
        // The label is used as an image URL, and the badge shows only when the label is non-empty.
        if (items.get(position).getLabelName()!=null&&!items.get(position).getLabelName().equals("")){
            holder.typeImageView.setVisibility(View.VISIBLE);
            GlideDisPlay.display(holder.typeImageView,items.get(position).getLabelName().toString());
        }else{
            holder.typeImageView.setVisibility(View.GONE);
        }
        return convertView;
    }
/**
 * Views of one row, kept as that row's tag.
 */
class ViewHolder{
    ImageView imageView;
    ImageView typeImageView;
    TextView nameText;
    TextView oldMoneyText;
    TextView integralText;
    TextView moneyText;
    TextView moneyLabel;
    TextView andText;
    TextView integralLabel;
}
}
