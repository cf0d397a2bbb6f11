/*
 * Holds the full profile of one circle, read and written through getters and setters with no logic
 * between them. The int flags isJoined, isBaned and isShowMeb take the JOIN_, BANED_ and
 * SHOW_MEMBER_ constants, and groupStatus takes NORMAL or MERCHANT, but no setter checks the value
 * given. The member and tag lists start empty. Because the class is Serializable, serializing an
 * instance also serializes every GroupMember and GroupTag it holds.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子详情
 */
public class GroupDetail implements Serializable
{
	public static final int NORMAL=0;    //普通
	public static final int MERCHANT=1;    //商家
	public static final int JOIN_YES=1;    //加入圈子
	public static final int JOIN_NO=0;    //未加入圈子
	
	/** 圈子ID */
	private String groupId;

	/** 圈子标签 */
	private String groupSign;

	/** 圈子名字 */
	private String groupName;

	/** 圈子成员数量 */
	private int groupUsedSize;

	/** 圈子头像URL */
	private String groupAvaURL;

	/** 圈子编号 */
	private String groupNo;

	/** 圈子图片URL */
	private String groupImgURL;

	/** 圈子地址 */
	private String groupAddress;

	/** 圈子容量 */
	private int groupSize;

	/** 圈子成员 */
	private List<GroupMember> groupMembers = new ArrayList<GroupMember>();

	/** 圈子标签 */
	private List<GroupTag> groupTags = new ArrayList<GroupTag>();

	/** 是否加入本圈子 */
	private int isJoined;
	
	/** 用户所在圈子的昵称 */
	private String uGroupNickName;
	
	/** 是否被楼主屏蔽 */
	private int isBaned;
	
	/** 圈子是否显示圈子成员 */
	private int isShowMeb;

	/** 圈子属性（0为普通圈子，1为商家） */
	private int groupStatus=-1;

	/**
	 * Returns -1 when the status was never set, which matches neither NORMAL nor MERCHANT.
	 */
	public int getGroupStatus() {
		return groupStatus;
	}

	/**
	 * An instance that was never updated returns 0, which equals JOIN_NO.
	 */
	public int getIsJoined() {
		return isJoined;
	}

	public String getuGroupNickName() {
		return uGroupNickName;
	}

	/**
	 * Returns 0, which equals BANED_NO, until setIsBaned stores another value.
	 */
	public int getIsBaned() {
		return isBaned;
	}

	public void setGroupStatus(int groupStatus) {
		this.groupStatus = groupStatus;
	}

	public void setIsJoined(int isJoined) {
		this.isJoined = isJoined;
	}

	public void setuGroupNickName(String uGroupNickName) {
		this.uGroupNickName = uGroupNickName;
	}

	public void setIsBaned(int isBaned) {
		this.isBaned = isBaned;
	}

	public String getGroupId()
	{
		return groupId;
	}

	public String getGroupAvaURL()
	{
		return groupAvaURL;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupId(String groupId)
	{
		this.groupId = groupId;
	}

	public void setGroupAvaURL(String groupAvaURL)
	{
		this.groupAvaURL = groupAvaURL;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public String getGroupNo()
	{
		return groupNo;
	}

	public String getGroupSign()
	{
		return groupSign;
	}

	public String getGroupAddress()
	{
		return groupAddress;
	}

	public String getGroupImgURL()
	{
		return groupImgURL;
	}

	public int getGroupSize()
	{
		return groupSize;
	}

	public int getGroupUsedSize()
	{
		return groupUsedSize;
	}

	/**
	 * Returns the stored list itself, not a copy. It is non-null until setGroupMember stores null.
	 */
	public List<GroupMember> getGroupMembers()
	{
		return groupMembers;
	}

	/**
	 * Returns the stored list, which starts empty, and follows any reference later given to
	 * setGroupTags.
	 */
	public List<GroupTag> getGroupTags()
	{
		return groupTags;
	}

	public void setGroupNo(String groupNo)
	{
		this.groupNo = groupNo;
	}

	/**
	 * The only setter that writes groupSign; the class has no method named setGroupSign.
	 */
	public void setGroupJign(String groupJign)
	{
		this.groupSign = groupJign;
	}

	public void setGroupAddress(String groupAddress)
	{
		this.groupAddress = groupAddress;
	}

	public void setGroupImgURL(String groupImgURL)
	{
		this.groupImgURL = groupImgURL;
	}

	public void setGroupSize(int groupSize)
	{
		this.groupSize = groupSize;
	}

	public void setGroupUsedSize(int groupUsedSize)
	{
		this.groupUsedSize = groupUsedSize;
	}

	/**
	 * Replaces the list reference outright, so the initial empty list is dropped and the caller's
	 * list is shared with this object.
	 */
	public void setGroupMember(List<GroupMember> groupMembers)
	{
		this.groupMembers = groupMembers;
	}

	public void setGroupTags(List<GroupTag> groupTags)
	{
		this.groupTags = groupTags;
	}

	/**
	 * Returns 0, which equals SHOW_MEMBER_NO, until setIsShowMeb stores another value.
	 */
	public int getIsShowMeb() {
		return isShowMeb;
	}

	public void setIsShowMeb(int isShowMeb) {
		this.isShowMeb = isShowMeb;
	}

	/** 圈子成员属性- 圈子默认值 0 不禁言,  1 被禁言*/
	public static final int BANED_NO=0;
	public static final int BANED_YES=1;
	/** 圈子是否显示圈子成员 0为不显示，1为显示 */
	public static final int SHOW_MEMBER_NO=0;
	public static final int SHOW_MEMBER_YES=1;
}
