/* Stand-in for the Hyphenate chat SDK (not served by any registry): the checked exception of its
 * synchronous calls, carrying an error code. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description + " (code " + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
