/* Stand-in for the Hyphenate chat SDK (not served by any registry): a chat message.
 * The sender keeps the object it sent; each receiver gets a copy with the same id and time,
 * direction RECEIVE and marked unread. Serializable so the app can put it into an Intent. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public class EMMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, SUCCESS, FAIL
    }

    private static long lastId;
    private static long lastTime;

    String msgId;
    String from;
    String to;
    ChatType chatType = ChatType.Chat;
    Direct direct = Direct.SEND;
    Status status = Status.CREATE;
    long msgTime;
    boolean acked;
    boolean unread;
    EMMessageBody body;
    transient com.hyphenate.EMCallBack callback;
    HashMap<String, String> attributes = new HashMap<String, String>();

    private EMMessage() {
    }

    /** A new outgoing message from the logged-in user; id and time are given here. */
    private static EMMessage newSendMessage(String to, EMMessageBody body) {
        EMMessage m = new EMMessage();
        synchronized (EMMessage.class) {
            long now = System.currentTimeMillis();
            lastTime = Math.max(now, lastTime + 1);
            lastId = Math.max(now * 1000, lastId + 1);
            m.msgTime = lastTime;
            m.msgId = String.valueOf(lastId);
        }
        m.from = EMClient.getInstance().getCurrentUser();
        m.to = to;
        m.body = body;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return newSendMessage(username, new EMTextMessageBody(content));
    }

    /** Null when the file does not exist. */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        return newSendMessage(username, new EMImageMessageBody(filePath));
    }

    /** Null when the file does not exist. */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        return newSendMessage(username, new EMVoiceMessageBody(filePath, timeLength));
    }

    /** The copy a receiver's conversation gets. */
    EMMessage copyForReceiver() {
        EMMessage m = new EMMessage();
        m.msgId = msgId;
        m.from = from;
        m.to = to;
        m.chatType = chatType;
        m.direct = Direct.RECEIVE;
        m.status = Status.SUCCESS;
        m.msgTime = msgTime;
        m.unread = true;
        m.body = body.copyForReceiver();
        m.attributes = new HashMap<String, String>(attributes);
        return m;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** The conversation id: the group for group messages, else the other user. */
    public String getUserName() {
        if (chatType == ChatType.GroupChat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    /** Told the outcome when the message is sent. */
    public void setMessageStatusCallback(com.hyphenate.EMCallBack callback) {
        this.callback = callback;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** Kept as its JSON text. */
    public void setAttribute(String name, JSONArray value) {
        attributes.put(name, value == null ? null : value.toString());
    }

    public String getStringAttribute(String name) throws HyphenateException {
        if (!attributes.containsKey(name)) {
            throw new HyphenateException(EMClient.ERR_MESSAGE_INVALID, "attribute not found: " + name);
        }
        return attributes.get(name);
    }
}
