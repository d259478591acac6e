/*
 * Supports a school list screen in five ways: it loads channel tabs, opens the channel-editing
 * dialog, marks list entries already clicked using stored click records, fades an update-count
 * message, and shows a purchase broadcast. Channel results go to the ChannelListView given at
 * construction. The two timer fields are created on the first showMallMessage call and reused
 * afterwards, so later calls restart the same timers, built with the first call's arguments.
 */
package com.lannetix.school.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannetix.greendao.SchoolListClickDao;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.entity.MallMessageData;
import com.lannetix.school.browser.DelayedEventTimer;
import com.lannetix.school.browser.HideViewTimer;
import com.lannetix.school.browser.SchoolPrefs;
import com.lannetix.school.callback.ChannelListView;
import com.lannetix.school.entity.Channel;
import com.lannetix.school.entity.SchoolGuiEntity;
import com.lannetix.school.entity.SchoolListClick;
import com.lannetix.school.entity.SchoolListEntity;
import com.lannetix.school.view.fragment_dialog.ChannelDialogFragment;
import com.lannetix.school.view.fragment_dialog.ChannelSelectListener;
import com.lannetix.school.view.fragment_dialog.OnChannelChangedListener;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class SchoolListPresenter {
    private Context context;
    private ChannelListView channelView;
    private DelayedEventTimer messageTimer;
    /**
     * Built once from the first call's banner, popup and isDisplay value; later calls start this
     * same instance again.
     */
    private HideViewTimer hideTimer;

    public SchoolListPresenter(Context context, ChannelListView channelView) {
        this.context = context;
        this.channelView = channelView;
    }

    /**
     * Shows the text, fades it from full to 10% opacity over 2000 ms with ease-in-out timing, then
     * hides it. For example, a count of 7 shows "已为您更新7条记录", while a count of 0 shows the
     * no-content message instead.
     */
    public void showFadingMessage(final int count, final TextView textView){
        textView.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(1.0f,0.1f);
        animation.setDuration(2000);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (count == 0){
                    textView.setText("暂无推荐内容");
                }else {
                    textView.setText("已为您更新"+count+"条记录");
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(animation);
    }

    /**
     * 首页消息广播动画
     */
    public void showMallMessage(final ImageView imageView, final List<MallMessageData.DataBean> firstMessage, final TextView secondMessage,
                                final LinearLayout linearLayout, final Context context, final RelativeLayout popupLinear, final RelativeLayout popupRl,
                                final ImageView popupImage, final ImageView popupCancel, final TextView popupTxt){
        // Only the first message is read, so the list must not be empty. An isDisplay of 1 shows
        // the popup; tapping cancel or the backdrop closes it, and tapping the product area closes
        // it and opens GoodsDetailActivity with the product id. Any other value fills the inline
        // banner and plays mall_message_show on it.
        if(firstMessage.get(0).getIsDisplay() == 1){
            popupLinear.setVisibility(View.VISIBLE);
            popupCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupLinear.setVisibility(View.GONE);
                }
            });
            popupLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupLinear.setVisibility(View.GONE);
                }
            });
            popupRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupLinear.setVisibility(View.GONE);
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("id",firstMessage.get(0).getProductId());
                    context.startActivity(intent);
                }
            });
            GlideDisPlay.display(popupImage,firstMessage.get(0).getProductImage());
            // The user name and order time are joined with an empty string in between, then
            // followed by the product name.
            popupTxt.setText(firstMessage.get(0).getUserName()+""+firstMessage.get(0).getPlaceOrderTime()+"购买了"+firstMessage.get(0).getProductName());
        }else {
            GlideDisPlay.display(imageView,firstMessage.get(0).getProductImage());
            secondMessage.setText(firstMessage.get(0).getUserName()+""+firstMessage.get(0).getPlaceOrderTime()+"兑购了商品");
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.startAnimation(AnimationUtils.loadAnimation(context , R.anim.mall_message_show));
        }
        //启动倒计时显示广播
        if (messageTimer == null) {
            messageTimer = new DelayedEventTimer(16000, 1000);
        }
        //启动倒计时隐藏广播
        if(hideTimer==null){
            hideTimer=new HideViewTimer(6000,1000,linearLayout,firstMessage.get(0).getIsDisplay(),popupLinear);
        }
        // Both timers start on every call, including repeat calls that reuse timers created
        // earlier.
        messageTimer.start();
        hideTimer.start();
    }

    /**
     * 加载频道
     */
    public void loadChannels(String category) {
        List<Channel> channels = new ArrayList<>();
        // A saved channel list takes priority. The category JSON is parsed only when nothing has
        // been saved yet.
        String titles1 = SchoolPrefs.getString2("explore_title_selected", context);
        if (titles1 == null) {
            if (category == null) {
                // With nothing saved and no category, the method returns without calling the view.
                return;
            }
            List<SchoolGuiEntity> gFaceEntities = JSONArray.parseArray(category, SchoolGuiEntity.class);
            for (SchoolGuiEntity entity : gFaceEntities) {
                // Only entries of type 1 become channels. The resulting list is saved, so later
                // calls read it back and ignore category.
                if (entity.getType() == 1) {
                    channels.add(new Channel(entity.getName(), entity.getId()));
                }
            }

            Gson mGson = new Gson();
            titles1 = mGson.toJson(channels);
            SchoolPrefs.saveString("explore_title_selected", context, titles1);

        } else {
            Gson mGson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds Channel objects rather
            // than generic maps.
            List<Channel> list = mGson.fromJson(titles1, new TypeToken<List<Channel>>() {
            }.getType());
            channels.clear();
            channels.addAll(list);
        }
        channelView.showChannels(channels);
    }

    /**
     * 加载弹框
     */
    public void showChannelDialog(List<Channel> channels, FragmentManager fragmentManager, int position, ChannelSelectListener moveListener) {
        // Opens the channel dialog at the given position, tagged "CHANNEL". When the user changes
        // channels, the new position and list are forwarded to the view.
        ChannelDialogFragment channelDialogFragment = ChannelDialogFragment.newInstance(channels, position);
        channelDialogFragment.setMoveListener(moveListener);
        channelDialogFragment.show(fragmentManager, "CHANNEL");
        channelDialogFragment.setCallback(new OnChannelChangedListener() {
            @Override
            public void onChannelChanged(int position, List<Channel> channels) {
                channelView.showChannelsAt(position, channels);
            }
        });
    }

    /**
     * 判断说说颜色
     */
    public void markClicked(List<SchoolListEntity> entities, SchoolListClickDao dao) {
        // Sets isClick to "1" on each entity whose sid matches any stored click record; entities
        // without a match keep their current value. A null or empty list returns without querying
        // the dao.
        if (entities == null || entities.size() == 0) {
            return;
        }
        // Every stored record is compared against every entity, so the work grows with the product
        // of the two list sizes.
        List<SchoolListClick> clickList = dao.loadAll();
        for (SchoolListClick couponTrailClick : clickList) {
            for (SchoolListEntity entity : entities) {
                if (couponTrailClick.getSid() == entity.getSid()) {
                    entity.setIsClick("1");
                }
            }
        }
    }
}
