/*
 * Shows a payment screen for an order and, when the user taps pay, checks that WeChat is
 * installed, asks the server for the order's WeChat pay parameters and hands them to the WeChat
 * SDK. onCreate reads the amount, the points code and the order id from the launching intent. It
 * stores the order id in a static field and the session token in an instance field, then formats
 * the price text. A pay tap flows through isPackageInstalled, requestPayInfo and launchPay, which
 * all rely on wxApi having been created and registered in onCreate.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lannetix.config.ApiUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.wxapi.WXPayInfoResult;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.NumberUtils;
import com.lannetix.view.MyAlertDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 支付界面
 *
 */
public class GoodsWXActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created and registered in onCreate; launchPay calls sendReq on it, so it must be set before
	 * any pay tap.
	 */
	protected IWXAPI wxApi;
	private TextView payButton;
	/**
	 * 顶部返回按钮
	 */
	private TextView backButton;
	/**
	 * 显示两块文字的控件，一块显示实付款价格，另一块显示运费（如果是积分兑换的，显示运费和消耗的积分）
	 */
	private TextView priceView;
	private TextView freightView;
	/**
	 * 是否是积分兑换的商品，-1时为不是
	 */
	private int code = -1;
	/**
	 * 总交易额
	 */
	private double payAmount;
	
	/**
	 * Static so other classes can read it through getOrderId after this screen is gone; each new
	 * instance of this screen overwrites it, and it is -1 when the intent carries no order id.
	 */
	private static int orderId;

	/** 最近一次支付的订单 id */
	public static int getOrderId() {
		return orderId;
	}
	

	/** 根据orderId请求微信支付信息 */
	private void requestPayInfo() {
		// Both values come from onCreate: the token from PublicResource and the orderId from the
		// launching intent.
		Map<String, String> params = new HashMap<>();
		params.put("token", token);
		params.put("orderId", "" + orderId);
		HWOkHttpUtil. post("http://192.168.1.222:80/app_api/" + ApiUrls.scorePayPath,  params, new StringCallback() {
			public void handleSuccess(String content, int type, Headers mHeaders) {
				Log.e("appLog======", content);
				Gson gson = new Gson();
                WXPayInfoResult result;
                // A body that is not valid JSON for WXPayInfoResult becomes null, so it ends at
                // the same error toast as a failed request.
                try {
                    result = gson.fromJson(content, WXPayInfoResult.class);
                } catch (JsonParseException e) {
                    result = null;
                }
                // Only status 0 counts as success; any other status or an unparsable body shows
                // the network error toast instead of starting payment.
                if (result != null && result.getStatus() == 0) {
                    launchPay(result);
                } else {
                    Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                }
			}
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onResponse(Object response, int id, Headers headers) {
				// The callback delivers the body as an Object; it is cast to String and routed
				// through handleSuccess, so a non-String response would throw a ClassCastException
				// here.
				handleSuccess((String) response, id, headers);
			}
		});
	}
	
	/**
	 * Collects the package name of every installed package and checks whether the given name is
	 * among them; a null list from the package manager gives false.
	 */
	private boolean isPackageInstalled(Context context, String packageName) {
    	//判断集合框架是否存在包或者应用
    	PackageManager pm = context.getPackageManager();
    	List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
    	List<String> packageNames = new ArrayList<>();
    	if (packageInfos != null) {
    		for(int i=0;i< packageInfos.size();i++){
    			packageNames.add(packageInfos.get(i).packageName);
    		}
    	}
    	return packageNames.contains(packageName);
    }
	
	

	/**
	 * Copies the seven server-provided fields, sign included, into the PayReq unchanged; a result
	 * whose data or entity is null throws a NullPointerException here.
	 */
	protected void launchPay(WXPayInfoResult result) {
		PayReq requst = new PayReq();
//		通过从服务器端获得的信息拼装成PayReq对象，准备向微信发送请求。
		requst.appId=result.getData().getEntity().getAppid();
		requst.partnerId=result.getData().getEntity().getPartnerid();
		requst.prepayId=result.getData().getEntity().getPrepayid();
		requst.packageValue=result.getData().getEntity().getPackageX();
		requst.nonceStr=result.getData().getEntity().getNoncestr();
		requst.timeStamp=result.getData().getEntity().getTimestamp();
		requst.sign=result.getData().getEntity().getSign();
		wxApi.sendReq(requst);  

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_toolbar_left:
			final MyAlertDialog dialog = new MyAlertDialog(GoodsWXActivity.this);
			dialog.setTitle("提示");
			dialog.setMessage("是否确认离开？");
			dialog.setNegativeButton("继续支付", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setPositiveButton("确认离开", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					GoodsWXActivity.this.finish();
				}
			});
			break;
		case R.id.tv_ok:
			// WeChat's package name is checked first, so no server request is made when the app
			// that must complete the payment is missing.
			if (isPackageInstalled(BaseApplinaction.context, "com.tencent.mm")) {
				requestPayInfo();
			} else {
				Toast.makeText(BaseApplinaction.context, "您还未安装微信！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	private String token = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay);
		//绑定Activity
		BaseApplinaction.addActivity(this);
		payButton = (TextView) findViewById(R.id.tv_ok);
		priceView = (TextView) findViewById(R.id.tv1);
		freightView = (TextView) findViewById(R.id.tv2);
		backButton = (TextView) findViewById(R.id.top_toolbar_left);
		payButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// Missing extras fall back to 0.0 for the amount and -1 for both code and orderId; a code
		// of -1 selects the normal purchase layout below.
		payAmount = getIntent().getDoubleExtra("pay", 0.0D);
		code = getIntent().getIntExtra("code", code);
		orderId = getIntent().getIntExtra("orderId", -1);
		token = PublicResource.getInstance().getToken();
		//是否是积分兑换商品的标志
		if (code == -1) {
			//不是积分兑换的，所以只显示该显示的两块控件(1-2)
			freightView.setVisibility(View.GONE);
			// The red span starts after the 4-character label and stops before the trailing 元; for
			// an amount formatted as 12.50 the text is 实付款：12.50元, length 10, so indices 4 to 9
			// colour just 12.50.
			String pay = "实付款：" + NumberUtils.keepPrecision(payAmount, 2) + "元";
			SpannableStringBuilder builder = new SpannableStringBuilder(pay);
			builder.setSpan(new ForegroundColorSpan(0xffff0000), 4, pay.length() - 1,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			priceView.setText(builder);
		} else {
			//积分兑换的商品，不显示“实付款”，而是显示“运费”和“积分消耗”(2-2)
			freightView.setVisibility(View.VISIBLE);
			// Same layout as the normal purchase, but with the 3-character label 运费：, so the span
			// starts at index 3.
			String pay = "运费：" + NumberUtils.keepPrecision(payAmount, 2) + "元";
			SpannableStringBuilder builder = new SpannableStringBuilder(pay);
			builder.setSpan(new ForegroundColorSpan(0xffff0000), 3, pay.length() - 1,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			priceView.setText(builder);
			// Here code holds the points spent; for 300 the text 消耗积分：300积分 has length 10, and the
			// span from 5 to 8 colours only 300, leaving out the 2-character 积分 suffix.
			String pay2 = "消耗积分：" + code + "积分";
			SpannableStringBuilder builder2 = new SpannableStringBuilder(pay2);
			builder2.setSpan(new ForegroundColorSpan(0xffff0000), 5, pay2.length() - 2,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			freightView.setText(builder2);
		}

    }

}
