/*
 * Shows two received blessing cards in a dialog that cannot be cancelled. The constructor inflates
 * dialog_blessing_receive and binds the views, but the card images and names are filled only when
 * show() runs, from the first two entries of the list given to the constructor. Continue just
 * closes the dialog; the purse link also finishes the hosting screen when that screen is a
 * BlessingInvitationActivity.
 */
package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.activity.blessing.BlessingInvitationActivity;
import com.lannetix.entity.BlessingCard;
import com.lannetix.lannetix.R;

import java.util.List;

public class BlessingReceiveDialog extends Dialog implements View.OnClickListener{

    private Button continueButton;
    private TextView lookPurseView;
    private Context context;
    private List<BlessingCard> cards;
    private TextView subTextView;
    private ImageView bigCardImage1,bigCardImage2;
    private TextView cardName1,cardName2;
    public BlessingReceiveDialog(Context context, List<BlessingCard> cards) {
        super(context);
        this.cards = cards;
        setupWindow(context);
    }

    private void initViews(){
        subTextView = (TextView)findViewById(R.id.tv_sub);
        bigCardImage1 = (ImageView)findViewById(R.id.img_big_card_1);
        cardName1 = (TextView)findViewById(R.id.tv_card_name_1);

        bigCardImage2 = (ImageView)findViewById(R.id.img_big_card_2);
        cardName2 = (TextView)findViewById(R.id.tv_card_name_2);

        continueButton = (Button)findViewById(R.id.btn_continue);
        lookPurseView = (TextView)findViewById(R.id.tv_look_purse);
        lookPurseView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    private void setupWindow(Context context) {

        this.context = context;

        // 设置window背景为透明
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // must called before create view.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_blessing_receive);

        // 设置公共属性
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
    }
    
    /**
     * Reads indices 0 and 1 only, so the list must hold at least two cards by the time show() is
     * called; any further entries are ignored.
     */
    private void fillCards(){
        bigCardImage1.setImageResource(cards.get(0).getBigImageId());
        bigCardImage2.setImageResource(cards.get(1).getBigImageId());
        cardName1.setText(cards.get(0).getCardName());
        cardName2.setText(cards.get(1).getCardName());

        subTextView.setText("恭喜您成功领取两张福卡");
    }
    @Override
    public void onClick(View v) {
        if(v == continueButton){
            dismiss();
        }else if(v == lookPurseView){
            dismiss();
            // The context stored at construction decides whether anything closes beyond the
            // dialog; any other context type leaves its screen open.
            if(context instanceof BlessingInvitationActivity){
                ((BlessingInvitationActivity) context).finish();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Cards are filled on each show, so changes made to the same list object before showing
        // again appear in the dialog.
        fillCards();
    }
}
