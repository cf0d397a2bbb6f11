package cn.sh.scustom.janren.chat3;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * 自定义消息扩展类
 */
public interface EaseCustomChatRowProvider {
    /**
     * 自定义消息类型总数
     */
    public int getCustomChatRowTypeCount();


    /**
     * 获取每条自定义消息对应的类型
     * @param message
     */
    public int getCustomChatRowType(EMMessage message);
    

    /**
     * 返回自定义的消息
     */
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);


}
