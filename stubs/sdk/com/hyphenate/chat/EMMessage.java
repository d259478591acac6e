// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMMessage: one message with its body,
// its custom attributes (ext) and its state. A new send message is from the logged-in user.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private final Type type;
    private final Direct direct;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private boolean unread;
    private boolean acked;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private EMCallBack messageStatusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** A message from another user (setFrom), as it arrived on this side. */
    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        return message;
    }

    /**
     * sendOriginalImage is ignored in this stub, which stores the image file itself. The SDK uses
     * it to choose between sending the original image and a compressed copy.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String username) {
        EMMessage message = createSendMessage(Type.IMAGE);
        message.addBody(new EMImageMessageBody(new File(imagePath)));
        message.setTo(username);
        return message;
    }

    public static EMMessage createFileSendMessage(String filePath, String username) {
        EMMessage message = createSendMessage(Type.FILE);
        message.addBody(new EMNormalFileMessageBody(new File(filePath)));
        message.setTo(username);
        return message;
    }

    /** The copy of a sent message that reaches its receiver: same id, body and attributes, unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.msgTime = msgTime;
        copy.body = body;
        copy.attributes.putAll(attributes);
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    /** The conversation this message belongs to, seen by the user on its side. */
    public String conversationId() {
        if (chatType != ChatType.Chat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isAcked() {
        return acked;
    }

    void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value.toString());
    }

    public void setAttribute(String key, JSONArray value) {
        attributes.put(key, value.toString());
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof String)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + key + " not found");
        }
        return (String) value;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        try {
            return new JSONObject(getStringAttribute(key));
        } catch (JSONException e) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + key + " is not a JSON object");
        }
    }

    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        try {
            return new JSONArray(getStringAttribute(key));
        } catch (JSONException e) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + key + " is not a JSON array");
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
