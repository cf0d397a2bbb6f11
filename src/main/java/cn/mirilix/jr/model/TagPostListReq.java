/*
 * Paged request for posts under one tag, with optional search keys, a free-time filter and an
 * ordering flag. Pages hold 15 posts unless setPageSize changes that.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 标签帖子列表
 * 
 */
public class TagPostListReq extends BasicReq {
	 

	private String tagId;
	private int pageSize = 15;
	private int pageIndex;
	
	// 查询关键词,
	private String searchKeys;
	
	// 有空时间
	private String ymtime;
	
	// 排序关键词, 传入2则为推荐
	private String order;
	
	/**
	 * Hides the inherited sign; the constructor and the overridden getSign and setSign use only
	 * this field.
	 */
	private String sign; 
	
	//传0，1，当传1的时候，强制pageIndex为1
	private String newOrder;
 
	public TagPostListReq(MyApplication app, String tagId, int pageIndex,String key,String time,String order){
		super(app);
		// Built from the tagId parameter as hash(hash(tagId + clientKey) + time); a later call to
		// setTagId does not recompute it.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(tagId + getClientKey()) + getTime());
		this.tagId = tagId;
		this.pageIndex= pageIndex;
		this.searchKeys = key;
		this.ymtime = time;
		// The order argument is stored in newOrder; the order field is filled only by setOrder and
		// stays null otherwise.
		this.newOrder = order;
	}
	public String getTagId() {
		return tagId;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public String getSearchKeys() {
		return searchKeys;
	}
	public void setSearchKeys(String searchKeys) {
		this.searchKeys = searchKeys;
	}
	public String getYmtime() {
		return ymtime;
	}
	public void setYmtime(String ymtime) {
		this.ymtime = ymtime;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	@Override
	public String getSign() {
		return sign;
	}
	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}
	 
	public String getNewOrder() {
		return newOrder;
	}
	public void setNewOrder(String newOrder) {
		this.newOrder = newOrder;
	}
 
}
