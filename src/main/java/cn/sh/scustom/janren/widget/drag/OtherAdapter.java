/*
 * Builds the cells for channels the user has not subscribed to. It uses the same cell layout and
 * the same half-badge insets as the drag adapter, with an extra "add" view. Each getView inflates
 * a fresh cell, picks its background, icon and colour from the item's id, and shows the delete
 * badge only in editing mode. Items of type "-10" show only the add view. Tapping the badge
 * removes the item and passes it to the listener. This adapter keeps no change flag.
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
 * 其他频道（未订阅列表）　adapter
 */
public class OtherAdapter extends BaseAdapter {
	private Context context;
	public List<ChannelItem> channelList;
	private OnDragDelectListener onDragDelectListener;
	private boolean isShowDelet;
	/**
	 * Half the delete drawable's size, used as the left, top and right margins of the background
	 * and add views.
	 */
	private int sizeh;
	private int sizew;

	public OtherAdapter(Context context, List<ChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
		sizew = DisplayUtil.getDrawableWidth(context, R.drawable.channel_delet) / 2;
		sizeh = DisplayUtil.getDrawableHeight(context, R.drawable.channel_delet) / 2;
	}

	@Override
	public int getCount() {
		return (channelList == null) ? 0 : channelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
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
		final View add = view.findViewById(R.id.add);
		final View vv = view.findViewById(R.id.vv);
		vv.setBackgroundResource(R.drawable.channel_other);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vv.getLayoutParams();
		lp.leftMargin = sizew;
		lp.topMargin = sizeh;
		lp.rightMargin = sizew;
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		vv.setLayoutParams(lp);
		// The add view gets the same insets as the background, so it covers the same area when it
		// replaces it.
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) add.getLayoutParams();
		lp1.leftMargin = sizew;
		lp1.topMargin = sizeh;
		lp1.rightMargin = sizew;
		lp1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		add.setLayoutParams(lp1);
		
		final ChannelItem channel = getItem(position);
		item_text.setText(channel.getName());
		item_text.setTextColor(context.getResources().getColor(
				R.color.subscribe_item_text_color));
		// "tc0001" gets the location icon; "tc0002" gets its own background and icon. Both use the
		// app colour. The start-relative variant places the icon on the leading side in
		// right-to-left layouts.
		if ("tc0001".equals(channel.getId())) {
			item_text.setTextColor(context.getResources().getColor(R.color.appcolor));
			item_text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.channel_location, 0, 0, 0);
		} else if ("tc0002".equals(channel.getId())) {
			vv.setBackgroundResource(R.drawable.channel_user);
			item_text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.channel_school_icon, 0, 0, 0);
			item_text.setTextColor(context.getResources().getColor(R.color.appcolor));
		} else {
			item_text.setTextColor(context.getResources().getColor(
					R.color.subscribe_item_text_color));
			item_text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

		}
		if (isShowDelet) {
			delect.setVisibility(View.VISIBLE);
		} else {
			delect.setVisibility(View.INVISIBLE);
		}
		// Type "-10" overrides the editing state: the background and badge are hidden and only the
		// add view shows. getItemType must not be null here.
		if(channel.getItemType().equals("-10")) {
			delect.setVisibility(View.INVISIBLE);
			vv.setVisibility(View.INVISIBLE);
			add.setVisibility(View.VISIBLE);
		}
		// Captures the position and item at bind time. removeItem's notifyDataSetChanged rebinds
		// the shifted cells.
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

	public List<ChannelItem> getChannnelLst() {
		return channelList;
	}

	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	public void addItem(int position, ChannelItem channel) {
		// Inserts before the item at position, shifting it and later items up by one. A position
		// equal to the size appends.
		channelList.add(position, channel);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		channelList.remove(position);
		notifyDataSetChanged();
	}

	public void setIsShowDelet(boolean isShowDelet) {
		this.isShowDelet = isShowDelet;
		// Redraws all cells so the badges match the new mode.
		notifyDataSetChanged();
	}

	public void setOnDragDelectListener(OnDragDelectListener onDragDelectListener) {
		this.onDragDelectListener = onDragDelectListener;
	}
}
