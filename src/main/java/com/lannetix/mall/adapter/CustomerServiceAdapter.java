/*
 * Fills the after-sale order list from ServiceListReform entries and turns taps on a row into
 * screen launches. getView inflates a row or reuses a recycled one, keeps a
 * CustomerServiceViewHolder in the row's tag and passes it to bindView. bindView picks labels,
 * background colour and button state from type, the order status fields and the product counts. It
 * also stores the entity as the tag of the apply, cancel and product views, so the shared onClick
 * can read back which row was tapped. setType and setFragment should be called before rows are
 * bound or tapped, because bindView reads type and onClick starts screens through the fragment.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.CustomerServiceDetailActivity;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.PushCustomerServiceActivity;
import com.lannetix.mall.activity.ServiceItemActivity;
import com.lannetix.mall.entity.ServiceListEntity;
import com.lannetix.mall.fragment.ServiceItemFragment;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 类　名：CustomerServiceAdapter
 * 描　述：售后列表Adapter
 */

public class CustomerServiceAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Backing rows. setItems replaces this reference with the caller's list, and addItems appends
     * to whichever list is current.
     */
    private List<ServiceListEntity.ServiceListReform> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Host that onClick uses to start screens, so the result of the request screen is delivered to
     * this fragment.
     */
    private ServiceItemFragment fragment;
    /**
     * Chooses the row layout in bindView: 1 shows order number and order time, 2 shows the
     * service-number layout, and any other value, including the default 0, skips both branches.
     */
    private int type;

    public void setFragment(ServiceItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Keeps the context for screens started from background taps and builds the inflater once for
     * all rows.
     */
    public CustomerServiceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The holder comes from a recycled row, so each visible property is reassigned here, or the
     * previous row's state would show through.
     */
    private void bindView(final ServiceListEntity.ServiceListReform entity, CustomerServiceViewHolder holder) {
        // Type 1 rows hide the cancel and status views and label the action button for starting a
        // service request.
        if (type == 1) {
            holder.cancelText.setVisibility(View.GONE);
            holder.applyStatusText.setVisibility(View.GONE);
            holder.applyText.setText("申请售后");
            holder.idText.setText("" + entity.getOrderNo());
            holder.messageText.setText("下单时间：" + entity.getPlaceOrderTime());
        } else if (type == 2) {
            // Type 2 rows change the tip label to the service number and clear the message line.
            holder.cancelText.setVisibility(View.VISIBLE);
            holder.applyStatusText.setVisibility(View.VISIBLE);
            holder.applyText.setText("取消申请");
            holder.tipText.setText("服务单号：");
            holder.messageText.setText("");
            holder.cancelText.setText("填写发货单");
            holder.cancelText.setVisibility(View.GONE);
        }
        // Product variant, name, quantity and image all come from the nested bean, so getBeanX
        // must be non-null for every row.
        holder.classifyText.setText(entity.getBeanX().getSchemeName());
        holder.titleText.setText(entity.getBeanX().getProductName());
        holder.countText.setText("" + entity.getBeanX().getProductNum());
        GlideDisPlay.display(holder.image, entity.getBeanX().getProductImg());

        // Clearing the listener first stops a recycled row from opening the previous entity's
        // screens when this row gets no listener below.
        holder.backgroundLayout.setOnClickListener(null);
        // Order status 11 rows show either the highlight for existing requests or the text saying
        // the after-sale period is over. Other statuses use the same highlight when requests exist
        // and a white, empty line otherwise.
        if (entity.getOrderStatus() == 11) {
            if (entity.getBeanX().getSaleNum() > 0) {
                holder.backgroundLayout.setBackgroundResource(R.color.sale_bg);
                // With a sale count of 3, the text says that 3 items already have after-sale
                // requests.
                holder.saleText.setText("有" + entity.getBeanX().getSaleNum() + "个商品已申请售后");
                holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断多个商品
                        if (Integer.parseInt(entity.getBeanX().getAfterOrderNum()) > 1) {
                            // An after-order count above 1 opens the list of requests for this
                            // order, and a count of 1 or less opens the single request by its
                            // number. The count is a string parsed on each tap, so a non-numeric
                            // value throws NumberFormatException.
                            context.startActivity(new Intent(context, ServiceItemActivity.class)
                                    .putExtra("payType", entity.getPayType())
                                    .putExtra("schemeId", entity.getBeanX().getSchemeId())
                                    .putExtra("orderId", entity.getOrderId())
                                    .putExtra("name", entity.getBeanX().getProductName())
                            );
                        } else {
                            context.startActivity(new Intent(context, CustomerServiceDetailActivity.class)
                                    .putExtra("afterOrderNo", entity.getBeanX().getAfterOrderNo())
                            );
                        }
                    }
                });
            } else {
                holder.backgroundLayout.setBackgroundResource(R.color.order_last);
                holder.saleText.setText("此订单已过售后期");
            }
        } else {
            if (entity.getBeanX().getSaleNum() > 0) {
                holder.backgroundLayout.setBackgroundResource(R.color.sale_bg);
                holder.saleText.setText("有" + entity.getBeanX().getSaleNum() + "个商品已申请售后");
                holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断多个商品
                        if (Integer.parseInt(entity.getBeanX().getAfterOrderNum()) > 1) {
                            // Same choice as the status 11 branch: more than one request opens the
                            // list, otherwise the single request opens.
                            context.startActivity(new Intent(context, ServiceItemActivity.class)
                                    .putExtra("payType", entity.getPayType())
                                    .putExtra("schemeId", entity.getBeanX().getSchemeId())
                                    .putExtra("orderId", entity.getOrderId())
                                    .putExtra("name", entity.getBeanX().getProductName())
                            );
                        } else {
                            context.startActivity(new Intent(context, CustomerServiceDetailActivity.class)
                                    .putExtra("afterOrderNo", entity.getBeanX().getAfterOrderNo())
                            );
                        }
                    }
                });
            } else {
                holder.backgroundLayout.setBackgroundResource(R.color.white);
                holder.saleText.setText("");
            }
        }
        // Enables the action button only while the product still has units that can be applied
        // for. The end-status checks below can override this.
        if (entity.getBeanX().getApplyNum() > 0) {
            holder.applyText.setEnabled(true);
        } else {
            holder.applyText.setEnabled(false);
        }
        //判断是不是有小标题
        if (entity.isHasHeader()) {
            // Rows flagged as having a header show the top block with the order number and message
            // line; other rows hide it.
            holder.topLayout.setVisibility(View.VISIBLE);
            if (type == 1) {
                if (entity.getOrderAll().size()>1){

                }
            }

        } else {
            holder.topLayout.setVisibility(View.GONE);
        }

        // End status 0 picks the button by order status: 2 offers a refund, 8 shows the after-sale
        // label disabled, and any other status checks the applicable count again. End status 1
        // always disables the button. Other end statuses keep the text and state set above.
        if (entity.getEndOrderStatus() == 0) {
            if (entity.getOrderStatus() == 2) {
                // onClick reads this exact label back to choose the service type, so changing the
                // text changes what the request screen receives.
                holder.applyText.setText("申请退款");
            } else if (entity.getOrderStatus() == 8) {
                holder.applyText.setText("申请售后");
                holder.applyText.setEnabled(false);
            } else {
                holder.applyText.setText("申请售后");
                if (entity.getBeanX().getApplyNum() > 0) {
                    holder.applyText.setEnabled(true);
                } else {
                    holder.applyText.setEnabled(false);
                }
            }
        } else if (entity.getEndOrderStatus() == 1) {
            holder.applyText.setText("申请售后");
            holder.applyText.setEnabled(false);
        }

        // The adapter handles these taps itself, using the entity stored as each view's tag just
        // below.
        holder.applyText.setOnClickListener(this);
        holder.cancelText.setOnClickListener(this);
        holder.singleShopLayout.setOnClickListener(this);

        holder.applyText.setTag(entity);
        holder.cancelText.setTag(entity);
        holder.singleShopLayout.setTag(entity);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public ServiceListEntity.ServiceListReform getService(int position) {
        return items.get(position);
    }

    /**
     * Keeps the caller's list itself, so changes the caller makes later appear here, and addItems
     * will append into that same list.
     */
    public void setItems(List<ServiceListEntity.ServiceListReform> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Appends a further page to the current list and redraws the visible rows.
     */
    public void addItems(List<ServiceListEntity.ServiceListReform> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getService(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, not entities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent ignores the list's layout parameters. The holder is created
        // once per inflated row and reused through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_customer_service, null);
            convertView.setTag(new CustomerServiceViewHolder(convertView));
        }
        final ServiceListEntity.ServiceListReform entity = getService(position);
        CustomerServiceViewHolder holder = (CustomerServiceViewHolder) convertView.getTag();
        bindView(entity, holder);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Every listened view carries its row entity as a tag, set in bindView.
        ServiceListEntity.ServiceListReform tag = (ServiceListEntity.ServiceListReform) v.getTag();
        switch (v.getId()) {
            // Tapping the product area opens the product detail page by product id.
            case R.id.rl_single_shop:
                fragment.startActivity(new Intent(fragment.getContext(), GoodsDetailActivity.class)
                        .putExtra("id", tag.getBeanX().getProductId()));
                break;
            case R.id.tv_apply:
                // Service type 1 means refund and is chosen only when the button shows the refund
                // label set in bindView. Any other label gives 2.
                int serviceType = 2;
                String text = ((TextView) v).getText().toString();
                if ("申请退款".equalsIgnoreCase(text)) {
                    serviceType = 1;
                } else {
                    serviceType = 2;
                }
                // Started for result with request code 0 through the fragment, so the fragment
                // receives the result when the request screen closes.
                fragment.startActivityForResult(new Intent(context, PushCustomerServiceActivity.class)
                        .putExtra("imgUrl", tag.getBeanX().getProductImg())
                        .putExtra("desc", tag.getBeanX().getProductName())
                        .putExtra("productId", tag.getBeanX().getProductId())
                        .putExtra("schemeId", tag.getBeanX().getSchemeId())
                        .putExtra("serviceType", serviceType)
                        .putExtra("orderShopId", tag.getId())
                        .putExtra("payType", tag.getPayType())
                        .putExtra("orderId", tag.getOrderId())
                        .putExtra("orderNo", tag.getOrderNo()), 0);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up every row view once per inflated row, so bindView can set them without repeated
     * findViewById calls.
     */
    protected class CustomerServiceViewHolder {

        private LinearLayout topLayout;
        private TextView saleText;
        private TextView tipText;
        private TextView idText;
        private TextView applyStatusText;
        private TextView messageText;
        private RelativeLayout singleShopLayout;
        private RelativeLayout shopLayout;
        private RelativeLayout backgroundLayout;
        private ImageView image;
        private TextView titleText;
        private TextView classifyText;
        private TextView countText;
        private TextView cancelText;
        private TextView applyText;

        public CustomerServiceViewHolder(View view) {
            topLayout = (LinearLayout) view.findViewById(R.id.ll_top);
            saleText = (TextView) view.findViewById(R.id.tv_sale);
            tipText = (TextView) view.findViewById(R.id.tv_tip1);
            idText = (TextView) view.findViewById(R.id.tv_id);
            applyStatusText = (TextView) view.findViewById(R.id.tv_apply_status);
            messageText = (TextView) view.findViewById(R.id.tv_message);
            singleShopLayout = (RelativeLayout) view.findViewById(R.id.rl_single_shop);
            shopLayout = (RelativeLayout) view.findViewById(R.id.rl_shop);
            backgroundLayout = (RelativeLayout) view.findViewById(R.id.rl_bg);
            image = (ImageView) view.findViewById(R.id.iv_image);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            classifyText = (TextView) view.findViewById(R.id.tv_classify);
            countText = (TextView) view.findViewById(R.id.tv_count);
            cancelText = (TextView) view.findViewById(R.id.tv_cancel);
            applyText = (TextView) view.findViewById(R.id.tv_apply);
        }
    }
}
