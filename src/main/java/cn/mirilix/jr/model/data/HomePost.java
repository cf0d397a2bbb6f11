/*
 * Holds one feed entry as a flat set of fields that callers fill through setters and read through
 * getters, with no logic connecting them. Separate groups of fields describe a travel post (post
 * and trip fields), a dynamic (dy fields), a circle (group fields) and an activity (act fields and
 * themeBlock). Nothing in the class checks which group is filled or keeps the groups consistent.
 * dyImgs and postImgs start as empty lists, while every other list and object reference starts
 * null.
 */
package cn.mirilix.jr.model.data;

import cn.mirilix.jr.model.CommentPostRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 线上
 */
public class HomePost implements Serializable
{
	private String postId; // 游记的id

	private String postAuthorId; // 帖子作者的id

	private String postAuthorName; // 作者的名字

	/**
	 * An int, while the matching dyAge is a String, so one age cannot be copied into the other
	 * without conversion.
	 */
	private int postAge; // 作者的年龄

	private String postAuthorSex; // 作者的性别

	private String postAuthorAvatar; // 帖子作者的头像

	private int postStatus; // 帖子状态

	private String postTime; // 游记发表的时间

	private String postPlace;// 发表的地点

	private String trip; // 行程

	private String tripTime;// 旅行的时间

	private String tripDays; // 旅行的天数

	private String dyId; // 动态id
	
	private String destinationId;    //发表动态是否加目的地id

	private String dyAuthorId; // 动态作者id

	private String dyAuthorName; // 姓名

	private String dyAge; // 年龄

	private String dyAuthorSex; // 用户性别

	private String dyAuthorAvatar; // 用户头像

	private String dyTime; // 发表动态的时间

	private String dyPlace; // 活动地址

	private String dyContext; // 动态内容

	private String postContext;// 文字内容
	
	private int browseCount; // 浏览数

	private int reviewCount;     // 浏览数

	private int okCount; // 动态点赞

	private int takeCount; // 动态评论

	private String tagId;  //动态标签ID
	
	private String tagName;  //动态标签名称

	/**
	 * Only 1 and 2 are described. A freshly built instance holds 0, which is neither, until
	 * setLocalsVerified runs.
	 */
	private int localsVerified;// 是否达人的标志 1：有达人认证 2：无达人认证

	/**
	 * Typed as ArrayList to match setPostImgs, which accepts only an ArrayList, while getPostImgs
	 * exposes it as a List. It starts empty, so the getter returns a non-null list unless a caller
	 * stores null.
	 */
	private ArrayList<PostImg> postImgs = new ArrayList<PostImg>(); // 图片

	/**
	 * Starts as an empty list, so getDyImgs returns a non-null list until setDyImgs stores another
	 * reference, which may be null.
	 */
	private List<DyImg> dyImgs = new ArrayList<DyImg>(); // 动态图片

	/**
	 * The field starts at 0, so an instance reads as "do not show" until setActType assigns 1 or
	 * 2.
	 */
	private int actType;// 判断是否要显示主题和活动背景， 0：不要显示 1：显示活动主题（默认） 2：活动背景

	/**
	 * Because HomePost is Serializable, Java serialization also writes the object held here, and
	 * the same goes for lastDyComment, actPost, the keyword, theme block and list post entries,
	 * and the image lists.
	 */
	private CommentPostRes personComment; // 评论

	/**
	 * Starts at -1 rather than 0, so a status that was never assigned can be told apart from a 0
	 * set from data.
	 */
	private int groupStatus=-1;    //圈子状态
	private String imgURL; // 用户背景图片地址

	private String groupId; // 群组ID

	private String actId; // 动态所在的活动ID

	private String actName; // 动态所在的活动名称

	private String actURL; // 活动地址

	/**
	 * Only 1, 2 and 3 are described. The default 0 matches none of them until setPostType runs.
	 */
	private int postType; // 帖子的类型：1位文本帖子，2为语音帖子，3为链接帖子

	private String postVoiceURL; // 语音帖子语音地址

	private int womanCount;  //女生人数

	private int manCount;   //男生人数

	private String groupImgURL;    //小组封面

	private String groupName;    //小组名称

	private String groupCity;    //小组所在城市

	private String groupAvaURL;    //小组头像URL

	private String groupsign;        //小组标签

