/*
 * Binds one cell per Cal entry from a list held by reference. Both text colours are resolved once
 * in the constructor, so getView only picks between two stored ints.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mirilix.jr.model.data.Cal;
import cn.sh.scustom.janren.R;

import java.util.List;

/**
 * 捡人日历: 一格一个月, 显示月份和当月的捡人帖数。
 * 调用方直接改 {@link #getDatas()} 的内容后 notifyDataSetChanged。
 */
public class JianRenCalendarAdapter extends BaseAdapter {

	private List<Cal> datas;
	private LayoutInflater inflater;
	private int hasColor;
	private int nullColor;

	public JianRenCalendarAdapter(Context context, List<Cal> datas) {
		this.datas = datas;
		inflater = LayoutInflater.from(context);
		hasColor = context.getResources().getColor(R.color.appcolor);
		nullColor = context.getResources().getColor(R.color.cal_nullTxtColor);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Cal getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		// New cells inflate the layout and keep their two TextViews in a Hold tag, and recycled
		// cells read them back. The colour is set on every bind, so a greyed cell reused for a
		// month with posts gets the app colour back.
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_jianren_calendar, null);
			h.month = (TextView) v.findViewById(R.id.month);
			h.num = (TextView) v.findViewById(R.id.num);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		Cal item = getItem(position);
		// A Cal with mtime 7 and count 3 shows "7月" and "捡人 3".
		h.month.setText(item.getMtime() + "月");
		h.num.setText("捡人 " + item.getCount());
		// Months with posts take the app colour, empty months are greyed out.
		h.month.setTextColor(item.getCount() > 0 ? hasColor : nullColor);
		return v;
	}

	public List<Cal> getDatas() {
		return datas;
	}

	private class Hold {
		TextView month;
		TextView num;
	}
}
