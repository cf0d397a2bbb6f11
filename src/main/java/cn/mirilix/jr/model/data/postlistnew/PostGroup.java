/*
 * Read-only promotion card for a circle: linked activity id, circle id, name, avatar and image
 * addresses, sign text, city, capacity, member count, counts of men and women, and views.
 */
package cn.mirilix.jr.model.data.postlistnew;

/**
 * 圈子推广
 */
public class PostGroup {
	private String actId;	// 活动ID
	private String groupId;	// 圈子ID
	private String groupName;	// 圈子名称
	private String groupAvaURL;	// 圈子头像
	private String groupImgURL;	// 圈子图片
	private String groupsign;	// 圈子签名
	private String groupCity;	// 圈子所在城市
	/**
	 * Capacity and member count are separate ints with no derived value; free places would be
	 * groupSize minus groupUsedSize, e.g. 50 − 12 = 38. The man and woman counts are likewise not
	 * checked against groupUsedSize.
	 */
	private int groupSize;	// 圈子容量
	private int groupUsedSize;	// 圈子成员数
	private int manCount;	// 男生人数
	private int womanCount;	// 女生人数
	private int browseCount;	// 浏览数

	public String getActId() {
		return actId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupAvaURL() {
		return groupAvaURL;
	}

	public String getGroupImgURL() {
		return groupImgURL;
	}

	public String getGroupsign() {
		return groupsign;
	}

	public String getGroupCity() {
		return groupCity;
	}

	public int getGroupSize() {
		return groupSize;
	}

	public int getGroupUsedSize() {
		return groupUsedSize;
	}

	public int getManCount() {
		return manCount;
	}

	public int getWomanCount() {
		return womanCount;
	}

	public int getBrowseCount() {
		return browseCount;
	}
}
