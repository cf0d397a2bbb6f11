/* Stand-in for the Sina Weibo SDK (not served by any registry): a marker the app's web screen
 * implements; it overrides nothing from it. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
}
