/*
 * Shows a full-screen, transparent pop-up with a product image and a caption. Tapping the product
 * area opens the goods detail screen for the given id, and either of two close targets dismisses
 * the pop-up. The constructor stores the name, image url and id first, then init inflates the
 * layout and binds views and clicks, then setPopupWindow installs that view as content. This order
 * matters because init reads the stored fields and setPopupWindow needs the inflated view.
 */
package com.lannetix.view.homeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.utils.GlideDisPlay;

@SuppressWarnings("unused")
public class BuyGoodsPopWindow extends PopupWindow {

	private Context context;
	private View mPopView;
	private TextView tv;
	private ImageView iv_close;
	private ImageView iv;
	private RelativeLayout rl_close;
	private RelativeLayout rl;
	private String name;
	private String url;
	private int id;

	public BuyGoodsPopWindow(Context context, String name, String url, final int id) {
		super(context);
		this.context = context;
		this.name = name;
		this.url = url;
		this.id = id;
		init(context);
		setPopupWindow();

	}

	private void init(final Context context) {

		mPopView = LayoutInflater.from(context).inflate(R.layout.pop_buygoods, null);
		tv = (TextView) mPopView.findViewById(R.id.tv);
		rl = (RelativeLayout) mPopView.findViewById(R.id.rl);
		iv = (ImageView) mPopView.findViewById(R.id.iv);
		iv_close = (ImageView) mPopView.findViewById(R.id.iv_close);
		rl_close = (RelativeLayout) mPopView.findViewById(R.id.rl_close);
		rl_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The product id goes under the extra key "id". The pop-up dismisses right after
				// starting the screen, so it does not stay over the detail page.
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("id",id);
				context.startActivity(intent);
				dismiss();
			}
		});
		GlideDisPlay.display(iv, url);
		// A null or empty name shows a fixed prompt instead of the product caption.
		if (name!=null&&!name.equals("")) {
			tv.setText(name);
		} else {
			tv.setText("您还没有收货信息，去完善吧。");
		}
	}

	@SuppressLint("InlinedApi")
	private void setPopupWindow() {

		this.setContentView(mPopView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		// 设置背景颜色
		this.setBackgroundDrawable(new ColorDrawable(0));
	}
}
