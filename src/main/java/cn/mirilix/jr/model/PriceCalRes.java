/*
 * Holds the per-day prices used for a booking's price calendar. days is null if the response omits
 * it.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.DayPrice;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 商品预订 - 价格日历
 */
public class PriceCalRes extends BasicRes {
	private List<DayPrice> days;

	public List<DayPrice> getDays() {
		return days;
	}
}
