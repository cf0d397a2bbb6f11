/*
 * Holds the home page reply: one HomeTheme, a list of DynamicTheme entries and a StoreRecoGoods
 * block of recommended store goods. All three are plain properties with no initializer, so any
 * part that is never set stays null and callers should check before use.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.DynamicTheme;
import cn.mirilix.jr.model.data.HomeTheme;
import cn.mirilix.jr.model.data.StoreRecoGoods;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 首页
 */
public class HomePageRes extends BasicRes {
    
    /**
     * 主题列表信息
     */
    private HomeTheme homeTheme;

    /**
     * 动态主题列表
     */
    private List<DynamicTheme> dynamicThemes;

	/**
	 * 便利店推荐商品
	 */
    private StoreRecoGoods recoGoods;

	public HomeTheme getHomeTheme() {
		return homeTheme;
	}

	public void setHomeTheme(HomeTheme homeTheme) {
		this.homeTheme = homeTheme;
	}

	public List<DynamicTheme> getDynamicThemes() {
		return dynamicThemes;
	}

	public void setDynamicThemes(List<DynamicTheme> dynamicThemes) {
		this.dynamicThemes = dynamicThemes;
	}

	public StoreRecoGoods getRecoGoods() {
		return recoGoods;
	}

	public void setRecoGoods(StoreRecoGoods recoGoods) {
		this.recoGoods = recoGoods;
	}

}
