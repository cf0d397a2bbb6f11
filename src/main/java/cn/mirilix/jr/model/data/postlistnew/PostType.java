package cn.mirilix.jr.model.data.postlistnew;

/**
 * 美文类型
 */
public class PostType {
	/**
	 * 网页[url] 
	 */
	public static final int j_web = 1;
	/**
	 * 商品详情[goodsId]
	 */
	public static final int j_goodsDetail = 2;
	/**
	 * 用户的图文档案[userId]
	 */
	public static final int j_userShow = 3;
	/**
	 * 4：美文详情[themeId]
	 */
	public static final int j_postDetail = 4;
	/**
	 * 目的地详情[destinationId]
	 */
	public static final int j_destinationDetail = 5;
	/**
	 * 标签蛊惑简单模式[themeTagId]
	 */
	public static final int j_themeJianren = 6;
	/**
	 * 搭讪简单，仅留言 
	 */
	public static final int j_chatP = 7;
	/*
	 * 群详情
	 */
	public static final int j_groupDetail = 8;
	/*
	 * 用户主页
	 */
	public static final int j_userPage = 9;
	/*
	 * 完善目的地[destinationId,destinationName]
	 */
	public static final int j_perfectDestination = 10;
	/*
	 * 美文列表
	 */
	public static final int j_destinationPostList = 11;
	/*
	 * 用户兴趣小组
	 */
	public static final int j_interestGroups = 12;
	/*
	 * 商店
	 */
	public static final int j_store = 13;
	
	/**
	 * H5-商品详情订房详情[goodsId,descriptionId,typeId]
	 */
	public static final int j_actionDetail = 14;
	
	
	/**
	 * 活动页面
	 * H5-商品详情酒店搜索列表activityId
	 */
	public static final int j_hostelDetail = 15;
	
	/**
	 * 日常列表
	 */
	public static final int u_normal = 10;
	/**
	 * 为你精选列表
	 */
	public static final int u_recommandNormal = 20;
	/**
	 * 里程碑
	 */
	public static final int u_tags = 60;
	
	
	//扩展客户端专用类型
	/**
	 * 日常内容末尾的广告
	 */
	public static final int u_adKey = 30;
	/**
	 * 日常内容的组
	 */
	public static final int u_group = 40;
	/**
	 * 为你精选内容的组
	 */
	public static final int u_groupAd = 50;
	/**
	 * 日常内容的级联
	 */
	public static final int u_ad_l =70;
	/**
	 * 日常内容的级联的子内容
	 */
	public static final int u_ad_l_c =71;
	/**
	 * 屏幕内内容的级联
	 */
	public static final int u_ad_s =80;
	/**
	 * 屏幕内容的级联的子内容
	 */
	public static final int u_ad_s_c =81;
	/**
	 * 启动页的级联
	 */
	public static final int u_ad_bc =90;
	/**
	 * 启动页级联的子内容
	 */
	public static final int u_ad_bc_c =91;
	/**
	 * 精选内容对应的action
	 */
	public static final int u_ad_action = 100;
	/**
	 * 里程碑插入内容
	 */
	public static final int u_hostel_in = 102;
	
}
