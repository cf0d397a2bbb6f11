/*
 * Response listing the discover page's activity entries as DiscoverData items, behind a getter
 * with no setter.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.DiscoverData;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 发现页面
 */
public class DiscoverRes extends BasicRes {
	private List<DiscoverData> data; // 发现页面的活动图片

	public List<DiscoverData> getData() {
		return data;
	}
}
