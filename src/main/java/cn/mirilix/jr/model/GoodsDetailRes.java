/*
 * Read-only holder for a goods detail response: name, intro, image URLs, a price range, several
 * int flags, a browse count, comments, three counters, an ad and business info. Only getters
 * exist, so a field the response omits stays null, 0 or 0.0.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.AD;
import cn.mirilix.jr.model.data.BuzInfo;
import cn.mirilix.jr.model.data.GoodsComment;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailRes extends BasicRes {
	private String goodsName;
	private String goodsIntro;
	private List<String> imgURLs;
	/**
	 * minPrice and maxPrice are independent doubles, and nothing in this class ties one to the
	 * other.
	 */
	private double minPrice;
	private double maxPrice;
	/**
	 * These flags are plain ints rather than booleans, so callers compare them against the numeric
	 * values the response carries.
	 */
	private int isSafe;
	private int isShow;
	private int isShowTickets;
	private int ifCanBook;
	private int browseCount;
	/** 评论 */
	private List<GoodsComment> comments;
	private int count1;
	private int count2;
	private int count3;
	/** 广告 */
	private AD ad;
	/** 商家信息 */
	private BuzInfo buzInfo;

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsIntro() {
		return goodsIntro;
	}

	public List<String> getImgURLs() {
		return imgURLs;
	}

	public double getMinPrice() {
		return minPrice;
	}

	public double getMaxPrice() {
		return maxPrice;
	}

	public int getIsSafe() {
		return isSafe;
	}

	public int getIsShow() {
		return isShow;
	}

	public int getIsShowTickets() {
		return isShowTickets;
	}

	public int getIfCanBook() {
		return ifCanBook;
	}

	public int getBrowseCount() {
		return browseCount;
	}

	public List<GoodsComment> getComments() {
		return comments;
	}

	public int getCount1() {
		return count1;
	}

	public int getCount2() {
		return count2;
	}

	public int getCount3() {
		return count3;
	}

	public AD getAd() {
		return ad;
	}

	public BuzInfo getBuzInfo() {
		return buzInfo;
	}
}