	private int groupSize;    //小组容量

	private int groupUsedSize;    //小组成员数量

	private String themeName;    //活动主题名字

	/**
	 * Uses the same 1 and 2 scheme as localsVerified, and also starts at 0.
	 */
	private int dyAuthLocalsVerified;//用户达人标志 1：有达人认证 2：无达人认证

	/**
	 * Starts null, unlike dyImgs and postImgs, so callers of getKeywords must handle null.
	 */
	private List<KeyWord> keywords; //用户的关键词列表

	private int postIsNeedAuth;  //帖子是否需要权限

	private String takePlace;  //用户活动地址

	/**
	 * Starts at 0, so an instance whose value was never set reads as a normal user.
	 */
	private int userNo;  // 用户状态标志  0:正常用户     1：被屏蔽用户

	private int jumpType;  //帖子类型

	private Comments lastDyComment; // 动态对应的一级评论

	/**
	 * Starts null until setThemeBlock runs.
	 */
	private List<ThemeBlock> themeBlock;  //一个活动对应的数据列表

	private int actIsShare;     //是否显示下的分享 0:否   1：是

	private List<String> labelList; // 线上游记标签列表

	/**
	 * Starts null until setPostList runs; it holds ListPost entries, the same type as actPost.
	 */
	private List<ListPost> postList;    //折叠游记

	private ListPost actPost;    //活动详情

	/**
	 * A boolean, unlike the int membership flags in Group and GroupDetail. Both setGroupMember and
	 * setIsGroupMember write it, and isGroupMember() reads it.
	 */
	private boolean isGroupMember; //判断是否加入圈子

	private String goodsId;    //商品ID

	private String videoUrl;      //视频地址
	
	private String videoCoverImg;    //视频封面
	
	public String getDyPlace() {
		return dyPlace;
	}

	public void setDyPlace(String dyPlace) {
		this.dyPlace = dyPlace;
	}

	public String getPostId()
	{
		return postId;
	}

	/**
	 * One of two setters for isGroupMember. It stores the same field as setIsGroupMember, so the
	 * two names are interchangeable.
	 */
	public void setGroupMember(boolean isGroupMember) {
		this.isGroupMember = isGroupMember;
	}

	public String getDyAuthorId() {
		return dyAuthorId;
	}

	public void setDyAuthorId(String dyAuthorId) {
		this.dyAuthorId = dyAuthorId;
	}

