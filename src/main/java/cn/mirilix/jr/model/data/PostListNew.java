/*
 * Holds one entry of a mixed post list, with slots for an activity header, a post summary, a list
 * of topic summaries, a single topic summary with its kind, a group, a tag and a hostel. Every
 * slot is optional and none is initialised, so an unset slot returns null. Apart from actType, the
 * class does not record which slot a given entry uses.
 */
package cn.mirilix.jr.model.data;

import cn.mirilix.jr.model.data.postlistnew.ActSup;
import cn.mirilix.jr.model.data.postlistnew.PostGroup;
import cn.mirilix.jr.model.data.postlistnew.PostTag;

import java.util.List;

public class PostListNew {
	//头部活动摘要
	private ActionItem actionItem;
	//列表帖子摘要
	private ListPost listPost;
	//尾部话题摘要列表
	private List<ActSup> actList;
	
	
	public ActionItem getActionItem() {
		return actionItem;
	}

	public void setActionItem(ActionItem actionItem) {
		this.actionItem = actionItem;
	}

	public ListPost getListPost() {
		return listPost;
	}

	public void setListPost(ListPost listPost) {
		this.listPost = listPost;
	}

	public List<ActSup> getActList() {
		return actList;
	}

	public void setActList(List<ActSup> actList) {
		this.actList = actList;
	}

	/*以下为显示话题摘要用*/
	private ActSup actSup;
	/**
	 * actType starts at 0, the value the comment beside it gives for an ordinary topic summary.
	 */
	private int actType;			//1 为活动摘要		0为普通话题摘要
	
	public ActSup getActSup() {
		return actSup;
	}

	public void setActSup(ActSup actSup) {
		this.actSup = actSup;
	}

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	/*以下为小组 标签  支持某个地点 */
	private PostGroup postGroup;
	
	private PostTag postTag;
	
	public PostGroup getPostGroup() {
		return postGroup;
	}

	public void setPostGroup(PostGroup postGroup) {
		this.postGroup = postGroup;
	}

	public PostTag getPostTag() {
		return postTag;
	}

	public void setPostTag(PostTag postTag) {
		this.postTag = postTag;
	}

	/*以下为驿站*/
	private Hostel hostel;

	public Hostel getHostel() {
		return hostel;
	}

	public void setHostel(Hostel hostel) {
		this.hostel = hostel;
	}
}
