/*
 * Venue list response that does not extend BasicRes; it declares its own status, statusCode and
 * discribe fields beside a list of Room.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆列表
 * 
 */
public class RoomListRes {
	private boolean status;
	private int statusCode;
	private String discribe;
	/**
	 * Starts as an empty list, so getRooms returns a non-null list unless setRooms is passed null.
	 */
	private List<Room> rooms = new ArrayList<Room>();

	public boolean isStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getDiscribe() {
		return discribe;
	}

	public List<Room> getRooms() {
		return rooms;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public void setRooms(List<Room> rooms) {
		this.rooms = rooms;
	}

}
