/*
 * Single-choice list over a String array: each row shows one value and a mark that is visible only
 * when that value equals the current selection. Tapping a row makes its value the selection and
 * redraws the list, so the mark moves to it. Because rows are compared by string equality,
 * duplicate values are all marked together. getView inflates a fresh row on every call instead of
 * reusing the passed view.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sh.scustom.janren.R;

import java.util.Map;

/**
 * 显示单一选项的Adapter<br>
 * 第一个参数为Context<br>
 * 第二个参数为数据集<br>
 * 第三个参数为第二个参数数据集中被选中的值<br>
 */
public class BaseInfoAdapter extends BaseAdapter {

	private String[] values;
	private String selected;
	private LayoutInflater inflater;

	public BaseInfoAdapter(Context c, String[] values, String selected) {
		this.values = values;
		setSelected(selected);
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		// A null array gives an empty list rather than failing.
		return values == null ? 0 : values.length;
	}

	@Override
	public String getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		// Every item has id 0.
		return 0;
	}

	private Map<Integer, Boolean> maps;

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		v = inflater.inflate(R.layout.adapter_baseinfo, null);
		ImageView iv = (ImageView) v.findViewById(R.id.baseinfo_select);
		TextView name = (TextView) v.findViewById(R.id.baseinfo_name);

		name.setText(getItem(position));

		// The selection must be non-null, since equals is called on it.
		if (getSelected().equals(getItem(position))) {
			iv.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the mark's space, so names stay aligned in marked and unmarked rows.
			iv.setVisibility(View.INVISIBLE);
		}

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the stored value changes; notifyDataSetChanged redraws every row against
				// it.
				setSelected(getItem(position));
				notifyDataSetChanged();

			}
		});
		return v;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

}
