/*
 * Shows hot search keywords grouped by type. Each row holds a type name and a flow layout filled
 * with one clickable keyword view per key. Tapping a keyword passes its name to the callback set
 * through setCallBackHotSearchKey, so the callback must be set before any tap. The groups are
 * supplied through setBlock.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.jr.model.data.HotSearchKey;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.SearchHotKeyItemView;
import cn.sh.scustom.janren.widget.FlowLayout;

import java.util.List;

public class HotSearchKeyAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private Context c;
	private CallBackHotSearchKey callBackHotSearchKey;
	private List<HotSearchKey> block;

	public HotSearchKeyAdapter2(Context c) {
		this.c = c;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		// A null block gives no rows.
		return block == null ? 0 : block.size();
	}

	@Override
	public HotSearchKey getItem(int position) {
		return block.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_hotsearchkey2, null);
			h.gridview = (FlowLayout) v.findViewById(R.id.hotsearchkey_layout);
			h.typename = (TextView) v.findViewById(R.id.search_typename);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		final HotSearchKey item = getItem(position);
		new SearchNormalAdapter(c,
				item.getKeys());
		h.typename.setText(item.getTypeName());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 10, 10, 10);
		// Removes the keyword views left from the previous binding of a recycled row; without
		// this, keywords would pile up across bindings.
		h.gridview.removeAllViews();
		for (int i = 0; i < item.getKeys().size(); i++) {
			// Copies the loop index into a final local so the click listener can capture it.
			final int temp = i;
			SearchHotKeyItemView tv = new SearchHotKeyItemView(c);
			tv.getTxt().setText(item.getKeys().get(i).getKeyName());
			tv.getTxt().setGravity(Gravity.CENTER);
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					callBackHotSearchKey.getHotSearchKey(item.getKeys().get(temp).getKeyName());
				}
			});
			h.gridview.addView(tv);
		}
		return v;
	}

	public CallBackHotSearchKey getCallBackHotSearchKey() {
		return callBackHotSearchKey;
	}

	public void setCallBackHotSearchKey(
			CallBackHotSearchKey callBackHotSearchKey) {
		this.callBackHotSearchKey = callBackHotSearchKey;
	}

	public List<HotSearchKey> getBlock() {
		return block;
	}

	/**
	 * Replaces the groups without notifying; call notifyDataSetChanged afterwards to redraw.
	 */
	public void setBlock(List<HotSearchKey> block) {
		this.block = block;
	}

	private class Hold {
		private TextView typename;
		private FlowLayout gridview;
	}

	/**
	 * Receives the name of the keyword tapped in any group.
	 */
	public interface CallBackHotSearchKey {
		void getHotSearchKey(String keyName);
	}
}
