/*
 * Paged request for one person's posts. Only pageIndex is set in the constructor, so pageSize
 * stays null unless setPageSize is called.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class PersonPostListReq extends BasicReq {
    private String pageSize;
    private int pageIndex;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public PersonPostListReq(int pageIndex) {
        // No application is passed, so getId() here returns whatever BasicReq's no-argument
        // constructor left.
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime()));
        this.pageIndex = pageIndex;
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        // Recomputes the sign from the new id, keeping the sign and the id in step.
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime()));
    }
}
