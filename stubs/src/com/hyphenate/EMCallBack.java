/* Stand-in for the Hyphenate chat SDK (not served by any registry): result callback of an
 * asynchronous call (login). The stand-in calls it on its callback thread. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
