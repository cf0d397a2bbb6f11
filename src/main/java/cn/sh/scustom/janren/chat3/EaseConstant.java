/*
 * Shared string keys for message attributes and intent extras, plus integer codes for single,
 * group and chat-room conversations.
 */
package cn.sh.scustom.janren.chat3;

public class EaseConstant {
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    
    /**chatType*/
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
    
    /**
     * Intent extra keys; their literal strings must match wherever the extras are read back.
     */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    
    public static final String EXTRA_USER_ID = "userId";
    
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";
}
