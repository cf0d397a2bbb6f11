/* Stand-in for the Hyphenate chat SDK (not served by any registry): messaging of the in-memory
 * store. Each user has his own conversations (one per peer user or group), kept while the process
 * lives. Sending puts the message into the sender's conversation, gives each receiver (the peer,
 * or every other group member) an unread copy in his conversation, and hands the copies to the
 * registered message listeners on the callback thread. */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversations =
            new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Everything is in memory already; nothing to load. */
    public void loadAllConversations() {
    }

    /**
     * The logged-in user's conversation with id (a user or a group), created empty if new;
     * null when nobody is logged in.
     */
    public EMConversation getConversation(String id) {
        synchronized (EMClient.LOCK) {
            String me = client.currentUserLocked();
            if (me == null || id == null) {
                return null;
            }
            return conversationLocked(me, id, client.groupManager().groupLocked(id) != null);
        }
    }

    /** The logged-in user's conversations by id (empty when nobody is logged in). */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (EMClient.LOCK) {
            Map<String, EMConversation> mine = conversations.get(client.currentUserLocked());
            return mine == null ? new LinkedHashMap<String, EMConversation>()
                    : new LinkedHashMap<String, EMConversation>(mine);
        }
    }

    public int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) {
            n += c.getUnreadMsgCount();
        }
        return n;
    }

    /** Drops the logged-in user's conversation with id; false if there was none. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (EMClient.LOCK) {
            Map<String, EMConversation> mine = conversations.get(client.currentUserLocked());
            return mine != null && mine.remove(id) != null;
        }
    }

    /**
     * Sends message from the logged-in user. It fails (status FAIL, still in the sender's
     * conversation) when a file can't be copied, the sender is not a member of the group, or
     * the receiver blocked the sender. Sending a message again does not add it twice.
     */
    public void sendMessage(final EMMessage message) {
        if (message == null) {
            return;
        }
        final List<EMMessage> received = new ArrayList<EMMessage>();
        String failure;
        synchronized (EMClient.LOCK) {
            String me = client.currentUserLocked();
            if (me == null) {
                failure = "not logged in";
            } else if (message.to == null || message.to.length() == 0) {
                failure = "no receiver";
            } else {
                if (message.from == null) {
                    message.from = me;
                }
                message.direct = EMMessage.Direct.SEND;
                boolean group = message.chatType == EMMessage.ChatType.GroupChat;
                conversationLocked(me, message.to, group).add(message);
                failure = deliverLocked(me, message, received);
            }
            message.status = failure == null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        }
        client.log("send " + message.msgId + " to " + message.to
                + (failure == null ? ": " + received.size() + " receiver(s)" : " failed: " + failure));
        final EMMessage.Status status = message.status;
        final String error = failure;
        client.post(new Runnable() {
            @Override
            public void run() {
                if (message.callback != null && error == null) {
                    message.callback.onSuccess();
                } else if (message.callback != null) {
                    message.callback.onError(EMClient.ERR_MESSAGE_INVALID, error);
                }
                for (EMMessageListener l : listeners) {
                    l.onMessageChanged(message, status);
                }
                if (!received.isEmpty()) {
                    for (EMMessageListener l : listeners) {
                        l.onMessageReceived(received);
                    }
                }
            }
        });
    }

    /**
     * Sends the read ack of message msgId to its sender: the sender's message becomes acked and
     * the listeners get onMessageReadAckReceived.
     */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        EMMessage original = null;
        synchronized (EMClient.LOCK) {
            client.requireUserLocked();
            Map<String, EMConversation> theirs = conversations.get(to);
            if (theirs != null) {
                for (EMConversation c : theirs.values()) {
                    EMMessage m = c.find(msgId);
                    if (m != null && m.direct == EMMessage.Direct.SEND) {
                        original = m;
                        break;
                    }
                }
            }
            if (original == null) {
                throw new HyphenateException(EMClient.ERR_MESSAGE_INVALID, "message not found: " + msgId);
            }
            original.acked = true;
        }
        final List<EMMessage> acked = Collections.singletonList(original);
        client.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener l : listeners) {
                    l.onMessageReadAckReceived(acked);
                }
            }
        });
    }

    // ---- store side; call with EMClient.LOCK held ----

    private EMConversation conversationLocked(String owner, String id, boolean group) {
        Map<String, EMConversation> mine = conversations.get(owner);
        if (mine == null) {
            mine = new LinkedHashMap<String, EMConversation>();
            conversations.put(owner, mine);
        }
        EMConversation c = mine.get(id);
        if (c == null) {
            c = new EMConversation(id, group);
            mine.put(id, c);
        }
        return c;
    }

    /** Uploads the file, puts receiver copies into received; returns why it failed, or null. */
    private String deliverLocked(String me, EMMessage message, List<EMMessage> received) {
        if (message.body instanceof EMFileMessageBody) {
            try {
                ((EMFileMessageBody) message.body).upload(client.fileDir(), message.msgId);
            } catch (IOException e) {
                return "upload failed: " + e.getMessage();
            }
        }
        EMContactManager contacts = client.contactManager();
        List<String> receivers = new ArrayList<String>();
        if (message.chatType == EMMessage.ChatType.GroupChat) {
            EMGroup g = client.groupManager().groupLocked(message.to);
            if (g == null || !g.members.contains(me)) {
                return "not a member of group " + message.to;
            }
            for (String member : g.members) {
                if (!member.equals(me) && !contacts.blocksLocked(member, me)) {
                    receivers.add(member);
                }
            }
        } else {
            if (contacts.blocksLocked(message.to, me)) {
                return "blocked by " + message.to;
            }
            if (contacts.blocksBothWaysLocked(me, message.to)) {
                return message.to + " is on the black list";
            }
            if (!message.to.equals(me)) {
                receivers.add(message.to);
            }
        }
        boolean group = message.chatType == EMMessage.ChatType.GroupChat;
        for (String user : receivers) {
            EMConversation c = conversationLocked(user, group ? message.to : me, group);
            if (c.find(message.msgId) == null) {
                EMMessage copy = message.copyForReceiver();
                c.add(copy);
                received.add(copy);
            }
        }
        return null;
    }
}
