/* Stand-in for the Hyphenate chat SDK (not served by any registry): image message body with a
 * local path and a remote url (see EMFileMessageBody). */
package com.hyphenate.chat;

public class EMImageMessageBody extends EMFileMessageBody {

    private static final long serialVersionUID = 1L;

    EMImageMessageBody(String localUrl) {
        super(localUrl);
    }

    @Override
    EMMessageBody copyForReceiver() {
        EMImageMessageBody b = new EMImageMessageBody(uploadedPath());
        b.remoteUrl = remoteUrl;
        return b;
    }
}
