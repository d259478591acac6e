/*
 * Shows one shop order's details and lets the user cancel it, pay to complete it, or ask for a
 * refund. onCreate reads the login token, shows a loading dialog, binds the views and requests the
 * order by the "sid" extra. The reply fills the views, stores the order id, type, points and
 * amount in fields, and passes the order status to Status. Status picks the state icon and the
 * buttons and, for statuses 1 and 5, fetches refund reasons into data. The click handler then
 * works from those fields: cancel posts the token and order id, the complete button opens
 * GoodsWXActivity, and the refund dialog posts a chosen or typed reason.
 */
package com.lannetix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.adapter.RefundReasonAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.ConvertOrderDetailsData;
import com.lannetix.entivity.RefundEntity;
import com.lannetix.entivity.RegisterCallBack;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 兑换商品 和商品订单详情
 */

public class ConvertOrderDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Reason list inside the refund dialog; it is looked up again each time the dialog is opened.
     */
    private ListView lv;
    /**
     * Order key from the launching Intent's "sid" extra, 0 if absent; sent as the "sid" parameter
     * of the details request.
     */
    private int sid = 0;
    /**
     * Loading dialog, shown once in onCreate; each outcome of the details request dismisses it.
     */
    private LoadingDialog dg;
    /**
     * Refund reasons from getOrderName, read by the refund dialog's adapter and its item clicks;
     * only a status-0 reply with at least one reason replaces it.
     */
    private List<RefundEntity.DataBean> data;
    //退款钱数
    private double pay = 0;
    //退款积分
    private int code = 0;
    //订单类型
    private int type = 0;
    /**
     * Order id taken from the details reply, 0 until that reply is handled. It is sent as orderId
     * by cancel, as orderId to GoodsWXActivity and as sid in the refund request.
     */
    private int mOrderId = 0;
    /**
     * Login token from the Userlogin preferences, empty string if none is stored; only cancel
     * sends it.
     */
    private String token = "";

    /**
     * Views of the refund dialog, looked up again on each opening; ck toggles typed-reason mode
     * and text is its label, which is recoloured with it.
     */
    private TextView close, ok, ck, text;
    private ImageView orderIcon, orderStateIcon;
    private TextView orderName, orderIntegral, orderTime, orderNumber, orderCount;
    private TextView order_integral, order_model, order_yun, tv_convert_order_bz;
    private TextView convert_order_name, convert_order_phone, convert_order_address;
    private TextView convert_order_express, convert_order_express_num, convert_order_time;
    private TextView top_toolbar_centre, top_toolbar_left, tv_exit_order, tv_ok_order;
    private TextView tv_refund;
    private RelativeLayout rl_integ;

    // 勾选集合
    private HashSet<Integer> mCheckedSet = new HashSet<>();
    // 退款选择的理由
    private String mRefundTag = "";
    // 是否选择自行输入理由
    private boolean mYesNo = false;
    // 退款理由适配器
    private RefundReasonAdapter adapter;
    // 退款理由输入框
    private EditText heed;


    /**
     * Binds the layout views and click listeners. It must run before getOrderMessage, whose
     * request reads sid and whose callback writes into these fields.
     */
    private void initView() {
        //订单id
        sid = getIntent().getIntExtra("sid", 0);
        //退款
        tv_refund = (TextView) findViewById(R.id.tv_refund);
        tv_refund.setOnClickListener(this);
        //取消订单
        tv_exit_order = (TextView) findViewById(R.id.tv_exit_order);
        tv_exit_order.setOnClickListener(this);

        //完成订单
        tv_ok_order = (TextView) findViewById(R.id.tv_ok_order);
        tv_convert_order_bz = (TextView) findViewById(R.id.tv_convert_order_bz);
        tv_ok_order.setOnClickListener(this);
        //邮费
        order_yun = (TextView) findViewById(R.id.tv_order_yun);
        //商品尺寸
        order_model = (TextView) findViewById(R.id.tv_order_model);
        //收货人地址
        convert_order_address = (TextView) findViewById(R.id.tv_convert_order_address);
        //收货人手机
        convert_order_phone = (TextView) findViewById(R.id.tv_convert_order_phone);
        //收货人姓名
        convert_order_name = (TextView) findViewById(R.id.tv_convert_order_name);
        //运单号
        convert_order_express_num = (TextView) findViewById(R.id.tv_convert_order_express_num);
        //快递名称
        convert_order_express = (TextView) findViewById(R.id.tv_convert_order_express);
        //下单时间
        convert_order_time = (TextView) findViewById(R.id.tv_convert_order_time);
        //数量
        orderCount = (TextView) findViewById(R.id.tv_order_count);
        //订单号
        orderNumber = (TextView) findViewById(R.id.tv_order_number);
        //订单状态图标
        orderStateIcon = (ImageView) findViewById(R.id.iv_order_state);
        //共花费积分
        orderIntegral = (TextView) findViewById(R.id.tv_order_integral);
        //商品名称
        orderName = (TextView) findViewById(R.id.tv_order_name);
        //商品图标
        orderIcon = (ImageView) findViewById(R.id.iv_order_icon);
        //标题
        top_toolbar_centre = (TextView) findViewById(R.id.top_toolbar_centre);
        //返回
        top_toolbar_left = (TextView) findViewById(R.id.top_toolbar_left);
        top_toolbar_centre.setText("订单详情");
        // The back arrow only closes this screen; no result is returned.
        top_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // rl_integ and order_integral are changed for cash orders (type 2) in getOrderMessage.
        rl_integ = (RelativeLayout) findViewById(R.id.rl_integ);
        order_integral = (TextView)findViewById(R.id.order_integral);
    }

    //根据订单状态显示状态图标
    private void Status(int integer) {

        // For the icon, statuses 1 and 5 share one image, 2, 3, 4, 6 and 7 each have their own,
        // and any other value hides the icon.
        if (integer == 1){
            orderStateIcon.setVisibility(View.VISIBLE);
            orderStateIcon.setImageResource(R.mipmap.img_order_state_0);
        }else if (integer == 2){
            orderStateIcon.setVisibility(View.VISIBLE);
            orderStateIcon.setImageResource(R.mipmap.img_order_state_1);
        }else if (integer == 3){
            orderStateIcon.setVisibility(View.VISIBLE);
            orderStateIcon.setImageResource(R.mipmap.img_order_state_2);
        }else if (integer == 4){
            orderStateIcon.setVisibility(View.VISIBLE);
            orderStateIcon.setImageResource(R.mipmap.img_order_state_3);
        }else if (integer == 5){
            orderStateIcon.setVisibility(View.VISIBLE);
            orderStateIcon.setImageResource(R.mipmap.img_order_state_0);
        }else if (integer == 6){
            orderStateIcon.setVisibility(View.VISIBLE);
            orderStateIcon.setImageResource(R.mipmap.img_order_state_6);
        }else if(integer == 7){
            orderStateIcon.setVisibility(View.VISIBLE);
            orderStateIcon.setImageResource(R.mipmap.img_order_state_7);
        }else {
            orderStateIcon.setVisibility(View.GONE);
        }


        // Statuses 1 and 5 leave only the refund button and load the refund reasons now, so the
        // dialog has them; the load runs again on every details refresh.
        if (integer == 1 || integer == 5){
            getOrderName();
            tv_exit_order.setVisibility(View.GONE);
            tv_ok_order.setVisibility(View.GONE);
            tv_refund.setVisibility(View.VISIBLE);

        }

        // Statuses 2, 3, 6 and 7 hide all three action buttons; for 4 and any other value the
        // buttons keep whatever visibility they already have.
        if (integer == 2 || integer == 3 || integer == 7 || integer == 6){
            tv_refund.setVisibility(View.GONE);
            tv_exit_order.setVisibility(View.GONE);
            tv_ok_order.setVisibility(View.GONE);
        }

    }

    /**
     * 获取退款理由
     */
    private void getOrderName() {
        // Posts with no parameters. A failed request is ignored, and a reply with a nonzero status
        // or an empty list leaves data as it was.
        HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.refundReasons, null, new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                RefundEntity goods = gson.fromJson(response, RefundEntity.class);
                if (goods.getStatus() == 0){
                    if (goods.getData().size()>0){
                        data = goods.getData();

                    }
                }

            }


        });

    }



    /**
     * 获取订单详情
     */

    private void getOrderMessage() {

        // The order is requested by the sid extra, not by mOrderId.
        Map<String, String> params = new HashMap<>();
        params.put("sid",sid+"");


        HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.orderDetails, params,
                new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                        // The error path dismisses the loading dialog as well, so it does not stay
                        // up after a failed request.
                        dg.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("appLog", "订单详情：" + response);
                        Gson gson = new Gson();
                        // This local data is the order reply and hides the reason-list field of
                        // the same name inside this callback.
                        ConvertOrderDetailsData data = gson.fromJson(response, ConvertOrderDetailsData.class);
                        if (data.getStatus() == 0) {
                            if (data.getData() != null) {
                                // mOrderId is set before any view is filled, so later actions use
                                // the id the server returned.
                                mOrderId = data.getData().getSid();
                                ConvertOrderDetailsData.DataBean bean = data.getData();
                                //状态
                                Status(bean.getStatus());
                                //商品名称
                                if (bean.getGoods().getGoodsName() != null) {
                                    orderName.setText(bean.getGoods().getGoodsName());
                                }
                                //商品图标
                                if (bean.getGoods().getThumbnail() != null) {
                                    BaseApplinaction.context.display(orderIcon, bean.getGoods().getThumbnail());

                                }
                                //订单类型
                                if (bean.getOrderType() == 1) {
                                    // Points order: code holds the points that completing costs
                                    // and pay holds the postage; e.g. totalScore 300 and postage
                                    // 10 give code 300 and pay 10.0.
                                    type = 1;
                                    code = bean.getTotalScore();
                                    pay = bean.getPostage();
                                    //花费积分
                                    orderIntegral.setText(bean.getTotalScore() + "");
                                    //邮费
                                    order_yun.setText(bean.getPostage() + "");
                                } else if (bean.getOrderType() == 2) {
                                    // Cash order: pay is the total price, the points row is
                                    // hidden, and the label and the postage field are reused to
                                    // show the amount paid; code keeps its earlier value.
                                    type = 2;
                                    pay = bean.getTotalPrice();
                                    rl_integ.setVisibility(View.GONE);
                                    order_integral.setText("实付款:");
                                    //实付款
                                    order_yun.setText(bean.getTotalPrice() + "");

                                }

                                //商品尺寸
                                if (!TextUtils.isEmpty(bean.getClothesModel())){
                                    // The size line is hidden when the model is null or empty.
                                    order_model.setVisibility(View.VISIBLE);
                                    order_model.setText("尺码:" + bean.getClothesModel());
                                }else {
                                    order_model.setVisibility(View.GONE);
                                }
                                //订单编号
                                if (bean.getOrderNo() != null) {
                                    orderNumber.setText("订单号：" + bean.getOrderNo());
                                }
                                //物品总数
                                if (bean.getGoodsNum() > 0) {
                                    // A count of 0 or less leaves the earlier text in place.
                                    orderCount.setText("数量:" + bean.getGoodsNum());
                                }
                                //订单时间
                                if (bean.getCreateTime() != null) {
                                    // Each 'T' is replaced with a space, so an ISO-style timestamp
                                    // with a T separator shows date and time separated by a space.
                                    convert_order_time.setText(bean.getCreateTime().replace("T", " "));
                                }
                                //配送公司
                                if (bean.getStatus() != 4) {
                                    // With status 4 the express line is left untouched; otherwise
                                    // the carrier name shows only when present and the status is
                                    // not 1, and every other case shows the preparing-to-ship
                                    // notice.
                                    if (bean.getExpressBusiness() != null && bean.getStatus() != 1) {
                                        convert_order_express.setText(bean.getExpressBusiness() + "");
                                    } else {
                                        convert_order_express.setText("示例商城正在为您准备发货！");
                                    }
                                }
                                //快递号
                                if (bean.getExpressNum() != null) {
                                    convert_order_express_num.setText(bean.getExpressNum() + "");
                                }
                                //收货人姓名
                                if (bean.getName() != null) {
                                    convert_order_name.setText(bean.getName() + "");
                                }
                                //收货人手机
                                if (bean.getTelphone() != null) {

                                    convert_order_phone.setText(bean.getTelphone() + "");
                                }
                                //收货人地址
                                if (bean.getAddress() != null) {
                                    convert_order_address.setText(bean.getAddress() + "");
                                }
                                //备注
                                if (bean.getRemarks() != null){
                                    tv_convert_order_bz.setText(bean.getRemarks() + "");
                                }
                            }


                            // The loading dialog is dismissed on this status-0 path and on the
                            // error-status path below.
                            dg.dismiss();
                        } else {
                            Toast.makeText(BaseApplinaction.context(), data.getMsg(), Toast.LENGTH_SHORT).show();
                            dg.dismiss();
                        }

                    }


                });
    }


    //取消订单
    private void cancel() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        // Sends the stored token and the server's order id; if this runs before the details load,
        // orderId is 0.
        params.put("orderId", mOrderId + "");


        HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.cancelOrder, params, new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("appLog", "取消订单:" + response);
                Gson gson = new Gson();

                // The cancel reply is parsed with the order-details model, and only its status and
                // msg are read.
                ConvertOrderDetailsData data = gson.fromJson(response, ConvertOrderDetailsData.class);

                if (data.getStatus() == 0) {
                    Toast.makeText(BaseApplinaction.context(), "订单取消成功!", Toast.LENGTH_SHORT).show();
                    // On success the screen closes rather than reloading.
                    finish();

                } else {
                    Toast.makeText(BaseApplinaction.context(), data.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }


        });


    }


    // 点击事件
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_exit_order:
                // MyAlertDialog shows itself when built; its confirm button calls cancel().
                MyAlertDialog builder = new MyAlertDialog(ConvertOrderDetailsActivity.this);
                builder.setTitle("提示");
                builder.setMessage("您确定要取消订单吗？");
                builder.setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        builder.dismiss();

                    }
                });
                builder.setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        cancel();

                    }
                });
                break;
            //一键完成订单
            case R.id.tv_ok_order:
                //商品积分
                if (type == 1) {
                    //判断余额是否够
                    if (BaseApplinaction.num < code) {

                        // The points check compares the app-wide balance BaseApplinaction.num with
                        // code; e.g. a balance of 200 and code 300 shows this notice and stays on
                        // this screen.
                        Toast.makeText(BaseApplinaction.context, "当前积分不足,订单无法完成!", Toast.LENGTH_SHORT).show();

                    } else {

                        // With enough points, e.g. balance 500 and code 300, the balance drops to
                        // 200 in memory and GoodsWXActivity starts with the order id, the points
                        // and the postage in pay.
                        Intent Wxpay = new Intent(ConvertOrderDetailsActivity.this, GoodsWXActivity.class);
                        //订单id
                        Wxpay.putExtra("orderId", mOrderId);
                        Wxpay.putExtra("code", code);
                        Wxpay.putExtra("pay", pay);
                        // The deduction is made here when the payment screen is opened, before any
                        // result comes back from it.
                        BaseApplinaction.num = BaseApplinaction.num - code;
                        startActivity(Wxpay);


                    }
                } else if (type == 2) {
                    //商城现金
                    Intent Wxpay = new Intent(ConvertOrderDetailsActivity.this, GoodsWXActivity.class);
                    // Cash orders pass only the amount and the order id. While type is still 0
                    // because the details have not loaded, this button does nothing.
                    Wxpay.putExtra("pay", pay);
                    Wxpay.putExtra("orderId", mOrderId);
                    startActivity(Wxpay);

                }
                break;

            // The refund dialog is built anew on each tap. mCheckedSet and mRefundTag are fields,
            // so a pick from an earlier opening is still held in them.
            case R.id.tv_refund:
                //退款理由弹框

                View dialogView = LayoutInflater.from(this).inflate(R.layout.refund_dialog, null);
                AlertDialog dialog=new AlertDialog.Builder(this).create();
                dialog.setView(getLayoutInflater().inflate(R.layout.refund_dialog, null));
                dialog.show();

                Window window=dialog.getWindow();
                // setContentView comes after show() because AlertDialog sets up its own content
                // when first shown, which would replace an earlier content view. The views below
                // are looked up through the window, so they come from dialogView, not from the
                // copy passed to setView.
                window.setContentView(dialogView);
                heed = (EditText) window.findViewById(R.id.edit_heed);

                // Typing is off until ck is ticked.
                heed.setFocusable(false);
                heed.setFocusableInTouchMode(false);
                lv = (ListView) window.findViewById(R.id.lv);
                // The adapter gets the same set that the item click handler edits, and
                // notifyDataSetChanged redraws the list after each change.
                adapter = new RefundReasonAdapter(data, this, mCheckedSet);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    // 当某一个条目点击后
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        // 如果选中了,那么就把选中的集合对应的索引去除,从集合中移除
                        if (mCheckedSet.contains(position)) {
                            // Selection is single: tapping the ticked row unticks it and clears
                            // the reason, and tapping another row replaces the earlier pick. For
                            // example, picking row 2 after row 0 leaves the set as {2} and the tag
                            // as row 2's reason.
                            mCheckedSet.remove(position);
                            mRefundTag = "";
                        } else {
                            // 没有被选中，加入到选中的集合中
                            // 并且清空之前选过的
                            mCheckedSet.clear();
                            mCheckedSet.add(position);
                            mRefundTag = data.get(position).getReason();

                        }
                        // Any list tap also leaves typed mode: the input is emptied and locked and
                        // ck is reset, so only one source of reason is active. ck and text are
                        // assigned below, before any tap can reach this listener.
                        adapter.notifyDataSetChanged();
                        heed.setFocusable(false);
                        heed.setFocusableInTouchMode(false);
                        heed.setText("");
                        ck.setBackgroundResource(R.mipmap.jf_tk_none);
                        text.setTextColor(getResources().getColor(R.color.subjectColorText));
                        mYesNo = false;

                    }
                });

                close = (TextView) window.findViewById(R.id.close);
                ok = (TextView) window.findViewById(R.id.ok);
                ck = (TextView) window.findViewById(R.id.ck);
                text = (TextView) window.findViewById(R.id.text);
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Closing the dialog leaves the selection fields as they are.
                        dialog.dismiss();

                    }
                });

                ck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Ticking empties the list choice in the view and clears mRefundTag, so
                        // the typed text is used at submit.
                        if (mYesNo) {
                            // Unticking locks and empties the input and restores the unticked
                            // look.
                            heed.setFocusable(false);
                            heed.setFocusableInTouchMode(false);
                            heed.setText("");
                            ck.setBackgroundResource(R.mipmap.jf_tk_none);
                            text.setTextColor(getResources().getColor(R.color.subjectColorText));
                            mYesNo = false;
                        } else {
                            // 清空已经选中的集合
                            mCheckedSet.clear();
                            mRefundTag = "";
                            adapter.notifyDataSetChanged();
                            // Ticking unlocks the input and moves focus to it.
                            heed.setFocusable(true);
                            heed.setFocusableInTouchMode(true);
                            ck.setBackgroundResource(R.mipmap.jf_tk_have);
                            text.setTextColor(getResources().getColor(R.color.subjectColor));
                            mYesNo = true;
                            heed.requestFocus();
                        }

                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // With no typed text a list reason is required. Typed text is used only
                        // when no list reason is chosen, and when both are set the list reason
                        // wins.
                        String text_heed = heed.getText().toString();
                        String reason = mRefundTag;

                        if (text_heed.equals("") || text_heed == null) {
                            if (mRefundTag.equals("")) {
                                Toast.makeText(BaseApplinaction.context(), "请选择退款理由或者输入！", Toast.LENGTH_SHORT).show();
                                return;
                            }

                        } else if (mRefundTag.equals("")) {
                            // 未选择理由时使用输入的内容
                            reason = text_heed;
                        }


                        // The refund request sends the server's order id as sid, status 7, which
                        // Status shows with its own icon and no buttons, and the reason as season.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("sid", mOrderId + "");
                        params.put("status", 7 + "");
                        params.put("season", reason);
                        HWOkHttpUtil.post("https://api.shop.example/" + ApiPaths.applyRefund, params, new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {

                                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                RegisterCallBack data = gson.fromJson(response, RegisterCallBack.class);
                                if (data.getStatus() == 0) {
                                    // On success the dialog is dismissed before the activity
                                    // finishes; on failure it stays open with the server's msg so
                                    // the user can try again.
                                    dialog.dismiss();
                                    Toast.makeText(BaseApplinaction.context(), data.getMsg(), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(BaseApplinaction.context(), data.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }


                        });
                    }

                });

                break;


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the token is read first for cancel, dg exists and is shown before
        // any request whose callback dismisses it, and initView binds the views before
        // getOrderMessage fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_order_details);
        BaseApplinaction.addActivity(this);
        SharedPreferences sp = getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        dg = new LoadingDialog(this);
        dg.show();
        initView();
        getOrderMessage();
    }


    @Override
    protected void onResume() {
        // onResume runs after onCreate on each start, so the details are requested again right
        // after onCreate's request and whenever the screen returns to the front, e.g. from
        // GoodsWXActivity. The loading dialog is not shown again for these requests.
        super.onResume();
        getOrderMessage();
    }


}
