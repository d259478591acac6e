/*
 * Feeds a RecyclerView with product cards built from a list of AdvSortProductBean items, plus one
 * extra "view more" cell at the end. onCreateViewHolder and onBindViewHolder hand off to
 * inflateHolder and bindHolder. Both kinds of cell use one layout, and bindHolder chooses by
 * position whether to show the card body or the more link. For each item, the pay type decides
 * which of the points and cash rows show. Tapping a card starts GoodsDetailActivity and tapping
 * the more link starts GoodsClassActivity, both from the stored context.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsClassActivity;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.entity.HomeListDate;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;

public class AdvSortAdapter extends RecyclerView.Adapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HomeListDate.ListBean.AdvSortProductBean> items;

	private Drawable cheapIcon; //降价标识图标
	private Drawable currencyIcon; //人名币图标
	/**
	 * moreText is appended to the footer caption and classCode is sent when the footer is tapped;
	 * both are fixed at construction.
	 */
	private String moreText;
	private int classCode;

	public AdvSortAdapter(Context context, ArrayList<HomeListDate.ListBean.AdvSortProductBean> items, String moreText, int classCode) {
		this.context = context;
		this.items = items;
		this.moreText = moreText;
		this.classCode = classCode;

		//初始化图标数据
		inflater = LayoutInflater.from(context);
		// Both icons are loaded once here and reused by every bind as the left compound drawable
		// of the price label.
		cheapIcon = context.getResources().getDrawable(R.mipmap.mall_cheap);
		currencyIcon = context.getResources().getDrawable(R.mipmap.mall_home_renmingbi_tubiao);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((AdvSortViewHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		// One slot more than the list size, for the trailing footer: 4 items give 5 cells, an
		// empty list gives only the footer, and a null list gives none.
		return items != null ? items.size() + 1 : 0;
	}

	public AdvSortViewHolder inflateHolder(ViewGroup parent, int viewType) {
		// viewType is ignored, so every cell, the footer included, inflates the same layout and
		// bindHolder hides the part a position does not use.
		View view = inflater.inflate(R.layout.item_mall_home_content_item, parent, false);
		AdvSortViewHolder holder = new AdvSortViewHolder(view);
		holder.rootLayout = (LinearLayout) view.findViewById(R.id.rl);
		holder.moneyLayout = (LinearLayout) view.findViewById(R.id.ly_money);
		holder.integralLayout = (LinearLayout) view.findViewById(R.id.ly_integral);
		holder.iconView = (ImageView) view.findViewById(R.id.grid_icon);
		holder.labelView = (ImageView) view.findViewById(R.id.icon);
		holder.nameView = (TextView) view.findViewById(R.id.grid_name);
		holder.integralLabel = (TextView) view.findViewById(R.id.tv_integral);
		holder.integralValue = (TextView) view.findViewById(R.id.integral);
		holder.priceLabel = (TextView) view.findViewById(R.id.tv_money);
		holder.priceValue = (TextView) view.findViewById(R.id.money);
		holder.unitLabel = (TextView) view.findViewById(R.id.tv);
		holder.moreView = (TextView) view.findViewById(R.id.tv_more);
		return holder;
	}

	public void bindHolder(AdvSortViewHolder holder, final int position) {
		// A position equal to the list size is the extra slot from getItemCount. Cells are
		// recycled between both roles, so each branch resets the visibility of both rootLayout and
		// moreView.
		if (position == items.size()) {
			holder.rootLayout.setVisibility(View.GONE);
			holder.moreView.setVisibility(View.VISIBLE);
			holder.moreView.setText("查看更多" + moreText);
			// Tapping the footer opens GoodsClassActivity with classCode under the "code" key.
			holder.moreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsClassActivity.class);
					intent.putExtra("code", classCode);
					context.startActivity(intent);
				}
			});
		} else {
			holder.rootLayout.setVisibility(View.VISIBLE);
			holder.moreView.setVisibility(View.GONE);
			//设置商品名称
			holder.nameView.setText(items.get(position).getProductName() != null
					&& !TextUtils.isEmpty(items.get(position).getProductName())
					? items.get(position).getProductName()
					: "");
			// Pay type 1 shows only the points row, 2 only the cash row, and any other value shows
			// both. Each branch sets the visibility of every price and points view, because a
			// recycled cell keeps the previous item's state.
			if (items.get(position).getPayType() == 1) { //积分价
				holder.integralLabel.setVisibility(View.VISIBLE);
				holder.integralValue.setVisibility(View.VISIBLE);
				// The score text goes into integralLabel; integralValue is only made visible and
				// keeps whatever text it already has.
				holder.integralLabel.setText(items.get(position).getDefaultScore());
				holder.priceLabel.setVisibility(View.GONE);
				holder.priceValue.setVisibility(View.GONE);
				holder.unitLabel.setVisibility(View.GONE);
				holder.moneyLayout.setVisibility(View.GONE);
				holder.integralLayout.setVisibility(View.VISIBLE);

			} else if (items.get(position).getPayType() == 2) { //现金价
				holder.priceLabel.setVisibility(View.VISIBLE);
				holder.priceValue.setVisibility(View.VISIBLE);
				// Padding is cleared only on the cash path; the other pay types leave it as it
				// was.
				holder.priceLabel.setPadding(0, 0, 0, 0);
				// An empty old price or the literal "0" means there is no markdown, so the
				// currency icon is shown. Any other value, such as "59", swaps in the cheap icon.
				// The label text is the default price in both cases.
				if (TextUtils.isEmpty(items.get(position).getOldPrice())
						|| items.get(position).getOldPrice().equals("0")) {
					holder.priceLabel
							.setCompoundDrawablesWithIntrinsicBounds(currencyIcon, null, null, null);
					holder.priceLabel.setText(items.get(position).getDefaultPrice());
				} else {
					holder.priceLabel.setText(items.get(position).getDefaultPrice());
					holder.priceLabel
							.setCompoundDrawablesWithIntrinsicBounds(cheapIcon, null, null, null);
				}
				holder.integralLabel.setVisibility(View.GONE);
				holder.integralValue.setVisibility(View.GONE);
				holder.unitLabel.setVisibility(View.GONE);
				holder.integralLayout.setVisibility(View.GONE);
				holder.moneyLayout.setVisibility(View.VISIBLE);
			} else {
				holder.priceLabel.setCompoundDrawablesWithIntrinsicBounds(currencyIcon, null, null, null);
				holder.integralLayout.setVisibility(View.VISIBLE);
				holder.moneyLayout.setVisibility(View.VISIBLE);
				holder.unitLabel.setVisibility(View.VISIBLE);
				holder.integralLabel.setVisibility(View.VISIBLE);
				holder.integralValue.setVisibility(View.VISIBLE);
				holder.integralLabel.setText(items.get(position).getDefaultScore());
				holder.priceLabel.setVisibility(View.VISIBLE);
				holder.priceValue.setVisibility(View.VISIBLE);
				holder.priceLabel.setText(items.get(position).getDefaultPrice());
			}

			// The label name is passed to GlideDisPlay as the badge image; a null or empty value
			// hides the badge instead.
			if (items.get(position).getLabelName() != null
					&& !items.get(position).getLabelName().equals("")) {
				holder.labelView.setVisibility(View.VISIBLE);
				GlideDisPlay
						.display(holder.labelView, items.get(position).getLabelName().toString());
			} else {
				holder.labelView.setVisibility(View.GONE);
			}
			if (items.get(position).getDefaultImg() != null
					&& !items.get(position).getDefaultImg().equals("")) {
				GlideDisPlay.display(holder.iconView, items.get(position).getDefaultImg().toString());
			} else {
				// With no image, the drawable is cleared and the placeholder is set as the
				// background, so a recycled cell does not keep the previous product's picture.
				holder.iconView.setImageDrawable(null);
				holder.iconView.setBackgroundResource(R.mipmap.def_loading_avatar);
			}
			holder.rootLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, GoodsDetailActivity.class);
		      		// productId must be a decimal integer string, because Integer.parseInt throws
		      		// NumberFormatException otherwise. position is the final value captured when
		      		// this cell was bound.
		      		int id = Integer.parseInt(items.get(position).getProductId());
					intent.putExtra("id",id);
					context.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Holds the views looked up once in inflateHolder, so bindHolder can update them on every bind
	 * without searching again.
	 */
	public class AdvSortViewHolder extends RecyclerView.ViewHolder {
		LinearLayout rootLayout;
		LinearLayout moneyLayout;
		LinearLayout integralLayout;
		ImageView iconView;
		ImageView labelView;
		TextView nameView;
		TextView integralLabel;
		TextView integralValue;
		TextView unitLabel;
		TextView priceLabel;
		TextView priceValue;
		TextView moreView;

		public AdvSortViewHolder(View itemView) {
			super(itemView);
		}
	}
}
