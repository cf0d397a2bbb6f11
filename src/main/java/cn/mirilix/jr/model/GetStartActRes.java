/*
 * Response carrying one ActSup object next to the BasicRes content; it is null until setObject is
 * called.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.postlistnew.ActSup;
import cn.mirilix.jr.url.BasicRes;

public class GetStartActRes  extends BasicRes {

    private ActSup object;

    public ActSup getObject() {
        return object;
    }

    public void setObject(ActSup object) {
        this.object = object;
    }
}
