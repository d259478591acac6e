// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMCmdMessageBody: the action of a command
// message (handed to EMMessageListener.onCmdMessageReceived, never stored in a conversation).
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