	public int getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}

	public String getDyTime() {
		return dyTime;
	}

	public void setDyTime(String dyTime) {
		this.dyTime = dyTime;
	}

	public int getDyAuthLocalsVerified() {
		return dyAuthLocalsVerified;
	}

	public void setDyAuthLocalsVerified(int dyAuthLocalsVerified) {
		this.dyAuthLocalsVerified = dyAuthLocalsVerified;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this entry's dynamic
	 * images.
	 */
	public List<DyImg> getDyImgs() {
		return dyImgs;
	}

	public void setDyImgs(List<DyImg> dyImgs) {
		this.dyImgs = dyImgs;
	}

	public String getDyAuthorSex() {
		return dyAuthorSex;
	}

	public void setDyAuthorSex(String dyAuthorSex) {
		this.dyAuthorSex = dyAuthorSex;
	}

	public String getDyContext() {
		return dyContext;
	}

	public void setDyContext(String dyContext) {
		this.dyContext = dyContext;
	}

	public String getDyAge() {
		return dyAge;
	}

	public void setDyAge(String dyAge) {
		this.dyAge = dyAge;
	}

	public String getDyAuthorAvatar() {
		return dyAuthorAvatar;
	}

	public void setDyAuthorAvatar(String dyAuthorAvatar) {
		this.dyAuthorAvatar = dyAuthorAvatar;
	}

	public String getDyAuthorName() {
		return dyAuthorName;
	}

	public void setDyAuthorName(String dyAuthorName) {
		this.dyAuthorName = dyAuthorName;
	}

	public String getDyId() {
		return dyId;
	}

	public void setDyId(String dyId) {
		this.dyId = dyId;
	}

	/**
	 * Returns null unless setLastDyComment has stored a comment.
	 */
	public Comments getLastDyComment() {
		return lastDyComment;
	}

	public void setLastDyComment(Comments lastDyComment) {
		this.lastDyComment = lastDyComment;
	}

	public void setPostId(String postId)
	{
		this.postId = postId;
	}

	public String getPostAuthorId()
	{
		return postAuthorId;
	}

	public void setPostAuthorId(String postAuthorId)
	{
		this.postAuthorId = postAuthorId;
	}

	public String getPostAuthorName()
	{
		return postAuthorName;
	}

	public void setPostAuthorName(String postAuthorName)
	{
		this.postAuthorName = postAuthorName;
	}

	public int getPostAge()
	{
		return postAge;
	}

	public void setPostAge(int postAge)
	{
		this.postAge = postAge;
	}

	public String getPostAuthorSex()
	{
		return postAuthorSex;
	}

	public void setPostAuthorSex(String postAuthorSex)
	{
		this.postAuthorSex = postAuthorSex;
	}

	public String getPostAuthorAvatar()
	{
		return postAuthorAvatar;
	}

	public void setPostAuthorAvatar(String postAuthorAvatar)
	{
		this.postAuthorAvatar = postAuthorAvatar;
	}

	public int getJumpType() {
		return jumpType;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	/**
	 * Returns null until setLabelList runs, because the field has no initial list.
	 */
	public List<String> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<String> labelList) {
		this.labelList = labelList;
	}

	public int getPostIsNeedAuth() {
		return postIsNeedAuth;
	}

	public void setPostIsNeedAuth(int postIsNeedAuth) {
		this.postIsNeedAuth = postIsNeedAuth;
	}

	public String getTakePlace() {
		return takePlace;
	}

	public void setTakePlace(String takePlace) {
		this.takePlace = takePlace;
	}

	/**
	 * A value of 0, including the default, means a normal user and 1 a blocked one, per the
	 * field's description.
	 */
	public int getUserNo() {
		return userNo;
	}

	public void setUserNo(int userNo) {
		this.userNo = userNo;
	}

	public int getPostStatus()
	{
		return postStatus;
	}

	public void setPostStatus(int postStatus)
	{
		this.postStatus = postStatus;
	}

	public String getPostTime()
	{
		return postTime;
	}

	public void setPostTime(String postTime)
	{
		this.postTime = postTime;
	}

	public String getPostPlace()
	{
		return postPlace;
	}

	public void setPostPlace(String postPlace)
	{
		this.postPlace = postPlace;
	}

	public String getTrip()
	{
		return trip;
	}

	public void setTrip(String trip)
	{
		this.trip = trip;
	}

	public String getTripTime()
	{
		return tripTime;
	}

	public void setTripTime(String tripTime)
	{
		this.tripTime = tripTime;
	}

	public String getTripDays()
	{
		return tripDays;
	}

	public void setTripDays(String tripDays)
	{
		this.tripDays = tripDays;
	}

	public int getOkCount()
	{
		return okCount;
	}

	public void setOkCount(int okCount)
	{
		this.okCount = okCount;
	}

	public int getTakeCount()
	{
		return takeCount;
	}

	public void setTakeCount(int takeCount)
	{
		this.takeCount = takeCount;
	}

	public int getReviewCount()
	{
		return reviewCount;
	}

	public void setReviewCount(int reviewCount)
	{
		this.reviewCount = reviewCount;
	}

	public String getPostContext()
	{
		return postContext;
	}

	public void setPostContext(String postContext)
	{
		this.postContext = postContext;
	}

	/**
	 * Returns the stored ArrayList as a List without copying, so changes made through it change
	 * this post's images.
	 */
	public List<PostImg> getPostImgs()
	{
		return postImgs;
	}

	/**
	 * Replaces the list reference. A caller that holds only a List must wrap it in an ArrayList
	 * before calling.
	 */
	public void setPostImgs(ArrayList<PostImg> postImgs)
	{
		this.postImgs = postImgs;
	}

	/**
	 * Returns null unless setPersonComment has stored a value.
	 */
	public CommentPostRes getPersonComment()
	{
		return personComment;
	}

	public void setPersonComment(CommentPostRes personComment)
	{
		this.personComment = personComment;
	}

	public int getPostType()
	{
		return postType;
	}

	public void setPostType(int postType)
	{
		this.postType = postType;
	}

	public String getPostVoiceURL()
	{
		return postVoiceURL;
	}

	public void setPostVoiceURL(String postVoiceURL)
	{
		this.postVoiceURL = postVoiceURL;
	}

	/**
	 * Returns 0 when nothing was set, which is neither of the described values 1 and 2.
	 */
	public int getLocalsVerified()
	{
		return localsVerified;
	}

	public void setLocalsVerified(int localsVerified)
	{
		this.localsVerified = localsVerified;
	}

	public String getImgURL()
	{
		return imgURL;
	}

	public void setImgURL(String imgURL)
	{
		this.imgURL = imgURL;
	}

	/**
	 * Returns 0 for an instance whose activity type was never set.
	 */
	public int getActType()
	{
		return actType;
	}

	public void setActType(int actType)
	{
		this.actType = actType;
	}

	/**
	 * May return null, since keywords has no initial list.
	 */
	public List<KeyWord> getKeywords()
	{
		return keywords;
	}

	public void setKeywords(List<KeyWord> keywords)
	{
		this.keywords = keywords;
	}

	public int getManCount()
	{
		return manCount;
	}

	public void setManCount(int manCount)
	{
		this.manCount = manCount;
	}

	public String getGroupId()
	{
		return groupId;
	}

	public void setGroupId(String groupId)
	{
		this.groupId = groupId;
	}

	public int getWomanCount()
	{
		return womanCount;
	}

	public void setWomanCount(int womanCount)
	{
		this.womanCount = womanCount;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public String getGroupImgURL()
	{
		return groupImgURL;
	}

	public void setGroupImgURL(String groupImgURL)
	{
		this.groupImgURL = groupImgURL;
	}

	public int getGroupSize()
	{
		return groupSize;
	}

	public void setGroupSize(int groupSize)
	{
		this.groupSize = groupSize;
	}

	public int getGroupUsedSize()
	{
		return groupUsedSize;
	}

	public void setGroupUsedSize(int groupUsedSize)
	{
		this.groupUsedSize = groupUsedSize;
	}

	public String getGroupCity()
	{
		return groupCity;
	}

	public void setGroupCity(String groupCity)
	{
		this.groupCity = groupCity;
	}

	public String getGroupAvaURL()
	{
		return groupAvaURL;
	}

	public void setGroupAvaURL(String groupAvaURL)
	{
		this.groupAvaURL = groupAvaURL;
	}

	public String getGroupsign()
	{
		return groupsign;
	}

	public void setGroupsign(String groupsign)
	{
		this.groupsign = groupsign;
	}

	public String getThemeName()
	{
		return themeName;
	}

	public void setThemeName(String themeName)
	{
		this.themeName = themeName;
	}

	/**
	 * May return null; the field has no initial list.
	 */
	public List<ThemeBlock> getThemeBlock()
	{
		return themeBlock;
	}

	public void setThemeBlock(List<ThemeBlock> themeBlock)
	{
		this.themeBlock = themeBlock;
	}

	public String getActURL()
	{
		return actURL;
	}

	public void setActURL(String actURL)
	{
		this.actURL = actURL;
	}

	public int getActIsShare()
	{
		return actIsShare;
	}

	public void setActIsShare(int actIsShare)
	{
		this.actIsShare = actIsShare;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	/**
	 * May return null; the field has no initial list.
	 */
	public List<ListPost> getPostList() {
		return postList;
	}

	public void setPostList(List<ListPost> postList) {
		this.postList = postList;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	/**
	 * Returns null until setActPost runs.
	 */
	public ListPost getActPost() {
		return actPost;
	}

	public void setActPost(ListPost actPost) {
		this.actPost = actPost;
	}

	/**
	 * Returns the flag written by either setGroupMember or setIsGroupMember, and false when
	 * neither has run.
	 */
	public boolean isGroupMember() {
		return isGroupMember;
	}

	/**
	 * Stores the same field as setGroupMember; a later call to either one overwrites the earlier
	 * value.
	 */
	public void setIsGroupMember(boolean isGroupMember) {
		this.isGroupMember = isGroupMember;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * Returns -1 when no status was ever assigned.
	 */
	public int getGroupStatus() {
		return groupStatus;
	}

	public void setGroupStatus(int groupStatus) {
		this.groupStatus = groupStatus;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoCoverImg() {
		return videoCoverImg;
	}

	public void setVideoCoverImg(String videoCoverImg) {
		this.videoCoverImg = videoCoverImg;
	}
	
}
