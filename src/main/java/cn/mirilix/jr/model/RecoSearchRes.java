/*
 * Holds recommended keyword strings and recommended goods types, two separate lists that may each
 * be null.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.GoodsType;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 推荐场馆关键字列表
 */
public class RecoSearchRes extends BasicRes {
	private List<String> recoStrs;
	private List<GoodsType> recoTypes;

	public List<String> getRecoStrs() {
		return recoStrs;
	}

	public List<GoodsType> getRecoTypes() {
		return recoTypes;
	}
}
