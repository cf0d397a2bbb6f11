/* Stand-in for the Hyphenate chat SDK (not served by any registry): base of the message bodies
 * (text, image, voice). */
package com.hyphenate.chat;

import java.io.Serializable;

public abstract class EMMessageBody implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The body a receiver's copy of the message gets. */
    abstract EMMessageBody copyForReceiver();
}
