/*
 * Carries ticket booking data for a goods item: the selectable year-month strings, a first
 * SellTicket and the list of tickets, each a plain property left null until set. The constants
 * give show_ticket_no the value 0 and show_ticket_yes the value 1.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.SellTicket;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 景点详情 -- 门票
 */
public class GoodsBookInfoRes extends BasicRes {
	
	public static final int show_ticket_no = 0;
	public static final int show_ticket_yes = 1;
	
	/**
	 * 可选择ym集合 <br>
	 */
	private List<String> ymTimes;
	/**
	 * 是否购买完已初始的商品tickets
	 */
	private SellTicket first;
	/**
	 * 已出售的商品集合 <br>
	 */
	private List<SellTicket> tickets;
	
	

	public List<String> getYmTimes() {
		return ymTimes;
	}
	public void setYmTimes(List<String> ymTimes) {
		this.ymTimes = ymTimes;
	}
	public SellTicket getFirst() {
		return first;
	}
	public void setFirst(SellTicket first) {
		this.first = first;
	}
	public List<SellTicket> getTickets() {
		return tickets;
	}
	public void setTickets(List<SellTicket> tickets) {
		this.tickets = tickets;
	}
	
}
