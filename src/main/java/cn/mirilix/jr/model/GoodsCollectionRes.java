/*
 * Wraps a list of AvaVo entries for the goods collection reply; the list is a concrete ArrayList
 * and is null until set.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.AvaVo;
import cn.mirilix.jr.url.BasicRes;

import java.util.ArrayList;

/**
 * 商品收藏接口
 */
public class GoodsCollectionRes extends BasicRes {

    private ArrayList<AvaVo> list;

	public ArrayList<AvaVo> getList() {
		return list;
	}

	public void setList(ArrayList<AvaVo> list) {
		this.list = list;
	}
    
}
