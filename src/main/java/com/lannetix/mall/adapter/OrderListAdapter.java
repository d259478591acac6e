/*
 * Binds a RecyclerView list of mall orders to the item_order layout and turns taps on each row
 * into order actions. Each OrderViewHolder sets labels and visibility from the order's status,
 * product count and payment fields, tags its clickable views with the order, and in onClick picks
 * an action from the button's current text: open a detail screen, or send a cancel, delete or
 * confirm-receipt request. A one-second RxJava interval, started when the adapter is built, counts
 * down the pay time of every order tagged on a registered time view and passes the formatted text
 * to a Handler, which updates that view. Pay results come back through onPayResult, which tells
 * the server and reloads the owning fragment, so setFragment must be called before any of these
 * callbacks run.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.entity.EventBusMessage;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ItemOrderBinding;
import com.lannetix.mall.activity.EvaluateActivity;
import com.lannetix.mall.activity.EvaluateListActivity;
import com.lannetix.mall.activity.LogisticsDetailActivity;
import com.lannetix.mall.activity.OrderDetailActivity;
import com.lannetix.mall.activity.PushEvaluateActivity;
import com.lannetix.mall.base.BaseRecyclerViewHolder;
import com.lannetix.mall.base.MallBaseRecyclerViewAdapter;
import com.lannetix.mall.entity.OrderEntity;
import com.lannetix.mall.fragment.OrderItemFragment;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.NetWorkUtils;
import com.lannetix.utils.TimeUtil;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.ModulePayMethodDialog;
import com.lannetix.view.MyAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * The adapter is the pay dialog's result callback, so one adapter instance serves every row's pay
 * button and keeps the merchant number of the last order the user chose to pay.
 */
