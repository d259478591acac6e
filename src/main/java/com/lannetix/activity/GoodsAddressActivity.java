/*
 * Lets the user enter or correct a delivery address (recipient name, phone, region and detail) and
 * saves it to the server. Values passed in the starting intent pre-fill the form. When no phone is
 * passed, the user's profile is fetched instead, and its region parts, name and the locally stored
 * phone fill the form. Pressing OK checks the four fields in a fixed order, shows a confirmation
 * dialog, and posts the address with the login token only after the user confirms. A successful
 * save finishes the screen, first opening ChangerAddressActivity when the screen was started in
 * verify mode.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.PersonData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.chatuidemo.domain.NormalCallbackEntity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GoodsAddressActivity extends BaseActivity implements View.OnClickListener {
    private EditText addressEdit, nameEdit, phoneEdit;
    private TextView backButton,okButton;
    private EditText detailEdit;
    /**
     * Read from the "verify" extra and false when it is absent; a true value makes a successful
     * save open ChangerAddressActivity before finishing.
     */
    private boolean verifyMode;
    /**
     * Only checked for emptiness: an empty or absent "uid" extra makes the save a new address
     * (flag 1), otherwise an edit (flag 2).
     */
    String userId;
    /**
     * Sent as "sid" only on the edit path, that is, only when userId is non-empty.
     */
    String addressId;


    /**
     * Must run after initViews, because it writes into the EditText fields that initViews looks
     * up. Each extra is applied only when non-empty, and the cursor is moved to the end of the
     * text so typing continues after it.
     */
    private void initData() {
        verifyMode = getIntent().getBooleanExtra("verify",false);

        userId = getIntent().getStringExtra("uid");
        addressId = getIntent().getStringExtra("sid");

        String phone = getIntent().getStringExtra("phone");
        String name = getIntent().getStringExtra("name");
        String address = getIntent().getStringExtra("address");
        String detail = getIntent().getStringExtra("detail");


        if(!TextUtils.isEmpty(detail)){
            detailEdit.setText(detail);
            detailEdit.setSelection(detailEdit.length());
        }

        if(!TextUtils.isEmpty(address)){
            addressEdit.setText(address);

            addressEdit.setSelection(addressEdit.length());
        }
        if(!TextUtils.isEmpty(name)){
            nameEdit.setText(name);
            nameEdit.setSelection(nameEdit.length());
        }
        if(!TextUtils.isEmpty(phone)){
            phoneEdit.setText(phone);
            phoneEdit.setSelection(phoneEdit.length());
        }

        // no address passed in: load the user's saved data
        if(TextUtils.isEmpty(phone)) {
            // The token falls back to "0" when none is stored; loadUserAddress sends it unchanged.
            SharedPreferences prefs = getSharedPreferences("Userlogin", MODE_PRIVATE);
            String token = prefs.getString("token", "0");
            loadUserAddress(token);
        }

        // Outside verify mode a single-button notice dialog is built, and its only button
        // dismisses it.
        if (!verifyMode) {
            final MyAlertDialog alertDialog = new MyAlertDialog(this);
            alertDialog.setSingleButton(true);
            alertDialog.setTitle("温馨提示");
            alertDialog.setMessage("为了让宝贝顺利到达您的手里，请您填写详细的收货地址，谢谢！");

            alertDialog.setNegativeButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Fetches the profile for the current username with the given token and fills the form from
     * it. A loading dialog is shown for the call and dismissed on both the response and the error
     * path.
     */
    private void loadUserAddress(String token) {
        String username = PreferenceManager.getInstance().getCurrentUsername();
        final LoadingDialog loadingDialog = new LoadingDialog(GoodsAddressActivity.this);
        loadingDialog.setLoadText("正在加载...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // Concatenating "" turns a null username into the text "null" rather than throwing.
        params.put("fid", username + "");
        params.put("token", token);
        HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.USER_INFO, params, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                PersonData personData = null;
                try {
                    personData = gson.fromJson(response, PersonData.class);
                } catch (JsonParseException e) {
                    // unreadable body: the form is left as it is
                }

                // A null or unparseable response skips the form fill. The loading dialog is still
                // dismissed below.
                if (personData != null && personData.getStatus() == 0) {
                    if (personData.getData() != null) {
                        // The region prefix is written only when province, city and area are all
                        // non-null; otherwise the field is cleared, so the street and address
                        // appended next start from an empty field. Example: province A, city B,
                        // area C, street D and address E give "ABCDE"; with a null city the result
                        // is "DE".
                        if (personData.getData().getProName() != null && personData.getData().getCityName() != null && personData.getData().getAreaName() != null) {
                            addressEdit.setText(personData.getData().getProName().toString() + personData.getData().getCityName().toString() + personData.getData().getAreaName());
                        } else {
                            addressEdit.setText("");
                        }
                        if (personData.getData().getStreetName() != null) {
                            addressEdit.append(personData.getData().getStreetName().toString());
                        } else {
                            addressEdit.append("");
                        }
                        if (personData.getData().getAddress() != null) {
                            addressEdit.append(personData.getData().getAddress().toString());
                        }
                        if(personData.getData().getUserName() != null){
                            nameEdit.setText(personData.getData().getUserName().toString());

                        }
                        // The phone comes from the locally stored "telephone" login value, not
                        // from the response; when none is stored the field is cleared.
                        String phone = getSharedPreferences("Userlogin", MODE_PRIVATE).getString("telephone","");
                        phoneEdit.setText(phone);


                        // Each cursor is moved to the end only when its field has text.
                        if(nameEdit.length() != 0) {
                            nameEdit.setSelection(nameEdit.length());
                        }
                        if(addressEdit.length() != 0) {
                            addressEdit.setSelection(addressEdit.length());
                        }
                        if(phoneEdit.length() != 0) {
                            phoneEdit.setSelection(phoneEdit.length());
                        }

                    }
                }
                // The dialog is dismissed whatever the parse result. A non-zero status still
                // dismisses it.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the form keeps its current content except the phone, which is
                // filled from the stored login value just as on success.
                String phone = getSharedPreferences("Userlogin", MODE_PRIVATE).getString("telephone","");
                phoneEdit.setText(phone);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Binds the form fields and the two buttons; onCreate calls it before initData so the fields
     * exist when they are pre-filled.
     */
    private void initViews() {
        backButton = (TextView) findViewById(R.id.top_toolbar_left);
        addressEdit = (EditText) findViewById(R.id.et_address);

        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        okButton = (TextView) findViewById(R.id.tv_ok);
        detailEdit = (EditText) findViewById(R.id.et_address_detail);

        okButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Back finishes the screen. OK checks the fields in this order: name, phone, region and detail
     * for emptiness, then region over 70 characters, then detail over 50; only the first failing
     * check shows a toast. Example: a 71-character region with a 60-character detail gets only the
     * region-length message.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:

                finish();
                break;
            case R.id.tv_ok:



                final String name = nameEdit.getText().toString();
                final String tel = phoneEdit.getText().toString();
                final String localtion = addressEdit.getText().toString();
                final String detail = detailEdit.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "收货人姓名不能为空", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(localtion)) {
                    Toast.makeText(this, "所在地区不能为空", Toast.LENGTH_SHORT).show();
                }  else if (TextUtils.isEmpty(detail)) {
                    Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                } else if (localtion.length() > 70) {
                    Toast.makeText(this, "所在地区字数超过上限", Toast.LENGTH_SHORT).show();
                } else if (detail.length() > 50) {
                    Toast.makeText(this, "详细地址字数超过上限", Toast.LENGTH_SHORT).show();
                } else {

                    final MyAlertDialog alertDialog = new MyAlertDialog(this);

                    alertDialog.setTitle("请确认您的收货信息：");
                    // The confirmation shows region and detail joined with no separator, though
                    // they are sent as two separate values.
                    alertDialog.setMessage("收货人：" + name + "\r\n手机号：" + tel + "\r\n地址：" + localtion + detail);
                    alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The token is read when the user confirms, not when the screen opens.
                            alertDialog.dismiss();

                            SharedPreferences prefs = getSharedPreferences("Userlogin", MODE_PRIVATE);
                            String token = prefs.getString("token", "0");

                            final LoadingDialog loadingDialog = new LoadingDialog(GoodsAddressActivity.this);
                            loadingDialog.setLoadText("保存中...");
                            loadingDialog.show();

                            Map<String, String> params = new HashMap<>();
                            params.put("token", token);

                            // The choice of flag depends on the uid extra, while the id sent on
                            // the edit path comes from the sid extra.
                            if(TextUtils.isEmpty(userId)) {
                                // new address
                                params.put("flag", "1");
                            }else{
                                // edit existing address
                                params.put("flag", "2");
                                params.put("sid", addressId);
                            }
                            // The recipient phone is sent under "telphone" and the detail text
                            // under "remark".
                            params.put("telphone",tel);
                            params.put("name", name);
                            params.put("address", localtion);
                            params.put("remark",detail);

                            HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.SAVE_ADDRESS, params, new StringCallback() {
                                @Override
                                public void onResponse(String response, int id) {
                                    // The loading dialog is closed before parsing; an empty body
                                    // leaves the screen open and shows no message.
                                    loadingDialog.dismiss();
                                    if(!TextUtils.isEmpty(response)) {
                                        NormalCallbackEntity normal = null;
                                        try {
                                            normal = new Gson().fromJson(response, NormalCallbackEntity.class);
                                        } catch (JsonParseException e) {
                                            // unreadable body: treated like an empty response
                                        }
                                        if(normal != null) {
                                            // Both branches show the server's msg, and only status
                                            // 0 leaves the screen.
                                            if (normal.getStatus() != 0) {
                                                Toast.makeText(GoodsAddressActivity.this, normal.getMsg(), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(GoodsAddressActivity.this, normal.getMsg(), Toast.LENGTH_SHORT).show();
                                                if(verifyMode){
                                                    Intent intent = new Intent(GoodsAddressActivity.this, ChangerAddressActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }else{
                                                    finish();
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // On a network error only the dialog is closed, so the form
                                    // stays filled for another attempt.
                                    loadingDialog.dismiss();

                                }
                            });
                        }
                    });
                    break;
                }
        }
    }

    /**
     * Registers the activity with the application, then binds the views before initData reads the
     * intent extras into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsaddress);
        BaseApplinaction.addActivity(this);
        initViews();
        initData();
    }
    /**
     * Pairs with onResume to report this screen's pause to the analytics agent.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause( this );
    }
    /**
     * Reports this screen's resume to the analytics agent, matching the call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume( this );
    }
}
