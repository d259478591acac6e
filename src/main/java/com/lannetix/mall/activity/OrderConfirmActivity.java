/*
 * Shows a pending mall order passed in as JSON, lets the user pick a shipping address and coupons,
 * then creates the order on the server and hands payment to a pay-method dialog. onCreate parses
 * the order through one of two binding paths. Each path fills both the views and the fields (order
 * id, address id, ticket ids, freight, prices) that submitOrder later sends. Address and coupon
 * choices come back through onActivityResult and overwrite those same fields, and the confirm
 * button opens an address popup whose submit action calls submitOrder. The first successful submit
 * stores a merchant number in payId, after which submits only reopen payment; a 2021 code routes
 * through authentication and onResume reopens the popup on return.
 */
package com.lannetix.mall.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.guideview.Guide;
import com.lannetix.guide.GuideMallOrderConfirmOneStep;
import com.lannetix.guide.GuideMallOrderConfirmStep;
import com.lannetix.entity.EventBusMessageMall;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityOrderConfirmBinding;
import com.lannetix.mall.adapter.OrderShopAdapter;
import com.lannetix.mall.entity.AddressLIstDataBean;
import com.lannetix.mall.entity.OrderGoodsListDate;
import com.lannetix.mall.entity.OrderOkData;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Arith;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.MyUtils;
import com.lannetix.view.ModulePayMethodDialog;
import com.lannetix.view.homeview.OkAddressPopWindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class OrderConfirmActivity extends BaseActivity
		implements View.OnClickListener, ModulePayMethodDialog.CloseListener {

	private ActivityOrderConfirmBinding binding;
	/**
	 * Created once in onCreate; each submit installs a fresh result callback before showing it
	 * with payId, and closing the dialog triggers close() below.
	 */
	private ModulePayMethodDialog payDialog;
	/**
	 * Rebuilt by setupAddressPopWindow whenever a consignee is bound, and addressId is set at the
	 * same points, so onClick and onResume rely on it being non-null once addressId is no longer
	 * -1.
	 */
	private OkAddressPopWindow addressPopWindow;
	private OrderShopAdapter shopAdapter;

	/**
	 * Arrow drawables for the shop-list toggle; their bounds are set in initViews because
	 * setCompoundDrawables draws with the bounds already on the drawable.
	 */
	private Drawable arrowDownDrawable;
	private Drawable arrowUpDrawable;

	private TextView chooseAddressView;
	private TextView confirmView;

	private String token;
	private String orderNo;
	private int ticketNum;
	/**
	 * Coupon ids, each followed by "@", e.g. ids 3 and 7 give "3@7@"; starts as "" and is replaced
	 * wholesale by a coupon-screen result.
	 */
	private String ticketIds;
	/**
	 * Prices are decimal strings compared as text, so "0" and "0.00" count as different values in
	 * the checks below.
	 */
	private String orderTotalPrice;
	private String ticketDisPrice;
	/**
	 * Starts as "" so the popup's empty-consignee check holds before any address is bound.
	 */
	private String consigneeName = "";
	private String consigneeTel;
	private String detailAddress;
	private String paymentTotalPrice;
	/**
	 * Holds "-1" until the server returns a merchant number; submitOrder uses that sentinel to
	 * choose between creating the order and reopening payment.
	 */
	private String payId;
	private String remark;
	private int totalScore = 0;
	private int productNum;
	private double productPrice;
	private int productScore;
	/**
	 * -1 means no shipping address is chosen; the confirm button and onResume refuse to open the
	 * popup in that case.
	 */
	private int addressId = -1;
	private int orderId;
	private String totalFreight;

	private String orderJson;
	private String checkGoodsJson;
	private OrderGoodsListDate orderGoods;

	/**
	 * Set when the server demands authentication, so the next onResume reopens the address popup
	 * once and then clears it.
	 */
	private boolean pendingAuthReturn = false;

	/**
	 * Gives the string fields defaults so comparisons and concatenation before any binding do not
	 * start from null.
	 */
	public OrderConfirmActivity() {
		super();
		orderTotalPrice = "0";
		ticketDisPrice = "0";
		ticketIds = "";
		payId = "-1";
	}

	// region Lifecycle

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_order_confirm);
		payDialog = new ModulePayMethodDialog(this);
		payDialog.setCloseListener(this);
		// A non-empty "json" extra selects the single-order path; otherwise the "checkGoods" extra
		// is parsed by the multi-order path.
		orderJson = getIntent().getStringExtra("json");
		checkGoodsJson = getIntent().getStringExtra("checkGoods");
		token = PublicResource.getInstance().getToken();
		// initViews must run before binding, because bindMultiOrder fills the adapter that
		// initViews creates.
		initViews();
		bindListeners();
		if (orderJson != null && !orderJson.equals("")) {
			bindSingleOrder(orderJson);
		} else {
			bindMultiOrder(checkGoodsJson);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate so the bus stops delivering to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(EventBusMessageMall event) {
		// An event whose id is 927 closes this screen; the subscription runs on the main thread,
		// so finish() is called there.
		if (event != null && event.getId() == 927) {
			finish();
		}
	}

	// endregion

	// region Init

	private void initViews() {
		shopAdapter = new OrderShopAdapter(this);
		binding.lvMulShop.setAdapter(shopAdapter);
		binding.titleBar.setTitle("确认订单");
		binding.titleBar.setRightText("");

		// Bounds are copied from the intrinsic size so toggleShopList can pass these drawables
		// straight to setCompoundDrawables.
		arrowDownDrawable = getResources().getDrawable(R.mipmap.msg_group_arrow);
		arrowDownDrawable.setBounds(0, 0,
				arrowDownDrawable.getIntrinsicWidth(),
				arrowDownDrawable.getIntrinsicHeight());

		arrowUpDrawable = getResources().getDrawable(R.mipmap.mall_arrow_up);
		arrowUpDrawable.setBounds(0, 0,
				arrowUpDrawable.getIntrinsicWidth(),
				arrowUpDrawable.getIntrinsicHeight());

		chooseAddressView = (TextView) findViewById(R.id.tv_choose_address);
		confirmView = (TextView) findViewById(R.id.tv_confirm);

		// Guide overlays
		if (PublicResource.getInstance().getGuideOrderConfirm()) {
			// post defers the guide until after layout, so the target view has a measured position
			// to highlight.
			chooseAddressView.post(new Runnable() {
				@Override
				public void run() {
					showAddressGuide();
				}
			});
		}
	}

	private void bindListeners() {
		binding.titleBar.setLeftLayoutClickListener(this);
		binding.tvChooseAddress.setOnClickListener(this);
		binding.llCountInfo.setOnClickListener(this);
		binding.tvConfirm.setOnClickListener(this);
		binding.rlCoupon.setOnClickListener(this);
		binding.etMessage.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Checks the whole field after each change, so the toast fires whenever the text
				// lands on exactly 50 characters, whether by typing or deleting.
				if (binding.etMessage.getText().toString().length() == 50) {
					Toast.makeText(OrderConfirmActivity.this,
							"最多只能输入50个字哦！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	// endregion

	// region Data Binding

	private void bindSingleOrder(String json) {
		// Parses the order and fills the views and submit fields for one product; it reads only
		// the first shop entry, so the list must hold at least one item.
		Gson gson = new Gson();
		orderGoods = gson.fromJson(json, OrderGoodsListDate.class);
		orderNo = orderGoods.getOrderNo();
		orderTotalPrice = orderGoods.getOrderTotalPrice();
		totalScore = orderGoods.getTotalScore();
		paymentTotalPrice = orderGoods.getPaymentTotalPrice();

		binding.rlSingleShop.setVisibility(View.VISIBLE);
		binding.rlMulShop.setVisibility(View.GONE);

		// Warehouse type 2 shows the estimated-tax line; freight is appended unless it is "0" or
		// "0.00", e.g. freight "8" adds a postage amount while "0.00" leaves only the tax.
		if (orderGoods.getWarehouseType() == 2) {
			binding.tvTip.setVisibility(View.VISIBLE);
			binding.tvExtramoney.setVisibility(View.VISIBLE);
			if (orderGoods.getTotalFreight() != null &&
					(orderGoods.getTotalFreight().equals("0") || orderGoods.getTotalFreight().equals("0.00"))) {
				binding.tvExtramoney.setText("（包含预估 进口税金:" + orderGoods.getTax() + "元）");
			} else {
				binding.tvExtramoney.setText("（包含预估 进口税金:" + orderGoods.getTax() + "元 邮费:" + orderGoods.getTotalFreight() + "元）");
			}
		} else {
			binding.tvTip.setVisibility(View.GONE);
			binding.tvExtramoney.setVisibility(View.GONE);
		}

		// With an address, labels and fields are filled and the popup is built; without one, the
		// recipient, phone and tvTip2 views turn INVISIBLE rather than GONE, keeping their space.
		if (orderGoods.getAddress() != null) {
			addressId = orderGoods.getAddress().getId();
			binding.tvRecipients.setText(orderGoods.getAddress().getConsigneeName());
			binding.tvPhone.setText(orderGoods.getAddress().getConsigneeTel());
			binding.tvAddress.setText(orderGoods.getAddress().getDetaileAddress());
			consigneeName = orderGoods.getAddress().getConsigneeName();
			consigneeTel = orderGoods.getAddress().getConsigneeTel();
			detailAddress = orderGoods.getAddress().getDetaileAddress();
			setupAddressPopWindow();
		} else {
			binding.tvAddress.setText("您还没有收货信息，去完善吧。");
			binding.tvTip2.setVisibility(View.INVISIBLE);
			binding.tvPhone.setVisibility(View.INVISIBLE);
			binding.tvRecipients.setVisibility(View.INVISIBLE);
		}

		// Server-preselected coupons: their ids are appended to ticketIds and the server's count
		// and discount are shown; with none the coupon row is removed and the discount shows 0.
		if (orderGoods.getTicket() != null && orderGoods.getTicket().size() > 0) {
			for (int i = 0; i < orderGoods.getTicket().size(); i++) {
				ticketIds = ticketIds + orderGoods.getTicket().get(i).getId() + "@";
			}
			ticketNum = orderGoods.getTicketNum();
			ticketDisPrice = orderGoods.getTicketDisPrice();
			binding.tvSubCount.setText("" + ticketDisPrice);
			binding.tvStockCount.setText("已选择" + ticketNum + "张");
			binding.tvStockMoney.setText("共优惠" + ticketDisPrice + "元");
		} else {
			binding.rlCoupon.setVisibility(View.GONE);
			binding.tvSubCount.setText("0");
		}

		// Price display
		if (orderTotalPrice.equals("0.00")) {
			if (totalScore == 0) {
				binding.rlMoney.setVisibility(View.VISIBLE);
				binding.tvMoneyTotal.setText("0");
			} else {
				binding.rlMoney.setVisibility(View.GONE);
			}
		} else {
			// Otherwise the server's payable amount is replaced by the result of Arith.subString
			// on total and discount; a result containing "-" is shown as 0.01, e.g. a returned
			// "-3.00" displays 0.01.
			paymentTotalPrice = Arith.subString(orderTotalPrice, ticketDisPrice);
			binding.rlMoney.setVisibility(View.VISIBLE);
			if (paymentTotalPrice.contains("-") || paymentTotalPrice.equals(0.0)) {
				binding.tvMoneyTotal.setText("0.01");
			} else {
				binding.tvMoneyTotal.setText("" + paymentTotalPrice);
			}
		}

		if (totalScore == 0) {
			binding.rlIntegral.setVisibility(View.GONE);
		} else {
			binding.rlIntegral.setVisibility(View.VISIBLE);
			binding.tvInterTotal.setText("" + totalScore);
		}

		// Single shop display
		productNum = orderGoods.getOrderShopList().get(0).getProductNum();
		// updatePayTypeViews reads productPrice and productScore, so these first-item fields must
		// be set before it runs.
		productPrice = orderGoods.getOrderShopList().get(0).getProductPrice();
		productScore = orderGoods.getOrderShopList().get(0).getScore();
		orderId = orderGoods.getId();
		totalFreight = orderGoods.getTotalFreight();
		binding.tvFreightTip.setText(orderGoods.getFreightMessage());

		GlideDisPlay.display(binding.ivImage, orderGoods.getOrderShopList().get(0).getProductImg());
		binding.tvTitle.setText(orderGoods.getOrderShopList().get(0).getProductName());
		binding.tvClassify.setText(orderGoods.getOrderShopList().get(0).getSchemeName());
		binding.tvCount.setText("" + productNum);

		// The first item's pay type decides which price columns are shown.
		int payType = orderGoods.getOrderShopList().get(0).getPayType();
		updatePayTypeViews(payType);
	}

	private void bindMultiOrder(String json) {
		// Header, address and coupon handling match the single path; the product area then depends
		// on how many shop entries the list holds.
		Gson gson = new Gson();
		orderGoods = gson.fromJson(json, OrderGoodsListDate.class);
		orderNo = orderGoods.getOrderNo();
		orderTotalPrice = orderGoods.getOrderTotalPrice();
		totalScore = orderGoods.getTotalScore();
		paymentTotalPrice = orderGoods.getPaymentTotalPrice();

		// Starts in the single-shop layout; the count branch below swaps to the multi-shop layout
		// when there are two or more entries.
		binding.rlSingleShop.setVisibility(View.VISIBLE);
		binding.rlMulShop.setVisibility(View.GONE);

		if (orderGoods.getWarehouseType() == 2) {
			binding.tvTip.setVisibility(View.VISIBLE);
			binding.tvExtramoney.setVisibility(View.VISIBLE);
			if (orderGoods.getTotalFreight() != null &&
					(orderGoods.getTotalFreight().equals("0") || orderGoods.getTotalFreight().equals("0.00"))) {
				binding.tvExtramoney.setText("（包含预估 进口税金:" + orderGoods.getTax() + "元）");
			} else {
				binding.tvExtramoney.setText("（包含预估 进口税金:" + orderGoods.getTax() + "元 邮费:" + orderGoods.getTotalFreight() + "元）");
			}
		} else {
			binding.tvTip.setVisibility(View.GONE);
			binding.tvExtramoney.setVisibility(View.GONE);
		}

		if (orderGoods.getAddress() != null) {
			addressId = orderGoods.getAddress().getId();
			binding.tvRecipients.setText(orderGoods.getAddress().getConsigneeName());
			binding.tvPhone.setText(orderGoods.getAddress().getConsigneeTel());
			binding.tvAddress.setText(orderGoods.getAddress().getDetaileAddress());
			consigneeName = orderGoods.getAddress().getConsigneeName();
			consigneeTel = orderGoods.getAddress().getConsigneeTel();
			detailAddress = orderGoods.getAddress().getDetaileAddress();
			setupAddressPopWindow();
		} else {
			binding.tvAddress.setText("您还没有收货信息，去完善吧。");
			binding.tvTip2.setVisibility(View.INVISIBLE);
			binding.tvPhone.setVisibility(View.INVISIBLE);
			binding.tvRecipients.setVisibility(View.INVISIBLE);
		}

		if (orderGoods.getTicket() != null && orderGoods.getTicket().size() > 0) {
			for (int i = 0; i < orderGoods.getTicket().size(); i++) {
				ticketIds = ticketIds + orderGoods.getTicket().get(i).getId() + "@";
			}
			ticketNum = orderGoods.getTicketNum();
			ticketDisPrice = orderGoods.getTicketDisPrice();
			binding.tvSubCount.setText("" + ticketDisPrice);
			binding.tvStockCount.setText("已选择" + ticketNum + "张");
			binding.tvStockMoney.setText("共优惠" + ticketDisPrice + "元");
		} else {
			binding.rlCoupon.setVisibility(View.GONE);
			binding.tvSubCount.setText("0");
		}

		// Price display for multi
		if (orderTotalPrice.equals("0.00")) {
			binding.rlMoney.setVisibility(View.GONE);
		} else {
			paymentTotalPrice = Arith.subString(orderTotalPrice, ticketDisPrice);
			binding.rlMoney.setVisibility(View.VISIBLE);
			if (paymentTotalPrice.contains("-") || paymentTotalPrice.equals(0.0)) {
				binding.tvMoneyTotal.setText("0.01");
			} else {
				binding.tvMoneyTotal.setText("" + paymentTotalPrice);
			}
		}

		if (totalScore == 0) {
			binding.rlIntegral.setVisibility(View.GONE);
		} else {
			binding.rlIntegral.setVisibility(View.VISIBLE);
			binding.tvInterTotal.setText("" + totalScore);
		}

		if (orderGoods.getAddress() != null) {
			addressId = orderGoods.getAddress().getId();
		}
		orderId = orderGoods.getId();
		totalFreight = orderGoods.getTotalFreight();
		binding.tvFreightTip.setText(orderGoods.getFreightMessage());

		// Multi-shop image display
		if (orderGoods.getOrderShopList().size() > 1) {
			switch (orderGoods.getOrderShopList().size()) {
			case 1:
				GlideDisPlay.display(binding.ivImage1, orderGoods.getOrderShopList().get(0).getProductImg());
				break;
			case 2:
				GlideDisPlay.display(binding.ivImage1, orderGoods.getOrderShopList().get(0).getProductImg());
				GlideDisPlay.display(binding.ivImage2, orderGoods.getOrderShopList().get(1).getProductImg());
				break;
			case 3:
				GlideDisPlay.display(binding.ivImage1, orderGoods.getOrderShopList().get(0).getProductImg());
				GlideDisPlay.display(binding.ivImage2, orderGoods.getOrderShopList().get(1).getProductImg());
				GlideDisPlay.display(binding.ivImage3, orderGoods.getOrderShopList().get(2).getProductImg());
				break;
			default:
				GlideDisPlay.display(binding.ivImage1, orderGoods.getOrderShopList().get(0).getProductImg());
				GlideDisPlay.display(binding.ivImage3, orderGoods.getOrderShopList().get(2).getProductImg());
				GlideDisPlay.display(binding.ivImage2, orderGoods.getOrderShopList().get(1).getProductImg());
				GlideDisPlay.display(binding.ivImage4, orderGoods.getOrderShopList().get(3).getProductImg());
				break;
			}
			binding.rlMulShop.setVisibility(View.VISIBLE);
			binding.rlSingleShop.setVisibility(View.GONE);
			binding.tvCountInfo.setText("共" + orderGoods.getBuyNum() + "件");
			shopAdapter.setItems(orderGoods.getOrderShopList());
			shopAdapter.notifyDataSetChanged();
			updatePayTypeViews(3);
		} else {
			// One entry: same first-item display as bindSingleOrder.
			productNum = orderGoods.getOrderShopList().get(0).getProductNum();
			productPrice = orderGoods.getOrderShopList().get(0).getProductPrice();
			productScore = orderGoods.getOrderShopList().get(0).getScore();

			GlideDisPlay.display(binding.ivImage, orderGoods.getOrderShopList().get(0).getProductImg());
			binding.tvTitle.setText(orderGoods.getOrderShopList().get(0).getProductName());
			binding.tvClassify.setText(orderGoods.getOrderShopList().get(0).getSchemeName());
			binding.tvCount.setText("" + productNum);

			int payType = orderGoods.getOrderShopList().get(0).getPayType();
			updatePayTypeViews(payType);
		}
	}

	/**
	 * Show/hide payment type views based on payType value.
	 * Type 1: inter only. Type 2: rmb only. Type 3: both.
	 */
	private void updatePayTypeViews(int payType) {
		// Case 1 fills the score columns and hides tvMoney, tvAdd and tvMoneyY; case 2 fills the
		// cash columns and hides the score ones; case 3 fills both without touching visibility;
		// other values change nothing. Nothing in this class makes the hidden views visible again.
		switch (payType) {
		case 1:
			binding.tvInter.setText("" + productScore);
			binding.tvInterCount.setText("" + totalScore);
			binding.tvMoney.setVisibility(View.GONE);
			binding.tvAdd.setVisibility(View.GONE);
			binding.tvMoneyY.setVisibility(View.GONE);
			break;
		case 2:
			binding.tvMoney.setText("" + productPrice);
			binding.tvRmbCount.setText("" + orderTotalPrice);
			binding.tvInter.setVisibility(View.GONE);
			binding.tvAdd.setVisibility(View.GONE);
			binding.tvInterZ.setVisibility(View.GONE);
			break;
		case 3:
			binding.tvRmbCount.setText("" + orderTotalPrice);
			binding.tvInterCount.setText("" + totalScore);
			binding.tvInter.setText("" + productScore);
			binding.tvMoney.setText("" + productPrice);
			break;
		default:
			break;
		}
	}

	// endregion

	// region UI Actions

	private void setupAddressPopWindow() {
		// Rebuilt with the current consignee so the popup text matches the latest address; submit
		// is debounced by MyUtils.isFastDoubleClick and calls submitOrder with the current
		// ticketIds unless the consignee name is empty.
		addressPopWindow = new OkAddressPopWindow(this, consigneeName, consigneeTel, detailAddress);
		addressPopWindow.setFocusable(true);
		addressPopWindow.setOnItemClickListener(new OkAddressPopWindow.OnItemClickListener() {
			@Override
			public void setOnItemClick(View v) {
				switch (v.getId()) {
				case R.id.tv_m_cancel:
					addressPopWindow.dismiss();
					break;
				case R.id.tv_m_submit:
					if (!MyUtils.isFastDoubleClick()) {
						if (consigneeName == null || consigneeName.equals("")) {
							addressPopWindow.dismiss();
							Toast.makeText(BaseApplinaction.context,
									"您还没有收货信息，去完善吧。", Toast.LENGTH_SHORT).show();
						} else {
							submitOrder(ticketIds);
						}
					}
					break;
				}
			}
		});
	}

	private void submitOrder(String ticketStr) {
		// A stored merchant number means the order already exists, so only the payment dialog is
		// reopened. Both paths install a callback that reports the finish and then opens
		// CloseMoneyActivity with orderNo and totalScore on success. On failure it toasts the
		// message and opens MallHomeActivity with position 3 and subPosition 1.
		if (!payId.equals("-1")) {
			if (addressPopWindow != null) {
				addressPopWindow.dismiss();
			}
			payDialog.setResultCallback(new ModulePayMethodDialog.OnPayResultCallback() {
				@Override
				public void onPayResult(ModulePayMethodDialog.PayResultEntity entity) {
					reportOrderFinish();
					if (entity.isPayResult()) {
						Intent intent = new Intent(OrderConfirmActivity.this, CloseMoneyActivity.class);
						intent.putExtra("orderNo", orderNo);
						intent.putExtra("goodstotalscore", totalScore);
						startActivity(intent);
						finish();
						reportOrderFinishIfPaid();
					} else {
						Toast.makeText(OrderConfirmActivity.this, entity.getResponseMessage(), Toast.LENGTH_SHORT).show();
						startActivity(new Intent(OrderConfirmActivity.this, MallHomeActivity.class)
								.putExtra("position", 3).putExtra("subPosition", 1));
					}
				}
			});
			payDialog.show(payId);
		} else {
			// Values are built with "" + value, so a null becomes the text "null", e.g. a missing
			// totalFreight is sent as "null".
			remark = binding.etMessage.getText().toString().trim();
			Map<String, String> map = new HashMap<>();
			map.put("Token", "" + token);
			map.put("addressId", "" + addressId);
			map.put("orderId", "" + orderId);
			map.put("remark", "" + remark);
			map.put("ticketIds", "" + ticketStr);
			map.put("totalFreight", "" + totalFreight);

			String url;
			// A launching-intent "type" extra of 1 selects the mallSeckill path; any other or
			// missing value uses the direct path.
			if (getIntent().getIntExtra("type", 0) == 1) {
				url = "https://mall.shop.example/" + "mallSeckill/rightAwayOrder";
			} else {
				url = "https://mall.shop.example/" + "direct/rightAwayOrder";
			}
			HWOkHttpUtil.postJSON(url, MyUtils.getMapToJson(map), new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(Object response, int id, Headers headers) {
					onSuccess((String) response, id, headers);
				}

				public void onSuccess(String result, int id, Headers headers) {
					// The status comes from the "code" response header: "0" parses OrderOkData and
					// opens payment, "2021" goes to authentication, anything else toasts
					// DecodeUtil.getMessage(headers).
					String code = headers.get("code");
					if (code != null && code.equals("0")) {
						Gson gson = new Gson();
						OrderOkData orderGoods = gson.fromJson(result, OrderOkData.class);
						if (orderGoods != null) {
							if (addressPopWindow != null) {
								addressPopWindow.dismiss();
							}
							// Once stored, payId is no longer "-1", so later submits skip this
							// request and go straight to the dialog.
							payId = orderGoods.getMerchantNo();
							payDialog.setResultCallback(new ModulePayMethodDialog.OnPayResultCallback() {
								@Override
								public void onPayResult(ModulePayMethodDialog.PayResultEntity entity) {
									reportOrderFinish();
									if (entity.isPayResult()) {
										Intent intent = new Intent(OrderConfirmActivity.this, CloseMoneyActivity.class);
										intent.putExtra("orderNo", orderNo);
										intent.putExtra("goodstotalscore", totalScore);
										startActivity(intent);
										reportOrderFinishIfPaid();
										finish();
									} else {
										Toast.makeText(OrderConfirmActivity.this, entity.getResponseMessage(), Toast.LENGTH_SHORT).show();
										startActivity(new Intent(OrderConfirmActivity.this, MallHomeActivity.class)
												.putExtra("position", 3).putExtra("subPosition", 1));
									}
								}
							});
							payDialog.show(payId);
						}
					} else if (code != null && code.equals("2021")) {
						// Set before leaving so onResume reopens the address popup on return; the
						// address and order ids travel as strings.
						pendingAuthReturn = true;
						startActivity(new Intent(OrderConfirmActivity.this, AuthenticationActivity.class)
								.putExtra("data", "" + addressId)
								.putExtra("orderId", "" + orderId));
					} else {
						Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	private void toggleShopList() {
		// Shows or hides the shop list and swaps the arrow on the count label to match.
		if (binding.lvMulShop.getVisibility() == View.VISIBLE) {
			binding.lvMulShop.setVisibility(View.GONE);
			binding.tvCountInfo.setCompoundDrawables(null, null, arrowDownDrawable, null);
		} else {
			binding.lvMulShop.setVisibility(View.VISIBLE);
			binding.tvCountInfo.setCompoundDrawables(null, null, arrowUpDrawable, null);
		}
	}

	private void reportOrderFinish() {
		// Sends payId to orderFinishCallback with a GET; errors and responses are ignored, so the
		// payment flow continues whatever the outcome.
		Map<String, String> map = new HashMap<>();
		map.put("payId", payId);
		HWOkHttpUtil.get("https://mall.shop.example/" + "order/orderFinishCallback", map, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
			}

			@Override
			public void onResponse(Object response, int id, Headers headers) {
				onSuccess((String) response, id, headers);
			}

			public void onSuccess(String result, int id, Headers headers) {
			}
		});
	}

	public void reportOrderFinishIfPaid() {
		// TextUtils.isEmpty treats null and "" alike, so nothing is sent for either; the "-1"
		// sentinel is not empty and is still sent.
		if (!TextUtils.isEmpty(payId)) {
			Map<String, String> map = new HashMap<>();
			map.put("payId", payId);
			HWOkHttpUtil.get("https://mall.shop.example/" + "order/orderFinishCallback", map, new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
				}

				@Override
				public void onResponse(Object response, int id, Headers headers) {
					onSuccess((String) response, id, headers);
				}

				public void onSuccess(String result, int id, Headers headers) {
				}
			});
		}
	}
//endregion

	// region ModulePayMethodDialog.CloseListener

	@Override
	public void close() {
		// Opens MallHomeActivity with position 3 and subPosition 1; finish is not called, so this
		// screen stays on the back stack.
		startActivity(new Intent(OrderConfirmActivity.this, MallHomeActivity.class)
				.putExtra("position", 3).putExtra("subPosition", 1));
	}

	// endregion

	// region Activity Result

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches test resultCode, so AddressManageActivity must return 666 with a "mallAddress"
		// extra; a null bean resets the address area to the empty prompt but leaves addressId as
		// it was.
		if (666 == resultCode) {
			// Address selected from address management
			AddressLIstDataBean.DataBean dataBean =
					(AddressLIstDataBean.DataBean) data.getSerializableExtra("mallAddress");
			if (dataBean != null) {
				binding.tvTip2.setVisibility(View.VISIBLE);
				binding.tvPhone.setVisibility(View.VISIBLE);
				binding.tvRecipients.setVisibility(View.VISIBLE);
				binding.tvRecipients.setText(dataBean.getConsigneeName());
				binding.tvPhone.setText(dataBean.getConsigneeTel());
				binding.tvAddress.setText(dataBean.getDetaileAddress());
				consigneeName = dataBean.getConsigneeName();
				consigneeTel = dataBean.getConsigneeTel();
				detailAddress = dataBean.getDetaileAddress();
				addressId = dataBean.getId();
				// Rebuilt so the popup shows the newly picked consignee.
				setupAddressPopWindow();
			} else {
				binding.tvAddress.setText("您还没有收货信息，去完善吧。");
				binding.tvTip2.setVisibility(View.INVISIBLE);
				binding.tvPhone.setVisibility(View.INVISIBLE);
				binding.tvRecipients.setVisibility(View.INVISIBLE);
			}
		}

		if (100 == resultCode) {
			// Coupon selection result
			ticketIds = data.getStringExtra("idStr");
			ticketDisPrice = data.getStringExtra("yrmb");
			ticketNum = data.getIntExtra("count", 0);
			binding.tvSubCount.setText("" + ticketDisPrice);
			binding.tvStockCount.setText("已选择" + ticketNum + "张");
			binding.tvStockMoney.setText("共优惠" + ticketDisPrice + "元");

			// Recomputed from the original orderTotalPrice, so changing coupons never stacks
			// discounts; the same 0.01 display applies to results containing "-".
			paymentTotalPrice = Arith.subString(orderTotalPrice, ticketDisPrice);
			binding.rlMoney.setVisibility(View.VISIBLE);
			if (paymentTotalPrice.contains("-") || paymentTotalPrice.equals(0.0)) {
				binding.tvMoneyTotal.setText("0.01");
			} else {
				binding.tvMoneyTotal.setText("" + paymentTotalPrice);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// endregion

	// region onClick
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
			finish();
			break;
		case R.id.tv_choose_address:
			// Request code 666 matches the result code checked in onActivityResult.
			startActivityForResult(new Intent(OrderConfirmActivity.this, AddressManageActivity.class), 666);
			break;
		case R.id.ll_count_info:
			toggleShopList();
			break;
		case R.id.rl_coupon:
			Intent intent = new Intent(OrderConfirmActivity.this, DiscountUseActivity.class);
			intent.putExtra("data", "" + orderNo);
			intent.putExtra("price", "" + orderTotalPrice);
			// The raw cast works because Gson builds List fields as ArrayList by default.
			intent.putParcelableArrayListExtra("OrderShopList",
					(ArrayList) orderGoods.getOrderShopList());
			startActivityForResult(intent, 100);
			break;
		case R.id.tv_confirm:
			// Debounced; without an address only a toast shows, otherwise the popup is centred
			// over the confirm button.
			if (!MyUtils.isFastDoubleClick()) {
				if (addressId == -1) {
					Toast.makeText(BaseApplinaction.context, "您还没有收货信息，去完善吧。", Toast.LENGTH_SHORT).show();
				} else {
					addressPopWindow.showAtLocation(binding.tvConfirm, Gravity.CENTER, 0, 0);
				}
			}
			break;
		}
	}

	// endregion

	// region Guide

	private void showAddressGuide() {
		// First of two guide steps: highlights the address view with alpha 120, style 1 and
		// padding 15, and chains to showConfirmGuide when dismissed.
		com.guideview.GuideBuilder builder = new com.guideview.GuideBuilder();
		builder.setTargetView(chooseAddressView).setAlpha(120).setHighTargetGraphStyle(1).setHighTargetPadding(15)
				.setOverlayTarget(false).setOutsideTouchable(false);
		GuideMallOrderConfirmStep stepOne = new GuideMallOrderConfirmStep();
		builder.addComponent(stepOne);
		builder.setOnVisibilityChangedListener(new com.guideview.GuideBuilder.OnVisibilityChangedListener() {
			@Override
			public void onShown() {
			}

			@Override
			public void onDismiss() {
				showConfirmGuide();
			}
		});
		Guide guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(false);
		guide.show(OrderConfirmActivity.this);
		// Cleared right after showing, so later getGuideOrderConfirm checks return false and
		// initViews does not schedule the guide again.
		PublicResource.getInstance().setGuideOrderConfirm(false);
	}

	private void showConfirmGuide() {
		// Second guide step on the confirm button, style 0 with padding 5; it clears the same
		// flag.
		com.guideview.GuideBuilder builder = new com.guideview.GuideBuilder();
		builder.setTargetView(confirmView).setAlpha(120).setHighTargetGraphStyle(0).setHighTargetPadding(5)
				.setOverlayTarget(false).setOutsideTouchable(false);
		GuideMallOrderConfirmOneStep stepOne = new GuideMallOrderConfirmOneStep();
		builder.addComponent(stepOne);
		Guide guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(false);
		guide.show(OrderConfirmActivity.this);
		PublicResource.getInstance().setGuideOrderConfirm(false);
	}

	// endregion

	// region Lifecycle callbacks
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on return from AuthenticationActivity: it applies the confirm button's address
		// check and reopens the popup for resubmission, then clears the flag so this happens once.
		if (pendingAuthReturn) {
			if (addressId == -1) {
				Toast.makeText(BaseApplinaction.context, "您还没有收货信息，去完善吧。", Toast.LENGTH_SHORT).show();
			} else {
				addressPopWindow.showAtLocation(binding.tvConfirm, Gravity.CENTER, 0, 0);
			}
			pendingAuthReturn = false;
		}
	}
//endregion
}
