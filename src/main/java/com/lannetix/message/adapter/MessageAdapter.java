/*
 * Shows a list of message items in a RecyclerView and opens a screen chosen by each item's flags
 * when a row is tapped. setData replaces the list and addAll prepends a page, and both reverse the
 * incoming list before it is shown. Both end with notifyDataSetChanged, which the observer,
 * registered only while the adapter is attached, passes on to the optional count listener. Each
 * row holder binds one MessageItem and stores it as the tag of its clickable views, so the shared
 * click listener reads the item back from the tapped view. A childFlag of -1 or -2 opens a URL;
 * other items are routed by the newFlag and childFlag pair.
 */
package com.lannetix.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.MyIntegralActivity;
import com.lannetix.activity.dance.DanceAwardActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ItemMessageNormalBinding;
import com.lannetix.mall.activity.CustomerServiceActivity;
import com.lannetix.mall.activity.CustomerServiceDetailActivity;
import com.lannetix.mall.activity.MallDiscountActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.mall.activity.OrderDetailActivity;
import com.lannetix.mall.base.BaseRecyclerViewAdapter;
import com.lannetix.mall.base.BaseRecyclerViewHolder;
import com.lannetix.message.activity.MessageDetailActivity;
import com.lannetix.message.entity.MessageItem;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.hyphenate.util.DateUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseRecyclerViewAdapter{

    /**
     * Optional count callback; it may stay null, and the observer checks it before every call.
     */
    ResponseMessageAdapter.OnCountChangedListener listener;

    public void setListener(ResponseMessageAdapter.OnCountChangedListener listener) {
        this.listener = listener;
    }

    public MessageAdapter(Context context) {
        super(context);
    }

    /**
     * Only onChanged reports a count, so only full refreshes through notifyDataSetChanged reach
     * the listener; the insert and remove overrides just defer to the default behaviour and report
     * nothing.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onChanged() {
            if (listener != null){
                // Reports the count from the base adapter at the moment of the refresh, so this
                // setData or addAll call is already applied.
                listener.onCountChanged(getItemCount());
            }
        }
    };

    @Override
    public void addAll(List list) {
        if (list != null && list.size() > 0){
            // Reverses the caller's list in place before inserting it at the front, e.g. existing
            // rows [x, y] plus page [a, b, c] give [c, b, a, x, y].
            Collections.reverse(list);
        }
        data.addAll(0,list);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Pairs with the unregister in onDetachedFromRecyclerView, so count reports only arrive
        // while a RecyclerView is using this adapter.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType is.
        return new MessageViewHolder(parent, R.layout.item_message_normal);
    }

    @Override
    public void setData(List datas) {
        // Keeps the caller's list object and reverses it in place, so the caller also sees it
        // reversed; a null or empty list skips the reverse and still triggers a refresh.
        this.data= datas;
        if (this.data != null && this.data.size() > 0){
            Collections.reverse(this.data);
        }
        notifyDataSetChanged();
    }

    /**
     * Binds one MessageItem into the item_message_normal layout and routes taps on it.
     */
    class MessageViewHolder extends BaseRecyclerViewHolder{

        public MessageViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
        }

        /**
         * Sets image, text, detail link, title and time in turn; the detail-link visibility set by
         * the first check can be turned back on by the second one below.
         */
        public void bindMessage(final MessageItem message, final int pos){
            // For newFlag 7 with childFlag 9, the image URL field carries the after-sale order
            // number that the router passes on, so no picture is shown for those items.
            boolean isMallMsg = message.getNewFlag() == 7 && message.getChildFlag() == 9;
            if (!TextUtils.isEmpty(message.getImgUrl()) && !isMallMsg){
                ((ItemMessageNormalBinding)dataBinding).imgPic.setVisibility(View.VISIBLE);
                Glide.with(context).load(message.getImgUrl()).centerCrop().error(R.mipmap.def_loading_avatar).placeholder(R.mipmap.def_loading_avatar).into(((ItemMessageNormalBinding)dataBinding).imgPic);
            }else {
                ((ItemMessageNormalBinding)dataBinding).imgPic.setVisibility(View.GONE);
            }
            // The abstract is shown only when an image URL is also present; otherwise the full
            // content is used, and the text view is hidden when that is empty too. Example:
            // abstract "A", no image and content "C" shows "C".
            if (!TextUtils.isEmpty(message.getAbstractContent()) && !TextUtils.isEmpty(message.getImgUrl())){
                ((ItemMessageNormalBinding)dataBinding).tvContent.setVisibility(View.VISIBLE);
                ((ItemMessageNormalBinding)dataBinding).tvContent.setText(message.getAbstractContent());
            }else if (!TextUtils.isEmpty(message.getContent())){
                ((ItemMessageNormalBinding)dataBinding).tvContent.setVisibility(View.VISIBLE);
                ((ItemMessageNormalBinding)dataBinding).tvContent.setText(message.getContent());
            }else {
                ((ItemMessageNormalBinding)dataBinding).tvContent.setVisibility(View.GONE);
            }
            // Shows the divider and detail link only when checkDetailsFlag is exactly 1.
            if (message.getCheckDetailsFlag() != 1){
                ((ItemMessageNormalBinding)dataBinding).detailLine.setVisibility(View.GONE);
                ((ItemMessageNormalBinding)dataBinding).tvDetail.setVisibility(View.GONE);
            }else{
                ((ItemMessageNormalBinding)dataBinding).detailLine.setVisibility(View.VISIBLE);
                ((ItemMessageNormalBinding)dataBinding).tvDetail.setVisibility(View.VISIBLE);
            }
            // Runs after the check above and can only turn the link on, so any item with an image
            // URL and a newFlag other than 7 shows it whatever its checkDetailsFlag is.
            if (!TextUtils.isEmpty(message.getImgUrl()) && message.getNewFlag() != 7){
                ((ItemMessageNormalBinding)dataBinding).detailLine.setVisibility(View.VISIBLE);
                ((ItemMessageNormalBinding)dataBinding).tvDetail.setVisibility(View.VISIBLE);
            }
            ((ItemMessageNormalBinding)dataBinding).llContent.setTag(message);
            ((ItemMessageNormalBinding)dataBinding).tvDetail.setTag(message);
            ((ItemMessageNormalBinding)dataBinding).llContent.setOnClickListener(routeClickListener);
            ((ItemMessageNormalBinding)dataBinding).tvDetail.setOnClickListener(routeClickListener);
            String title = message.getTitle();
            // An empty or null title falls back to a fixed default label.
            String titleStr = TextUtils.isEmpty(title) ? "系统通知":title;
            ((ItemMessageNormalBinding)dataBinding).tvTitle.setText(titleStr);
            ((ItemMessageNormalBinding)dataBinding).timestamp.setText(DateUtils.getTimestampString(new Date(message.getCreateTimes())));
        }

        @Override
        public void viewBind(Object data, int pos) {
            // The base holder hands each row's item here, so the adapter data must hold
            // MessageItem objects or this cast fails.
            bindMessage((MessageItem) data, pos);
        }

        /**
         * Opens the message detail screen, passing the tagged item as the "messageItem" extra.
         */
        private View.OnClickListener detailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageItem message = (MessageItem) v.getTag();
                context.startActivity(new Intent(context, MessageDetailActivity.class).putExtra("messageItem", message));
            }
        };

        private View.OnClickListener routeClickListener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                MessageItem messageItem = (MessageItem) v.getTag();
                int newFlag = messageItem.getNewFlag();
                int childFlag = messageItem.getChildFlag();
                // The -1 and -2 childFlag checks come before the newFlag switch, so they win for
                // any newFlag; pairs matched by no case do nothing on tap.
                if (messageItem.getChildFlag() == -1){
                    openLink(messageItem.getLinkUrl(), newFlag, messageItem);
                }else if (messageItem.getChildFlag() == -2){
                    openUrl(messageItem.getLinkUrl(), newFlag, messageItem);
                }else {

                    switch (newFlag){
                        case 1:
                            // With newFlag 1: childFlag 1 opens the detail, 2 the discount screen,
                            // 3 the home screen with position 2, and 4 the dance award screen.
                            if (childFlag == 1){
                                context.startActivity(new Intent(context, MessageDetailActivity.class).putExtra
                                        ("messageItem", messageItem));
                            }else if(childFlag == 2){
                                context.startActivity(new Intent(context, MallDiscountActivity.class));
                            }else if(childFlag == 3){
                                context.startActivity(new Intent(context, HomeActivity.class).putExtra("position", 2));
                            }
                            else if(childFlag == 4){
                                context.startActivity(new Intent(context, DanceAwardActivity.class));
                            }
                            break;
                        case 2://视频广场 路由至视频详情, 学堂路由至学堂详情
                            if (childFlag == 1){
                                Intent intent = new Intent(context, PlayVideoActivity.class);
                                intent.putExtra("videoUrl", messageItem.getLinkUrl());
                                // The cast to int keeps only the low 32 bits of the object id.
                                intent.putExtra("videoId", (int) messageItem.getObjectId());
                                context.startActivity(intent);
                            }else if(childFlag == 2){
                                // The school screen gets the object id as a decimal string.
                                SchoolDetailOpener.openSchoolDetail(context, messageItem.getObjectId() + "");

                            }
                            break;
                        case 6://个人中心 积分明细
                            if (childFlag == 1){
                                Intent intent = new Intent(context, MyIntegralActivity.class);
                                // Passes the current score from the shared PublicResource to the
                                // points screen as "num".
                                intent.putExtra("num", PublicResource.getInstance().getCurrScore());
                                context.startActivity(intent);
                            }
                            break;
                        case 7:
                            switch (childFlag){
                                case 1://商城，都能路由至对应的界面
                                    // childFlags 1, 2 and 3 all open the mall home with position 3
                                    // and select subPosition 1, 0 and 2 in that order.
                                    context.startActivity(new Intent(context, MallHomeActivity.class).putExtra("position", 3).putExtra("subPosition", 1));
                                    break;
                                case 2:
                                    context.startActivity(new Intent(context, MallHomeActivity.class).putExtra("position", 3).putExtra("subPosition", 0));
                                    break;
                                case 3:
                                    context.startActivity(new Intent(context, MallHomeActivity.class).putExtra("position", 3).putExtra("subPosition", 2));
                                    break;
                                case  4:
                                    context.startActivity(new Intent(context, CustomerServiceActivity.class).putExtra("position", 1));
                                    break;
                                case 5:
                                    // The object id becomes the order id and postObjectUserId the
                                    // logistics id, and both are narrowed to int.
                                    context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("orderId", (int) messageItem.getObjectId()).putExtra("orderType", messageItem.getPostObjectType()).putExtra("logisticsId", (int)messageItem.getPostObjectUserId()));
                                    break;
                                case  9:
                                    // The image URL field is sent as the after-sale order number,
                                    // which is why binding hides the picture for this pair.
                                    context.startActivity(new Intent(context, CustomerServiceDetailActivity.class).putExtra("afterOrderNo", messageItem.getImgUrl()));
                                    break;
                                case 10:
                                    context.startActivity(new Intent(context, MallDiscountActivity.class));
                                    break;
                            }
                            break;
                        case 9:
                            switch (childFlag){
                                case 1:
                                    context.startActivity(new Intent(context, MallDiscountActivity.class));
                                    break;
                                // Under newFlag 9, every childFlag other than 1 opens the message
                                // detail screen.
                                default:
                                    context.startActivity(new Intent(context, MessageDetailActivity.class).putExtra("messageItem", messageItem));
                                    break;
                            }
                            break;
                    }
                }
            }
        };

        /**
         * Opens a web page inside the app with session parameters added, or falls back to the
         * detail screen for newFlag 1 or 9 when there is no URL; any other flag then does nothing.
         */
        public void openLink(String url, int flag, MessageItem messageItem){
            if ( !TextUtils.isEmpty(url)){
                Intent intent = new Intent(context, AdEventsActivity.class);
                // The parameters are appended straight onto the URL with no separator, so the
                // stored URL must already end in "?" or "&": "page?" becomes
                // "page?tag=1&token=<token>&userId=<id>".
                intent.putExtra("webUrl", url+"tag=1&token="+ PublicResource.getInstance().getToken()+"&userId="+PublicResource.getInstance().getUserId());
                // Any URL containing "weatherForecast" also gets the extra flag=1.
                if (url.indexOf("weatherForecast") != -1){
                    intent.putExtra("flag", 1);
                }
                context.startActivity(intent);
            }else if (flag ==1 || flag == 9){
                context.startActivity(new Intent(context, MessageDetailActivity.class).putExtra("messageItem", messageItem));
            }
        }

        /**
         * Unlike openLink, this adds no token or user id and hands the raw URL to any app that
         * handles ACTION_VIEW; an empty URL falls back to the detail screen the same way.
         */
        public void openUrl(String url, int flag, MessageItem messageItem){
            if ( !TextUtils.isEmpty(url)){
                Intent action = new Intent();
                action.setAction(Intent.ACTION_VIEW);
                action.setData(Uri.parse(url));
                context.startActivity(action);
            }else if (flag ==1 || flag == 9){
                context.startActivity(new Intent(context, MessageDetailActivity.class).putExtra("messageItem", messageItem));
            }
        }
    }

}
