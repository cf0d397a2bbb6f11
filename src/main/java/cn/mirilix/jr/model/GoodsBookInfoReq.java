package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 景点详情 -- 门票
 */
public class GoodsBookInfoReq extends BasicReq {

     private String goodsId;
    
    /**
     * Instantiates a new goods book info req.
     *
     * @param goodsId the goods id
     */
    public GoodsBookInfoReq(String goodsId) {
    	// Passes the application singleton to the base constructor instead of using the no-arg
    	// form.
    	super(MyApplication.getInstance());

    	this.goodsId = goodsId;
        // goodsId is not part of the sign.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}


}
