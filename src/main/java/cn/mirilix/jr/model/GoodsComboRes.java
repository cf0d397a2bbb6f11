/*
 * Holds the combos for a goods item as a list of GoodsCombo; the list may be null or empty and
 * nothing here checks it.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.GoodsCombo;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 便利店 -- 时间时间
 */
public class GoodsComboRes extends BasicRes {
    
    /**
     * 每个(或者每天)套餐的对应关系,也可以没有 <br>
     */
    private List<GoodsCombo> combos;

	public List<GoodsCombo> getCombos() {
		return combos;
	}

	public void setCombos(List<GoodsCombo> combos) {
		this.combos = combos;
	}
    


}
