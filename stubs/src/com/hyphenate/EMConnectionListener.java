/* Stand-in for the Hyphenate chat SDK (not served by any registry): connection state listener.
 * onConnected is called on the callback thread after each successful login. */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
