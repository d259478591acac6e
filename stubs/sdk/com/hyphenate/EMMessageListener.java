// Stand-in for the Hyphenate IM SDK's com.hyphenate.EMMessageListener: told of messages that
// reach the logged-in user. The status callbacks of SDK 3.1 (read/delivery acks) and 3.3+ both
// have implementers in the app, so those are default methods here.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    default void onMessageRead(List<EMMessage> messages) {
    }

    default void onMessageDelivered(List<EMMessage> messages) {
    }

    default void onMessageRecalled(List<EMMessage> messages) {
    }

    default void onMessageChanged(EMMessage message, Object change) {
    }

    default void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    default void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }
}
