/*
 * Binds a list of search hint records to rows that each show the record's getSmartKey text. A
 * freshly inflated row stores its TextView in a Hold set as the view tag, so a recycled row reads
 * it back without another findViewById.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mirilix.jr.model.data.SearchHintData;
import cn.sh.scustom.janren.R;

import java.util.List;

/**
 * 搜索输入提示: one row per hint keyword.
 */
public class SearchHintAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SearchHintData> datas;

	/**
	 * The list is kept, not copied, so getDatas() returns the caller's list.
	 */
	public SearchHintAdapter(Context c, List<SearchHintData> datas) {
		inflater = LayoutInflater.from(c);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never calls getItem or getView, which
		// index the list directly.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public SearchHintData getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an item's id changes when rows before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_search_hint, parent, false);
			h.name = (TextView) v.findViewById(R.id.name);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		// Text is set on every bind, so a recycled row never keeps the previous keyword.
		h.name.setText(getItem(position).getSmartKey());
		return v;
	}

	public List<SearchHintData> getDatas() {
		return datas;
	}

	private class Hold {
		TextView name;
	}
}
