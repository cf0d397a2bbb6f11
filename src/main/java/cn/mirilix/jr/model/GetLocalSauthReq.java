/*
 * Request with no fields of its own; the constructor only fills the inherited sign from the device
 * type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

///////////////////////////////////////获取接口//////////////////////////
public class GetLocalSauthReq  extends BasicReq{
    public GetLocalSauthReq(){
        this.sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }
}
