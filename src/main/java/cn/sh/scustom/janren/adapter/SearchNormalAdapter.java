/*
 * Shows each hot keyword as a SearchHotKeyItemView with centred text. The item view itself is the
 * recycled cell, so no holder tag is needed.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.mirilix.jr.model.data.HotKey;
import cn.sh.scustom.janren.view.SearchHotKeyItemView;

import java.util.List;

/**
 * 热门关键字: one hot-key label per cell.
 */
public class SearchNormalAdapter extends BaseAdapter {

	private Context c;
	private List<HotKey> keys;

	public SearchNormalAdapter(Context c, List<HotKey> keys) {
		this.c = c;
		this.keys = keys;
	}

	@Override
	public int getCount() {
		return keys == null ? 0 : keys.size();
	}

	@Override
	public HotKey getItem(int position) {
		return keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		SearchHotKeyItemView item;
		// Any convert view that is not a SearchHotKeyItemView, null included, gets a new item.
		// Centring is set only when the item is created and carries over when it is reused.
		if (v instanceof SearchHotKeyItemView) {
			item = (SearchHotKeyItemView) v;
		} else {
			item = new SearchHotKeyItemView(c);
			item.getTxt().setGravity(Gravity.CENTER);
		}
		// The label is set on each bind, so a reused item shows the current key.
		item.getTxt().setText(getItem(position).getKeyName());
		return item;
	}
}
