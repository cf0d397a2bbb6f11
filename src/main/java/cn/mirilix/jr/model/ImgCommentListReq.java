/*
 * Request for the comment list of a photo album image, with the image id and the paging values all
 * kept as strings.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 用户评论相册列表
 */
public class ImgCommentListReq extends BasicReq {

    /**
     * 图片相册ID
     */
    private String imgId;

    /**
     * 分页--当前页码
     */
    private String pageInde;

    /**
     * 分页--每页条数
     */
    private String pageSize;

    /**
     * Instantiates a new img comment list req.
     *
     * @param context the application
     */
    public ImgCommentListReq(MyApplication context, String imgId, String pageInde, String pageSize) {
        super(context);
        // Here the sign starts from getId() rather than the device type: getId() plus the client
        // key is hashed, then hashed again with getTime() appended. It is built before the fields
        // are set, which makes no difference because imgId, pageInde and pageSize never enter it.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId()+getClientKey())+getTime());

        this.imgId = imgId;
        this.pageInde = pageInde;
        this.pageSize = pageSize;
    }

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public String getPageInde() {
		return pageInde;
	}

	public void setPageInde(String pageInde) {
		this.pageInde = pageInde;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

   
}
