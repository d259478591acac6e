/*
 * Fetches the user's own coupons with a GET when the screen opens and shows them as plain text
 * rows. Only when the "code" header is "0" is the body parsed with fastjson, into the same
 * DiscountUseDataBean used when choosing coupons. The groups are flattened in response order, and
 * each coupon becomes a row with title and amount and its time on a second line. Other codes and
 * failed requests show toasts. The toolbar's left view closes the screen.
 */
package com.lannetix.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.DiscountUseDataBean;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 我的优惠券：名称、面额与有效期
 */
public class MallDiscountActivity extends BaseActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_discount);
        listView = (ListView) findViewById(R.id.lv_discount);
        findViewById(R.id.top_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HWOkHttpUtil.get("https://mall.shop.example/ticket/mine", null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    DiscountUseDataBean bean = JSON.parseObject(response, DiscountUseDataBean.class);
                    List<String> rows = new ArrayList<>();
                    // A null parse or a missing group list still sets an adapter, so the list
                    // shows empty.
                    if (bean != null && bean.getListMapper() != null) {
                        for (DiscountUseDataBean.ListMapperBean mapper : bean.getListMapper()) {
                            for (DiscountUseDataBean.ListMapperBean.ListBean ticket : mapper.getList()) {
                                // A coupon titled A worth 10 gives the row "A  ¥10", with its time
                                // on the line below.
                                rows.add(ticket.getTitle() + "  ¥" + ticket.getNumber() + "\n" + ticket.getTime());
                            }
                        }
                    }
                    // Each successful response replaces the adapter with a new one.
                    listView.setAdapter(new ArrayAdapter<>(MallDiscountActivity.this, android.R.layout.simple_list_item_1, rows));
                } else {
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
