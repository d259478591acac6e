/*
 * Shows the order confirmation for exchanging one goods item, possibly with a bound exchange
 * ticket, and submits the exchange. onCreate reads the token and phone from the "Userlogin"
 * preferences and reads the goods id, clothing code and source from the intent, then binds the
 * views. loadOrderDetail then fetches the order detail, fills in the address, prices and ticket
 * state, and computes payAmount; onRestart repeats that fetch. The confirm button goes through
 * submitVerify, which asks the server whether a verification code is needed. It then posts the
 * exchange either directly via exchangeGoods or through the code dialog's confirmListener, and
 * both paths open GoodsWXActivity with payAmount and the returned order id.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.DataCallBack;
import com.lannetix.entivity.GoodsVerifyTicketData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.NumberUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.PointsForVerificationDialog;
import com.hyphenate.chatuidemo.domain.NormalCallbackEntityTwo;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity is its own click listener for the back button, confirm button, address row and
 * ticket row; onClick dispatches on the view id.
 */
public class GoodsVerifyTicketActivity extends Activity implements
		View.OnClickListener {
	private TextView backButton, ticketCountView, payAmountView, okButton,
			payHintView;
	LinearLayout addressLayout;
	private LinearLayout addressGroup, goodsAddressLayout;
	private TextView nameView, phoneView, addressView, ticketValueView,
			ticketDeductView, goodsMoneyView, postageView, sizeView,
			titleView;
	/**
	 * Holds the bound ticket's price negated, so adding it to the goods price subtracts the
	 * ticket; for a price of 100 it is -100. It is 0 when no ticket is bound.
	 */
	private int bindTicketPrice = 0;
	/**
	 * Only set when the response has no bound ticket; onClick uses it together with
	 * bindTicketPrice to decide whether the ticket row opens the coupon screen.
	 */
	private int numTicket = 0;
	private EditText remarkInput;
	/**
	 * Last response with status 0; onClick reads its address to decide whether to prompt for more
	 * address detail.
	 */
	private GoodsVerifyTicketData ticketData;
	private MyAlertDialog alertDialog;
	/**
	 * -1 when the intent carries no goodsId extra; it is sent unchanged in every request.
	 */
	private int goodsId = -1;
	/**
	 * Stays -1 until a detail response contains a bound ticket; it is sent as ticketId and passed
	 * to the coupon screen as tId.
	 */
	private int ticketId = -1;
	private int orderId;
	private double payAmount = 0;// 实际需要支付的金额(商品金额+非包邮商品的邮费+使用兑换券后的差价)
	/**
	 * Replaced in onCreate by the clothingCode extra, which may be null. Both null and "NO" hide
	 * the size row and make the requests send clothesModel as an empty string.
	 */
	private String clothesModel = "NO";// 服装型号
	private String ticketValue = ""; // 绑定的兑换券价值
	private PointsForVerificationDialog verifyDialog;
	private String token;
	private String telephone;
	private String source;
	private boolean  popupShown = false;
	/**
	 * Index of the guide image the overlay currently shows; reset to 0 on each showGuideOverlay
	 * call.
	 */
	int guideIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsok_ticket);
		BaseApplinaction.addActivity(this);
		// Missing keys give empty strings, which are then sent in requests as they are.
		SharedPreferences prefs = getSharedPreferences("Userlogin", MODE_PRIVATE);
		token = prefs.getString("token", "");
		telephone = prefs.getString("telephone", "");
		goodsId = getIntent().getIntExtra("goodsId", -1);
		clothesModel = getIntent().getStringExtra("clothingCode");
		source = getIntent().getStringExtra("sources");
		// initViews must follow the intent reads, because it uses clothesModel, and must precede
		// loadOrderDetail, whose response handler writes into the views it binds.
		initViews();
		loadOrderDetail();
		showGuideOverlay(20, new int [] {R.mipmap.z_four});
	}

	/**
	 * Adds two doubles through BigDecimals built from their decimal strings. For example, 0.1 +
	 * 0.2 gives 0.3 rather than the binary floating-point result 0.30000000000000004.
	 */
	private double addPrices(double price1, double price2) {
		return new BigDecimal(String.valueOf(price1)).add(
				new BigDecimal(String.valueOf(price2))).doubleValue();
	}

	/**
	 * Fetches the order detail for goodsId and fills the screen. A non-zero status only shows the
	 * server's message. Status 0 stores the response in ticketData, then fills the address, goods
	 * prices, ticket state and payable amount in that order; the amount comes last because it
	 * needs the bindTicketPrice set by the ticket step.
	 */
	private void loadOrderDetail() {
		final LoadingDialog loadingDialog = new LoadingDialog(
				GoodsVerifyTicketActivity.this);
		loadingDialog.setLoadText("正在加载...");
		loadingDialog.show();
		Map<String, String> params = new HashMap<>();
		params.put("token", token);
		params.put("goodsId", "" + goodsId);
		HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.GOODS_TICKET_ORDER_DETAIL,
				params, new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(GoodsVerifyTicketActivity.this,
								"连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
						loadingDialog.dismiss();
					}

					@Override
					public void onResponse(String response, int id) {
						loadingDialog.dismiss();
						Log.e("lannetixLog", "订单详情==" + response);
						// An empty body does nothing beyond the loading dialog already being
						// dismissed.
						if (!TextUtils.isEmpty(response)) {
							Gson gson = new Gson();
							GoodsVerifyTicketData object = gson.fromJson(response,
									GoodsVerifyTicketData.class);
							if (object != null) {
								if (object.getStatus() != 0) {
									Toast.makeText(GoodsVerifyTicketActivity.this,
											object.getMsg(), Toast.LENGTH_SHORT)
											.show();
								} else {
									ticketData = object;
									// 显示地址
									if (object.getStatus() == 0
											&& object.getData() != null
											&& object.getData().getAddress() != null) {
										// With an empty remark only the address is shown;
										// otherwise the remark is appended directly after it. The
										// request code later strips the "收货地址：" prefix again.
										if (TextUtils.isEmpty(object.getData()
												.getAddress().getRemark())) {
											addressView.setText("收货地址："
													+ object.getData().getAddress()
													.getAddress());
										} else {
											addressView.setText("收货地址："
													+ object.getData().getAddress()
													.getAddress()
													+ object.getData().getAddress()
													.getRemark());
										}
										phoneView.setText(object.getData()
												.getAddress().getTelphone());
										nameView.setText("收货人："
												+ object.getData().getAddress()
												.getName());
										addressLayout.setVisibility(View.VISIBLE);
									} else {
										addressLayout.setVisibility(View.GONE);
									}
									if (object.getStatus() == 0
											&& object.getData() != null
											&& object.getData().getGoods() != null) {
										goodsMoneyView.setText(""
												+ NumberUtils.keepPrecision(
												object.getData().getGoods()
														.getDiscountPrice(),
												2));
										postageView.setText(""
												+ NumberUtils.keepPrecision(
												object.getData().getGoods()
														.getPostage(), 2));
									}
									if (object.getStatus() == 0
											&& object.getData() != null
											&& object.getData().getBindTicket() != null) {// 绑定了兑换券
										Log.e("lannetixLog", "收到绑定信息");
										// Stored negated: a ticket price of 100 gives -100, which
										// is displayed as "-100.00元".
										bindTicketPrice = -object.getData()
												.getBindTicket().getPrice();
										String word = bindTicketPrice + ".00元";
										SpannableStringBuilder style = new SpannableStringBuilder(
												word);
										// The red span ends one character short, so the trailing
										// "元" keeps the default color; for "-100.00元" (8
										// characters) it colors indexes 0 to 6.
										style.setSpan(
												new ForegroundColorSpan(Color.RED), 0,
												word.length() - 1,
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
										ticketValueView.setText(style);
										ticketDeductView
												.setText(bindTicketPrice + ".00");
										ticketId = object.getData().getBindTicket()
												.getDid();
										// ticketValue keeps the positive price as text, while
										// bindTicketPrice holds the negated number.
										ticketValue = object.getData()
												.getBindTicket().getPrice() + "";
										// A bound ticket hides the count of usable tickets.
										ticketCountView.setVisibility(View.GONE);
									} else {
										Log.e("lannetixLog", "未收到绑定信息");
										// Without a bound ticket the deduction shown is 0.00, and
										// the row shows how many tickets can be used.
										bindTicketPrice = 0;
										ticketCountView.setVisibility(View.VISIBLE);
										numTicket = object.getData().getGoods()
												.getNumTicket();
										ticketCountView.setText(object.getData()
												.getGoods().getNumTicket()
												+ "张可使用");
										ticketValueView.setText("未使用");
										ticketDeductView.setText("0.00");
										// Only when the screen was opened with source "zc" and at
										// least one ticket is usable is the coupon prompt
										// prepared.
										if ("zc".equals(source)) {
											popupShown = true;
											if(numTicket > 0) {
												showCouponDialog(true);
											}
											Log.e("lannetixLog", "开始弹框");
										}
									}
									// The payable amount is the goods discount price plus the
									// negative ticket price, clamped at 0, then plus postage. For
									// a price of 120.5, a ticket of 100 and postage of 8 this
									// gives 20.5 + 8 = 28.5. With a ticket of 150 the difference
									// of -29.5 clamps to 0, so the amount is 8.
									double mm = GoodsVerifyTicketActivity.this
											.addPrices(object.getData()
															.getGoods()
															.getDiscountPrice(),
													bindTicketPrice);
									System.out.println("GoodsVerifyTicketActivity.onResponse"+bindTicketPrice);
									payAmount = mm <= 0 ? 0 : mm;
									payAmount = GoodsVerifyTicketActivity.this
											.addPrices(
													payAmount,
													object.getData().getGoods()
															.getPostage());
									payAmountView.setText(""
											+ NumberUtils.keepPrecision(payAmount,
											2));
									// The hint text changes only when a ticket is bound: a
									// positive amount selects the first text and an amount of 0
									// selects the second.
									if (object.getData().getBindTicket() != null){
										if(payAmount > 0 ){
											payHintView.setText("仅需支付：");
										} else {
											payHintView.setText("仅需支付邮费：");
										}
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Shows a full-screen tap-through guide the first time for the given type key. The first-in
	 * flag is cleared before the overlay is added, so the guide appears once even if the user
	 * leaves early. Each tap loads the next image from resId, and a tap on the last image hides
	 * and removes the overlay. A null or empty resId returns before the flag is touched.
	 */
	private void showGuideOverlay(int type, final int ... resId) {
		if(resId == null || resId.length == 0) return;
		boolean showGuide = PreferenceManager.getInstance().getModelFirstIn(type);
		final ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		guideIndex = 0;
		if(showGuide) {
			PreferenceManager.getInstance().setModelFirstIn(type, false);
			final ImageView guideView = new ImageView(this);
			guideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			guideView.setImageResource(resId[0]);
			rootView.addView(guideView);
			// The layout params are read after addView, because adding the view is what assigns
			// default params; before that a new ImageView has none.
			ViewGroup.LayoutParams params = guideView.getLayoutParams();
			// The overlay covers the whole decor view.
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			Glide.with(this).load(resId[0]).into(guideView);
			guideView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					guideIndex++;
					// With a single image, as onCreate passes, the first tap makes guideIndex 1,
					// which equals the length, so the overlay is removed.
					if(guideView != null && guideIndex < resId.length ) {
						Glide.with(GoodsVerifyTicketActivity.this).load(resId[guideIndex]).into(guideView);
					} else {
						if(guideView!=null) {
							guideView.setVisibility(View.GONE);
							rootView.removeView(guideView);
						}
					}
				}
			});
		}
	}

	/**
	 * Builds the ticket prompt only when show is true. Its positive button opens the coupon screen
	 * for goodsId, and its negative button only dismisses.
	 */
	private void showCouponDialog(boolean show) {
		if(show) {
			alertDialog = new MyAlertDialog(this);
			alertDialog.setTitle("提示");
			alertDialog.setMessage("你有可使用的兑换券");
			alertDialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			alertDialog.setPositiveButton("使用兑换券", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					Intent intent = new Intent(GoodsVerifyTicketActivity.this, GoodsCouponsUserActivity.class);
					intent.putExtra("goodsId", goodsId);
					startActivity(intent);
				}
			});
		}
	}

	private void initViews() {
		titleView = ((TextView) findViewById(R.id.top_toolbar_centre));
		// The "surprise" extra changes only the title text.
		boolean isSurprise = this.getIntent().getBooleanExtra("surprise", false);
		if (isSurprise) {
			titleView.setText("填写中奖订单");
		}
		goodsAddressLayout = ((LinearLayout) findViewById(R.id.ly_goods_address));
		addressLayout = ((LinearLayout) findViewById(R.id.ly_address));
		addressGroup = ((LinearLayout) findViewById(R.id.ly_address));
		backButton = ((TextView) findViewById(R.id.top_toolbar_left));
		remarkInput = ((EditText) findViewById(R.id.et_address));
		ticketCountView = ((TextView) findViewById(R.id.tv_num1));
		payAmountView = ((TextView) findViewById(R.id.tv_num2));
		okButton = ((TextView) findViewById(R.id.tv_ok));
		nameView = ((TextView) findViewById(R.id.tv_name));
		phoneView = ((TextView) findViewById(R.id.tv_phone));
		addressView = ((TextView) findViewById(R.id.tv_address));
		ticketValueView = ((TextView) findViewById(R.id.tv_ticket1));
		ticketDeductView = ((TextView) findViewById(R.id.tv_ticket2));
		goodsMoneyView = ((TextView) findViewById(R.id.tv_goods_money));
		postageView = ((TextView) findViewById(R.id.tv_extra));
		sizeView = ((TextView) findViewById(R.id.tv_size));
		payHintView = ((TextView) findViewById(R.id.tv_g_f));
		ticketValueView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		goodsAddressLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// The null check comes first so that a missing clothingCode extra hides the size row
		// instead of throwing.
		if (clothesModel == null || clothesModel.equals("NO")) {
			sizeView.setVisibility(View.GONE);
		} else {
			sizeView.setText("型号：" + clothesModel);
			sizeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requires non-empty name, phone and address texts and a remark of at most 70 characters, then
	 * asks the server whether a verification code is needed. Status 0 opens the code dialog, whose
	 * confirmListener posts the exchange; any other status calls exchangeGoods directly. Nothing
	 * is sent when the address texts are empty; a toast asks for an address instead.
	 */
	private void submitVerify() {
		if (!TextUtils.isEmpty(nameView.getText().toString())
				&& !TextUtils.isEmpty(phoneView.getText().toString())
				&& !TextUtils.isEmpty(addressView.getText().toString())) {
			if (remarkInput.getText().length() > 70) {// 判断备注信息是否超过上限
				Toast.makeText(GoodsVerifyTicketActivity.this, "备注信息字数超过上限",
						Toast.LENGTH_SHORT).show();
			} else {
				Map<String, String> params = new HashMap<>();
				params.put("token", token);
				HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.CHECK_NEED_VERIFY_CODE,
						params, new StringCallback() {

							@Override
							public void onError(Call call, Exception e, int id) {
								// The toast uses the application context rather than the activity.
								Toast.makeText(BaseApplinaction.context,
										"网络连接异常，请检查网络",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onResponse(String response, int id) {
								Log.e("lannetixLog", "效验是否需要发送验证码：" + response);
								Gson gson = new Gson();
								DataCallBack dataCallBack = gson.fromJson(response,
										DataCallBack.class);
								if (dataCallBack.getStatus() == 0) {
									// 需要验证,显示验证框
									verifyDialog = new PointsForVerificationDialog(
											GoodsVerifyTicketActivity.this,
											cancelListener, confirmListener, 1);
									verifyDialog.show();
								} else {// 不需要验证
									exchangeGoods();
								}
							}
						});
			}
		} else {
			Toast.makeText(GoodsVerifyTicketActivity.this, "请选择收货地址",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Posts the exchange without a verification code, so tel and vailCode are sent as empty
	 * strings. Address and name are sent with their display prefixes removed, goodsNum is always
	 * 1, and ticketId is -1 when no ticket is bound. On status 0 the returned data is the order
	 * id; it is passed with payAmount to GoodsWXActivity, and this activity then finishes.
	 */
	private void exchangeGoods() {
		final LoadingDialog loadingDialog = new LoadingDialog(
				GoodsVerifyTicketActivity.this);
		loadingDialog.setLoadText("正在兑换...");
		loadingDialog.show();

		Map<String, String> params = new HashMap<>();
		params.put("tel", "");
		params.put("vailCode", "");
		params.put("token", token);
		params.put("goodsId", "" + goodsId);
		params.put("address",
				addressView.getText().toString().replace("收货地址：", ""));
		params.put("telphone", phoneView.getText().toString());
		params.put("name", nameView.getText().toString().replace("收货人：", ""));
		params.put("remarks", remarkInput.getText().toString());
		params.put("goodsNum", "1");
		params.put("ticketId", "" + ticketId);
		params.put("clothesModel", clothesModel);

		params.put("ticketId", "" + ticketId);
		if (clothesModel == null || clothesModel.equals("NO")) {
			params.put("clothesModel", ""); // 不需要衣服代码参数的请设置值为 "" ,而非null
		} else {
			params.put("clothesModel", clothesModel);
		}
		params.put("ticketValue", ticketValue);// 为绑定的兑换券价值
		HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.EXCHANGE_GOODS,
				params, new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(GoodsVerifyTicketActivity.this,
								"连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
						loadingDialog.dismiss();
					}

					@Override
					public void onResponse(String response, int id) {
						loadingDialog.dismiss();
						if (!TextUtils.isEmpty(response)) {
							Gson gson = new Gson();
							NormalCallbackEntityTwo object = gson.fromJson(
									response, NormalCallbackEntityTwo.class);
							if (object.getStatus() != 0) {
								Toast.makeText(GoodsVerifyTicketActivity.this,
										object.getMsg(), Toast.LENGTH_SHORT)
										.show();
							} else {
								if (object.getStatus() == 0) {
									orderId = object.getData();
									Intent intent = new Intent(
											GoodsVerifyTicketActivity.this,
											GoodsWXActivity.class);
									// payAmount is the value computed by the latest
									// loadOrderDetail response.
									intent.putExtra("pay", payAmount);
									intent.putExtra("orderId", orderId);
									startActivity(intent);
									GoodsVerifyTicketActivity.this.finish();
								}
							}
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 39048 clears the name, phone and address views, so submitVerify shows
		// its address prompt while they stay empty. The request code is not checked.
		if (resultCode == 39048) {
			addressView.setText("");
			phoneView.setText("");
			nameView.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_toolbar_left:// 返回
			this.finish();
			break;
		case R.id.tv_ok:// 确认提交
            // When the loaded address has no remark, this builds a prompt whose positive button
            // opens GoodsAddressActivity with that address's uid, sid, phone, name and address,
            // plus verify set to true. Otherwise, including before any detail has loaded, it goes
            // straight to submitVerify.
            if(ticketData != null && ticketData.getData() != null && ticketData.getData().getAddress() != null && TextUtils.isEmpty(ticketData.getData().getAddress().getRemark())){
                final MyAlertDialog warningDialog = new MyAlertDialog(this);
                warningDialog.setTitle("温馨提示");
                warningDialog.setMessage("请在收货地址中补充详细信息\r\n方便快递顺利送达");
                warningDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningDialog.dismiss();
                    }
                });
                warningDialog.setPositiveButton("补充详细地址", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningDialog.dismiss();
                        startActivity(new Intent(GoodsVerifyTicketActivity.this, GoodsAddressActivity.class)
								.putExtra("uid", "" + ticketData.getData().getAddress().getUid())
								.putExtra("sid", "" + ticketData.getData().getAddress().getSid())
								.putExtra("phone", "" + ticketData.getData().getAddress().getTelphone())
								.putExtra("name", ticketData.getData().getAddress().getName())
								.putExtra("detail", "")
								.putExtra("verify", true)
								.putExtra("address","" + ticketData.getData().getAddress().getAddress()));
                    }
                });
            }else {
                submitVerify();
            }
			break;
		case R.id.ly_goods_address:// 切换地址
			// Uses request code 0; onActivityResult looks only at the result code.
			startActivityForResult(new Intent(GoodsVerifyTicketActivity.this,
					ChangerAddressActivity.class), 0);
			break;
		case R.id.tv_ticket1://兑换券
			// The ticket row opens the coupon screen with goodsId and the current ticketId as tId
			// whenever tickets are usable or one is already bound. The "no tickets" toast appears
			// only when neither holds.
			if(numTicket == 0){
				if(bindTicketPrice == 0) {
					Toast.makeText(GoodsVerifyTicketActivity.this,
							"您没有可用的兑换券！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(GoodsVerifyTicketActivity.this, GoodsCouponsUserActivity.class);
					intent.putExtra("goodsId", goodsId);
					intent.putExtra("tId", ticketId);
					startActivity(intent);
				}
			}else{
				Intent intent = new Intent(GoodsVerifyTicketActivity.this, GoodsCouponsUserActivity.class);
				intent.putExtra("goodsId", goodsId);
				intent.putExtra("tId", ticketId);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Both dialog listeners dereference verifyDialog, so they work only after submitVerify has
	 * created it.
	 */
	private View.OnClickListener cancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			verifyDialog.cancel();
		}
	};
	private View.OnClickListener confirmListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The verification path sends the stored telephone and the code typed into the dialog,
			// along with the same order fields as exchangeGoods. On status 0 it opens
			// GoodsWXActivity with payAmount and the returned order id.
			EditText yanzheng = (EditText) verifyDialog
					.findViewById(R.id.et_dialog_yanzheng);
			Log.e("lannetixLog", "输入的验证码：" + yanzheng.getText().toString());
			final LoadingDialog loadingDialog = new LoadingDialog(
					GoodsVerifyTicketActivity.this);
			loadingDialog.setLoadText("正在兑换...");
			loadingDialog.show();

			Map<String, String> params = new HashMap<>();
			params.put("tel", telephone);
			params.put("vailCode", yanzheng.getText().toString());
			params.put("token", token);
			params.put("goodsId", goodsId + "");
			params.put("address",
					addressView.getText().toString().replace("收货地址：", ""));
			params.put("telphone", phoneView.getText().toString());
			params.put("name", nameView.getText().toString().replace("收货人：", ""));
			params.put("remarks", remarkInput.getText().toString());
			params.put("goodsNum", "1");
			// As in exchangeGoods, ticketId is -1 when no ticket is bound, and ticketValue goes as
			// whatever the last detail load stored.
			params.put("ticketId", "" + ticketId);

			if (clothesModel == null || clothesModel.equals("NO")) {
				params.put("clothesModel", ""); // 不需要衣服代码参数的请设置值为 "" ,而非null
			} else {
				params.put("clothesModel", clothesModel);
			}
			params.put("ticketValue", ticketValue);// 为绑定的兑换券价值

			HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.EXCHANGE_GOODS,
					params, new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							Toast.makeText(GoodsVerifyTicketActivity.this,
									"连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
							loadingDialog.dismiss();
						}

						@Override
						public void onResponse(String response, int id) {
							loadingDialog.dismiss();
							if (!TextUtils.isEmpty(response)) {
								Gson gson = new Gson();
								NormalCallbackEntityTwo object = gson.fromJson(
										response, NormalCallbackEntityTwo.class);
								if (object.getStatus() != 0) {
									Toast.makeText(
											GoodsVerifyTicketActivity.this,
											object.getMsg(), Toast.LENGTH_SHORT)
											.show();
								} else {
									if (object.getStatus() == 0) {
										orderId = object.getData();
										Intent intent = new Intent(
												GoodsVerifyTicketActivity.this,
												GoodsWXActivity.class);
										intent.putExtra("pay", payAmount);
										intent.putExtra("orderId", orderId);
										startActivity(intent);
									}
								}
							}
						}
					});
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// onPause and onResume report to the analytics agent as a pair, so the session times stay
		// matched.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the detail each time the activity returns from the stopped state, for example
		// after the coupon or address screens it opens. The screen then shows the server's current
		// ticket, address and amount.
		loadOrderDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
