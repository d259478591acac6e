/*
 * Lets the user pick a delivery address from their saved list and returns the chosen one to the
 * caller. onCreate wires the back button and row taps, then loads the list; the reply replaces
 * addresses and builds one text row per address in the same order. A tap uses the row position to
 * pick from addresses and finishes with result code 666 and the address under "mallAddress".
 */
package com.lannetix.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.AddressLIstDataBean;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 收货地址：列出我的地址，点一条把它以 "mallAddress" 交回（resultCode 666）
 */
public class AddressManageActivity extends BaseActivity {

    private ListView addressList;
    /**
     * Starts empty so the row loop works before a successful load; replaced by the parsed list.
     */
    private List<AddressLIstDataBean.DataBean> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        addressList = (ListView) findViewById(R.id.lv_address);
        findViewById(R.id.top_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes without setting a result.
                finish();
            }
        });
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps to addresses because rows were built in the same order; putExtra
                // needs the bean to be Serializable or Parcelable.
                setResult(666, new Intent().putExtra("mallAddress", addresses.get(position)));
                finish();
            }
        });
        loadAddresses();
    }

    private void loadAddresses() {
        HWOkHttpUtil.get("https://mall.shop.example/address/list", null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is read from the "code" header; "0" means the body holds the list.
                if ("0".equals(headers.get("code"))) {
                    AddressLIstDataBean bean = JSON.parseObject(response, AddressLIstDataBean.class);
                    // A reply without data keeps the list already held.
                    if (bean != null && bean.getData() != null) {
                        addresses = bean.getData();
                    }
                    List<String> rows = new ArrayList<>();
                    for (AddressLIstDataBean.DataBean address : addresses) {
                        // Each row is name, two spaces, phone, then the address on a second line.
                        rows.add(address.getConsigneeName() + "  " + address.getConsigneeTel() + "\n" + address.getDetaileAddress());
                    }
                    // A new adapter is set on every load, replacing the old rows.
                    addressList.setAdapter(new ArrayAdapter<>(AddressManageActivity.this, android.R.layout.simple_list_item_1, rows));
                } else {
                    // On a nonzero code the message is decoded from the reply headers.
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failure only shows a toast; the list keeps whatever it held before.
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
