/*
 * Shows a text message in a sent or received bubble, chosen by the message's direction, with
 * progress and failure marks for sent text.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lannetix.lannetix.R;

/**
 * A text message row.
 */
public class EaseChatRowText extends EaseChatRow {
    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // The body must be an EMTextMessageBody, or the cast throws ClassCastException.
        contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
        onUpdateView();
    }

    @Override
    protected void onUpdateView() {
        if (message.direct() == EMMessage.Direct.SEND) {
            // Example: a sent message in INPROGRESS shows only the spinner, in FAIL only the
            // status icon (tapping it asks the listener to resend), and in SUCCESS neither.
            progressBar.setVisibility(message.status() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
            statusView.setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onBubbleClick() {
    }
}
