/*
 * Sends a post request to BasicConfig.okPost with an OkPostReq built from the application instance
 * and the given post id, and logs the raw reply text on success.
 */
package cn.sh.scustom.janren.task;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.OkPostReq;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.LogUtil;

//协议里面 浏览贴子部分
public class OkPostTask {

    public static void okPostUp(String okPostid) {
    	OkPostReq okPostreq =new OkPostReq(MyApplication.getInstance(), okPostid);
        JsonService.getInstance().post(BasicConfig.okPost,okPostreq , new SimpleJsonHandler() {

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                LogUtil.printLogE("浏览帖子+1", arg0);
            }
            
            // Left empty, so parsed responses are not acted on here; only onSuccess logs anything.
            @Override
            public void resHandler(JsonRes response) {
            }
            
        });
    }
}
