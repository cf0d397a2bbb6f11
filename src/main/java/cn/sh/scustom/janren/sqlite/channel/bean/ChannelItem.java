/*
 * Serializable channel entry with an id, a name, the owning type id, a selection flag and optional
 * destination, sex and time-section fields.
 */
package cn.sh.scustom.janren.sqlite.channel.bean;

import java.io.Serializable;

/**
 * 频道项
 */
public class ChannelItem implements Serializable {
	private String id;
	private String name;
	private String itemType;// 所属频道类型id
	/**
	 * The field is private and has no getter, so code outside this class cannot read it directly.
	 */
	private int selected;// 1 用户频道, 0 未选
	private String destination;// 目的地
	private String sex;
	private String timeSection;// 时间区间

	/**
	 * Leaves every string null and selected at 0.
	 */
	public ChannelItem() {
	}

	/**
	 * The destination, sex and time-section fields stay null after this constructor.
	 */
	public ChannelItem(String id, String name, String itemType, int selected) {
		this.id = id;
		this.name = name;
		this.itemType = itemType;
		this.selected = selected;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTimeSection() {
		return timeSection;
	}

	public void setTimeSection(String timeSection) {
		this.timeSection = timeSection;
	}
}
