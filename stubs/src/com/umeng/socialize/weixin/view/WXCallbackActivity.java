/* Stand-in for the Umeng share SDK (not served by any registry): the screen WeChat calls back into
 * (the app's wxapi.WXEntryActivity). It reads WeChat's answer with the WeChat SDK (served) and hands a
 * sign-in answer (SendAuth.Resp) to the sign-in waiting in UMShareAPI; then it closes. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // WeChat asks nothing of the app here
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            UMShareAPI.weixinAnswered(resp.errCode);
        }
    }
}
