/*
 * Groups a search's recommended goods with the goods types, a recommendation name and an isSkip
 * flag, as a plain bean. Both list fields start null, not empty, until their setters run.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

public class SearchRecoGoodsData {

	private List<RecoGoods> recoGoods;
	private int isSkip;
	private List<GoodsType> goodsTypes;
	private String recoName;
	
	public List<RecoGoods> getRecoGoods() {
		return recoGoods;
	}
	public void setRecoGoods(List<RecoGoods> recoGoods) {
		this.recoGoods = recoGoods;
	}
	public int getIsSkip() {
		return isSkip;
	}
	public void setIsSkip(int isSkip) {
		this.isSkip = isSkip;
	}
	public List<GoodsType> getGoodsTypes() {
		return goodsTypes;
	}
	public void setGoodsTypes(List<GoodsType> goodsTypes) {
		this.goodsTypes = goodsTypes;
	}
	public String getRecoName() {
		return recoName;
	}
	public void setRecoName(String recoName) {
		this.recoName = recoName;
	}
}
