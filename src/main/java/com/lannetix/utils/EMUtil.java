package com.lannetix.utils;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * Chat helpers of the drift bottle.
 */
public class EMUtil {

    /**
     * A reply to the user's bottle carries the bottle's content: it is put into the conversation,
     * as the user's own message just before the reply, so the reply shows what it answers.
     *
     * @param content the bottle's text, or the address of its voice when isText is false
     */
    public static void addLocalMessageForBottle(Context context, String content, boolean isText, EMMessage message) {
        // A voice bottle shows "[语音]" instead of its address. The message is addressed to the
        // reply's sender.
        EMMessage bottle = EMMessage.createTxtSendMessage(isText ? content : "[语音]", message.getFrom());
        // One millisecond earlier, so it sorts directly above the reply.
        bottle.setMsgTime(message.getMsgTime() - 1);
        // Marked as sent, so it shows without a sending or failed state.
        bottle.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(bottle);
    }
}
