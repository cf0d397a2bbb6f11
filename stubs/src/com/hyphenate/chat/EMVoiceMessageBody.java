/* Stand-in for the Hyphenate chat SDK (not served by any registry): voice message body, a file
 * (see EMFileMessageBody) plus its length in seconds. */
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMFileMessageBody {

    private static final long serialVersionUID = 1L;

    private final int length;

    EMVoiceMessageBody(String localUrl, int length) {
        super(localUrl);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    EMMessageBody copyForReceiver() {
        EMVoiceMessageBody b = new EMVoiceMessageBody(uploadedPath(), length);
        b.remoteUrl = remoteUrl;
        return b;
    }
}
