/*
 * Confirms the exchange of one goods item for points: it loads the item's price, postage and the
 * user's default delivery address, then submits the exchange. onCreate reads the login token and
 * phone from the "Userlogin" preferences and the goods id and size code from the intent, then
 * initView binds the views and starts loadGoodsDetail. Pressing confirm checks the address, then
 * asks the server whether a verification code is needed; if it is, a code dialog submits through
 * confirmListener, otherwise exchangeGoods submits directly. A successful exchange opens
 * GoodsWXActivity with the order id, price and postage, and lowers the shared
 * BaseApplinaction.num. onRestart reloads the details each time the screen comes back to the
 * front.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.DataCallBack;
import com.lannetix.entivity.GoodsVerifyTicketData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.PointsForVerificationDialog;
import com.hyphenate.chatuidemo.domain.NormalCallbackEntityTwo;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GoodsVerifyActivity extends BaseActivity implements OnClickListener {
	private PointsForVerificationDialog reminderDialog;
	/**
	 * Stays -1 when the intent has no "goodsId" extra, and is then sent to the server as "-1".
	 */
	private int goodsId = -1;
	private TextView tv, tv2, tv_name, tv_phone, tv_address, tv_title, Ok;
	private EditText et;
	private String userToken;
	private String userTelephone;

	private TextView tv_goods_yun_price;
	private TextView tv_goods_yun_price1;
	private TextView tv_goods_intger_price;

	/**
	 * yunPrice and intPrice are set only when loadGoodsDetail receives goods data, and are passed
	 * on as the "pay" and "code" extras; until then both are 0.
	 */
	private double yunPrice;
	private int intPrice;
	private TextView tv_size;
	/**
	 * A null value or "NO" means the item has no size: the size row is hidden and an empty
	 * clothesModel is sent.
	 */
	private String clothesModel;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_toolbar_left:
			finish();
			break;
		case R.id.tv_ok:
			// Shown only when the details have loaded with an address that has no remark; return
			// then stops the exchange. If the details have not loaded yet, ticketData is null and
			// the click goes on to effectiveYanzheng.
			if (ticketData != null && ticketData.getData() != null && ticketData.getData().getAddress() != null && TextUtils.isEmpty(ticketData.getData().getAddress().getRemark())) {
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.setTitle("温馨提示");
				dialog.setMessage("请在收货地址中补充详细信息\r\n方便快递顺利送达");
				dialog.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setPositiveButton("补充详细地址", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Each value prefixed with "" is turned into a String extra, so a null
						// field would arrive as the text "null"; "verify" is set to true for the
						// address screen.
						startActivity(new Intent(GoodsVerifyActivity.this, GoodsAddressActivity.class)
								.putExtra("uid", "" + ticketData.getData().getAddress().getUid())
								.putExtra("sid", "" + ticketData.getData().getAddress().getSid())
								.putExtra("phone", "" + ticketData.getData().getAddress().getTelphone())
								.putExtra("name", ticketData.getData().getAddress().getName())
								.putExtra("detail", "")
								.putExtra("verify", true) 
								.putExtra("address", "" + ticketData.getData().getAddress().getAddress()));
					}
				});
				return;
			}
			effectiveYanzheng();
			break;
		case R.id.ly_goods_address:
			// Request code 0; the result is handled by the resultCode check in onActivityResult.
			startActivityForResult(new Intent(GoodsVerifyActivity.this, ChangerAddressActivity.class), 0);
			break;
		} 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Emptying name, phone and address makes effectiveYanzheng reject the next confirm with
		// the "select an address" toast until the fields are filled again.
		if (resultCode == 39048) { // 现在只判断了result,其实requestCode也应该考虑进去
			tv_address.setText("");
			tv_phone.setText("");
			tv_name.setText("");
		}
	}

	/**
	 * Null until loadGoodsDetail gets a status-0 response with data; each successful reload
	 * replaces it.
	 */
	private GoodsVerifyTicketData ticketData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsxxok);
		BaseApplinaction.addActivity(GoodsVerifyActivity.this);
		SharedPreferences sp = this.getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
		// Both values fall back to an empty string when no login data has been stored.
		userToken = sp.getString("token", "");
		userTelephone = sp.getString("telephone", "");
		goodsId = getIntent().getIntExtra("goodsId", -1);
		clothesModel = getIntent().getStringExtra("clothingCode");
		initView();
		// Key 20 identifies this screen's first-run flag; one guide image is passed.
		showGuideImageView(20, R.mipmap.z_four);
	}

	/**
	 * Index into the image array of the guide image on screen; reset to 0 on each call.
	 */
	int guideIndex = 0;

	/**
	 * The overlay appears only on the first visit for the given id. The flag is cleared before the
	 * overlay is shown, so it never appears again even if the user leaves midway. Each tap
	 * advances to the next image; a tap on the last one removes the overlay. With the single image
	 * used here, the first tap makes guideIndex 1, which is not below 1, so the overlay goes away.
	 */
	private void showGuideImageView(int id, final int... res) {
		if (res == null || res.length == 0) {
			return;
		}
		boolean isFirst = PreferenceManager.getInstance().getModelFirstIn(id);
		final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		guideIndex = 0;
		if (isFirst) {
			PreferenceManager.getInstance().setModelFirstIn(id, false);
			final ImageView guideImage = new ImageView(this);
			guideImage.setScaleType(ScaleType.CENTER_CROP);
			guideImage.setImageResource(res[0]);
			decorView.addView(guideImage);
			// The layout params exist only once the view has a parent, which is why the sizing
			// follows addView.
			ViewGroup.LayoutParams params = guideImage.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			Glide.with(this).load(Integer.valueOf(res[0])).into(guideImage);
			guideImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					guideIndex++;
					if (guideImage != null && guideIndex < res.length) {
						Glide.with(GoodsVerifyActivity.this).load(Integer.valueOf(res[guideIndex])).into(guideImage);
					} else if (guideImage != null) {
						guideImage.setVisibility(View.GONE);
						decorView.removeView(guideImage);
					}
				}
			});
		}
	}

	private LinearLayout ly_goods_address;

	private void initView() {
		ly_goods_address = (LinearLayout) findViewById(R.id.ly_goods_address);
		ly_address = (LinearLayout) findViewById(R.id.ly_address);
		address = (LinearLayout) findViewById(R.id.ly_address);
		// Despite its name, tv_title is the toolbar's left view, so its clicks reach the
		// top_toolbar_left case and close the screen.
		tv_title = (TextView) findViewById(R.id.top_toolbar_left);
		et = (EditText) findViewById(R.id.et_address);
		tv = (TextView) findViewById(R.id.tv_num1);
		tv2 = (TextView) findViewById(R.id.tv_num2);
		Ok = (TextView) findViewById(R.id.tv_ok);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);

		Ok.setOnClickListener(GoodsVerifyActivity.this);
		ly_goods_address.setOnClickListener(GoodsVerifyActivity.this);
		tv_title.setOnClickListener(GoodsVerifyActivity.this);

		tv_goods_yun_price = (TextView) findViewById(R.id.tv_goods_yun_price);
		tv_goods_yun_price1 = (TextView) findViewById(R.id.tv_goods_yun_price2);
		tv_goods_intger_price = (TextView) findViewById(R.id.tv_goods_intger_price);
		tv_size = (TextView) findViewById(R.id.tv_size);
		if (clothesModel == null || clothesModel.equals("NO")) {
			tv_size.setVisibility(View.GONE);
		} else {
			tv_size.setText("型号：" + clothesModel);
			tv_size.setVisibility(View.VISIBLE);
		}
		// The details are requested only after every view is bound, because the response callback
		// writes into these views.
		loadGoodsDetail();
	}

	/**
	 * Closes the code dialog without sending anything.
	 */
	private OnClickListener cancelListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			reminderDialog.cancel();
		}
	};
	/**
	 * Sends the same exchange request as exchangeGoods, but with the phone number and the code
	 * typed into the dialog. The label prefixes are stripped before sending: "收货人：" plus a name is
	 * sent as the name alone. The address text already includes any remark appended by
	 * loadGoodsDetail.
	 */
	private OnClickListener confirmListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			EditText et_dialog_yanzheng = (EditText) reminderDialog.findViewById(R.id.et_dialog_yanzheng);

			final LoadingDialog ld = new LoadingDialog(GoodsVerifyActivity.this);
			ld.setLoadText("正在兑换...");
			ld.show();

			Map<String, String> params = new HashMap<>();
			params.put("tel", userTelephone);
			params.put("vailCode", et_dialog_yanzheng.getText().toString());
			params.put("token", userToken);
			params.put("goodsId", goodsId + "");
			params.put("address", tv_address.getText().toString().replace("收货地址：", ""));
			params.put("telphone", tv_phone.getText().toString());
			params.put("name", tv_name.getText().toString().replace("收货人：", ""));
			params.put("remarks", et.getText().toString());
			// One item per exchange, with no ticket applied.
			params.put("goodsNum", "1");
			params.put("ticketId", "");
			params.put("ticketValue", "");

			if (clothesModel == null || clothesModel.equals("NO")) {
				params.put("clothesModel", "");
			} else {
				params.put("clothesModel", clothesModel);
			}
			HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.EXCHANGE_GOODS, params, new StringCallback() {
				@Override
				public void onResponse(String response, int id) {
					ld.dismiss();
					if (!TextUtils.isEmpty(response)) {
						NormalCallbackEntityTwo orderNo = new Gson().fromJson(response, NormalCallbackEntityTwo.class);
						// A non-zero status shows the server's message and leaves the user on this
						// screen; status 0 opens the payment screen.
						if (orderNo.getStatus() != 0) {
							// 兑换失败
							Toast.makeText(GoodsVerifyActivity.this, orderNo.getMsg(), Toast.LENGTH_SHORT).show();
						} else {
							if (orderNo.getStatus() == 0) {
								// 成功
								Intent i = new Intent(GoodsVerifyActivity.this, GoodsWXActivity.class);
								i.putExtra("orderId", orderNo.getData());
								i.putExtra("code", intPrice);
								i.putExtra("pay", yunPrice);
								// The "money" extra is subtracted and the result truncated to an
								// int: num 100 and money 30.5 give 69.5, stored as 69. Without the
								// extra the default 0.00 leaves num unchanged.
								BaseApplinaction.num = (int) (BaseApplinaction.num - getIntent().getDoubleExtra("money", 0.00));
								startActivity(i);
								// Finishing here removes this screen from the back stack once the
								// payment screen is open.
								finish();
							}
						}
					}
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					Toast.makeText(GoodsVerifyActivity.this, "连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
					ld.dismiss();
				}
			});
		}
	};
	private LinearLayout address;
	LinearLayout ly_address;

	/**
	 * Checks before any network call: name, phone and address must be non-empty and the remark at
	 * most 70 characters. The server's reply then picks the path: status 0 means a code is
	 * required and opens the code dialog, any other status goes straight to exchangeGoods.
	 */
	private void effectiveYanzheng() {
		if (!TextUtils.isEmpty(tv_name.getText().toString()) && !TextUtils.isEmpty(tv_phone.getText().toString()) && !TextUtils.isEmpty(tv_address.getText().toString())) {
			// The limit is inclusive: a 70-character remark passes, 71 is rejected.
			if (et.getText().length() <= 70) {
				Map<String, String> params = new HashMap<>();
				params.put("token", userToken);
				HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.CHECK_EXCHANGE_VERIFY, params, new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						// Uses the application context, so the toast can still be shown after this
						// screen has closed.
						Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("AppLog", "效验是否需要发送验证码：" + response);

						// Gson returns null for an empty response; the request is then dropped
						// without any message.
						DataCallBack s = new Gson().fromJson(response, DataCallBack.class);
						if (s == null) {
							return;
						}

						if (s.getStatus() == 0) {
							reminderDialog = new PointsForVerificationDialog(GoodsVerifyActivity.this, cancelListener, confirmListener, 1);
							reminderDialog.show();

						} else {
							exchangeGoods();
						}
					}
				});
			} else {
				Toast.makeText(GoodsVerifyActivity.this, "备注信息字数超过上限", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(GoodsVerifyActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Submits the exchange without a verification code, so tel and vailCode are sent empty. The
	 * other fields are built the same way as in confirmListener.
	 */
	private void exchangeGoods() {
		final LoadingDialog ld = new LoadingDialog(GoodsVerifyActivity.this);
		ld.setLoadText("正在兑换...");
		ld.show();
		Map<String, String> params = new HashMap<>();
		params.put("tel", "");
		params.put("vailCode", "");
		params.put("token", userToken);
		params.put("goodsId", goodsId + "");
		params.put("address", tv_address.getText().toString().replace("收货地址：", ""));
		params.put("telphone", tv_phone.getText().toString());
		params.put("name", tv_name.getText().toString().replace("收货人：", ""));
		params.put("remarks", et.getText().toString());
		params.put("goodsNum", "1");
		params.put("ticketId", "");
		params.put("ticketValue", "");
		if (clothesModel == null || clothesModel.equals("NO")) {
			params.put("clothesModel", "");
		} else {
			params.put("clothesModel", clothesModel);
		}
		HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.EXCHANGE_GOODS, params, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				ld.dismiss();
				if (!TextUtils.isEmpty(response)) {
					Log.e("AppLog", "物品确认:" + response);
					NormalCallbackEntityTwo orderNo = new Gson().fromJson(response, NormalCallbackEntityTwo.class);
					if (orderNo.getStatus() != 0) {
						// 兑换失败
						Toast.makeText(GoodsVerifyActivity.this, orderNo.getMsg(), Toast.LENGTH_SHORT).show();
					} else {
						if (orderNo.getStatus() == 0) {
							// 成功
							Intent i = new Intent(GoodsVerifyActivity.this, GoodsWXActivity.class);
							i.putExtra("orderId", orderNo.getData());
							i.putExtra("code", intPrice);
							i.putExtra("pay", yunPrice);
							// Same deduction as in confirmListener: the "money" extra is
							// subtracted from num and the result truncated to an int.
							BaseApplinaction.num = (int) (BaseApplinaction.num - getIntent().getDoubleExtra("money", 0.00));
							startActivity(i);
						}
					}
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(GoodsVerifyActivity.this, "连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
				ld.dismiss();
			}
		});
	}

	/**
	 * Posts the token and goods id. A status-0 response with data is stored in the ticketData
	 * field and fills the address and price views. A non-zero status only shows the server's
	 * message and changes no field.
	 */
	private void loadGoodsDetail() {
		final LoadingDialog ld = new LoadingDialog(this);
		ld.setLoadText("正在加载...");
		ld.show();
		Map<String, String> params = new HashMap<>();
		params.put("token", userToken);
		params.put("goodsId", goodsId + "");
		HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.GOODS_VERIFY_DETAIL, params, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				ld.dismiss();
				Log.e("AppLog", "订单详情==" + response);
				if (!TextUtils.isEmpty(response)) {
					GoodsVerifyTicketData ticketData = new Gson().fromJson(response, GoodsVerifyTicketData.class);
					if (ticketData != null) {
						if (ticketData.getStatus() != 0) {
							Toast.makeText(GoodsVerifyActivity.this, ticketData.getMsg(), Toast.LENGTH_SHORT).show();
						} else {
							if (ticketData.getStatus() == 0 && ticketData.getData() != null) {
								// The local variable shadows the field, so the outer class is
								// named explicitly to store the response.
								GoodsVerifyActivity.this.ticketData = ticketData;
								// 获取默认选中地址信息
								if (ticketData.getData().getAddress() != null) {
									if (TextUtils.isEmpty(ticketData.getData().getAddress().getRemark())) {
										tv_address.setText("收货地址：" + ticketData.getData().getAddress().getAddress());
									} else {
										// The remark is appended directly: address "A" with remark
										// "B" is shown as "收货地址：AB" and later sent as "AB".
										tv_address.setText("收货地址：" + ticketData.getData().getAddress().getAddress() + ticketData.getData().getAddress().getRemark());
									}
									tv_phone.setText(ticketData.getData().getAddress().getTelphone());
									tv_name.setText("收货人：" + ticketData.getData().getAddress().getName());
									ly_address.setVisibility(View.VISIBLE);
								} else {
									// Without an address the row is hidden, and the empty name,
									// phone and address fields then block confirm in
									// effectiveYanzheng.
									ly_address.setVisibility(View.GONE);
								}

								// 获取物品价格信息
								if (ticketData.getData().getGoods() != null) {
									// Postage fills two labels and yunPrice; price fills two
									// labels and intPrice; tv shows the score returned with the
									// data.
									tv_goods_yun_price.setText(ticketData.getData().getGoods().getPostage() + "");
									tv_goods_yun_price1.setText(ticketData.getData().getGoods().getPostage() + "");
									yunPrice = ticketData.getData().getGoods().getPostage();
									tv_goods_intger_price.setText(ticketData.getData().getGoods().getPrice() + "");
									tv2.setText(ticketData.getData().getGoods().getPrice() + "");
									intPrice = ticketData.getData().getGoods().getPrice();
									tv.setText(ticketData.getData().getScore() + "");
								}
							}
						}
					}
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(GoodsVerifyActivity.this, "连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
				ld.dismiss();
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloading on return shows changes made on other screens, such as a remark added on the
		// address screen, and refreshes ticketData.
		loadGoodsDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics agent records the time this screen is in
		// the foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
