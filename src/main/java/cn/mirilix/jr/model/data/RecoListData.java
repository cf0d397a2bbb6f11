/*
 * Pairs a recommendation-list entry's type code with its RecoData payload, and defines the int
 * codes that such fields are compared against. The bean does no dispatch itself: it stores type as
 * given, and code elsewhere must match it against these constants to decide how to show or open
 * the entry. The constants form two groups: single-digit entry kinds, and four-digit jump codes
 * for advertisement links.
 */
package cn.mirilix.jr.model.data;

public class RecoListData {
	
	public static final int ad = 1;  //广告
	public static final int hotline = 2;  // 爆料
	public static final int show_travel = 3;  //晒旅行
	public static final int hotgoods = 4;  //推荐商品
	public static final int bc_c = 5;  // 众筹
	
	/**
	 * The four-digit codes share one layout. The leading digit is 4. The hundreds digit names the
	 * placement: 1 is a search ad, 2 a description-area ad, 3 a hot-sale ad and 5 a crowdfunding
	 * ad. The last two digits name the target. So 4302 is a hot-sale ad that opens a goods detail,
	 * and 4507 is a crowdfunding ad that opens a chat. No code here has hundreds digit 4.
	 */
	public static final int ad_s_web = 4101;  //搜索广告web跳转
	public static final int ad_l_web = 4201;  //描写区广告web跳转
	public static final int bc_web = 4301;  //热卖广告web跳转
	public static final int bc_c_web = 4501;  //众筹广告web跳转
	
	public static final int ad_s_goods_detail = 4102;   //搜索广告商品详情(商品id)
	public static final int ad_l_goods_detail = 4202;   //描写区广告商品详情(商品id)
	public static final int bc_goods_detail = 4302;  //热卖广告商品详情(商品id)
	public static final int bc_c_goods_detail = 4502;  //众筹广告商品详情
	
	public static final int ad_s_usershow_detail = 4103;   //搜索广告晒游记详情(游记id)
	public static final int ad_l_usershow_detail = 4203;  //描写区广告晒游记详情(游记id)
	public static final int bc_usershow_detail = 4303; //热卖广告晒游记详情(游记id)
	public static final int bc_c_usershow_detail = 4503;  //众筹广告晒游记详情
	
	public static final int ad_s_post_detail = 4104; //搜索广告评论详情(评论id)
	public static final int ad_l_post_detail = 4204; //描写区广告评论详情(评论id)
	public static final int bc_post_detail = 4304; //热卖广告评论详情(评论id)
	public static final int bc_c_post_detail = 4504;  //众筹广告评论详情
	
	public static final int ad_s_destination_detail = 4105;   //搜索广告目的地详情(目的地id)
	public static final int ad_l_destination_detail = 4205;   //描写区广告目的地详情(目的地id)
	public static final int bc_destination_detail = 4305;  //热卖广告目的地详情(目的地id)
	public static final int bc_c_destination_detail = 4505;   //众筹广告目的地详情
	
	public static final int ad_s_theme_jianren = 4106;   //搜索广告主题贱人(主题id，主题名)
	public static final int ad_l_theme_jianren = 4206;   //描写区广告主题贱人(主题id,主题名)
	public static final int bc_theme_jianren = 4306;  //热卖广告主题贱人(题id,主题名)
	public static final int bc_c_theme_jianren = 4506;   //众筹广告主题贱人
	
	public static final int ad_s_chat = 4107;   //搜索广告聊吧(聊吧ID)
	public static final int ad_l_chat = 4207;   //描写区广告聊吧(聊吧ID)
	public static final int bc_chat = 4307;  //热卖广告聊吧(聊吧ID)
	public static final int bc_c_chat = 4507;   //众筹广告聊吧
	
	public static final int ad_s_group_detail = 4108;   //搜索广告圈详情(圈id)
	public static final int ad_l_group_detail = 4208;   //描写区广告圈详情(圈id)
	public static final int bc_group_detail = 4308;  //热卖广告圈详情(圈id)
	public static final int bc_c_group_detail = 4508;   //众筹广告圈详情
	
	public static final int ad_s_user_homepage = 4109;   //搜索广告用户主页(userid)
	public static final int ad_l_user_homepage = 4209;   //描写区广告用户主页(userid)
	public static final int bc_user_homepage = 4309;  //热卖广告用户主页
	public static final int bc_c_user_homepage = 4509;   //众筹广告用户主页
	
	public static final int ad_s_perfect_destination = 4110;   //搜索广告完善目的地
	public static final int ad_l_perfect_destination = 4210;   //描写区广告完善目的地
	public static final int bc_perfect_destination = 4310;  //热卖广告完善目的地
	public static final int bc_c_perfect_destination = 4510;   //众筹广告完善目的地
	
	public static final int ad_s_destination_jianrelist = 4111;   //搜索广告目的地贱人列表
	public static final int ad_l_destination_jianrelist = 4211;   //描写区广告目的地贱人列表
	public static final int bc_destination_jianrelist = 4311;  //热卖广告目的地贱人列表
	public static final int bc_c_destination_jianrelist = 4511;   //众筹广告目的地贱人列表
	
	public static final int ad_s_interestgroup = 4112;   //搜索广告兴趣圈
	public static final int ad_l_interestgroup = 4212;   //描写区广告兴趣圈
	public static final int bc_interestgroup = 4312;  //热卖广告兴趣圈
	public static final int bc_c_interestgroup = 4512;   //众筹广告兴趣圈
		
	/**
	 * Callers compare this against the constants above, and nothing here checks the value. An
	 * unset field reads 0, which matches none of them.
	 */
	private int type;
	private RecoData data;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public RecoData getData() {
		return data;
	}
	public void setData(RecoData data) {
		this.data = data;
	}

}
