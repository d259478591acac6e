/*
 * Drives the screen where a user enters a four-digit SMS code, either to register or, when the
 * "flag" extra equals "forgetPwss", to recover a password. The code comes from typing or from an
 * incoming SMS that the receiver writes into the hidden input, and once four characters are
 * present the text watcher posts it to the server. On the registration path a successful reply
 * chains into loginAccount, which stores credentials, starts chat login and location upload, then
 * opens the finish screen; on the recovery path a correct code opens ForgetPasswordActivity. A
 * 90-second countdown gates the resend link, and the fields phone, flag, canSubmit and
 * loadingDialog tie the asynchronous callbacks back to the screen.
 */
package com.lannetix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lannetix.api.ApiPaths;
import com.lannetix.callback.ResultCallback;
import com.lannetix.entivity.LoginCallBcak;
import com.lannetix.entivity.UserInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.utils.FilterStr;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写注册验证码
 * 类型：注册或者忘记密码界面
 *
 */
public class RegisteredVerificationActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    /**
     * Created and registered only when the telephony service reports a line number; onDestroy uses
     * hasLine1Number to decide whether to unregister it.
     */
    private SmsReceiver smsReceiver;
    private String smsAction = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Records whether smsReceiver was registered, so the unregister in onDestroy matches the
     * register in onCreate.
     */
    private boolean hasLine1Number;
    /**
     * Holds the concatenated body of the last received SMS.
     */
    private String smsContent = "";
    private EditText codeInput;
    /**
     * These four views mirror the input one character each, filled by the text watcher.
     */
    private TextView codeDigit1;
    private TextView codeDigit2;
    private TextView codeDigit3;
    private TextView codeDigit4;
    private CodeCountDownTimer countDownTimer;
    private TextView resendView;
    /**
     * Recomputed before each registration attempt and required only when an invite code is
     * present.
     */
    private boolean hasPhoneNumber;
    /**
     * Compared with "forgetPwss" throughout to pick the title, the endpoint checked and the SMS
     * type requested.
     */
    private String flag;
    private String phone;
    private String inviteCode;
    private TelephonyManager telephonyManager;
    /**
     * Read once in onCreate; null when the read fails, and hasPhoneNumber treats any non-null
     * value as enough.
     */
    private String macAddress;
    /**
     * Set from the login reply, then stored in preferences and passed to uploadLocation.
     */
    private String token;
    private LoadingDialog loadingDialog;
    /**
     * Keeps the handle of the most recent user-info request from acceptFriend.
     */
    RequestCall requestCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verificate);
        BaseApplinaction.addActivity(this);
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // A null number skips the receiver entirely, so SMS autofill works only when some line
        // number, even an empty one, is reported.
        hasLine1Number = telephonyManager.getLine1Number() != null;
        if (hasLine1Number){
            smsReceiver = new SmsReceiver();
            IntentFilter filter = new IntentFilter(smsAction);
            registerReceiver(smsReceiver, filter);
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadText("正在提交信息...");
        // 90000 ms with 1000 ms ticks; started at once, so the resend link stays disabled for the
        // first 90 seconds after the screen opens.
        countDownTimer = new CodeCountDownTimer(90000, 1000);
        countDownTimer.start();

        // Must be non-null and at least 11 characters, because the display formatting and the
        // login password both take substrings of it.
        phone = getIntent().getStringExtra("phone");
        inviteCode = getIntent().getStringExtra("invitecode");
        TextView back = (TextView) findViewById(R.id.title_life);
        TextView title = (TextView) findViewById(R.id.title_text);
        flag = getIntent().getStringExtra("flag");
        if ("forgetPwss".equals(flag)) {
            title.setText("找回密码");
        } else {
            title.setText("注册");
        }
        TextView phoneTxt = (TextView) findViewById(R.id.verificate_phonenumber);
        codeInput = (EditText) findViewById(R.id.verificate_code);
        codeDigit1 = (TextView) findViewById(R.id.verificate_code1);
        codeDigit2 = (TextView) findViewById(R.id.verificate_code2);
        codeDigit3 = (TextView) findViewById(R.id.verificate_code3);
        codeDigit4 = (TextView) findViewById(R.id.verificate_code4);
        resendView = (TextView) findViewById(R.id.register_tv_time);
        back.setOnClickListener(this);
        resendView.setOnClickListener(this);

        // Splits the number 3-4-4 for display, e.g. "12345678901" becomes "123 4567 8901"; a
        // shorter number throws StringIndexOutOfBoundsException.
        phoneTxt.setText(phone.substring(0, 3)
                + " " + phone.substring(3, 7)
                + " " + phone.substring(7, 11));

        // Read before the watcher is attached so hasPhoneNumber can use it on the first
        // submission.
        macAddress = readMacAddress();

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // '\0' marks an empty slot; positions beyond the current length keep it.
                char char1 = '\0', char2 = '\0', char3 = '\0', char4 = '\0';
                String code = s.toString();
                // Lengths 1 to 3 only fill digit boxes; length 4 also submits, and any other
                // length, including 0, leaves all four boxes holding '\0'.
                switch (s.length()) {
                    case 4:
                        char1 = code.charAt(0);
                        char2 = code.charAt(1);
                        char3 = code.charAt(2);
                        char4 = code.charAt(3);
                        // Reads the EditText, which holds the same text as s while this callback
                        // runs.
                        String verificationCode = codeInput.getText().toString();
                        if (StringUtils.isEmpty(verificationCode)) {
                            Toast.makeText(RegisteredVerificationActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Recovery only checks the code; ForgetPasswordActivity receives it on
                        // success.
                        if ("forgetPwss".equals(flag)) {
                            checkSmsCode(verificationCode);
                        } else {
                            hasPhoneNumber = hasPhoneNumber();
                            // Without an invite code only canSubmit gates the request; with one,
                            // hasPhoneNumber must also be true.
                            if (StringUtils.isEmpty(inviteCode)) {
                                // canSubmit is false while a registration request is in flight, so
                                // text written again, e.g. by the SMS receiver, does not post a
                                // second one.
                                if (canSubmit)
                                registerUser(verificationCode);
                            } else {
                                if (hasPhoneNumber){
                                    if (canSubmit)
                                    registerUser(verificationCode);
                                } else {
                                    Toast.makeText(RegisteredVerificationActivity.this, "无法完成注册,请联系客服", Toast.LENGTH_SHORT).show();
                                }

                            }
                            // Shown after the branch is chosen; the registration and login
                            // callbacks dismiss it.
                            loadingDialog.show();
                        }
                        break;
                    case 3:
                        char1 = code.charAt(0);
                        char2 = code.charAt(1);
                        char3 = code.charAt(2);
                        break;
                    case 2:
                        char1 = code.charAt(0);
                        char2 = code.charAt(1);
                        break;
                    case 1:
                        char1 = code.charAt(0);
                        break;
                }
                // Appending "" turns the char into a String; passing a bare char would widen to
                // int and select the setText(int resid) overload.
                codeDigit1.setText(char1 + "");
                codeDigit2.setText(char2 + "");
                codeDigit3.setText(char3 + "");
                codeDigit4.setText(char4 + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Cleared in registerUser and restored in both of its callbacks.
     */
    private boolean canSubmit = true;

    /**
     * 用户登录
     */
    private void loginAccount() {
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone + "");
        // The password is the phone from index 5 on, e.g. "678901" for "12345678901"; the same
        // value is stored in preferences and passed to loginEasemob.
        params.put("pwd", phone.substring(5) + "");
        HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.LOGIN, params, new StringCallback() {

            // A plain helper, not an override; onResponse delegates to it.
            public void handleResponse(String response, int id) {
                Log.e("appLog", "用户登录");
                if (!TextUtils.isEmpty(phone))
                    PreferenceManager.getInstance().setTelephone(phone);
                Gson gson = new Gson();
                LoginCallBcak loginCallBcak = gson.fromJson(response, LoginCallBcak.class);
                Toast.makeText(BaseApplinaction.context(), loginCallBcak.getMsg(), Toast.LENGTH_SHORT).show();
                // Only status 0 proceeds; any other status just shows the server message and
                // dismisses the dialog.
                if (loginCallBcak.getStatus() == 0) {
                    // Chat login starts before the uid is checked and runs independently of the
                    // steps below.
                    loginEasemob(loginCallBcak.getData().getUid(), phone.substring(5) + "");

                    // Preferences and location upload need a positive uid, but navigation to the
                    // finish screen happens for any status 0.
                    if (loginCallBcak.getData().getUid() > 0) {
                        int uid = loginCallBcak.getData().getUid();
                        token = loginCallBcak.getData().getToken();
                        uploadLocation(token);
                        // Writes userId, token, telephone and pwd under "Userlogin"; commit writes
                        // synchronously before the next screen opens.
                        SharedPreferences sp = getSharedPreferences("Userlogin", MODE_PRIVATE);
                        SharedPreferences.Editor uidPrefer = sp.edit();
                        uidPrefer.putInt("userId", uid);
                        uidPrefer.putString("token", token);
                        uidPrefer.putString("telephone", phone);
                        uidPrefer.putString("pwd", phone.substring(5) + "");
                        uidPrefer.commit();
                    }
                    Intent intent = new Intent(RegisteredVerificationActivity.this, RegisteredFinishedActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack once registration and
                    // login have succeeded.
                    finish();
                }
                // Dismisses only while BaseApplinaction.isValidContext accepts the activity, so a
                // reply arriving after the screen closes does not touch its dialog.
                if (BaseApplinaction.isValidContext(RegisteredVerificationActivity.this) && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                if (BaseApplinaction.isValidContext(RegisteredVerificationActivity.this) && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

        });
    }

    /**
     * 忘记密码
     *
     * @param code
     */
    private void checkSmsCode(final String code) {
        Map<String, String> params = new HashMap<>();
        // This request spells the key "telePhone", unlike "telephone" in the other requests.
        params.put("telePhone", phone + "");
        params.put("smsCode", code + "");
        HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.FORGET_PWD_CHECK_CODE, params, new StringCallback() {

            public void handleResponse(String response, int id) {

                Log.e("appLog", "用户忘记密码验证码是否正确==" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.getString("msg");
                    int status = json.getInt("status");
                    // On status 0 the phone and code are forwarded; this screen is not finished,
                    // so back returns to it.
                    if (status == 0) {
                        Intent intent = new Intent(RegisteredVerificationActivity.this, ForgetPasswordActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("code", code + "");
                        startActivity(intent);
                    } else {
                        // Clearing the input runs the watcher with length 0, blanking all four
                        // digit boxes for a fresh attempt.
                        codeInput.setText("");
                        Toast.makeText(RegisteredVerificationActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                    if (BaseApplinaction.isValidContext(RegisteredVerificationActivity.this) && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                } catch (JSONException e) {
                    if (BaseApplinaction.isValidContext(RegisteredVerificationActivity.this) && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                if (BaseApplinaction.isValidContext(RegisteredVerificationActivity.this) && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Cleared on network failure so the next four characters trigger a new check.
                codeInput.setText("");
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param smsType
     */
    private void requestSmsCode(int smsType) {
        // Callers pass 2 on the recovery path and 1 otherwise.
        Map<String, String> params = new HashMap<>();
        params.put("type", smsType + "");
        params.put("telephone", phone + "");
        HWOkHttpUtil.post("http://api.app.example/" + ApiPaths.SEND_SMS_CODE, params, new StringCallback() {

            public void handleResponse(String response, int id) {

                Log.e("appLog", "获取验证码==" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    // The server message is shown whatever the outcome, and the countdown is not
                    // changed by the reply.
                    Toast.makeText(RegisteredVerificationActivity.this, msg, Toast.LENGTH_SHORT).show();
                    if (BaseApplinaction.isValidContext(RegisteredVerificationActivity.this) && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                if (BaseApplinaction.isValidContext(RegisteredVerificationActivity.this) && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }
        });
    }

    /**
     * 用户注册
     *
     * @param code
     */
    private void registerUser(final String code) {
        // Cleared before posting so the watcher cannot start a duplicate registration until a
        // callback restores it.
        canSubmit = false;
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone + "");
        // Sends an empty string when there is no invite code, so the key is always present.
        params.put("inviCode", StringUtils.isEmpty(inviteCode) ? "" : inviteCode + "");
        params.put("smsCode", code + "");
        HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.REGISTER, params, new StringCallback() {

            public void handleResponse(String response, int id) {
                // Restored before parsing so even a malformed reply allows another attempt.
                canSubmit = true;
                Log.e("appLog", "用户注册==" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.getString("msg");
                    int status = json.getInt("status");
                    Toast.makeText(RegisteredVerificationActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // Status 0 chains straight into login with the derived password.
                    if (status == 0) {
                        loginAccount();
                    } else {
                        // Clearing the input resets the digit boxes, so the next four characters
                        // resubmit.
                        codeInput.setText("");
                    }
                    if (BaseApplinaction.isValidContext(RegisteredVerificationActivity.this) && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                canSubmit = true;
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                if (BaseApplinaction.isValidContext(RegisteredVerificationActivity.this) && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }
        });
    }

    /**
     * Returns false only when the line number is exactly "" and the MAC read failed; a null line
     * number passes the first test, since "" never equals null.
     */
    private boolean hasPhoneNumber() {
        if (!"".equals(telephonyManager.getLine1Number())) return true;
        if (macAddress != null) return true;
        return false;
    }


    /**
     * 读取 wlan0 网卡的 MAC 地址，读取失败时返回 null
     */
    private String readMacAddress() {
        String mac = null;
        // Reads the wlan0 address file from sysfs by running cat in a separate process.
        String cmd = "cat /sys/class/net/wlan0/address ";

        String macSerial = "";
        String str = "";
        try {

            // A failure to start the process throws IOException, which is caught so the method
            // returns null.
            Process pp = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Stops at the first line of output; empty output makes readLine return null at once,
            // leaving mac null.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    // Trimming strips the trailing whitespace from cat output.
                    macSerial = str.trim();// 去空格
                    mac = macSerial;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mac;
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, hence the same guard as in onCreate.
        if (hasLine1Number)
        unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    /**
     * 监听验证码
     *
     */
    private class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, and the check repeats it before reading the
            // extras.
            if (intent.getAction().equals(smsAction)) {
                StringBuffer sb = new StringBuffer();
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // "pdus" carries one raw byte array per part of a possibly multi-part message.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    SmsMessage[] smsMessage = new SmsMessage[pdus.length];

                    for (int i = 0; i < pdus.length; i++) {
                        smsMessage[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    }

                    // Bodies are joined in array order, so a long message split across parts is
                    // rebuilt whole.
                    for (SmsMessage sm : smsMessage) {
                        sb.append(sm.getDisplayMessageBody());
                    }
                    smsContent = sb.toString();
                    Log.e("appLog", "示例验证码已接收");
                    // setText fires the watcher, so if the filtered text has four characters the
                    // code is submitted with no typing.
                    codeInput.setText(FilterStr.filterNumber(smsContent) + "");
                }
            }
        }
    }

    /**
     * 重新发送验证码定时器
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On finish the link is enabled and gets its own listener, replacing the activity's
            // onClick for later taps.
            resendView.setEnabled(true);
            resendView.setText("重新发送");
            resendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarting first means the next tick disables the link again for another 90
                    // seconds.
                    countDownTimer.start();
                    // Keeps the link unclickable until the next onTick sets it clickable again
                    // while disabled.
                    resendView.setClickable(false);
                    if ("forgetPwss".equals(flag)) {
                        requestSmsCode(2);
                    } else {
                        requestSmsCode(1);
                    }
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled for the whole countdown so taps on the link do nothing until onFinish.
            resendView.setEnabled(false);
            resendView.setClickable(true);
            String resendTitle = String.format("重新发送", millisUntilFinished / 1000);
            // Integer division truncates, e.g. 89500 ms left shows "重新发送(89)".
            resendView.setText(resendTitle + "(" + millisUntilFinished / 1000 + ")");
        }
    }

    @Override
    public void onClick(View v) {
        // title_life closes the screen; register_tv_time requests a new code, type 2 for recovery
        // or 1 otherwise, without restarting the countdown.
        switch (v.getId()) {
            case R.id.title_life:
                finish();
                break;
            case R.id.register_tv_time:
                if ("forgetPwss".equals(flag)) {
                    requestSmsCode(2);
                } else {
                    requestSmsCode(1);
                }
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Umeng pairs onPause with onResume to time page sessions.
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Overwritten with each location fix before being posted.
     */
    String longitude,latitude;
    private LocationClient locationClient = null;
    /**
     * Each call creates a new LocationClient and replaces the field; the token is captured for
     * every later post.
     */
    private void uploadLocation(final String token){
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setProdName("示例");
        // A 5000 ms scan span makes the client deliver repeated fixes about every five seconds,
        // each one posted below.
        option.setScanSpan(5000);
        option.setAddrType("all");
        locationClient.setLocOption(option);
        //注册位置监听器
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is skipped without posting anything.
                if (location == null)
                    return;
                // Builds a log-only summary; only latitude, longitude and token are sent.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                // Cast to float before NumberUtils.keepPrecision with 6, so the value carries
                // float precision.
                latitude = String.valueOf(NumberUtils.keepPrecision((float) location.getLatitude(), 6));
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                longitude = String.valueOf(NumberUtils.keepPrecision((float) location.getLongitude(), 6));
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                // GPS fixes add speed and satellite count; network fixes add the address text.
                if (location.getLocType() == BDLocation.TypeGpsLocation){
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                }
                sb.append("\nsdk version : ");
                sb.append(locationClient.getVersion());
                Log.e("AppLog", sb.append("").toString());

                // Each fix posts lng, lat and the token passed to uploadLocation.
                Map<String, String> params = new HashMap<>();
                params.put("lng", longitude);
                params.put("lat", latitude);
                params.put("token", token);
                HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.UPLOAD_LOCATION, params, new StringCallback() {

                    public void handleResponse(String response, int id) {

                        Log.e("appLog", "上传经纬度成功啦" + response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("appLog", "上传经纬度失败啦");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                });
            }
        });
        // Started after the listener is registered, so the first fix reaches it.
        locationClient.start();
    }

    @Override
    public void onResult(int t) {
        if (t == 99){
            finish();
        }
    }

    /**
     * 登录到环信聊天服务器
     */
    public void loginEasemob(final int userId, String password) {
        // Stored as the chat user name before the network check, so it is saved even when chat
        // login is skipped.
        PreferenceManager.getInstance().setCurrentUserName(userId + "");

        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // Closes the local chat database before a new user logs in.
        DemoDBManager.getInstance().closeDB();

        long start = System.currentTimeMillis();
        if (EMClient.getInstance().isLoggedInBefore()) {
        }

        // The chat username is the decimal user id, and the password is a fixed prefix followed by
        // that same id.
        EMClient.getInstance().login(userId + "", "CHAT_PASSWORD_PREFIX"+userId+"", new EMCallBack() {
            @Override
            public void onError(int i, String s) {
                // Failure is only logged; the registration flow has already moved on.
                System.out.println("code = [" + i + "], message = [" + s + "]");
                Log.d("main", "登陆聊天服务器失败！");
            }

            @Override
            public void onProgress(int progress, String item) {

            }

            @Override
            public void onSuccess() {
                // The success callback may run off the main thread, so loading and the follow-up
                // request are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 加载所有会话到内存
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // Passes the user's own id, so the profile fetched is the current user's.
                        acceptFriend(userId);
                        Log.d("main", "登陆聊天服务器成功！");

                    }
                });
            }
        });
    }

    /**
     * 通过好友ID获取信息
     * @param friendId
     */
    private void acceptFriend(int friendId){
        Map<String, String> params = new HashMap<>();
        params.put("fid", friendId+"");
        requestCall = HWOkHttpUtil.post("http://api.app.example/" + ApiPaths.USER_INFO_BY_ID, params, new StringCallback() {
            public void handleResponse(String response, int id) {
                Log.e("appLog", "accept friend" + response);
                Gson gson = new Gson();
                final UserInfo userInfo = gson.fromJson(response, UserInfo.class);
                // Saves avatar, nickname and real name only when status is 0 and data exists, each
                // field only when it is non-null.
                if (userInfo.getStatus() == 0) {
                    if (userInfo.getData() != null){
                        if (userInfo.getData().getPicUrl() != null)
                            PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getData().getPicUrl().toString());
                        if (userInfo.getData().getNickname() != null){
                            PreferenceManager.getInstance().setCurrentUserNick(userInfo.getData().getNickname().toString());
                            // The nickname update to the chat server runs on its own thread so it
                            // does not block the UI-thread callback.
                            new Thread(){
                                @Override
                                public void run() {
                                    EMClient.getInstance().updateCurrentUserNick(userInfo.getData().getNickname());
                                }
                            }.start();
                        }
                        if (userInfo.getData().getUserName() != null)
                            PreferenceManager.getInstance().setCurrentUserRealName(userInfo.getData().getUserName().toString());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

        });
    }
}
