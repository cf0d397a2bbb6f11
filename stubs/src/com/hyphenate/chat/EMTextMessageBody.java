/* Stand-in for the Hyphenate chat SDK (not served by any registry): text message body. */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private static final long serialVersionUID = 1L;

    private final String message;

    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    EMMessageBody copyForReceiver() {
        return new EMTextMessageBody(message);
    }
}
