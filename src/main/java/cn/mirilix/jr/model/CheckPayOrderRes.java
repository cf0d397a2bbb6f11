/*
 * Response for checking an order before payment. It defines status codes 4809 to 4815, and each
 * code is paired with a Chinese description of the matching failure.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class CheckPayOrderRes extends BasicRes {
	/**
	 * Each CODE_n goes with DIS_n. For example, 4814 means the package for that goods item and
	 * date has too little stock left, and 4815 means a price calculation error.
	 */
	public final static int CODE_4809 = 4809;
	public final static int CODE_4810 = 4810;
	public final static int CODE_4811 = 4811;
	public final static int CODE_4812 = 4812;
	public final static int CODE_4813 = 4813;
	public final static int CODE_4814 = 4814;
	public final static int CODE_4815 = 4815;
	public final static String DIS_4809 = "商品不存在";
	public final static String DIS_4810 = "套餐不存在";
	public final static String DIS_4811 = "优惠券不存在";
	public final static String DIS_4812 = "日期不存在";
	public final static String DIS_4813 = "商品、套餐、日期不一致";
	public final static String DIS_4814 = "此商品此日期的此套餐余量不足";
	public final static String DIS_4815 = "价格计算错误";

}