public class OrderListAdapter extends MallBaseRecyclerViewAdapter<OrderEntity> implements ModulePayMethodDialog.OnPayResultCallback {
    /**
     * Built lazily on the first successful payment and then reused, so each later success posts
     * the same Runnable again instead of creating a new one.
     */
    Runnable refreshTask;

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one holder type, whatever the viewType is.
        return createOrderViewHolder(parent, viewType);
    }

    /**
     * Holds one order row. The binding is always cast to ItemOrderBinding, so it only works with
     * the item_order layout that createOrderViewHolder supplies.
     */
    public class OrderViewHolder extends BaseRecyclerViewHolder {

        /**
         * The four thumbnail slots for orders with several products, kept in on-screen order so
         * that index i shows product i.
         */
        private List<ImageView> productImages = new ArrayList<>();

        public OrderViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
            super(parent, layoutRes);
            // The slots are collected once per holder and reused on every rebind; bindOrder hides
            // the ones it does not need.
            productImages.add(((ItemOrderBinding) dataBinding).ivImage1);
            productImages.add(((ItemOrderBinding) dataBinding).ivImage2);
            productImages.add(((ItemOrderBinding) dataBinding).ivImage3);
            productImages.add(((ItemOrderBinding) dataBinding).ivImage4);
        }

        /**
         * Resets the row for the given order. Holders are recycled, so every branch must set the
         * visibility and text of the views it touches; a value left over from the previous order
         * would otherwise still show.
         */
        public void bindOrder(OrderEntity order, int position) {
            // The order is expected to hold at least one product, because the single-product
            // branch below reads index 0.
            int size = order.getOrderProducts().size();
            ((ItemOrderBinding) dataBinding).llBtn.setVisibility(View.VISIBLE);
            ((ItemOrderBinding) dataBinding).imgMs.setVisibility(View.GONE);

            // Status 1 shows the pay countdown and the cancel and pay buttons, 2 shows logistics
            // and confirm receipt, 3 to 5 show only a final state label; any other value leaves
            // the views as the previous bind left them.
            switch (order.getStatus()) {
                case 1: {//待付款
                    ((ItemOrderBinding) dataBinding).rlLogisticsInfo.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvTimeTip.setText("付款剩余时间: ");
                    ((ItemOrderBinding) dataBinding).tvTimeTip.setVisibility(View.VISIBLE);
                    ((ItemOrderBinding) dataBinding).tvTime.setVisibility(View.VISIBLE);

                    // Fills the time text only if the view is still empty. The unconditional
                    // setText a few lines below then overwrites it with the same value.
                    if (TextUtils.isEmpty(((ItemOrderBinding) dataBinding).tvTime.getText().toString())) {
                        ((ItemOrderBinding) dataBinding).tvTime.setText(TimeUtil.formatTime(order.getPayCountdown()));
                    }
                    ((ItemOrderBinding) dataBinding).tvCancel.setVisibility(View.VISIBLE);
                    ((ItemOrderBinding) dataBinding).tvCancel.setText("取消订单");
                    ((ItemOrderBinding) dataBinding).tvPay.setVisibility(View.VISIBLE);
                    ((ItemOrderBinding) dataBinding).tvTime.setTag(order);
                    ((ItemOrderBinding) dataBinding).tvTime.setText(TimeUtil.formatTime(order.getPayCountdown()));

                    // The view is tagged with the order just above, so the countdown tick can
                    // reach the order through the view. The contains check stops a recycled
                    // TextView from being added twice, so each view is ticked once per second.
                    if (!countdownViews.contains(((ItemOrderBinding) dataBinding).tvTime)) {
                        countdownViews.add(((ItemOrderBinding) dataBinding).tvTime);
                    }
                    // A positive score total marks a points order: the pay button reads as redeem
                    // rather than pay. onClick treats both labels as a payment request.
                    if (order.getTotalScore() > 0) {
                        ((ItemOrderBinding) dataBinding).tvActionTip.setText("待兑付");
                        ((ItemOrderBinding) dataBinding).tvPay.setText("立即兑换");
                    } else {
                        ((ItemOrderBinding) dataBinding).tvActionTip.setText("待支付");
                        ((ItemOrderBinding) dataBinding).tvPay.setText("立即支付");
                    }

                    // The extra badge is shown only for pay-pending orders with activity type 1;
                    // it was hidden at the top of bindOrder, so other rows never keep it.
                    if (order.getActivityType() == 1) {
                        ((ItemOrderBinding) dataBinding).imgMs.setVisibility(View.VISIBLE);
                    }

                    break;
                }
                // The cancel button is relabelled to open logistics details. onClick compares this
                // exact text, so the label here and the string there must change together.
                case 2: {//待收货
                    ((ItemOrderBinding) dataBinding).tvCancel.setText("物流详情");
                    ((ItemOrderBinding) dataBinding).rlLogisticsInfo.setVisibility(View.VISIBLE);
                    ((ItemOrderBinding) dataBinding).tvPay.setVisibility(View.VISIBLE);
                    ((ItemOrderBinding) dataBinding).tvActionTip.setVisibility(View.VISIBLE);
                    ((ItemOrderBinding) dataBinding).tvTime.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvTimeTip.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvActionTip.setText("待收货");
                    ((ItemOrderBinding) dataBinding).tvPay.setText("确认收货");
                    ((ItemOrderBinding) dataBinding).tvLogisticsMsg.setText(order.getLogisticsMessage());
                    ((ItemOrderBinding) dataBinding).tvLogisticsTime.setText(order.getLogisticsTime());

                    // Without a positive logistics id there is nothing to track or confirm, so the
                    // whole button row is hidden for this order.
                    if (order.getLogisticsId() <= 0) {
                        ((ItemOrderBinding) dataBinding).llBtn.setVisibility(View.GONE);
                    }
                    break;
                }
                // Completed orders hide the button row entirely, so the cancel button made visible
                // here has no effect on screen.
                case 3: {//已完成
                    ((ItemOrderBinding) dataBinding).rlLogisticsInfo.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvActionTip.setText("已完成");
                    ((ItemOrderBinding) dataBinding).tvTime.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvTimeTip.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvCancel.setVisibility(View.VISIBLE);
                    ((ItemOrderBinding) dataBinding).tvPay.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).llBtn.setVisibility(View.GONE);
                    break;
                }
                // Cancelled and expired orders (status 5 below) share the same layout; only the
                // state label differs. Both offer deletion through the cancel button.
                case 4: {//已取消
                    ((ItemOrderBinding) dataBinding).rlLogisticsInfo.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvTimeTip.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvTime.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvActionTip.setText("已取消");
                    ((ItemOrderBinding) dataBinding).tvCancel.setVisibility(View.VISIBLE);
                    ((ItemOrderBinding) dataBinding).tvPay.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvCancel.setText("删除订单");
                    break;
                }
                case 5: {//已失效
                    ((ItemOrderBinding) dataBinding).rlLogisticsInfo.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvTimeTip.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvTime.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvActionTip.setText("已失效");
                    ((ItemOrderBinding) dataBinding).tvCancel.setVisibility(View.VISIBLE);
                    ((ItemOrderBinding) dataBinding).tvPay.setVisibility(View.GONE);
                    ((ItemOrderBinding) dataBinding).tvCancel.setText("删除订单");
                    break;
                }
                default:
                    break;
            }

            // One product shows the full single-product block; more show up to four thumbnails and
            // a total count.
            if (size <= 1) {//单件商品
                // Throws IndexOutOfBoundsException when the order has no products, because size 0
                // also takes this branch.
                OrderEntity.OrderProductsBeanX product = order.getOrderProducts().get(0);

                ((ItemOrderBinding) dataBinding).rlMulShop.setVisibility(View.GONE);
                ((ItemOrderBinding) dataBinding).rlSingleShop.setVisibility(View.VISIBLE);

                // Image loading goes through GlideDisPlay with the product's image URL.
                GlideDisPlay.display(((ItemOrderBinding) dataBinding).ivImage, product.getProductImg());
                ((ItemOrderBinding) dataBinding).tvTitle.setText(product.getProductName());
                ((ItemOrderBinding) dataBinding).tvClassify.setText(product.getSchemeName());
                ((ItemOrderBinding) dataBinding).tvCount.setText("" + product.getProductNum());
            } else {//多种商品
                ((ItemOrderBinding) dataBinding).rlMulShop.setVisibility(View.VISIBLE);
                ((ItemOrderBinding) dataBinding).rlSingleShop.setVisibility(View.GONE);

                ((ItemOrderBinding) dataBinding).tvTotalCount.setText("共" + order.getBuyNum() + "件");

                // Caps the shown thumbnails at the four available slots. For example, 6 products
                // show images 0 to 3; 2 products show images 0 and 1 and hide slots 2 and 3.
                int min = Math.min(size, productImages.size());
                for (int i = 0; i < min; i++) {
                    productImages.get(i).setVisibility(View.VISIBLE);
                    GlideDisPlay.display(productImages.get(i),
                            order.getOrderProducts().get(i).getProductImg());
                }

                // Slots beyond the product count must be hidden, because a recycled holder may
                // have shown them for a larger order.
                if (min < productImages.size()) {
                    for (int i = min; i < productImages.size(); i++) {
                        productImages.get(i).setVisibility(View.GONE);
                    }
                }
            }

            // Only order type 1 shows the payment summary; other types hide the whole block.
            if (order.getOrderType() == 1) {
                try {
                    ((ItemOrderBinding) dataBinding).llPayInfo.setVisibility(View.VISIBLE);
                    // For non-after orders the points and money parts are shown separately, and
                    // the joining view tvAdd shows only when both are positive. For example, score
                    // 100 and price 0 show points only with tvAdd hidden; score 0 and price 25
                    // show money only.
                    if (order.getIsAfterOrder() == 0) {
                        if (order.getTotalScore() <= 0) {
                            ((ItemOrderBinding) dataBinding).tvInter.setVisibility(View.GONE);
                            ((ItemOrderBinding) dataBinding).tvAdd.setVisibility(View.GONE);
                            ((ItemOrderBinding) dataBinding).tvInterTip.setVisibility(View.GONE);
                        } else {
                            ((ItemOrderBinding) dataBinding).tvInter.setVisibility(View.VISIBLE);
                            ((ItemOrderBinding) dataBinding).tvAdd.setVisibility(View.VISIBLE);
                            ((ItemOrderBinding) dataBinding).tvInterTip.setVisibility(View.VISIBLE);
                            ((ItemOrderBinding) dataBinding).tvInter.setText(order.getTotalScore() + "");
                        }

                        // The price goes through String.valueOf and Double.parseDouble, so a value
                        // that is not numeric throws NumberFormatException. The catch below
                        // swallows it and leaves the visibilities set so far unchanged.
                        if (Double.parseDouble(String.valueOf(order.getPaymentTotalPrice())) <= 0) {
                            ((ItemOrderBinding) dataBinding).tvAdd.setVisibility(View.GONE);
                            ((ItemOrderBinding) dataBinding).tvMoney.setVisibility(View.GONE);
                            ((ItemOrderBinding) dataBinding).tvMoneyTip.setVisibility(View.GONE);
                        } else {
                            ((ItemOrderBinding) dataBinding).tvMoney.setVisibility(View.VISIBLE);
                            ((ItemOrderBinding) dataBinding).tvMoneyTip.setVisibility(View.VISIBLE);
                            // The price is positive here, so tvAdd depends only on whether there
                            // are also points to join.
                            if (order.getTotalScore() > 0) {
                                ((ItemOrderBinding) dataBinding).tvAdd.setVisibility(View.VISIBLE);
                            } else {
                                ((ItemOrderBinding) dataBinding).tvAdd.setVisibility(View.GONE);
                            }
                        }
                    } else if (order.getIsAfterOrder() == 1) {
                        ((ItemOrderBinding) dataBinding).tvInter.setVisibility(View.GONE);
                        ((ItemOrderBinding) dataBinding).tvInterTip.setVisibility(View.GONE);
                        ((ItemOrderBinding) dataBinding).tvAdd.setVisibility(View.GONE);
                        ((ItemOrderBinding) dataBinding).tvMoney.setVisibility(View.VISIBLE);
                        ((ItemOrderBinding) dataBinding).tvMoneyTip.setVisibility(View.VISIBLE);
                    }
                } catch (NumberFormatException ignore) {
                }
                ((ItemOrderBinding) dataBinding).tvMoney.setText("" + order.getPaymentTotalPrice());
            } else {
                ((ItemOrderBinding) dataBinding).llPayInfo.setVisibility(View.GONE);
            }

            ((ItemOrderBinding) dataBinding).tvCancel.setTag(order);
            ((ItemOrderBinding) dataBinding).tvPay.setTag(order);
            ((ItemOrderBinding) dataBinding).rlSingleShop.setTag(order);
            ((ItemOrderBinding) dataBinding).rlMulShop.setTag(order);
            ((ItemOrderBinding) dataBinding).rlLogisticsInfo.setTag(order);

            ((ItemOrderBinding) dataBinding).tvCancel.setOnClickListener(this);
            ((ItemOrderBinding) dataBinding).tvPay.setOnClickListener(this);
            ((ItemOrderBinding) dataBinding).rlSingleShop.setOnClickListener(this);
            ((ItemOrderBinding) dataBinding).rlMulShop.setOnClickListener(this);
            ((ItemOrderBinding) dataBinding).rlLogisticsInfo.setOnClickListener(this);
        }

        /**
         * Every clickable view was tagged with its order in bindOrder, so the order is read from
         * the tapped view rather than from a stored position.
         */
        @Override
        public void onClick(View view) {
            // The base holder's click handling runs first, before any order action.
            super.onClick(view);
            // A view with no tag has never been bound, so it is ignored.
            if (view.getTag() == null) {
                return;
            }
            OrderEntity order = (OrderEntity) view.getTag();
            switch (view.getId()) {
                // The single-product block falls through to the multi-product case, so both open
                // the same order detail screen.
                case R.id.rl_single_shop:

                case R.id.rl_mul_shop://跳转订单详情
                    // Without a network the detail screen is not opened; only a short toast is
                    // shown.
                    if (!NetWorkUtils.isNetworkAvailable(context)) {
                        ToastUtil.showShortToast(context, R.string.network_error);
                        break;
                    }
                    // The detail screen gets the order id, order type and logistics id as Intent
                    // extras.
                    context.startActivity(new Intent(context, OrderDetailActivity.class)
                            .putExtra("orderId", order.getId())
                            .putExtra("orderType", order.getOrderType())
                            .putExtra("logisticsId", order.getLogisticsId()));
                    break;
                // The cancel button's action depends on its current label, set by status in
                // bindOrder: logistics details for status 2, cancel for status 1, delete for
                // statuses 4 and 5. A label that matches none of these does nothing.
                case R.id.tv_cancel:
                    // The text is read from this holder's own binding, which is the view that was
                    // tapped.
                    String tvCancelAction = ((ItemOrderBinding) dataBinding).tvCancel.getText().toString();
                    // The logistics screen gets the logistics id as a string extra under the key
                    // logisticsNo.
                    if ("物流详情".equalsIgnoreCase(tvCancelAction)) {//跳转物流详情
                        context.startActivity(new Intent(context, LogisticsDetailActivity.class)
                                .putExtra("logisticsNo", "" + order.getLogisticsId()));
                    } else if ("取消订单".equalsIgnoreCase(tvCancelAction)) {//取消订单
                        // confirmDialog is one adapter field shared by all rows. Each tap replaces
                        // it, and the button listeners dismiss whichever dialog the field holds
                        // when they run.
                        confirmDialog = new MyAlertDialog(context);
                        confirmDialog.setTitle("温馨提示");
                        confirmDialog.setMessage("是否取消订单？");
                        confirmDialog.setNegativeButton("否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setPositiveButton("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before the request starts, so the answer
                                // does not wait for the network.
                                confirmDialog.dismiss();
                                //取消订单请求
                                Map<String, String> params = new HashMap<>();
                                params.put("orderId", order.getId() + "");
                                // The cancel request is a GET with only the order id. Success is
                                // judged by the response header code, not by the body.
                                HWOkHttpUtil.get("https://mall.store.example/order/cancelorder", params,
                                        new StringCallback() {
                                            @Override
                                            public void onResponse(String body, int id, Headers headers) {
                                                // A code of 0 means success: the list reloads and
                                                // EventBus message 17 is posted for other listeners.
                                                // fragment must already be set here.
                                                if ("0".equalsIgnoreCase(headers.get("code"))) {
                                                    fragment.reload();
                                                    EventBus.getDefault().post(new EventBusMessage(17, null));
                                                    Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // On failure the message comes from the response
                                                    // headers through DecodeUtil.
                                                    Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                // Uses the application context, which does not
                                                // depend on the row's context.
                                                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });
                    } else if ("删除订单".equalsIgnoreCase(tvCancelAction)) {//删除订单
                        // Same confirm flow as cancel, but it sends a POST to the delete endpoint
                        // and posts no EventBus message on success.
                        confirmDialog = new MyAlertDialog(context);
                        confirmDialog.setTitle("温馨提示");
                        confirmDialog.setMessage("是否删除订单？");
                        confirmDialog.setNegativeButton("否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setPositiveButton("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first, then sends the request with only the order id.
                                confirmDialog.dismiss();
                                //删除订单请求
                                Map<String, String> params = new HashMap<>();
                                params.put("orderId", order.getId() + "");
                                // Delete uses POST, unlike cancel, which uses GET.
                                HWOkHttpUtil.post("https://mall.store.example/order/delOrder", params,
                                        new StringCallback() {
                                            @Override
                                            public void onResponse(String body, int id, Headers headers) {
                                                // Only a header code of 0 counts as success; any
                                                // other value shows the server's message.
                                                if ("0".equalsIgnoreCase(headers.get("code"))) {
                                                    // Reloading the fragment refreshes the list;
                                                    // fragment must already be set.
                                                    fragment.reload();
                                                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // The error text is taken from the response headers.
                                                    Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                // A transport failure gives a fixed network toast on
                                                // the application context.
                                                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });
                    }
                    break;
                // The pay button, like the cancel button, picks its action from its current text,
                // so the labels set in bindOrder decide which branch runs.
                case R.id.tv_pay:
                    TextView tvPayAction = (TextView) view;
                    String payAction = ((ItemOrderBinding) dataBinding).tvPay.getText().toString();
                    // The confirm-receipt label is set for status 2 orders; a second dialog asks
                    // whether the goods arrived before anything is sent.
                    if ("确认收货".equalsIgnoreCase(payAction)) {//确认收货
                        confirmDialog = new MyAlertDialog(context);
                        confirmDialog.setTitle("温馨提示");
                        confirmDialog.setMessage("您是否收到该订单商品？");
                        confirmDialog.setNegativeButton("未收货", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setPositiveButton("已收货", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the base class's object field, not the order read from
                                // the tag, to confirmReceipt.
                                confirmReceipt((OrderEntity) object);
                                confirmDialog.dismiss();
                            }
                        });
                    } else if ("立即支付".equalsIgnoreCase(payAction)
                            || "立即兑换".equalsIgnoreCase(payAction)) {//立即支付
                        // Payment only starts when the order has a merchant number. Otherwise the
                        // tap does nothing.
                        if (!TextUtils.isEmpty(order.getMerchantNo())) {
                            // Stored on the adapter so that onPayResult can report this payment to
                            // the server after the dialog finishes.
                            merchantNo = order.getMerchantNo();
                            // The pay dialog is created once, with the fragment's context, and
                            // reused for later orders; the adapter is registered as its result
                            // callback.
                            if (payMethodDialog == null) {
                                payMethodDialog = new ModulePayMethodDialog(fragment.getContext());
                                payMethodDialog.setResultCallback(OrderListAdapter.this);
                            }
                            payMethodDialog.show(order.getMerchantNo());
                        }
                    } else if ("我去评论".equalsIgnoreCase(payAction)) {
                        // Opens the review-posting screen for the first product with request code
                        // 0, so the result goes back to the fragment.
                        fragment.startActivityForResult(new Intent(fragment.getContext(), PushEvaluateActivity.class)
                                        .putExtra("productId", order.getOrderProducts().get(0).getProductId())
                                        .putExtra("orderId", order.getOrderNo())
                                        .putExtra("productUrl", order.getOrderProducts().get(0).getProductImg())

                                , 0);
                    } else if ("查看评论".equalsIgnoreCase(payAction)) {
                        // Opens the review list for the first product; extra type 2 is passed
                        // through unchanged.
                        fragment.startActivity(new Intent(fragment.getContext(), EvaluateListActivity.class)
                                .putExtra("productId", order.getOrderProducts().get(0).getProductId())
                                .putExtra("orderId", order.getOrderNo())
                                .putExtra("type", 2));
                    }
                    break;
            }
        }

        @Override
        public void viewBind(Object datas, int position) {
            // The base class's bind hook; it hands the item on as an OrderEntity.
            bindOrder((OrderEntity) datas, position);
        }
    }

    /*倒计时刷新*/
    private int countdownWhat = UUID.randomUUID().hashCode();
    /**
     * Created with no Looper argument, so it handles messages on the thread that builds the
     * adapter. That lets the tick, which runs on an io thread, change views.
     */
    private Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages tagged with this adapter's random countdownWhat are handled here;
            // Runnables posted with postDelayed on this handler run on their own and never reach
            // this check.
            if (msg.what == countdownWhat) {
                int position = msg.arg1;
                String time = (String) msg.obj;
                // arg1 is an index into countdownViews, taken by the tick. The bounds check and
                // the empty-text check skip stale or blank updates.
                if (position < countdownViews.size() && !TextUtils.isEmpty(time)) {
                    TextView tvTime = countdownViews.get(position);
                    if (tvTime != null) {
                        tvTime.setText(time);
                    }
                }
            }
        }

        ;
    };
    /**
     * Shared by the io-thread tick and the main-thread Handler. It only grows, and it keeps every
     * time view that ever showed a pay-pending order.
     */
    private ArrayList<TextView> countdownViews = new ArrayList<>();

    /**
     * Set through setFragment. Network callbacks and onPayResult call reload on it without a null
     * check.
     */
    private OrderItemFragment fragment;

    public OrderListAdapter(Context context) {
        super(context);
    }

    private MyAlertDialog confirmDialog;
    private ModulePayMethodDialog payMethodDialog;

    /**
     * Starts with the adapter, because it is a field initializer; it ticks every 1000 ms on the io
     * scheduler whether or not a fragment or any rows exist yet. Its handle goes to the fragment
     * in setFragment.
     */
    private io.reactivex.disposables.Disposable countdownDisposable =
            io.reactivex.Observable.interval(1000, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())// 产生对应数字
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new io.reactivex.functions.Consumer<Long>() {

                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Long aLong) {
                            // The size is read once per tick, so views added during the loop wait
                            // until the next tick.
                            int size = countdownViews.size();

                            for (int i = 0; i < size; i++) {
                                // Each view's tag is the order bound to it last, so the countdown
                                // goes with the order now shown in that recycled view.
                                OrderEntity orderEntity = (OrderEntity) countdownViews.get(i).getTag();
                                // The countdown is kept in milliseconds on the order itself. For
                                // example, 5000 becomes 4000 on this tick, and the text sent is
                                // TimeUtil.formatTime(4000).
                                orderEntity.setPayCountdown(orderEntity.getPayCountdown() - 1000);
                                long vl = orderEntity.getPayCountdown();
                                // When time runs out the list reload is delayed by 300 ms on the
                                // Handler's thread. Every later tick that still finds this order
                                // at or below zero posts another reload.
                                if (vl <= 0) {
                                    if (fragment != null) {
                                        countdownHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                fragment.reload();
                                            }
                                        }, 300);
                                    }
                                } else {
                                    // The view is not touched on the io thread: the index and
                                    // formatted text go to countdownHandler, which sets the text
                                    // on its own thread.
                                    Message message = countdownHandler.obtainMessage();
                                    message.what = countdownWhat;
                                    message.arg1 = i;
                                    message.obj = TimeUtil.formatTime(vl);
                                    countdownHandler.sendMessage(message);
                                }
                            }
                        }
                    });

    /**
     * Merchant number of the order last sent to the pay dialog; onPayResult needs it to report a
     * finished payment.
     */
    private String merchantNo;

    /***
     * 订单支付完成回调（通知后台）
     */
    private void requestOrderFinish() {
        // The finish report sends the stored merchant number as payId.
        Map<String, String> params = new HashMap<>();
        params.put("payId", merchantNo);

        HWOkHttpUtil.get("https://mall.store.example/order/orderFinishCallback", params,
                new StringCallback() {
                    @Override
                    public void onResponse(String body, int id, Headers headers) {
                        // Any response reloads the list, whatever its code; errors are silently
                        // dropped.
                        fragment.reload();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    //确认收货
    private void confirmReceipt(OrderEntity order) {
        // Sends both the order id and its logistics id to confirm receipt.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", "" + order.getId());
        params.put("logisticsId", "" + order.getLogisticsId());

        HWOkHttpUtil.post("https://mall.store.example/order/orderConfirm", params,
                new StringCallback() {
                    @Override
                    public void onResponse(String body, int id, Headers headers) {
                        // On header code 0 it toasts, posts EventBus messages 16 and 24 (the
                        // second carries a text payload), reloads the list and opens the evaluate
                        // screen, in that order.
                        if ("0".equalsIgnoreCase(headers.get("code"))) {
                            Toast.makeText(context, "确认成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new EventBusMessage(16, null));
                            EventBus.getDefault().post(new EventBusMessage(24, "确认收货"));
                            fragment.reload();
                            context.startActivity(new Intent(context, EvaluateActivity.class));
                        } else {
                            // A non-zero code shows the server's message from the headers.
                            Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure shows the fixed network toast on the application
                        // context.
                        Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public BaseRecyclerViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        // The layout must be item_order, because OrderViewHolder casts its binding to
        // ItemOrderBinding.
        return new OrderViewHolder(parent, R.layout.item_order);
    }

    /**
     * Must be called before any reload callback runs. It also hands the running countdown
     * subscription to the fragment, if it is still active, so the fragment can dispose of it.
     */
    public void setFragment(OrderItemFragment fragment) {
        this.fragment = fragment;
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            this.fragment.addDisposable(countdownDisposable);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Only calls the base class; the countdown subscription is not touched here.
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onPayResult(ModulePayMethodDialog.PayResultEntity result) {
        // A successful payment reports the finished order to the server, if a merchant number was
        // stored, and then schedules a list refresh.
        if (result.isPayResult()) {
            if (!TextUtils.isEmpty(merchantNo)) {
                requestOrderFinish();
            }
            // The refresh Runnable is built once and reused; it reloads the fragment and posts
            // EventBus message 17.
            if (refreshTask == null) {
                refreshTask = new Runnable() {
                    @Override
                    public void run() {
                        fragment.reload();
                        EventBus.getDefault().post(new EventBusMessage(17, null));
                    }
                };
            }
            // The 500 ms delay runs the refresh on the Handler's thread after the finish request
            // has been sent.
            countdownHandler.postDelayed(refreshTask, 500);
        } else {
            // A failed payment only shows the dialog's response message; nothing is reloaded.
            ToastUtil.showShortToast(context, result.getResponseMessage());
        }
    }
}
