/*
 * Asks for one user's main info by userId. The sign is tied to the request id.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class MainInfoReq extends BasicReq {

    private String userId;

    public MainInfoReq(String uid) {
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime()));
        this.userId = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        // Re-signs after super.setId, so the sign uses the new id instead of the one read during
        // construction.
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime()));
    }
}
