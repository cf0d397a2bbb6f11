/* Stand-in for the Hyphenate chat SDK (not served by any registry): message event listener,
 * registered through EMChatManager.addMessageListener and called on the callback thread. */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /** Messages that landed in a receiver's conversation. */
    void onMessageReceived(List<EMMessage> messages);

    /** Command messages (the stand-in has none to deliver). */
    void onCmdMessageReceived(List<EMMessage> messages);

    /** Sent messages the receiver has acknowledged as read. */
    void onMessageReadAckReceived(List<EMMessage> messages);

    /** Delivery acks (not produced by the stand-in). */
    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    /** A sent message changed; change is its new EMMessage.Status. */
    void onMessageChanged(EMMessage message, Object change);
}
