/*
 * Lists the coupons usable for one goods item and binds a coupon to that item when its row is
 * tapped. getView shows price, end time and a check box, and a tap calls bindTicket. bindTicket
 * posts token, goodsId, did and type to the bind endpoint. On a status 0 reply the coupon's did is
 * stored in boundId and the list redraws, so the check mark moves to that coupon; any other reply
 * toasts the server's message.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.JudgeInfo;
import com.lannetix.entivity.MyCouponsUseData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 某商品可用的兑换券：点一张就把它绑定到这件商品（勾上），回到确认订单页时按绑定的券抵扣
 */
public class CouponUserAdapter extends BaseAdapter {
    private List<MyCouponsUseData.DataBean.ContentBean> coupons;
    private Context context;
    private int goodsId;
    /**
     * -1 means no tap has bound a coupon yet, so rows show the server's isbind flag. After a
     * successful bind, only the row whose did equals boundId is checked.
     */
    private int boundId = -1;

    public CouponUserAdapter(List<MyCouponsUseData.DataBean.ContentBean> coupons, Context context, int goodsId) {
        this.coupons = coupons;
        this.context = context;
        this.goodsId = goodsId;
    }

    /**
     * Appends to the same list the adapter reads; the screen changes only once
     * notifyDataSetChanged is called.
     */
    public void appendData(List<MyCouponsUseData.DataBean.ContentBean> list) {
        coupons.addAll(list);
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_user, parent, false);
        }
        final MyCouponsUseData.DataBean.ContentBean bean = coupons.get(position);
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("¥  " + bean.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getEndTime());
        ((CheckBox) convertView.findViewById(R.id.cb_change)).setChecked(boundId == -1 ? bean.getIsbind() == 1 : bean.getDid() == boundId);
        // The listener is set again on each bind because converted views move between positions;
        // it captures this bind's bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindTicket(bean.getDid());
            }
        });
        return convertView;
    }

    private void bindTicket(final int did) {
        Map<String, String> params = new HashMap<>();
        // The token is read from the Userlogin preferences, and an empty string is sent when none
        // is stored.
        params.put("token", context.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).getString("token", ""));
        params.put("goodsId", goodsId + "");
        params.put("did", did + "");
        params.put("type", "1");
        HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.BIND_TICKET, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                JudgeInfo judgeInfo = new Gson().fromJson(response, JudgeInfo.class);
                // Status 0 is the only success path and the only place boundId changes, so a
                // failed or errored request keeps the previous check mark. For example, tapping
                // did 7 and then did 9, both succeeding, leaves only did 9 checked.
                if (judgeInfo.getStatus() == 0) {
                    boundId = did;
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
