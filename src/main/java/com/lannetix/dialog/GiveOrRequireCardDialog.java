/*
 * Confirms asking a friend for a blessing card (type 2) or giving one (type 3). showWithData
 * stores the type, friend name, card and target user id, shows the dialog and fills in the title
 * and text. The right button posts cardType, giveUserId and type as JSON. When the reply has a "0"
 * code header and a non-empty value, it sends a Hyphenate chat message carrying the card
 * attributes to the friend. The listener is told only about gifts, and the left button just closes
 * the dialog.
 */
package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lannetix.entity.BlessingCard;
import com.lannetix.entity.CardRecordEntity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.MyUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 送福/讨要对话框
 */

public class GiveOrRequireCardDialog extends Dialog implements View.OnClickListener {

    /**
     * Called only after a type 3 gift succeeds with a non-empty record value.
     */
    public interface CardSentListener{
        void onComplete();
    }

    private TextView titleText, subText, cardNameText;
    private ImageView cardImage;
    private LinearLayout buttonRow;
    private Button leftButton, rightButton;
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * One map is reused, and it is cleared before each request so no earlier keys carry over.
     */
    private Map<String, String> params;

    private String friendName, targetUserId;
    private int type;   //2:讨要 3:送福
    private BlessingCard card;

    private CardSentListener listener;


    public GiveOrRequireCardDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context mContext) {
        context = mContext;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_give_or_require);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        params = new HashMap<>();
        bindViews();
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        subText = (TextView) findViewById(R.id.tv_sub);
        cardImage = (ImageView) findViewById(R.id.img_big_card);
        cardNameText = (TextView) findViewById(R.id.tv_card_name);
        buttonRow = (LinearLayout) findViewById(R.id.ll_btns_two);
        leftButton = (Button) findViewById(R.id.btn_two_left);
        rightButton = (Button) findViewById(R.id.btn_two_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * The text body asks the reader to update their app; the card itself travels in attributes.
     * card_type is the card id and card_value is the server's record value. msg_type is
     * isRequestCard for type 2 and isHappyCard for any other type.
     */
    private void sendCardMessage(String result) {
        EMMessage message = EMMessage.createTxtSendMessage("版本过低，请更新至最新版本后查看。", targetUserId);
        message.setAttribute("card_type", card.getCardId());
        message.setAttribute("card_value", result);
        message.setAttribute("msg_type", type == 2 ? "isRequestCard" : "isHappyCard");
        message.setAttribute("nickname", PreferenceManager.getInstance().getCurrentUserNick());
        message.setAttribute("picurl", PreferenceManager.getInstance().getCurrentUserAvatar());
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void refreshContent() {
        // Calling plain show() before showWithData gets here with type 0 and throws while the
        // dialog is already on screen.
        if (type == 0 || TextUtils.isEmpty(friendName) || TextUtils.isEmpty(targetUserId) || card == null){
            throw new RuntimeException("data error.");
        }

        // Types other than 2 or 3 pass the check but leave the title and question text as the
        // layout set them.
        if (type == 2) {    //讨要福卡
            titleText.setText("讨要福卡");
            subText.setText("你确定向好友“" + friendName + "”讨要“" + card.getCardName() + "”吗？");
        }else if (type == 3) {    //送福
            titleText.setText("送福");
            subText.setText("确定将“" + card.getCardName() + "”送给好友“" + friendName + "”吗？");
        }
        cardNameText.setText(card.getCardName());
        cardImage.setImageResource(card.getBigImageId());
    }

    @Override
    public void onClick(View view) {
        if (view == rightButton) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show();
            params.clear();
            params.put("cardType", card.getCardId());
            params.put("giveUserId", targetUserId);
            params.put("type", String.valueOf(type));
            HWOkHttpUtil.postJSON("https://g.cardservice.example/luck/createCardRecord", MyUtils.getMapToJson(params),
                    new StringCallback() {
                        @Override
                        public void onSuccess(String response, int id, Headers headers) {
                            // Every server reply closes this dialog, but a network error only
                            // closes the loading dialog, leaving the confirmation open for another
                            // try.
                            loadingDialog.dismiss();
                            dismiss();
                            if (!"0".equalsIgnoreCase(headers.get("code"))){
                                ToastUtil.showShortToast(context, DecodeUtil.getMessage(headers));
                            }else {
                                CardRecordEntity result = JSON.parseObject(response, CardRecordEntity.class);
                                // An accepted reply without a value shows no toast, sends no chat
                                // message and does not call the listener.
                                if (result != null && !TextUtils.isEmpty(result.getValue())){
                                    ToastUtil.showShortToast(context, type==2?"讨福成功":"送福成功");
                                    sendCardMessage(result.getValue());
                                    if (listener != null && type == 3){
                                        listener.onComplete();
                                    }
                                }
                            }
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            loadingDialog.dismiss();
                            ToastUtil.showShortToast(context, R.string.network_error);
                        }
                    });
        }else {
            dismiss();
        }
    }

    /**
     * The fields are set before super.show() so that refreshContent, which runs right after it,
     * sees the new data.
     */
    public void showWithData(int type, String name, BlessingCard card, String userId) {
        this.type = type;
        friendName = name;
        this.card = card;
        targetUserId = userId;
        super.show();
        refreshContent();
    }

    @Override
    public void show() {
        super.show();
        refreshContent();
    }

    public void setListener(CardSentListener listener) {
        this.listener = listener;
    }


}
