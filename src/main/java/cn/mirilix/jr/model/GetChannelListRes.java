/*
 * Response carrying the channel records that changed, typed as the Channel bean from the app's
 * sqlite package.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.sqlite.channel.bean.Channel;

import java.util.List;

/**
 * 用户频道数据
 */
public class GetChannelListRes extends BasicRes {
	private List<Channel> list; // 有变动的频道

	public List<Channel> getList() {
		return list;
	}
}
