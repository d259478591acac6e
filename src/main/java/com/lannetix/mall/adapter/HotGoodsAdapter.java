/*
 * Binds a RecyclerView of hot product cards from a list of HotDate.ListBean items, one cell per
 * item. onCreateViewHolder and onBindViewHolder pass through to inflateHolder and bindHolder.
 * inflateHolder looks up the card's views once. bindHolder fills in the name, the price or points,
 * the badge and the image, and wires a click that opens GoodsDetailActivity with the product id.
 * The two icons loaded in the constructor are shared by every bind.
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
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.entity.HotDate;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;

public class HotGoodsAdapter extends RecyclerView.Adapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HotDate.ListBean> items;
	private Drawable cheapIcon; //降价标识图标
	private Drawable currencyIcon; //人名币图标

	public HotGoodsAdapter(Context context, ArrayList<HotDate.ListBean> items) {
		this.context = context;
		this.items = items;

		//初始化图标数据
		inflater = LayoutInflater.from(context);
		cheapIcon = context.getResources().getDrawable(R.mipmap.mall_cheap);
		currencyIcon = context.getResources().getDrawable(R.mipmap.mall_home_renmingbi_tubiao);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((HotGoodsViewHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		// A null list shows no cells, and unlike a list with a footer, there is no extra slot
		// here.
		return items != null ? items.size() : 0;
	}

	public HotGoodsViewHolder inflateHolder(ViewGroup parent, int viewType) {
		// viewType is ignored, so every cell inflates the same layout.
		View view = inflater.inflate(R.layout.item_mall_home_content_item, parent, false);
		HotGoodsViewHolder holder = new HotGoodsViewHolder(view);
		holder.rootLayout = (LinearLayout) view.findViewById(R.id.rl);
		holder.iconView = (ImageView) view.findViewById(R.id.grid_icon);
		holder.nameView = (TextView) view.findViewById(R.id.grid_name);
		holder.integralLabel = (TextView) view.findViewById(R.id.tv_integral);
		holder.integralValue = (TextView) view.findViewById(R.id.integral);
		holder.priceView = (TextView) view.findViewById(R.id.tv_money);
		holder.priceValue = (TextView) view.findViewById(R.id.money);
		holder.unitLabel = (TextView) view.findViewById(R.id.tv);
		holder.labelView = (ImageView) view.findViewById(R.id.icon);
		return holder;
	}

	public void bindHolder(HotGoodsViewHolder holder, final int position) {
		//设置商品名称
		holder.nameView.setText(items.get(position).getProductName() != null
				&& !TextUtils.isEmpty(items.get(position).getProductName())
				? items.get(position).getProductName()
				: "");
		// Pay type 1 shows the points views, 2 the cash views, and any other value shows both.
		// Each branch resets the visibility of the score, price and unit views, because cells are
		// recycled.
		if (items.get(position).getPayType() == 1) { //积分价
			holder.integralLabel.setVisibility(View.VISIBLE);
			holder.integralValue.setVisibility(View.VISIBLE);
			// integralLabel carries the score text; integralValue is only made visible.
			holder.integralLabel.setText(items.get(position).getDefaultScore());
			holder.priceView.setVisibility(View.GONE);
			holder.priceValue.setVisibility(View.GONE);
			holder.unitLabel.setVisibility(View.GONE);
		} else if (items.get(position).getPayType() == 2) { //现金价
			holder.priceView.setVisibility(View.VISIBLE);
			holder.priceValue.setVisibility(View.VISIBLE);
			// Padding is cleared only on the cash path.
			holder.priceView.setPadding(0, 0, 0, 0);
			// An empty old price or "0" keeps the currency icon. Anything else, such as "39", puts
			// the cheap icon beside the default price, which is the label text in both cases.
			if (TextUtils.isEmpty(items.get(position).getOldPrice())
					|| items.get(position).getOldPrice().equals("0")) {
				holder.priceView
						.setCompoundDrawablesWithIntrinsicBounds(currencyIcon, null, null, null);
				holder.priceView.setText(items.get(position).getDefaultPrice());
			} else {
				holder.priceView.setText(items.get(position).getDefaultPrice());
				holder.priceView
						.setCompoundDrawablesWithIntrinsicBounds(cheapIcon, null, null, null);
			}
			holder.integralLabel.setVisibility(View.GONE);
			holder.integralValue.setVisibility(View.GONE);
			holder.unitLabel.setVisibility(View.GONE);
		} else {
			// For a mixed or unknown pay type, the currency icon is shown with both the score and
			// the price texts.
			holder.priceView.setCompoundDrawablesWithIntrinsicBounds(currencyIcon, null, null, null);
			holder.unitLabel.setVisibility(View.VISIBLE);
			holder.integralLabel.setVisibility(View.VISIBLE);
			holder.integralValue.setVisibility(View.VISIBLE);
			holder.integralLabel.setText(items.get(position).getDefaultScore());
			holder.priceView.setVisibility(View.VISIBLE);
			holder.priceValue.setVisibility(View.VISIBLE);
			holder.priceView.setText(items.get(position).getDefaultPrice());
		}

		// The label name is handed to GlideDisPlay as the badge image; null or empty hides the
		// badge, so a recycled cell loses its old one.
		if (items.get(position).getLabelName() != null
				&& !items.get(position).getLabelName().equals("")) {
			holder.labelView.setVisibility(View.VISIBLE);
			GlideDisPlay.display(holder.labelView, items.get(position).getLabelName().toString());
		} else {
			holder.labelView.setVisibility(View.GONE);
		}
		// When there is no image the placeholder is set as the background; an image loaded earlier
		// into a recycled view is cleared here.
		if (items.get(position).getDefaultImg() != null
				&& !items.get(position).getDefaultImg().equals("")) {
			GlideDisPlay.display(holder.iconView, items.get(position).getDefaultImg().toString());
		} else {
			holder.iconView.setImageDrawable(null);
			holder.iconView.setBackgroundResource(R.mipmap.def_loading_avatar);
		}
		// Each bind replaces the previous listener with one that captures this position.
		holder.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				// productId must parse as a decimal int, because Integer.parseInt throws
				// NumberFormatException on anything else.
				intent.putExtra("id",
						Integer.parseInt(items.get(position).getProductId()));
				context.startActivity(intent);
			}
		});

	}

	/**
	 * Caches the card's views found in inflateHolder, for reuse across binds.
	 */
	public class HotGoodsViewHolder extends RecyclerView.ViewHolder {
		LinearLayout rootLayout;
		ImageView iconView;
		ImageView labelView;
		TextView nameView;
		TextView integralLabel;
		TextView integralValue;
		TextView priceView;
		TextView priceValue;
		TextView unitLabel;

		public HotGoodsViewHolder(View itemView) {
			super(itemView);
		}
	}
}
