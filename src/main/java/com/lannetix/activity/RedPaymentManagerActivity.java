/*
 * Shows the payment settings screen, which covers the payment password, the WeChat payment binding
 * and the gesture-password switch, and keeps each row in step with the server. On create and on
 * restart, `loadPwdStatus` starts a chain of three requests: password status, then WeChat binding,
 * then switch status. The chain shares one loading dialog, and the last request dismisses it.
 * Click handling then reads state back from the views. Whether the forget-password row is visible
 * decides between setting and changing the password, and whether the avatar is visible decides
 * between binding and unbinding. Results from the gesture screens come back through
 * `onActivityResult` and are saved with `updateSwitchStatus`.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.config.ApiUrls;
import com.lannetix.dialog.BindWeChatDialog;
import com.lannetix.dialog.UnbindWeChatDialog;
import com.lannetix.entity.BindWeChatEntity;
import com.lannetix.entivity.RedPackageIsHasPassWord;
import com.lannetix.entivity.RedPackageStatusEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.ToastUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class RedPaymentManagerActivity extends BaseActivity implements
        View.OnClickListener {
    private EaseTitleBar titleBar;
    private LinearLayout changePwdLayout;
    private FrameLayout forgetPwdFrame;
    private EaseSwitchButton switchButton;
    private LinearLayout forgetPwdLayout;
    private LinearLayout bindWxLayout;
    private ImageView wxAvatar;
    private TextView bindWxText;
    private TextView changePwdText;
    private TextView wxNickname;
    private LinearLayout patternPwdLayout;
    private View changePatternPwdLine;
    private FrameLayout changePatternPwdFrame;
    private LinearLayout changePatternPwdLayout;
    private View forgetPwdLine;
    /**
     * Last parsed WeChat binding; written by both binding loaders and handed to the unbind dialog,
     * so it can still be null if no load has succeeded.
     */
    private BindWeChatEntity bindWeChatInfo;
    private BindWeChatDialog bindWeChatDialog;
    private UnbindWeChatDialog unbindWeChatDialog;

    /**
     * 有无支付密码
     */
    private void loadPwdStatus() {
        // First link of the loading chain; this dialog is passed on and dismissed only by
        // `loadGestureSwitchStatus`.
        final LoadingDialog loadingDialog = new LoadingDialog(RedPaymentManagerActivity.this);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", PublicResource.getInstance().getToken());
        HWOkHttpUtil.redPackageGet(ApiUrls.payPasswordIsHasUrl, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The next request is started even after a network error, so the chain always
                // reaches the step that dismisses the dialog.
                loadWeChatBindingInfo(loadingDialog);
                Toast.makeText(RedPaymentManagerActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // The chain goes on before the result is checked, so a failed header code still
                // leads on to the binding and switch requests.
                loadWeChatBindingInfo(loadingDialog);
                if ("0".equalsIgnoreCase(headers.get("code"))) {
                    if (!TextUtils.isEmpty(response)) {
                        RedPackageIsHasPassWord entity = JSON.parseObject(response, RedPackageIsHasPassWord.class);
                        if (entity != null) {
                            // The header code and the body's own code must both be 0 before the
                            // password rows change; a non-zero body code shows the body message
                            // instead.
                            if (entity.getCode() == 0) {
                                if (entity.getData() != null) {
                                    // `pwd_status` true means a password exists: the row reads as
                                    // change and the forget row appears. That forget row's
                                    // visibility is later read in `onClick` as the has-password
                                    // flag.
                                    if (entity.getData().isPwd_status()) {
                                        changePwdText.setText("修改支付密码");
                                        forgetPwdFrame.setVisibility(View.VISIBLE);
                                        forgetPwdLine.setVisibility(View.VISIBLE);
                                    } else {
                                        changePwdText.setText("设置支付密码");
                                        forgetPwdFrame.setVisibility(View.GONE);
                                        forgetPwdLine.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                Toast.makeText(RedPaymentManagerActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                } else {
                    ToastUtil.showShortToast(RedPaymentManagerActivity.this, DecodeUtil.getMessage(headers));
                }
            }
        });
    }

    /**
     * Second link of the chain; calls `wechatFindUrl` with no parameters and always passes the
     * shared dialog on to `loadGestureSwitchStatus`.
     */
    private void loadWeChatBindingInfo(final LoadingDialog loadingDialog) {
        HWOkHttpUtil.get(ApiUrls.wechatFindUrl, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadGestureSwitchStatus(loadingDialog);
                ToastUtil.showLongToast(RedPaymentManagerActivity.this, "网络不可用，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                loadGestureSwitchStatus(loadingDialog);
                if ("0".equalsIgnoreCase(headers.get("code"))) {
                    if (!TextUtils.isEmpty(response)) {
                        bindWeChatInfo = JSON.parseObject(response, BindWeChatEntity.class);
                        if (bindWeChatInfo != null) {
                            // A non-empty openid counts as bound; an empty or null one counts as
                            // unbound. This mirrors `showWeChatBound` and `showWeChatUnbound`.
                            if (!TextUtils.isEmpty(bindWeChatInfo.getWechatOpenid())) {
                                bindWxText.setText("解绑微信支付");
                                wxAvatar.setVisibility(View.VISIBLE);
                                wxNickname.setVisibility(View.VISIBLE);
                                GlideDisPlay.display(wxAvatar, bindWeChatInfo.getWechatPic());
                                // `getWechatNickname()` is dereferenced directly, so it must not
                                // be null when the openid is present.
                                wxNickname.setText(bindWeChatInfo.getWechatNickname().toString());
                            } else {
                                bindWxText.setText("绑定微信支付");
                                wxAvatar.setVisibility(View.GONE);
                                wxNickname.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ToastUtil.showShortToast(RedPaymentManagerActivity.this, DecodeUtil.getMessage(headers));
                }
            }
        });
    }

    private void showWeChatUnbound() {
        bindWxText.setText("绑定微信支付");
        wxAvatar.setVisibility(View.GONE);
        wxNickname.setVisibility(View.GONE);
    }

    /**
     * Reads `bindWeChatInfo` without a null check, so callers must set it first, as
     * `refreshWeChatBinding` does.
     */
    private void showWeChatBound() {
        bindWxText.setText("解绑微信支付");
        wxAvatar.setVisibility(View.VISIBLE);
        wxNickname.setVisibility(View.VISIBLE);
        GlideDisPlay.display(wxAvatar, bindWeChatInfo.getWechatPic());
        wxNickname.setText(bindWeChatInfo.getWechatNickname().toString());
    }

    /**
     * Re-queries the binding on its own, with a separate loading dialog, and updates only the
     * WeChat row; it is public and is not called from within this class.
     */
    public void refreshWeChatBinding() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HWOkHttpUtil.get(ApiUrls.wechatFindUrl, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                ToastUtil.showLongToast(RedPaymentManagerActivity.this, "网络不可用，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                loadingDialog.dismiss();
                // Unlike the chained loader, an empty body is treated as unbound before the header
                // code is looked at.
                if (TextUtils.isEmpty(response)) {
                    showWeChatUnbound();
                } else {

                    if ("0".equalsIgnoreCase(headers.get("code"))) {
                        bindWeChatInfo = JSON.parseObject(response, BindWeChatEntity.class);
                        if (bindWeChatInfo != null) {
                            if (!TextUtils.isEmpty(bindWeChatInfo.getWechatOpenid())) {
                                showWeChatBound();
                            } else {
                                showWeChatUnbound();
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(RedPaymentManagerActivity.this, DecodeUtil.getMessage(headers));
                    }
                }
            }
        });

    }

    /**
     * 开关
     */
    public void updateSwitchStatus(final int status) {
        // Saves the switch as `status` (1 or 0) and then updates the views. The button only
        // changes after a successful reply with non-null `data`, so a failed save leaves it as it
        // was.
        final LoadingDialog loadingDialog = new LoadingDialog(RedPaymentManagerActivity.this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("status", String.valueOf(status));
        HWOkHttpUtil.redPackagePost(ApiUrls.patternPasswordSwitchSaveUrl, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                ToastUtil.showLongToast(RedPaymentManagerActivity.this, "网络不可用，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                loadingDialog.dismiss();
                if ("0".equalsIgnoreCase(headers.get("code"))) {
                    if (!TextUtils.isEmpty(response)) {
                        RedPackageStatusEntity entity = JSON.parseObject(response, RedPackageStatusEntity.class);
                        if (entity != null) {
                            if (entity.getData() != null) {
                                // The view state comes from the `status` argument, not from the
                                // reply. Turning off only closes the button and leaves the
                                // change-gesture row as it was.
                                if (status == 1) {
                                    changePatternPwdFrame.setVisibility(View.VISIBLE);
                                    changePatternPwdLine.setVisibility(View.VISIBLE);
                                    switchButton.openSwitch();
                                } else {
                                    switchButton.closeSwitch();
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.showShortToast(RedPaymentManagerActivity.this, DecodeUtil.getMessage(headers));
                }
            }
        });
    }

    /**
     * 加载手势密码开关接口
     */
    public void loadGestureSwitchStatus(final LoadingDialog loadingDialog) {
        // Last link of the chain; dismisses the shared dialog on every outcome, then shows or
        // hides the change-gesture row and sets the button from `switch_status`.
        HWOkHttpUtil.redPackageGet(ApiUrls.patternPasswordSwitchStatusUrl, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                ToastUtil.showLongToast(RedPaymentManagerActivity.this, "网络不可用，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                loadingDialog.dismiss();

                if ("0".equalsIgnoreCase(headers.get("code"))) {
                    if (!TextUtils.isEmpty(response)) {
                        RedPackageStatusEntity entity = JSON.parseObject(response, RedPackageStatusEntity.class);
                        if (entity != null) {
                            if (entity.getData() != null) {
                                if (entity.getData().isSwitch_status()) {
                                    changePatternPwdFrame.setVisibility(View.VISIBLE);
                                    changePatternPwdLine.setVisibility(View.VISIBLE);
                                    switchButton.openSwitch();
                                } else {
                                    changePatternPwdFrame.setVisibility(View.GONE);
                                    changePatternPwdLine.setVisibility(View.GONE);
                                    switchButton.closeSwitch();
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.showShortToast(RedPaymentManagerActivity.this, DecodeUtil.getMessage(headers));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, since both gesture screens are started with request
        // code 0. Result 39186 saves status 1, result 39187 saves status 0, and any other result
        // changes nothing.
        switch (resultCode) {
            case 39186:
                updateSwitchStatus(1);
                break;
            case 39187:
                updateSwitchStatus(0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.change_pwd:
                // A visible forget row, set by `loadPwdStatus` when `pwd_status` is true, means a
                // password already exists. In that case the change screen opens; otherwise the set
                // screen opens with no `forget` extra.
                boolean hasPay = forgetPwdFrame.getVisibility() == View.VISIBLE;
                if (!hasPay) {
                    startActivity(new Intent(this, RedPackageSetPwdActivity.class));
                } else {
                    startActivity(new Intent(this, RedPackageChangePwdActivity.class));
                }
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(this, RedPackageForgetPasswordActivity.class)
                        .putExtra("forgetType", 1));
                break;
            case R.id.binding_wx:
                // A visible avatar marks the bound state, so the tap asks before unbinding;
                // otherwise it opens the bind dialog. Both dialogs are given this activity.
                if (wxAvatar.getVisibility() == View.VISIBLE) {
                    final MyAlertDialog dialog = new MyAlertDialog(this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("是否确认解除绑定微信支付？");
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Guards against a binding that never loaded before the unbind dialog
                            // is handed the entity.
                            if (bindWeChatInfo == null) {
                                Toast.makeText(RedPaymentManagerActivity.this, "绑定信息查询失败", Toast.LENGTH_SHORT).show();
                            } else {
                                unbindWeChatDialog = new UnbindWeChatDialog(RedPaymentManagerActivity.this);
                                unbindWeChatDialog.setBindWeChatEntity(bindWeChatInfo);
                                unbindWeChatDialog.setPaymentManagerActivity(RedPaymentManagerActivity.this);
                                unbindWeChatDialog.show();
                            }
                        }
                    });
                } else {
                    bindWeChatDialog = new BindWeChatDialog(this);
                    bindWeChatDialog.setPaymentActivity(this);
                    bindWeChatDialog.show();
                }
                break;
            case R.id.switch_pattern:
                // The button's current state picks the screen. Turning off goes through
                // `RedGestureLoginActivity`, turning on goes through `RedCreateGestureActivity`,
                // and the outcome returns in `onActivityResult`.
                if (switchButton.isSwitchOpen()) {
                    UmengCustomStatUtils.getInstance().UmengCustomStat(this,
                            "Wallet_gesture_password_exit_Visits");
                    startActivityForResult(
                            new Intent(this, RedGestureLoginActivity.class),
                            0);
                } else {
                    UmengCustomStatUtils.getInstance().UmengCustomStat(this,
                            "Wallet_gesture_password_open_Visits");
                    startActivityForResult(
                            new Intent(this, RedCreateGestureActivity.class),
                            0);
                }
                break;
            case R.id.change_pattern_pwd:
                // Opens the gesture login screen with `checkType` set to 2.
                startActivity(new Intent(this, RedGestureLoginActivity.class).putExtra("checkType", 2));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymengt);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        changePwdLayout = (LinearLayout) findViewById(R.id.change_pwd);
        forgetPwdFrame = (FrameLayout) findViewById(R.id.forget_pwd_fl);
        switchButton = (EaseSwitchButton) findViewById(R.id.switch_pattern);
        forgetPwdLayout = (LinearLayout) findViewById(R.id.forget_pwd);
        forgetPwdLine = findViewById(R.id.forget_pwd_line);
        bindWxLayout = (LinearLayout) findViewById(R.id.binding_wx);
        wxAvatar = (ImageView) findViewById(R.id.wx_avatar);
        bindWxText = (TextView) findViewById(R.id.bind_wx_text);
        changePwdText = (TextView) findViewById(R.id.change_pwd_text);
        wxNickname = (TextView) findViewById(R.id.wx_nickname);
        patternPwdLayout = (LinearLayout) findViewById(R.id.pattern_pwd);
        changePatternPwdLine = findViewById(R.id.change_pattern_pwd_line);
        changePatternPwdFrame = (FrameLayout) findViewById(R.id.change_pattern_pwd_fl);
        changePatternPwdLayout = (LinearLayout) findViewById(R.id.change_pattern_pwd);

        // The switch starts closed until `loadGestureSwitchStatus` reports the saved state.
        switchButton.closeSwitch();
        titleBar.setTitle("支付管理");
        titleBar.setRightText("");
        titleBar.setLeftLayoutClickListener(this);
        changePwdLayout.setOnClickListener(this);
        forgetPwdLayout.setOnClickListener(this);
        bindWxLayout.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        changePatternPwdLayout.setOnClickListener(this);
        // Loads the whole chain on first creation; `onRestart` repeats it.
        loadPwdStatus();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return from the password screens, so the set/change label, the forget row and
        // the binding reflect any change made there.
        loadPwdStatus();
    }
}
