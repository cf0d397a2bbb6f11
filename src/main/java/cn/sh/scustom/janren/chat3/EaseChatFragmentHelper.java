package cn.sh.scustom.janren.chat3;

import android.view.View;

import com.hyphenate.chat.EMMessage;

/**
 * Hooks the chat screen calls for avatar, bubble, menu and attribute events.
 * onSetCustomChatRowProvider supplies extra row types beyond the built-in ones.
 */
public interface EaseChatFragmentHelper{
    /**
     * on avatar long pressed
     * @param username
     */
    public void onAvatarLongClick(String username);
    /**
     * on avatar clicked
     * @param username
     */
    public void onAvatarClick(String username);
    /**
     * set message attribute
     * */
    public void onSetMessageAttributes(EMMessage message);
    /**
     * enter to chat detail
     * */
    public void onEnterToChatDetails();
    /**
     * on message or chat history item bubble clicked
     * @param message
     * @return true if you want to override the default event
     */
    public boolean onMessageBubbleClick(EMMessage message);
    /**
     * on message bubble long pressed
     * */
    public void onMessageBubbleLongClick(EMMessage message);
    /**
     * on extend menu item clicked, return true if you want to override
     * @param itemId
     * @param view
     */
    public boolean onExtendMenuItemClick(int itemId, View view);
    /**
     * 设置自定义消息Provider
     */
    public EaseCustomChatRowProvider onSetCustomChatRowProvider();
}
