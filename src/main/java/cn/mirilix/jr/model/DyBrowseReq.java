/*
 * Request that carries a single dyId and is signed at construction from that id rather than from
 * the device type.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class DyBrowseReq extends BasicReq {
    private String dyId;

    public DyBrowseReq(MyApplication app, String dyId) {
        super(app);
        // Uses the dyId argument, so sign is fixed here; a later setDyId does not recompute it.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(dyId
                + getClientKey()) + getTime());
        this.dyId = dyId;
    }

    public String getDyId() {
        return dyId;
    }

    public void setDyId(String dyId) {
        this.dyId = dyId;
    }

}
