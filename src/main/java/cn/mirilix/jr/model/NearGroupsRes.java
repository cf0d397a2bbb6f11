/*
 * Holds one page of nearby groups, grouped into DistanceGroupData entries, plus pageIndex and
 * totalPage. The list is null when absent.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.DistanceGroupData;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 获取附近的群组, 按距离分组
 */
public class NearGroupsRes extends BasicRes {
	private int pageIndex;
	private int totalPage;
	private List<DistanceGroupData> distanceGroups;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<DistanceGroupData> getDistanceGroups() {
		return distanceGroups;
	}
}
