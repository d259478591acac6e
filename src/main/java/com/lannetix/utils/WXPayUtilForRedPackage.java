/*
 * Starts a WeChat Pay payment for the red-packet flow. initDateWX posts the given parameters to
 * connectionUrl while a loading dialog is shown. When both the "code" header and the parsed body
 * code are 0, it hands the RedPackageWXPayResult to sendPay. sendPay copies the result's fields
 * into a PayReq and sends it through the WeChat SDK. connectionUrl starts empty and is set only
 * through setConnectionUrl.
 */
package com.lannetix.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.entivity.RedPackageWXPayResult;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.view.LoadingDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 红包部分的微信支付工具类
 */
@SuppressWarnings("unused")
public abstract class WXPayUtilForRedPackage {

	private Gson gson;
	/**
	 * Shared by all instances. Each constructor resets it to false, and sendPay sets it to true
	 * only when a request actually goes to WeChat.
	 */
	public static boolean RED_PACKAGE = false;
	private RequestCall payRequestCall;
	private Context context;
	private String prepayId;
	// 支付的开始链接
	private String connectionUrl = "";

	public WXPayUtilForRedPackage(Context context) {
		RED_PACKAGE = false;
		this.context = context;
		gson = new Gson();
	}

	public abstract <T> void payCallback(T t);
	

	
	/**
	 * 开始这次支付的请求
	 */
	public void initDateWX(Map<String, String> map) {
		final LoadingDialog dialog = new LoadingDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		// Cancelling the dialog, for example with the back key, also cancels the pending HTTP
		// call. Touches outside the dialog are ignored.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (payRequestCall != null) {
					payRequestCall.cancel();
				}
			}
		});
		dialog.show();
		payRequestCall = HWOkHttpUtil.post(connectionUrl, map,
				new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						dialog.dismiss();
						Toast.makeText(context, "连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response, int id,
							Headers headers) {
						dialog.dismiss();
						// Any header code other than "0" shows the decoded header message and
						// returns before the body is parsed.
						if (!"0".equalsIgnoreCase(headers.get("code"))) {
							ToastUtil.showShortToast(context,
									DecodeUtil.getMessage(headers));
							return;
						}
						if (!TextUtils.isEmpty(response)) {
							RedPackageWXPayResult result = gson.fromJson(response,RedPackageWXPayResult.class);
							// The body carries its own code. Only 0 leads on to WeChat; any other
							// value shows the body's msg instead.
							if (result.getCode() == 0) {
								sendPay(result);
							} else {
								if (result != null) {
									Toast.makeText(context,result.getMsg().toString(),Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				});
	}
	
	
	public String getPrepayId() {
		return prepayId;
	}

	// 去微信
	protected void sendPay(RedPackageWXPayResult result) {
		if (result != null && result.getData() != null) {
			RED_PACKAGE = true;
			PayReq req = new PayReq();
			IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);		
			req.appId = "YOUR_WX_APP_ID";
			req.partnerId = result.getData().getMchId();
			req.prepayId = result.getData().getPrePayId();
			// Also kept on this object so that callers can read it back through getPrepayId.
			prepayId = result.getData().getPrePayId();
			req.packageValue = result.getData().getWxPackage();
			req.nonceStr = result.getData().getNonceStr();
			req.timeStamp = String.valueOf(result.getData().getTimestamp());
			req.sign = result.getData().getSign();
			msgApi.sendReq(req);
		}
	}
	

	public void setConnectionUrl(String connectionUrl) {
		this.connectionUrl = connectionUrl;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

}
