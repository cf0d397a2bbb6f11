/*
 * Inherits all Weixin callback handling from the Umeng social SDK's activity.
 */
package cn.sh.scustom.janren.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
