/*
 * Confirmation screen shown after an order step. Its label and title change only when the "tag"
 * extra is "pay". One button goes to the exchange home screen and the other opens the order
 * details for the current order; both close this screen.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.umeng.analytics.MobclickAgent;

public class GoodsOkActivity extends BaseActivity implements OnClickListener {
	private TextView tv, Ok, next, tv_title;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			// finish() removes this screen from the back stack, so pressing back from the home
			// screen does not return here.
			startActivity(new Intent(GoodsOkActivity.this, ConvertHomeActivity.class));
			finish();
			break;
		case R.id.tv_next:
			Intent intent = new Intent(GoodsOkActivity.this, ConvertOrderDetailsActivity.class);
			// The order id is read from a static accessor on GoodsWXActivity rather than from this
			// screen's intent, so it reflects whatever that class holds at the moment of the
			// click.
			intent.putExtra("sid", GoodsWXActivity.getOrderId());
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsok);
		BaseApplinaction.addActivity(GoodsOkActivity.this);
		Ok = (TextView) findViewById(R.id.tv_ok);
		tv = (TextView) findViewById(R.id.tv);
		next = (TextView) findViewById(R.id.tv_next);
		tv_title = (TextView) findViewById(R.id.top_toolbar_centre);
		String s = getIntent().getStringExtra("tag");
		// Only the tag "pay" switches to the payment-success wording; any other tag keeps the
		// texts set in the layout.
		if (s.equals("pay")) {
			tv.setText("支付成功");
			tv_title.setText("支付");
		}
		Ok.setOnClickListener(GoodsOkActivity.this);
		next.setOnClickListener(GoodsOkActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
