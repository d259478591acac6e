/*
 * Shows the user's saved shipping addresses from the server and, when one is tapped, posts that
 * address back to the save-address endpoint with flag 2, closing the screen on success.
 * loadAddresses runs on create and again on restart, so an address added in GoodsAddressActivity
 * shows up on return. Each load replaces the addresses list that the item click indexes into, and
 * it also resets the activity result, so the caller sees the state of the latest list when this
 * screen finishes.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chatuidemo.domain.NormalCallbackEntity;
import com.lannetix.entivity.GoodsVerifyTicketData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.api.ApiPaths;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 切换收货地址：列出我的收货地址，点一条即用它（重新保存为最近的地址，确认订单页回来时按它显示）；
 * 没有地址时以 39048 返回，确认订单页清空地址
 */
public class ChangerAddressActivity extends BaseActivity {
    private ListView addressList;
    /**
     * Parsed addresses in the same order as the ListView rows, so the clicked position indexes
     * straight into it; each load replaces it rather than appending.
     */
    private List<GoodsVerifyTicketData.DataBean.AddressBean> addresses = new ArrayList<>();
    /**
     * Read once in onCreate from the Userlogin preferences and sent with every request below.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changer_address);
        BaseApplinaction.addActivity(this);
        token = getSharedPreferences("Userlogin", MODE_PRIVATE).getString("token", "");
        addressList = (ListView) findViewById(R.id.lv_address);
        findViewById(R.id.top_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChangerAddressActivity.this, GoodsAddressActivity.class));
            }
        });
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseAddress(addresses.get(position));
            }
        });
        loadAddresses();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user returns from another screen, such as the add-address screen, so the
        // list refreshes without recreating the activity.
        loadAddresses();
    }

    private void loadAddresses() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        HWOkHttpUtil.post("https://api.shop.example/app_api/addressList", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Any status other than 0 shows the server's msg and keeps the previous list
                    // and result unchanged.
                    if (json.getInt("status") != 0) {
                        Toast.makeText(BaseApplinaction.context(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Gson maps the data array into AddressBean objects; a JSONException from a
                    // missing status or data returns early and leaves the previous list in place.
                    addresses = new Gson().fromJson(json.getJSONArray("data").toString(),
                            new TypeToken<List<GoodsVerifyTicketData.DataBean.AddressBean>>() {
                            }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                List<String> rows = new ArrayList<>();
                for (GoodsVerifyTicketData.DataBean.AddressBean address : addresses) {
                    // Each row is the name, two spaces, the phone, a line break, then the address
                    // with the remark appended directly; e.g. name A, phone 123, address X and a
                    // null remark give "A  123\nX".
                    rows.add(address.getName() + "  " + address.getTelphone() + "\n" + address.getAddress() + (address.getRemark() == null ? "" : address.getRemark()));
                }
                addressList.setAdapter(new ArrayAdapter<>(ChangerAddressActivity.this, android.R.layout.simple_list_item_1, rows));
                // Set on every successful load, so after an address is added and the list
                // refreshes, a non-empty list switches the result back to RESULT_CANCELED.
                if (addresses.isEmpty()) {
                    setResult(39048);
                } else {
                    setResult(RESULT_CANCELED);
                }
            }
        });
    }

    private void chooseAddress(GoodsVerifyTicketData.DataBean.AddressBean address) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // Every field of the chosen address is sent back unchanged alongside flag 2; sid goes as
        // its decimal text and a null remark as an empty string.
        params.put("flag", "2");
        params.put("sid", address.getSid() + "");
        params.put("telphone", address.getTelphone());
        params.put("name", address.getName());
        params.put("address", address.getAddress());
        params.put("remark", address.getRemark() == null ? "" : address.getRemark());
        HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.SAVE_ADDRESS, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // Success closes the screen without setting a new result, so the result from the
                // last load stands.
                NormalCallbackEntity normal = new Gson().fromJson(response, NormalCallbackEntity.class);
                if (normal.getStatus() == 0) {
                    finish();
                } else {
                    Toast.makeText(BaseApplinaction.context(), normal.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
