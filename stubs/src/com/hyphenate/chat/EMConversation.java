/* Stand-in for the Hyphenate chat SDK (not served by any registry): one user's conversation with
 * another user or a group, held in the in-memory store (see EMChatManager). Messages are kept in
 * time order; received ones count as unread until marked read. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EMConversation {

    private final String id;
    private final boolean group;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String id, boolean group) {
        this.id = id;
        this.group = group;
    }

    /** The other user's id, or the group id. */
    public String getUserName() {
        return id;
    }

    public boolean isGroup() {
        return group;
    }

    public List<EMMessage> getAllMessages() {
        synchronized (EMClient.LOCK) {
            return new ArrayList<EMMessage>(messages);
        }
    }

    /** Null when there are no messages. */
    public EMMessage getLastMessage() {
        synchronized (EMClient.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /**
     * Up to pageSize messages just older than startMsgId, oldest first; with no startMsgId the
     * newest pageSize messages. An unknown startMsgId gives an empty list.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        synchronized (EMClient.LOCK) {
            int end = messages.size();
            if (startMsgId != null && startMsgId.length() > 0) {
                end = indexOf(startMsgId);
                if (end < 0) {
                    return new ArrayList<EMMessage>();
                }
            }
            int start = Math.max(0, end - Math.max(0, pageSize));
            return new ArrayList<EMMessage>(messages.subList(start, end));
        }
    }

    public int getUnreadMsgCount() {
        synchronized (EMClient.LOCK) {
            int n = 0;
            for (EMMessage m : messages) {
                if (m.unread) {
                    n++;
                }
            }
            return n;
        }
    }

    public void markAllMessagesAsRead() {
        synchronized (EMClient.LOCK) {
            for (EMMessage m : messages) {
                m.unread = false;
            }
        }
    }

    public void removeMessage(String msgId) {
        synchronized (EMClient.LOCK) {
            Iterator<EMMessage> it = messages.iterator();
            while (it.hasNext()) {
                if (it.next().msgId.equals(msgId)) {
                    it.remove();
                }
            }
        }
    }

    // ---- store side; call with EMClient.LOCK held ----

    /** Adds m in time order unless a message with its id is already here. */
    void add(EMMessage m) {
        if (indexOf(m.msgId) >= 0) {
            return;
        }
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).msgTime > m.msgTime) {
            i--;
        }
        messages.add(i, m);
    }

    EMMessage find(String msgId) {
        int i = indexOf(msgId);
        return i < 0 ? null : messages.get(i);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).msgId.equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
