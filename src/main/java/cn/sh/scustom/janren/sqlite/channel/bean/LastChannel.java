/*
 * Cached channel state: the user's channels, all channels grouped by type, the last update time
 * and a custom-channel count. Both lists start empty, have no setters and are returned as they
 * are, so callers fill them through the getters.
 */
package cn.sh.scustom.janren.sqlite.channel.bean;

import cn.sh.scustom.janren.model.ChannelType;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存的频道数据
 */
public class LastChannel {
	private List<ChannelItem> userChannels = new ArrayList<ChannelItem>();// 用户频道
	private List<ChannelType> allChannels = new ArrayList<ChannelType>();// 全部频道(按类型分组)
	private String updateTime;// 上次更新时间
	private int customerSize;// 自定义频道个数

	public List<ChannelItem> getUserChannels() {
		return userChannels;
	}

	public List<ChannelType> getAllChannels() {
		return allChannels;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getCustomerSize() {
		return customerSize;
	}

	public void setCustomerSize(int customerSize) {
		this.customerSize = customerSize;
	}
}
