/*
 * Response listing the SellTicket entries for one goods; tickets stays null until it is set.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.SellTicket;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/** 
 * 商品的所有券接口返回值对象
 */
public class SellTicketRes extends BasicRes {

    private List<SellTicket> tickets;

	public List<SellTicket> getTickets() {
		return tickets;
	}

	public void setTickets(List<SellTicket> tickets) {
		this.tickets = tickets;
	} 
	
}
