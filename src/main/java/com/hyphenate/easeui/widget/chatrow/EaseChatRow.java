/*
 * Binds one chat message to a row view that a list adapter reuses. The constructor has the
 * subclass inflate its layout. It then looks up the shared views and lets the subclass find its
 * own; any id the layout lacks leaves that field null. Each setUpView call rebinds the row: it
 * stores the new message, position and listener, sets the time and ack views, lets the subclass
 * fill its content, then wires the click handlers. Send results come back through one callback
 * that refreshes the row on the UI thread.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.util.DateUtils;
import com.lannetix.lannetix.R;

import java.util.Date;

/**
 * One message row of the chat list: inflates the row's layout, shows the time and the send
 * state, and hands clicks to the list's listener or to the row itself.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected static final String TAG = EaseChatRow.class.getSimpleName();
    /** Rows of messages closer than this to the one before show no time. */
    private static final long TIME_GAP = 30 * 1000;

    protected LayoutInflater inflater;
    protected Context context;
    /**
     * Read in setUpBaseView to fetch the previous item, so its items must be EMMessage objects.
     */
    protected BaseAdapter adapter;
    /**
     * Replaced on each setUpView call, so the click handlers read the message the row shows now,
     * not the one it was built with.
     */
    protected EMMessage message;
    protected int position;

    /**
     * The shared views below are null when the subclass's layout has no such id; setUpBaseView and
     * setClickListener skip null ones.
     */
    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected TextView ackedView;
    protected TextView deliveredView;

    protected TextView shareTitle;
    protected ImageView shareImage;
    protected TextView shareContent;

    /**
     * Made once per row by setMessageSendCallback and reused for every message the row later
     * shows.
     */
    protected EMCallBack messageSendCallback;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);

        // onInflatView and onFindViewById run inside this constructor, before subclass field
        // initializers run, so a subclass field set there must have no initializer or the
        // initializer would overwrite it.
        initView();
    }

    private void initView() {
        // Inflation must come first, because findViewById only finds views already attached under
        // this row.
        onInflatView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        ackedView = (TextView) findViewById(R.id.tv_ack);
        deliveredView = (TextView) findViewById(R.id.tv_delivered);

        onFindViewById();
    }

    /**
     * set property according message and postion
     *
     * @param message
     * @param position
     */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;

        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            // The first row has no predecessor, so it shows its time whenever the time view
            // exists.
            EMMessage prevMessage = position == 0 ? null : (EMMessage) adapter.getItem(position - 1);
            // Example: messages at 10:00:00 and 10:00:20 differ by 20000 ms, below 30000, so the
            // second hides its time; at 10:00:45 the gap is 45000 ms and the time shows. abs keeps
            // out-of-order times working.
            if (prevMessage == null || Math.abs(message.getMsgTime() - prevMessage.getMsgTime()) >= TIME_GAP) {
                timeStampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                timeStampView.setVisibility(View.VISIBLE);
            } else {
                timeStampView.setVisibility(View.GONE);
            }
        }
        if (ackedView != null) {
            // Only sent messages can show the ack mark; received ones never do.
            boolean acked = message.direct() == EMMessage.Direct.SEND && message.isAcked();
            // INVISIBLE rather than GONE keeps the mark's space, so the row does not shift when
            // the ack arrives.
            ackedView.setVisibility(acked ? View.VISIBLE : View.INVISIBLE);
            if (deliveredView != null) {
                deliveredView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * set callback for sending message
     */
    protected void setMessageSendCallback() {
        if (messageSendCallback == null) {
            messageSendCallback = new EMCallBack() {

                // Success and error both change the message status, so both redraw the row;
                // progress reports are ignored.
                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onProgress(final int progress, String status) {
                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }
            };
        }
        // Registered again on every call because after rebinding the row may hold a different
        // message.
        message.setMessageStatusCallback(messageSendCallback);
    }

    private void setClickListener() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener gets the first chance; only when it is absent or returns false
                    // does the row's own onBubbleClick run.
                    if (itemClickListener != null && itemClickListener.onBubbleClick(message)) {
                        return;
                    }
                    onBubbleClick();
                }
            });
        }

        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onResendClick(message);
                    }
                }
            });
        }

        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message.getFrom());
                    }
                }
            });
        }
    }

    /**
     * Views may only be changed on the UI thread, and send callbacks may arrive off it. The
     * context must be an Activity or the cast throws ClassCastException.
     */
    protected void updateView() {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                onUpdateView();
            }
        });
    }

    /**
     * inflate view, child should implement it
     */
    protected abstract void onInflatView();

    /**
     * find view by id
     */
    protected abstract void onFindViewById();

    /**
     * refresh list view when message status change
     */
    protected abstract void onUpdateView();

    /**
     * setup view
     */
    protected abstract void onSetUpView();

    /**
     * on bubble clicked
     */
    protected abstract void onBubbleClick();
}
