/*
 * Shows the list of phone contacts handed to the constructor, one row per PhoneContactData with
 * its head bitmap, name and first phone number. nextPage and init do nothing, so there is no
 * paging or loading.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.dao.PhoneContactData;

import java.util.List;

public class PhoneContactAdapter extends BasicAdapter {
	private Context context;
	private List<PhoneContactData> phoneContactDataList;

	public PhoneContactAdapter(Context context,
			List<PhoneContactData> phoneContactDataList) {
		super();
		this.context = context;
		this.phoneContactDataList = phoneContactDataList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return phoneContactDataList == null ? 0 : phoneContactDataList.size();
	}

	@Override
	public PhoneContactData getItem(int position) {
		return phoneContactDataList.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			v = View.inflate(context, R.layout.adapter_phonecontact, null);
			h = new Hold();
			h.head = (ImageView) v.findViewById(R.id.head);
			h.name = (TextView) v.findViewById(R.id.name);
			h.tel = (TextView) v.findViewById(R.id.tel);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		PhoneContactData item = getItem(position);
		h.name.setText(item.getName());
		// Only the first number is shown. A null or empty number list throws here, and the text is
		// cleared instead so that a recycled row shows no stale number.
		try {
			h.tel.setText(item.getTels().get(0));
		} catch (Exception e) {
			e.printStackTrace();
			h.tel.setText("");
		}
		h.head.setImageBitmap(item.getHead());
		return v;
	}

	@Override
	public void nextPage() {

	}

	@Override
	public void init() {

	}

	private class Hold {
		ImageView head;
		TextView name;
		TextView tel;
	}

}
