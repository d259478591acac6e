/*
 * Shows the details of a red packet opened from a chat: sender avatar, title, wish text, amount
 * and a list of messages left by receivers. onCreate fills the screen from Intent extras and
 * chooses what is visible from redType ("1", "2" or "3"), the server-side redPackageBean and
 * whether the current user is the sender. loadRedPackageDetail refetches the list from the server
 * and rewrites messageBeans, adapter and, for types 2 and 3, redPackageBean, then reruns
 * refreshStatusView, which writes the count text. showCommentEditor posts a message of at most 30
 * characters and can chain into loadRedPackageDetail, passing on its loading dialog. The open
 * button runs checkPurseStatus, which opens a gesture-lock screen or the purse screen depending on
 * a server flag.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.adapter.RedPackageMessageAdapter;
import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.RedPackageDetailInfoGroup;
import com.lannetix.entivity.RedPackageDetailInfoPrivate;
import com.lannetix.entivity.RedPackageLMessageEntity;
import com.lannetix.entivity.RedPackageStatusEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.BigDecimalUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.XCRoundRectImageView;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class RedPackageGettedActivity extends BaseActivity implements View.OnLayoutChangeListener {

    private ImageView backgroundImage;
    private XCRoundRectImageView avatarImage;
    private TextView titleText, wishText, moneyText, extraTipView, openButton, tipsCountText, messageHint,
            recordLink, expireTipText, closeButton, countText;
    private RelativeLayout messageDisplayLayout, moneyInfoLayout;
    private ListView messageListView;
    private RedPackageMessageAdapter adapter;
    /**
     * Amount from the "money" extra in hundredths of a yuan, shown divided by 100; the default 0
     * is shown as "--" and, like any value at or below 0, hides the open button and money block.
     */
    private int money;
    /**
     * Values from Intent extras; redType selects every branch below, and subRedPackageId is the
     * "subRedId" int turned into text, so it is "0" when the extra is absent.
     */
    private String descUrl, hopeText, nickName, userId, redPackageId, conversationId, redType, subRedPackageId;
    /**
     * Used only to subtract float amounts when the count text is built.
     */
    private BigDecimalUtils decimalUtils;
    private View layoutOne, layoutTwo;
    /**
     * Starts as the "messages" extra (may be null) and is replaced by the list from each
     * successful detail request.
     */
    private List<RedPackageDetailInfoPrivate.DataBean.ListBean> messageBeans;
    private RelativeLayout editLayout;
    private EditText commentEdit;
    private Button sendCommentButton;
    /**
     * Starts as the "redInfo" extra; group detail responses replace it, private ones do not.
     */
    private RedPackageDetailInfoPrivate.DataBean.RedPackageBean redPackageBean;

    /**
     * 根据红包类型刷新对应状态的布局
     */
    private void refreshStatusView () {
        // A switch on a String throws NullPointerException when redType is null, so the "redType"
        // extra must be set before this runs; any value other than "1", "2" or "3" leaves the
        // views untouched.
        switch (redType) {
            case "1":
                // Type 1 shows the record link and hides the count; the compound drawables on the
                // title are cleared.
                recordLink.setVisibility(View.VISIBLE);
                countText.setVisibility(View.GONE);
                titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case "2":
                countText.setVisibility(View.VISIBLE);
                if (redPackageBean != null) {
                    // Count is quantity minus hasGrabQuantity, and money is redMoney minus
                    // hasGrabMoney, both in hundredths; e.g. quantity 5, hasGrabQuantity 2,
                    // redMoney 1000, hasGrabMoney 400 gives " 已领取3/5个，共" then 10.0 minus 4.0
                    // through bigDecimalSub and keepPrecision with 2, then "/" and 10.0 with 2
                    // places and "元", after a leading line break.
                    countText.setText("\r\n" + " 已领取" + (redPackageBean.getQuantity() - redPackageBean.getHasGrabQuantity()) + "/" +
                            redPackageBean.getQuantity() + "个，" + "共" + NumberUtils.keepPrecision(String.valueOf(decimalUtils.bigDecimalSub(redPackageBean.getRedMoney() * 1.0f / 100,
                            redPackageBean.getHasGrabMoney() * 1.0f / 100)), 2) + "/" +
                            NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元");
                }
                titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case "3":
                // Type 3 writes the same text as type 2 but keeps the title's compound drawables.
                if(redPackageBean != null) {
                    countText.setText("\r\n" + " 已领取" + (redPackageBean.getQuantity() - redPackageBean.getHasGrabQuantity()) + "/" +
                            redPackageBean.getQuantity() + "个，" + "共" + NumberUtils.keepPrecision(String.valueOf(decimalUtils.bigDecimalSub(redPackageBean.getRedMoney() * 1.0f / 100,
                            redPackageBean.getHasGrabMoney() * 1.0f / 100)), 2) + "/" +
                            NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元");
                }
                countText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * dialog must not be null: the response handlers dismiss it without a check, and only the
     * group error handler tests it; if redType is none of "1", "2" or "3" no request is sent and
     * nothing dismisses it.
     */
    private void loadRedPackageDetail(final LoadingDialog dialog) {
        if("2".equalsIgnoreCase(redType) || "3".equalsIgnoreCase(redType)) {
            String url = ApiUrls.groupNormalShowUrl;
            // The first assignment is overwritten here: type 3 uses groupLuckShowUrl, type 2
            // groupNormalShowUrl.
            url = "3".equalsIgnoreCase(redType)? ApiUrls.groupLuckShowUrl : ApiUrls.groupNormalShowUrl;
            String token = PublicResource.getInstance().getToken();
            Map<String, String> par = new HashMap<>();
            par.put("token", token);
            par.put("redPackageId", redPackageId);
            HWOkHttpUtil.redPackageGet(url, par, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(RedPackageGettedActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id, Headers headers) {
                    dialog.dismiss();
                    Gson gson = new Gson();
                    // A header "code" other than "0" is treated as a failure and its message is
                    // decoded from the headers; the JSON body's own code is only checked
                    // afterwards.
                    if(!"0".equalsIgnoreCase(headers.get("code"))) {
                        ToastUtil.showShortToast(RedPackageGettedActivity.this, DecodeUtil
                                .getMessage(headers));
                        return;
                    }
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    RedPackageDetailInfoGroup bean = gson.fromJson(response, RedPackageDetailInfoGroup.class);
                    // A missing or empty list ends the handler before the body code is checked, so
                    // the screen keeps its previous list, bean and count text.
                    if(bean == null || bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().size() == 0) {
                        return;
                    }
                    if(bean.getCode() != 0) {
                        Toast.makeText(RedPackageGettedActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Replaced before refreshStatusView runs at the end, so the count text uses
                    // the fresh totals.
                    redPackageBean = bean.getData().getRedPackage();
                    if (adapter != null) {
                        adapter.setData(bean.getData().getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new RedPackageMessageAdapter(RedPackageGettedActivity.this, bean.getData().getList(), redType);
                        messageListView.setAdapter(adapter);
                    }
                    messageBeans = bean.getData().getList();
                    // Only types 2 and 3 reach this branch, so the type 1 clause never matches
                    // here; type 3 always shows the list, and type 2 shows it only when the first
                    // entry has a message and its toUserId equals the current username.
                    if((messageBeans != null && messageBeans.size() != 0 && "1".equalsIgnoreCase(redType) && !TextUtils.isEmpty(messageBeans.get(0).getMessage())) ||
                            ("2".equalsIgnoreCase(redType) && messageBeans != null && messageBeans.size() != 0 && !TextUtils.isEmpty(messageBeans.get(0).getMessage()) &&
                                    String.valueOf(messageBeans.get(0).getToUserId()).equalsIgnoreCase(PreferenceManager.getInstance().getCurrentUsername()))
                            || "3".equalsIgnoreCase(redType)) {
                        messageDisplayLayout.setVisibility(View.VISIBLE);
                        messageHint.setVisibility(View.GONE);
                        // A new adapter over messageBeans replaces the one that was just updated
                        // above.
                        adapter = new RedPackageMessageAdapter(RedPackageGettedActivity.this, messageBeans, redType);
                        messageListView.setAdapter(adapter);
                    } else  {
                        messageDisplayLayout.setVisibility(View.GONE);
                        messageHint.setVisibility(View.VISIBLE);
                    }
                    refreshStatusView();
                }
            });
        } else if("1".equalsIgnoreCase(redType)) {
            String url = ApiUrls.privateRedPackageShowUrl;
            String token = PublicResource.getInstance().getToken();
            Map<String, String> par = new HashMap<>();
            par.put("token", token);
            par.put("redPackageId", redPackageId);
            HWOkHttpUtil.redPackageGet(url, par, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                    Toast.makeText(RedPackageGettedActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id, Headers headers) {
                    dialog.dismiss();
                    Gson gson = new Gson();
                    if(!"0".equalsIgnoreCase(headers.get("code"))) {
                        ToastUtil.showShortToast(RedPackageGettedActivity.this, DecodeUtil
                                .getMessage(headers));
                        return;
                    }
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    // The private endpoint response only refreshes the list; redPackageBean and
                    // the count text are not touched.
                    RedPackageDetailInfoPrivate bean = gson.fromJson(response, RedPackageDetailInfoPrivate.class);
                    if(bean == null || bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().size() == 0) {
                        return;
                    }
                    if(bean.getCode() != 0) {
                        Toast.makeText(RedPackageGettedActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (adapter != null) {
                        adapter.setData(bean.getData().getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new RedPackageMessageAdapter(RedPackageGettedActivity.this, bean.getData().getList(), redType);
                        messageListView.setAdapter(adapter);
                    }
                    messageBeans = bean.getData().getList();
                    // For type 1 the list is shown only when its first entry carries a non-empty
                    // message; otherwise the tap-to-comment hint is shown instead.
                    if(messageBeans != null && messageBeans.size() != 0 && !TextUtils.isEmpty(messageBeans.get(0).getMessage())) {
                        messageDisplayLayout.setVisibility(View.VISIBLE);
                        messageHint.setVisibility(View.GONE);
                    } else {
                        messageDisplayLayout.setVisibility(View.GONE);
                        messageHint.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 检查红包锁
     */
    private void checkPurseStatus(String token) {
        // The token is passed in by the open button, which reads it from the "Userlogin"
        // preferences and not from PublicResource.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        String url = ApiUrls.patternPasswordSwitchStatusAltUrl;
        Map<String, String> par = new HashMap<>();
        par.put("token", token);
        HWOkHttpUtil.redPackageGet(url, par, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                Toast.makeText(RedPackageGettedActivity.this, "网络不可用，请检查网络设置", Toast
                        .LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                dialog.dismiss();
                Gson gson = new Gson();
                if(!"0".equalsIgnoreCase(headers.get("code"))) {
                    ToastUtil.showShortToast(RedPackageGettedActivity.this, DecodeUtil
                            .getMessage(headers));
                    return;
                }
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                RedPackageStatusEntity bean = gson.fromJson(response, RedPackageStatusEntity.class);
                if(bean == null || bean.getData() == null) {
                    return;
                }
                if(bean.getCode() != 0) {
                    Toast.makeText(RedPackageGettedActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A true switch_status starts RedGestureLoginActivity for a result with request
                // code 0 and extras jumpPurseAct true and checkType 1; false opens
                // RedPurseActivity directly, so the second test is the same as a plain else.
                boolean status = bean.getData().isSwitch_status();
                if(status) {
                    startActivityForResult(new Intent(RedPackageGettedActivity.this, RedGestureLoginActivity.class)
                                    .putExtra("jumpPurseAct", true).putExtra("checkType", 1)
                            , 0);
                } else if(!status) {
                    startActivity(new Intent(RedPackageGettedActivity.this, RedPurseActivity.class));
                }
            }
        });
    }
    /**
     * 显示留言输入框并发送留言
     */
    public void showCommentEditor(final boolean needToRefresh) {
        // Views are looked up on every call, and so are the listeners: setOnClickListener replaces
        // the earlier send listener, while addTextChangedListener adds one more watcher to the
        // same EditText each time.
        editLayout = (RelativeLayout) findViewById(R.id.rl_edit);
        editLayout.setVisibility(View.VISIBLE);
        commentEdit = (EditText) editLayout.findViewById(R.id.et_comment_content);
        commentEdit.requestFocus();
        sendCommentButton = (Button) editLayout.findViewById(R.id.btn_comment_send);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text over 30 characters is cut to its first 30 and the cursor put at the end;
                // e.g. pasting 35 characters keeps characters 0 to 29. The setText call fires this
                // method again with 30 characters, which passes the test, so it does not recurse
                // further.
                if (charSequence != null && charSequence.length() > 30) {
                    commentEdit.setText(charSequence.toString().substring(0, 30));
                    commentEdit.setSelection(30);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        sendCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before validation, so each early return must dismiss it.
                final LoadingDialog dialog = new LoadingDialog(RedPackageGettedActivity.this);
                dialog.show();
                String content = commentEdit.getText().toString();
                if(TextUtils.isEmpty(content)) {
                    dialog.dismiss();
                    Toast.makeText(RedPackageGettedActivity.this, "留言内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if(content.length() > 30) {
                    dialog.dismiss();
                    Toast.makeText(RedPackageGettedActivity.this, "留言内容不能超过30个字", Toast.LENGTH_SHORT).show();
                    return;
                }
                String token = PublicResource.getInstance().getToken();
                Map<String, String> par = new HashMap<>();
                // The message is tied to the grab record from "subRedId", not to redPackageId.
                par.put("userGrabRedPackageId", subRedPackageId);
                par.put("token", token);
                par.put("message", content);
                HWOkHttpUtil.redPackagePost(ApiUrls.unitMessageCreateUrl, par, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        Toast.makeText(RedPackageGettedActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        if(!"0".equalsIgnoreCase(headers.get("code"))) {
                            dialog.dismiss();
                            ToastUtil.showShortToast(RedPackageGettedActivity.this, DecodeUtil
                                    .getMessage(headers));
                            return;
                        }
                        if(TextUtils.isEmpty(response)) {
                            dialog.dismiss();
                            return;
                        }
                        Gson gson = new Gson();
                        RedPackageLMessageEntity bean = gson.fromJson(response, RedPackageLMessageEntity.class);
                        if(bean == null) {
                            dialog.dismiss();
                            return;
                        }
                        if(bean.getCode() != 0) {
                            dialog.dismiss();
                            Toast.makeText(RedPackageGettedActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // After a successful post the keyboard is hidden and the editor closed and
                        // cleared before any reload, so the refreshed list appears with the editor
                        // gone.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//显示或者隐藏输入法
                        imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);  //强制隐藏键盘
                        if(editLayout != null) {
                            editLayout.setVisibility(View.GONE);
                            commentEdit.setText("");
                        }
                        // With needToRefresh the still-open dialog is handed to
                        // loadRedPackageDetail, whose callbacks dismiss it when the reload
                        // finishes; otherwise it is dismissed here.
                        if(needToRefresh) {
                            loadRedPackageDetail(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        commentEdit.requestFocus();
        // Focus is requested again and the keyboard opened through InputTools, so the user can
        // type at once.
        InputTools.keyBoard(commentEdit, InputTools.InputStatus.Open);
    }
    @Override
    public void onBackPressed() {
        // While the comment editor is open, Back closes and clears it instead of leaving;
        // commentEdit is set whenever editLayout is, since both are assigned in showCommentEditor.
        if(editLayout != null && editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            commentEdit.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_getted_info);
        // Registers this activity with the application's activity list.
        BaseApplinaction.addActivity(this);
        decimalUtils = BigDecimalUtils.getInstance();
        messageBeans = getIntent().getParcelableArrayListExtra("messages");
        backgroundImage = (ImageView) findViewById(R.id.hb_zf_bg);
        avatarImage = (XCRoundRectImageView) findViewById(R.id.avatar);
        titleText = (TextView) findViewById(R.id.tips1);
        messageDisplayLayout = (RelativeLayout) findViewById(R.id.message_display);
        moneyInfoLayout = (RelativeLayout) findViewById(R.id.money_info);
        wishText = (TextView) findViewById(R.id.tips2);
        moneyText = (TextView) findViewById(R.id.tips3);
        extraTipView = (TextView) findViewById(R.id.tips4);
        openButton = (TextView) findViewById(R.id.btn);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing unless the red switch preference is on.
                if(PreferenceManager.getInstance().getRedSwitch()) {
                    String token = RedPackageGettedActivity.this.getSharedPreferences("Userlogin",
                            Context.MODE_PRIVATE).getString("token", "");
                    checkPurseStatus(token);
                }
            }
        });
        messageHint = (TextView) findViewById(R.id.message);
        recordLink = (TextView) findViewById(R.id.look);
        expireTipText = (TextView) findViewById(R.id.tipsx);
        closeButton = (TextView) findViewById(R.id.close);
        tipsCountText = (TextView) findViewById(R.id.tips_count);
        countText = (TextView) findViewById(R.id.tip_count);
        messageListView = (ListView) findViewById(R.id.message_list);
        layoutOne = findViewById(R.id.ll1);
        layoutTwo = findViewById(R.id.ll2);

        money = getIntent().getIntExtra("money", 0);
        descUrl = getIntent().getStringExtra("desUrl");
        hopeText = getIntent().getStringExtra("hope");
        nickName = getIntent().getStringExtra("nick");
        userId = getIntent().getStringExtra("userId");
        redPackageId = getIntent().getStringExtra("redId");
        conversationId = getIntent().getStringExtra("conversationId");
        redType = getIntent().getStringExtra("redType");
        subRedPackageId = String.valueOf(getIntent().getIntExtra("subRedId", 0));
        redPackageBean = getIntent().getParcelableExtra("redInfo");
        // A non-empty head image from redInfo overrides the "desUrl" extra as the avatar source.
        if(redPackageBean != null && !TextUtils.isEmpty(redPackageBean.getHeadImage())) {
            descUrl = redPackageBean.getHeadImage();
        }
        // The listener is attached to the content view; onLayoutChange below does nothing with the
        // events.
        getWindow().getDecorView().findViewById(android.R.id.content).addOnLayoutChangeListener(this);
        // Pan mode moves the window so the focused comment field stays above the keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        BaseApplinaction.context.display(avatarImage, descUrl, R.mipmap.def_avatar, R.mipmap.def_avatar);
        titleText.setText(nickName + "的红包");
        wishText.setText(hopeText);
        if(money != 0) {
            // Hundredths to yuan, e.g. money 1234 gives 12.34f, passed to keepPrecision with 2.
            moneyText.setText(NumberUtils.keepPrecision(String.valueOf((money * 1.0f) / 100), 2));
        } else {
            moneyText.setText("--");
        }
        recordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RedPackageGettedActivity.this, RedPackageMoneyMyRecordActivity.class);
                RedPackageGettedActivity.this.startActivity(intent);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentEditor(true);
            }
        });
        // 个人红包或者拼手气红包
        if((messageBeans != null && messageBeans.size() != 0 && "1".equalsIgnoreCase(redType) && !TextUtils.isEmpty(messageBeans.get(0).getMessage())) ||
                ("2".equalsIgnoreCase(redType) && messageBeans != null && messageBeans.size() != 0) || "3".equalsIgnoreCase(redType) ||
                ("1".equalsIgnoreCase(redType) && redPackageBean != null && String.valueOf(redPackageBean.getUserId()).equalsIgnoreCase(PreferenceManager.getInstance().getCurrentUsername()))) {
            messageDisplayLayout.setVisibility(View.VISIBLE);
            messageHint.setVisibility(View.GONE);
            adapter = new RedPackageMessageAdapter(this, messageBeans, redType);
            messageListView.setAdapter(adapter);
        } else {
            messageDisplayLayout.setVisibility(View.GONE);
            messageHint.setVisibility(View.VISIBLE);
        }
        // Runs before the sender block below, so the sender-specific setText and visibility calls
        // override what it sets.
        refreshStatusView();
        // 自己发的红包的UI单独处理
        if(redPackageBean != null && PreferenceManager.getInstance().getCurrentUsername()
                .equalsIgnoreCase(String.valueOf(redPackageBean.getUserId())) && !"3".equalsIgnoreCase(redType)) {
            // INVISIBLE rather than GONE keeps the hint's space in the layout.
            messageHint.setVisibility(View.INVISIBLE);
            messageDisplayLayout.setVisibility(View.VISIBLE);
            // The list itself is shown only when the adapter has rows; the adapter is still null
            // when the list condition above failed.
            if(adapter != null && adapter.getCount() > 0) {
                messageListView.setVisibility(View.VISIBLE);
            }
            tipsCountText.setVisibility(View.GONE);
            openButton.setVisibility(View.GONE);
            tipsCountText.setVisibility(View.GONE);
            countText.setVisibility(View.VISIBLE);
            recordLink.setVisibility(View.VISIBLE);
            expireTipText.setVisibility(View.VISIBLE);
            expireTipText.setText("未领取的红包，将于48小时之内发起退款");
            moneyInfoLayout.setVisibility(View.GONE);
            // For type 1 with entries and no grabbed money, the status picks the label: 3 already
            // received, 4 expired, 2 waiting for the other party; other statuses leave the text as
            // is. With positive hasGrabMoney and a non-empty list neither type 1 block writes, so
            // countText keeps whatever text it already has.
            if("1".equalsIgnoreCase(redType) && redPackageBean.getHasGrabMoney() <= 0 && messageBeans != null &&
                    messageBeans.size() != 0) {
                if(redPackageBean.getStatus() == 3) {
                    countText.setText("\r\n" + " 红包金额" + NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元，已领取");
                } else if(redPackageBean.getStatus() == 4) {
                    countText.setText("\r\n" + " 红包金额" + NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元，已过期");
                } else if(redPackageBean.getStatus() == 2) {
                    countText.setText("\r\n" + " 红包金额" + NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元，等待对方领取");
                }
            }
            // Same labels for type 1 when there are no entries, whatever hasGrabMoney is.
            if("1".equalsIgnoreCase(redType) && (messageBeans == null || messageBeans.size() == 0)) {
                if(redPackageBean.getStatus() == 3) {
                    countText.setText("\r\n" + " 红包金额" + NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元，已领取");
                } else if(redPackageBean.getStatus() == 4) {
                    countText.setText("\r\n" + " 红包金额" + NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元，已过期");
                } else if(redPackageBean.getStatus() == 2) {
                    countText.setText("\r\n" + " 红包金额" + NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元，等待对方领取");
                }
            }
            // The enclosing test excludes type 3, so this and the next block act only for type 2;
            // a single-packet type 2 shows the amount with the same status labels.
            if(("2".equalsIgnoreCase(redType) || "3".equalsIgnoreCase(redType)) && redPackageBean.getQuantity() == 1) {
                if(redPackageBean.getStatus() == 4) {
                    countText.setText("\r\n" + " 红包金额" + NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元，已过期");
                } else if(redPackageBean.getStatus() == 2) {
                    countText.setText("\r\n" + " 红包金额" + NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元，等待对方领取");
                } else if(redPackageBean.getStatus() == 3) {
                    countText.setText("\r\n" + " 红包金额" + NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元，已领取");
                }
            }
            // A multi-packet type 2 shows the remaining-count text from refreshStatusView,
            // prefixed with "该红包已过期。" when status is 4.
            if(("2".equalsIgnoreCase(redType) || "3".equalsIgnoreCase(redType)) && redPackageBean.getQuantity() > 1) {
                if(redPackageBean.getStatus() == 4) {
                    countText.setText("\r\n" + "该红包已过期。已领取" + (redPackageBean.getQuantity() - redPackageBean.getHasGrabQuantity()) + "/" +
                            redPackageBean.getQuantity() + "个，" + "共" + NumberUtils.keepPrecision(String.valueOf(decimalUtils.bigDecimalSub(redPackageBean.getRedMoney() * 1.0f / 100,
                            redPackageBean.getHasGrabMoney() * 1.0f / 100)), 2) + "/" +
                            NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元");
                } else {
                    countText.setText("\r\n" + " 已领取" + (redPackageBean.getQuantity() - redPackageBean.getHasGrabQuantity()) + "/" +
                            redPackageBean.getQuantity() + "个，" + "共" + NumberUtils.keepPrecision(String.valueOf(decimalUtils.bigDecimalSub(redPackageBean.getRedMoney() * 1.0f / 100,
                            redPackageBean.getHasGrabMoney() * 1.0f / 100)), 2) + "/" +
                            NumberUtils.keepPrecision(String.valueOf(redPackageBean.getRedMoney() * 1.0 / 100), 2) + "元");
                }
            }
        }
        // 要求隐藏或没有金额时不显示按钮和金额
        if(getIntent().getBooleanExtra("hideBtn", false) || money <= 0) {
            openButton.setVisibility(View.GONE);
            moneyInfoLayout.setVisibility(View.GONE);
        }
        // Receivers of a type 2 packet never see the count text, overriding the VISIBLE set by
        // refreshStatusView.
        if("2".equalsIgnoreCase(redType) && redPackageBean != null &&
                !String.valueOf(redPackageBean.getUserId()).equalsIgnoreCase(PreferenceManager.getInstance().getCurrentUsername())) {
            countText.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the space of ll1 and ll2 when there are no messages, so the layout does
        // not shift.
        if(messageBeans != null && messageBeans.size() != 0) {
            layoutOne.setVisibility(View.VISIBLE);
            layoutTwo.setVisibility(View.VISIBLE);
        } else {
            layoutOne.setVisibility(View.INVISIBLE);
            layoutTwo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives the layout changes registered in onCreate; the body is empty, so they change
     * nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }
}
