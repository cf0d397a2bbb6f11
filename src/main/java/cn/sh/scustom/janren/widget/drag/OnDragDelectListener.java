package cn.sh.scustom.janren.widget.drag;

import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;

/**
 * 频道格子上点了删除
 */
public interface OnDragDelectListener {
	/**
	 * @param item 已从该适配器的列表中移除的频道
	 */
	void onDragDeletItem(ChannelItem item);
}
