package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMMessage;

/**
 * The message list of the chat screen; its rows report clicks through MessageListItemClickListener.
 */
public class EaseChatMessageList extends RelativeLayout {

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        /**
         * there is default handling when bubble is clicked, if you want handle it, return true
         * another way is you implement in onBubbleClick() of chat row
         *
         * @param message
         * @return
         */
        boolean onBubbleClick(EMMessage message);

        /**
         * Receives the sender's username of the clicked message.
         */
        void onUserAvatarClick(String username);
    }
}
