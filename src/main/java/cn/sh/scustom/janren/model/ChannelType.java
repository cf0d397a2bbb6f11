/*
 * Groups channels under one channel type: an id, a name and a channel list. The list starts empty,
 * has no setter and is returned directly, so callers fill it through getChannels.
 */
package cn.sh.scustom.janren.model;

import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道类型及其下的频道
 */
public class ChannelType {
	private String ctId;// 频道类型id
	private String ctName;// 频道类型名称
	private List<ChannelItem> channels = new ArrayList<ChannelItem>();

	public ChannelType() {
	}

	public ChannelType(String ctId, String ctName) {
		this.ctId = ctId;
		this.ctName = ctName;
	}

	public String getCtId() {
		return ctId;
	}

	public void setCtId(String ctId) {
		this.ctId = ctId;
	}

	public String getCtName() {
		return ctName;
	}

	public List<ChannelItem> getChannels() {
		return channels;
	}
}
