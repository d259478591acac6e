/*
 * Renders a chat bubble that shares either a mall product ("track") or an order, read from the
 * message's "msgtype" JSON attribute. setUpView fills a ShopTrackEntity, flagged 0 for a product
 * or 1 for an order, and sets the title, description, image and price or order-number views.
 * onBubbleClick then reads that entity to open the goods or order detail screen. handleTextMessage
 * runs after a successful parse: on outgoing messages it shows the send progress, and on incoming
 * one-to-one messages it sends a read acknowledgement.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.OrderDetailActivity;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.CircleImageView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.domain.ShopTrackEntity;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

public class EaseChatRowTrack extends EaseChatRow {

    private CheckBox ckDel;
    private CircleImageView ivUserhead;

    private TextView tvAck;
    private TextView tvDelivered;
    private TextView timestamp;
    private ImageView msgStatus;
    private LinearLayout llLoading;

    /**
     * Set by setUpView and read by onBubbleClick; it stays null until a card is parsed, and an
     * early return keeps whatever an earlier call stored.
     */
    private ShopTrackEntity entity;

    private View mid;
    private RelativeLayout rlAll, bubble;
    private LinearLayout ll;
    private TextView shareTitle;
    private TextView shareTitleOrderNo;
    private TextView shareContent;
    private LinearLayout llPayInfo;
    private LinearLayout llPayInfoJf;
    private TextView tvInter;
    private TextView tvInterTip;
    private TextView tvAdd;
    private LinearLayout llPayInfoMoney;
    private TextView tvMoney;
    private TextView tvMoneyTip;
    private ImageView shareImage;


    private ProgressBar progressBar;
    private Button shade;

    public EaseChatRowTrack(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received and sent messages use different layouts, so every view lookup depends on the
        // direction.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_track : R.layout.ease_row_sent_track, this);
    }

    @Override
    protected void onFindViewById() {
        timestamp = (TextView) findViewById(R.id.timestamp);
        rlAll = (RelativeLayout) findViewById(R.id.rl_all);
        mid = findViewById(R.id.mid);
        ckDel = (CheckBox) findViewById(R.id.ck_del);
        ivUserhead = (CircleImageView) findViewById(R.id.iv_userhead);
        bubble = (RelativeLayout) findViewById(R.id.bubble);
        ll = (LinearLayout) findViewById(R.id.ll);
        shareTitle = (TextView) findViewById(R.id.share_title);
        shareTitleOrderNo = (TextView) findViewById(R.id.share_title_order_no);
        shareContent = (TextView) findViewById(R.id.share_content);
        llPayInfo = (LinearLayout) findViewById(R.id.ll_pay_info);
        llPayInfoJf = (LinearLayout) findViewById(R.id.ll_pay_info_jf);
        tvInter = (TextView) findViewById(R.id.tv_inter);
        tvInterTip = (TextView) findViewById(R.id.tv_inter_tip);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        llPayInfoMoney = (LinearLayout) findViewById(R.id.ll_pay_info_money);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvMoneyTip = (TextView) findViewById(R.id.tv_money_tip);
        shareImage = (ImageView) findViewById(R.id.share_image);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        msgStatus = (ImageView) findViewById(R.id.msg_status);
        tvAck = (TextView) findViewById(R.id.tv_ack);
        tvDelivered = (TextView) findViewById(R.id.tv_delivered);

        shade = (Button) findViewById(R.id.shade);


    }

    @Override
    protected void onSetUpView() {

    }

    @Override
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        // The base class binds its shared views first; the card parsing here then fills in the
        // rest.
        super.setUpView(message, position, itemClickListener);
        if (message == null) {
            return;
        }

        JSONObject json = null;
        try {
            // A missing or unreadable attribute returns from the method, skipping status handling
            // entirely.
            json = message.getJSONObjectAttribute("msgtype");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return;
        }

        JSONObject shopJson = null;
        JSONObject orderJson = null;
        try {
            // Each key is read in its own try, so a missing "track" does not stop the "order"
            // lookup.
            shopJson = json.getJSONObject("track");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            orderJson = json.getJSONObject("order");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (shopJson == null && orderJson == null) {
            return;
        }
        try {
            // When both objects are present, the product card wins and "order" is ignored.
            if (shopJson != null) {
                entity = new ShopTrackEntity();
                entity.setTitle(shopJson.getString("title"));
                entity.setDesc(shopJson.getString("desc"));
                entity.setImg_url(shopJson.getString("img_url"));

                shareTitle.setText(entity.getTitle());
                shareContent.setText(entity.getDesc());
                GlideDisPlay.display(shareImage, entity.getImg_url());
                // Flag 0 makes a bubble click open the goods detail for productId.
                entity.setFlag(0);
                entity.setItem_url(shopJson.getString("item_url"));
                entity.setScore(shopJson.getString("price_i"));
                entity.setPrice(shopJson.getString("price_m"));
                entity.setProductId(shopJson.getInt("product_id"));

                // Product cards never show the order-number line, which order cards turn on.
                shareTitleOrderNo.setVisibility(GONE);
                // The pay block is hidden only when both points and price are empty. If just one
                // is empty, it is read as 0 below.
                if (TextUtils.isEmpty(entity.getScore()) && TextUtils.isEmpty(entity.getPrice())) {
                    llPayInfo.setVisibility(GONE);
                } else {
                    // An empty value counts as zero. For example, score "" with price "9.9" gives
                    // score 0 and price 9.9.
                    int score = TextUtils.isEmpty(entity.getScore()) ? 0 : Integer.parseInt(entity.getScore());
                    double price = TextUtils.isEmpty(entity.getPrice()) ? 0 : Double.parseDouble(entity.getPrice());
                    // With no points, every points view is hidden, including tvAdd, which only
                    // appears when both amounts are positive.
                    if (score <= 0) {
                        llPayInfoJf.setVisibility(GONE);
                        tvInter.setVisibility(GONE);
                        tvAdd.setVisibility(GONE);
                        tvInterTip.setVisibility(GONE);
                    } else {
                        tvInter.setVisibility(VISIBLE);
                        tvAdd.setVisibility(VISIBLE);
                        tvInterTip.setVisibility(VISIBLE);
                        tvInter.setText("" + entity.getScore());
                    }
                    // With no price, the money views are hidden; tvAdd is also hidden because it
                    // joins the two amounts.
                    if (price <= 0) {
                        tvAdd.setVisibility(GONE);
                        llPayInfoMoney.setVisibility(GONE);
                        tvMoney.setVisibility(GONE);
                        tvMoneyTip.setVisibility(GONE);
                    } else {
                        tvMoney.setVisibility(VISIBLE);
                        tvMoneyTip.setVisibility(VISIBLE);
                        if (score > 0) {
                            tvAdd.setVisibility(VISIBLE);
                        } else {
                            tvAdd.setVisibility(GONE);
                        }
                    }
                    // Both texts are set whatever the branches chose, and the views' visibility
                    // decides what is seen.
                    tvMoney.setText("" + entity.getPrice());
                    tvInter.setText("" + entity.getScore());

                    // The containers are shown again here, while each child keeps the visibility
                    // set above; with score "100" and price "0", the money container is visible
                    // but its texts stay hidden.
                    llPayInfoMoney.setVisibility(VISIBLE);
                    llPayInfoJf.setVisibility(VISIBLE);
                    llPayInfo.setVisibility(VISIBLE);
                }
            } else if (orderJson != null) {
                // The order card needs orderId; it is read before desc, so a missing orderId
                // throws before the text is set.
                entity = new ShopTrackEntity();
                entity.setTitle(orderJson.getString("title"));
                entity.setOrderId(orderJson.getInt("orderId"));
                entity.setDesc(orderJson.getString("desc"));
                entity.setImg_url(orderJson.getString("img_url"));

                shareTitle.setText(entity.getTitle());
                shareContent.setText(entity.getDesc());
                GlideDisPlay.display(shareImage, entity.getImg_url());
                // Flag 1 makes a bubble click open the order detail, but only for a positive
                // orderId.
                entity.setFlag(1);

                String order_no = orderJson.getString("orderNo");
                String order_title = orderJson.getString("order_title");
                entity.setOrderNo(order_no);
                entity.setItem_url(orderJson.getString("item_url"));
                shareTitleOrderNo.setVisibility(VISIBLE);
                shareTitleOrderNo.setText(order_title);
                // Order cards never show the price block.
                llPayInfo.setVisibility(GONE);
            }
        } catch (JSONException e) {
            // A missing key stops filling at that point, leaving the entity and views partly set,
            // but status handling below still runs.
            e.printStackTrace();
        }

        // Reached only when a "track" or "order" object was found.
        handleTextMessage();
    }

    protected void handleTextMessage() {
        // Outgoing messages register the send callback and show progress; incoming ones are
        // acknowledged.
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            if (progressBar != null) {
                // CREATE and INPROGRESS show the spinner, SUCCESS hides both indicators, and FAIL
                // shows only the status view.
                switch (message.status()) {
                    case CREATE:
                        progressBar.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.GONE);
                        break;
                    case SUCCESS:
                        progressBar.setVisibility(View.GONE);
                        statusView.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        progressBar.setVisibility(View.GONE);
                        statusView.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS:
                        progressBar.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        } else {
            //send the read ack for single chat messages
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                // Sends a read receipt only for one-to-one chats that are not yet acked; a failure
                // is printed and ignored.
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onBubbleClick() {
        // Does nothing until setUpView has parsed a card into entity.
        if (entity != null) {
            int flag = entity.getFlag();
            if (flag == 0) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("id", entity.getProductId());
                context.startActivity(intent);
            } else if (flag == 1) {
                // An order with orderId 0 or below opens nothing.
                if (entity.getOrderId() > 0) {
                    context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("orderId", entity.getOrderId()));
                }
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // Rebinds all rows so status changes reported to this row appear.
        adapter.notifyDataSetChanged();
    }

}
