// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMChatRoomManager. Leaving a chat room
// deletes its conversation, as the SDK does by default.
package com.hyphenate.chat;

public class EMChatRoomManager {
    private final EMClient client;

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void leaveChatRoom(String roomId) {
        client.chatManager().deleteConversation(roomId, true);
    }
}
