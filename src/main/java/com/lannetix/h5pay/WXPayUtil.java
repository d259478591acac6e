/*
 * Posts a form map to a configurable URL behind a modal loading dialog and parses the JSON reply
 * with Gson into a WXPayInfoResult. A status of 0 passes the result to sendPay, which copies the
 * payment entity into a WeChat PayReq and sends it through the WeChat SDK. A non-zero status shows
 * the server's message as a toast, a network error shows a fixed toast, and empty, unparsable or
 * null replies are dropped without notice. setConnectionUrl has to run before initDateWX.
 * Subclasses must implement payCallback.
 */
package com.lannetix.h5pay;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lannetix.lannetix.wxapi.WXPayInfoResult;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.utils.WXPayUtilForRedPackage;
import com.lannetix.view.LoadingDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public abstract class WXPayUtil<T> {
    private Context context;
    private Gson gson;
    /**
     * Holds the most recent request so that cancelling the dialog can abort it. Each initDateWX
     * call overwrites it.
     */
    private RequestCall payRequestCall;
    /**
     * Starts empty and is only changed by setConnectionUrl.
     */
    private String connectionUrl = "";

    public WXPayUtil(Context context){
        this.context = context;
        gson = new Gson();
    }

    /**
     * The map is sent as the POST form parameters. A null or empty loadText falls back to the
     * default text, and each call builds its own dialog.
     */
    public void initDateWX(Map<String ,String > map, String loadText){
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadText =  TextUtils.isEmpty(loadText) ?"正在操作..." :loadText;
        loadingDialog.setLoadText(loadText);
        // An outside touch cannot dismiss the dialog, so cancelling it, which aborts the request,
        // is the only way to close it early.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The dialog is shown before payRequestCall is assigned, so an early cancel can
                // find null here or an earlier call.
                if(payRequestCall != null){
                    payRequestCall.cancel();
                }
            }
        });
        loadingDialog.show();
        // The shared static flag is raised before every pay request.
        WXPayUtilForRedPackage.RED_PACKAGE = true;
        payRequestCall = HWOkHttpUtil.post(connectionUrl, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                Toast.makeText(context, "连接失败，请检查网络设置",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                loadingDialog.dismiss();
                // For an empty body the dialog has already been dismissed and nothing else
                // happens.
                if(!TextUtils.isEmpty(response)){
                    WXPayInfoResult wxPayInfoResult;
                    try {
                        wxPayInfoResult = gson.fromJson(response,WXPayInfoResult.class);
                    } catch (JsonParseException e) {
                        return;
                    }
                    // Gson can return null, for example for a bare JSON null.
                    if(wxPayInfoResult == null){
                        return;
                    }
                    if(wxPayInfoResult.getStatus() == 0){
                        sendPay(wxPayInfoResult);
                    }else{
                        Toast.makeText(context, wxPayInfoResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    public abstract void payCallback(T t);
    /**
     * Acts only when the result, its data and its entity are all non-null, and otherwise does
     * nothing. The seven signed fields, including appId, come from the server entity.
     */
    protected void sendPay(WXPayInfoResult result) {
        if(result != null && result.getData() != null && result.getData().getEntity() != null){
            PayReq req = new PayReq();
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            req.appId = result.getData().getEntity().getAppid();
            req.partnerId = result.getData().getEntity().getPartnerid();
            req.prepayId = result.getData().getEntity().getPrepayid();
            req.packageValue = result.getData().getEntity().getPackageX();
            req.nonceStr = result.getData().getEntity().getNoncestr();
            req.timeStamp = result.getData().getEntity().getTimestamp();
            req.sign = result.getData().getEntity().getSign();
            iwxapi.sendReq(req);
        }

    }

    public void setConnectionUrl(String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }
}
