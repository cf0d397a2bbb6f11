/*
 * Builds the cells for the user's own channel list, which can be reordered by dragging and trimmed
 * in an editing mode. Each call to getView inflates a fresh cell, styles it from the item's id and
 * type, and shows the delete badge only while editing is on and the item isn't locked. exchange
 * moves an item and records the drop index in holdPosition, so the next render of that index shows
 * a blank placeholder and then clears isChanged. Every add, exchange or remove sets isListChanged,
 * so callers can tell whether the list was edited.
 */
package cn.sh.scustom.janren.widget.drag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;
import cn.sh.scustom.janren.tools.DisplayUtil;

import java.util.List;

/**
 * 拖拽adapter
 */
public class DragAdapter extends BaseAdapter {
	/** 是否显示底部的ITEM */
	private boolean isItemShow = false;
	private Context context;
	/** 控制的ITEM的状态 */
	private boolean isChanged = false;
	/** 是否可见 */
	boolean isVisible = true;
	/** 可以拖动的列表（即用户选择的频道列表） */
	public List<ChannelItem> channelList;
	/**
	 * Half the delete drawable's height and width. These are used as cell margins, so the
	 * background sits inset by half a badge.
	 */
	private int sizeh;
	private int sizew;
	/** 按下的ITEM 的索引值 **/
	private int holdPosition;

	/**
	 * 是否正在编辑状态
	 */
	private boolean isShowDelet = false;
	private OnDragDelectListener onDragDelectListener;

	/**
	 * 标示列表顺序是否发生改变
	 */
	private boolean isListChanged = false;

	public DragAdapter(Context context, List<ChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
		// Integer halving rounds down; for example, a drawable 41 px wide gives a 20 px margin.
		sizew = DisplayUtil.getDrawableWidth(context, R.drawable.channel_delet) / 2;
		sizeh = DisplayUtil.getDrawableHeight(context, R.drawable.channel_delet) / 2;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return (channelList == null) ? 0 : channelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		// Returns null for a null or empty list. getView calls getName on the result straight
		// away, so it must only be asked for positions that exist.
		if (channelList != null && channelList.size() != 0) {
			return channelList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.channel_item_delet, null);
		final TextView item_text = (TextView) view.findViewById(R.id.text_item);
		final View delect = view.findViewById(R.id.delet);
		View vv = view.findViewById(R.id.vv);
		vv.setBackgroundResource(R.drawable.subscribe_item_bg1);
		// Insets the background on the left, top and right by half the badge size; the bottom
		// margin comes from the layout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vv.getLayoutParams();
		lp.leftMargin = sizew;
		lp.topMargin = sizeh;
		lp.rightMargin = sizew;
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		vv.setLayoutParams(lp);
		final ChannelItem channel = getItem(position);
		item_text.setText(channel.getName());
		item_text.setEnabled(true);
		item_text.setTextColor(context.getResources().getColor(
				R.color.subscribe_item_text_color));
		// The channel with id "tc0001" gets the app colour and a location icon at the left. Every
		// other channel has its icon cleared, because the cell's styling is set again on each
		// render.
		if ("tc0001".equals(channel.getId())) {
			item_text.setTextColor(context.getResources().getColor(R.color.appcolor));
			item_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.channel_location, 0, 0, 0);
		} else {
			item_text.setTextColor(context.getResources().getColor(
					R.color.subscribe_item_text_color));
			item_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// INVISIBLE rather than GONE keeps the badge's space, so cells keep their size when
		// editing is toggled.
		if (isShowDelet) {
			delect.setVisibility(View.VISIBLE);
		} else {
			delect.setVisibility(View.INVISIBLE);
		}
		vv.setSelected(isShowDelet);

		// 设置锁定 ,是否能编辑，是否能删除
		if ("0".equals(channel.getItemType())) {
			delect.setVisibility(View.INVISIBLE);
			vv.setSelected(false);
			item_text.setEnabled(false);
			item_text.setTextColor(context.getResources().getColor(
					R.color.appcolor));
		}

		// 拖动后的目标位置显示为空白占位
		if (isChanged && (position == holdPosition) && !isItemShow) {
			item_text.setText("");
			item_text.setSelected(true);
			item_text.setEnabled(true);
			isChanged = false;
		}
		// While isVisible is false, the last cell is drawn as a blank placeholder.
		if (!isVisible && (position == -1 + channelList.size())) {
			item_text.setText("");
			item_text.setSelected(true);
			item_text.setEnabled(true);
		}

		// The listener keeps the position and item from bind time. After removeItem shifts the
		// later items, notifyDataSetChanged rebinds the cells with fresh positions.
		delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeItem(position);
				if (onDragDelectListener != null) {
					onDragDelectListener.onDragDeletItem(channel);
				}
			}
		});
		return view;
	}

	/** 是否含有自定义的频道 */
	public boolean hasCustomerItem() {
		boolean hasCustome = false;
		if (channelList != null) {
			for (ChannelItem item : channelList) {
				// Item type "-20" marks a custom channel. getItemType must not be null here, since
				// equals is called on its result.
				if (item.getItemType().equals("-20")) {
					hasCustome = true;
					break;
				}
			}
		}
		return hasCustome;
	}

	/** 添加频道列表 */
	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 拖动变更频道排序 */
	public void exchange(int dragPostion, int dropPostion) {
		// Example with [A,B,C,D,E]. For exchange(1,3): inserting B at 4 gives [A,B,C,D,B,E], and
		// removing index 1 gives [A,C,D,B,E]. For exchange(3,1): inserting D at 1 gives
		// [A,D,B,C,D,E], and removing index 4 gives [A,D,B,C,E]. The moved item always ends at
		// dropPostion.
		holdPosition = dropPostion;
		ChannelItem dragItem = getItem(dragPostion);
		if (dragPostion < dropPostion) {
			channelList.add(dropPostion + 1, dragItem);
			channelList.remove(dragPostion);
		} else {
			channelList.add(dropPostion, dragItem);
			channelList.remove(dragPostion + 1);
		}
		isChanged = true;
		isListChanged = true;
		notifyDataSetChanged();
	}

	public List<ChannelItem> getChannnelLst() {
		// Returns the list the adapter renders. Changes made through it skip isListChanged and the
		// redraw.
		return channelList;
	}

	/** 删除频道列表 */
	public void removeItem(int position) {
		channelList.remove(position);
		isListChanged = true;
		notifyDataSetChanged();
	}

	public void setListDate(List<ChannelItem> list) {
		// Swaps the list without redrawing and without touching isListChanged.
		channelList = list;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
	}

	public void setShowDropItem(boolean show) {
	}

	public boolean isListChanged() {
		// Once set by addItem, exchange or removeItem, this flag is never cleared by this class.
		return isListChanged;
	}

	public void setOnDragDelectListener(OnDragDelectListener onDragDelectListener) {
		this.onDragDelectListener = onDragDelectListener;
	}

	/**
	 * 是否显示删除状态
	 * 
	 * @param isShowDelet
	 */
	public void setIsShowDelet(boolean isShowDelet) {
		this.isShowDelet = isShowDelet;
		// Redraws every cell so each badge and selected background matches the new mode.
		notifyDataSetChanged();
	}
}
