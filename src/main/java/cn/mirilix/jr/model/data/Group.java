/*
 * Carries the summary of one circle: its id, avatar, tag, name, distance, a membership flag and a
 * status that starts at -1. It only stores and returns values, and being Serializable it can be
 * written out with Java serialization.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 圈子
 */
public class Group implements Serializable
{
	public static final int BUSINESS=1;  //商家  
	public static final int NORMAL=0;       //普通
	/**
	 * YES and NO share the values 1 and 0 with BUSINESS and NORMAL, so a stored 1 or 0 alone does
	 * not show which pair of constants it stands for.
	 */
	public static final int YES=1;       //圈主
	public static final int NO=0;       //会员
	

	/** 圈子ID */
	private String groupId;
	/**
	 * Starts at -1, which is neither BUSINESS nor NORMAL, so an instance whose status was never
	 * set can be told apart from one set to either value.
	 */
	private int groupStatus=-1;   //商家
	/** 圈子头像URL */
	private String groupAvaURL;

	/** 圈子标签 */
	private String groupSign;

	/** 圈子名字 */
	private String groupName;

	/** 圈子距离 */
	private long distance;
	/** 是否为圈内成员 */
	private int isGroupMember;
	
	public String getGroupId()
	{
		return groupId;
	}

	public String getGroupAvaURL()
	{
		return groupAvaURL;
	}

	public String getGroupSign()
	{
		return groupSign;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public long getDistance()
	{
		return distance;
	}

	public void setGroupId(String groupId)
	{
		this.groupId = groupId;
	}

	public void setGroupAvaURL(String groupAvaURL)
	{
		this.groupAvaURL = groupAvaURL;
	}

	public void setGroupSign(String groupSign)
	{
		this.groupSign = groupSign;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public void setDistance(long distance)
	{
		this.distance = distance;
	}

	public int getGroupStatus() {
		return groupStatus;
	}

	public void setGroupStatus(int groupStatus) {
		this.groupStatus = groupStatus;
	}

	public int getIsGroupMember() {
		return isGroupMember;
	}

	public void setIsGroupMember(int isGroupMember) {
		this.isGroupMember = isGroupMember;
	}


}
