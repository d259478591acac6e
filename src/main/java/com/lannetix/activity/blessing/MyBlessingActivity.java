/*
 * Shows how many of each blessing card the user holds, fetched from the card list endpoint into
 * numbers. Tapping one of the five single cards records its index in chosen and opens the contact
 * picker. The picked friend comes back in onActivityResult, which opens the give-or-ask dialog
 * depending on whether that card is held. Tapping the sixth card opens the compose dialog, which
 * composes only when all five single cards are held. Each completed give, ask or compose reloads
 * the counts.
 */
package com.lannetix.activity.blessing;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.ui.PickContactNoCheckboxActivity;
import com.hyphenate.easeui.domain.FriendList;
import com.lannetix.dialog.BlessingComposeDialog;
import com.lannetix.dialog.BlessingOverDialog;
import com.lannetix.dialog.GiveOrRequireCardDialog;
import com.lannetix.entity.BlessingCard;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityMyBlessingBinding;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 我的福卡: the five blessing cards (五福, 福, 禄, 寿, 喜, 财).
 * A card is given to (or, when none is held, asked of) a friend chosen from the contacts; the
 * five cards together compose 五福.
 */
public class MyBlessingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Indexed like cardViews and numbers; the server's card type is index + 1, so type 3 is 寿 at
     * index 2.
     */
    private static final String[] CARD_NAMES = {"福", "禄", "寿", "喜", "财", "五福"};
    /**
     * Holds only five images and has no entry for 五福 at index 5; it is read only with indexes 0 to
     * 4, since chosen is never 5.
     */
    private static final int[] CARD_IMAGES = {R.mipmap.blessing_compose_light_fu, R.mipmap.blessing_compose_light_lu,
            R.mipmap.blessing_compose_light_shou, R.mipmap.blessing_compose_light_xi, R.mipmap.blessing_compose_light_cai};

    private ActivityMyBlessingBinding binding;
    private View[] cardViews;
    private TextView[] numberViews;
    private int[] numbers = new int[6];   //cardType 1-6 的张数
    private int chosen;   //送出或讨要的福卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_blessing);
        binding.titleBar.setTitle("我的福卡");
        binding.titleBar.setLeftLayoutClickListener(this);
        // These arrays must keep the CARD_NAMES order, because onClick finds the tapped card by
        // its index here and loadCards writes counts by the same index.
        cardViews = new View[]{binding.rlXFu, binding.rlXLu, binding.rlXShou, binding.rlXXi, binding.rlXCai, binding.rlXWufu};
        numberViews = new TextView[]{binding.tvFuUnreadMsgNumber, binding.tvLuUnreadMsgNumber, binding.tvShouUnreadMsgNumber,
                binding.tvXiUnreadMsgNumber, binding.tvCaiUnreadMsgNumber, binding.tvWufuUnreadMsgNumber};
        binding.imgXFu.setImageResource(CARD_IMAGES[0]);
        binding.imgXLu.setImageResource(CARD_IMAGES[1]);
        binding.imgXShou.setImageResource(CARD_IMAGES[2]);
        binding.imgXXi.setImageResource(CARD_IMAGES[3]);
        binding.imgXCai.setImageResource(CARD_IMAGES[4]);
        for (View cardView : cardViews) {
            cardView.setOnClickListener(this);
        }
        loadCards();
    }

    /**
     * 加载我的福卡
     */
    private void loadCards() {
        HWOkHttpUtil.get("https://api.service.example/luck/cardList", null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // OkHttp header lookup ignores case, so "Code" reads the same header that other
                // screens read as "code".
                if (!"0".equals(headers.get("Code"))) {
                    ToastUtil.showShortToast(MyBlessingActivity.this, "" + DecodeUtil.getMessage(headers));
                    return;
                }
                JSONObject result = JSON.parseObject(response);
                // Status 0 only opens the ended dialog; the counts are still read and shown below.
                if (result.getIntValue("status") == 0) {   //活动已结束
                    new BlessingOverDialog(MyBlessingActivity.this).show();
                }
                JSONArray list = result.getJSONArray("list");
                int total = 0;
                for (int i = 0; i < list.size(); i++) {
                    int type = list.getJSONObject(i).getIntValue("cardType");
                    // Counts are stored at type - 1, e.g. cardType 6 (五福) goes to numbers[5];
                    // types absent from the list keep their earlier value.
                    numbers[type - 1] = list.getJSONObject(i).getIntValue("number");
                }
                for (int i = 0; i < numbers.length; i++) {
                    numberViews[i].setText(String.valueOf(numbers[i]));
                    numberViews[i].setVisibility(numbers[i] > 0 ? View.VISIBLE : View.GONE);
                    // The total covers only the five single cards and leaves out 五福; e.g. counts
                    // 1,0,2,1,1,1 give 5.
                    total += i < 5 ? numbers[i] : 0;
                }
                binding.tvStatics.setText("已收集" + total + "张福卡");
                // The first child of blessingRedOrCard is visible only while at least one 五福 is
                // held.
                binding.blessingRedOrCard.getChildAt(0).setVisibility(numbers[5] > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast(MyBlessingActivity.this, "网络连接异常，请检查网络");
            }
        });
    }

    /**
     * 五福合成：集齐五张福卡才能合成
     */
    private void showCompose() {
        BlessingComposeDialog dialog = new BlessingComposeDialog(this);
        // Counts the single cards held zero times; e.g. counts 2,0,1,0,3 leave 2 missing.
        int missing = 0;
        for (int i = 0; i < 5; i++) {
            missing += numbers[i] > 0 ? 0 : 1;
        }
        // When any card is missing, the dialog only shows the shortfall and gets neither a compose
        // nor a finish listener.
        if (missing > 0) {
            dialog.setTip2Text("还差" + missing + "张福卡即可合成五福");
        } else {
            dialog.setActionListener(new BlessingComposeDialog.ComposeActionListener() {
                @Override
                public void onComposeClick() {
                    // Success needs no handling here; the counts refresh through the finish
                    // listener once the dialog's animation ends.
                    HWOkHttpUtil.post("https://api.service.example/luck/composeCard", null, new StringCallback() {
                        @Override
                        public void onResponse(String response, int id, Headers headers) {
                            if (!"0".equals(headers.get("Code"))) {
                                ToastUtil.showShortToast(MyBlessingActivity.this, "" + DecodeUtil.getMessage(headers));
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showShortToast(MyBlessingActivity.this, "网络连接异常，请检查网络");
                        }
                    });
                }
            });
            dialog.setFinishListener(new BlessingComposeDialog.ComposeFinishListener() {
                @Override
                public void onAnimationFinished() {
                    loadCards();
                }
            });
        }
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned contact with RESULT_OK and data continues; back or cancel from the
        // picker does nothing.
        if (resultCode == RESULT_OK && data != null) {   //选好了好友：有这张福卡就送福，没有就讨要
            String username = data.getStringExtra("username");
            FriendList.DataBean.MyFriendMemberBean friend = DemoDBManager.getInstance().getContactList().get(username);
            // The friend's name from the local contact table is preferred; an unknown friend or an
            // empty name falls back to the username.
            String name = friend == null || TextUtils.isEmpty(friend.getName()) ? username : friend.getName();
            GiveOrRequireCardDialog dialog = new GiveOrRequireCardDialog(this);
            dialog.setListener(new GiveOrRequireCardDialog.CardSentListener() {
                @Override
                public void onComplete() {
                    loadCards();
                }
            });
            // Mode 3 when the chosen card is held and 2 when it is not; the card is sent with its
            // type as text (chosen + 1), its name and its image.
            dialog.showWithData(numbers[chosen] > 0 ? 3 : 2, name,
                    new BlessingCard(String.valueOf(chosen + 1), CARD_NAMES[chosen], CARD_IMAGES[chosen]), username);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares view objects, not ids. The 五福 card at index 5 opens compose, and the others
        // start the picker with request code 0.
        for (int i = 0; i < cardViews.length; i++) {
            if (v == cardViews[i]) {
                if (i == 5) {
                    showCompose();
                } else {
                    chosen = i;
                    startActivityForResult(new Intent(this, PickContactNoCheckboxActivity.class), 0);
                }
                return;
            }
        }
        // Any click that is not a card comes from the title bar's left layout, the only other
        // registered target, so it closes the screen.
        finish();
    }
}
