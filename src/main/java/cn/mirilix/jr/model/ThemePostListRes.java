/*
 * Response for a topic's post list, bundling the group, a list of WheelAct entries and one page of
 * HomeListData posts with page numbers.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.HomeListData;
import cn.mirilix.jr.model.data.JRGroupData;
import cn.mirilix.jr.model.data.WheelAct;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 话题帖子列表
 */
public class ThemePostListRes extends BasicRes {
	private JRGroupData group;
	private List<WheelAct> acts;
	private List<HomeListData> posts;
	private int pageIndex;
	/**
	 * Both paging fields are ints and read 0 until set; the group and list fields read null until
	 * then.
	 */
	private int totalPage;

	public JRGroupData getGroup() {
		return group;
	}

	public List<WheelAct> getActs() {
		return acts;
	}

	public List<HomeListData> getPosts() {
		return posts;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}
}
