/*
 * Lists strategy search results as one title per row and opens the item's HTML page in a web view
 * when the row is tapped. Row views are reused through a Holder that keeps the title TextView.
 */
package cn.sh.scustom.janren.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mirilix.jr.model.data.SearchStraData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.IntentUtil;

import java.util.List;

public class SearchResultStraAdapter extends BaseAdapter {

	private List<SearchStraData> datas;
	private Context context;
	private LayoutInflater inflater;

	public SearchResultStraAdapter(Context c, List<SearchStraData> d) {

		datas = d;
		context = c;
		inflater = LayoutInflater.from(c);

	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null, since its size is read directly.
		return datas.size();
	}

	@Override
	public SearchStraData getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class Holder {
		TextView text;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Holder h = null;
		if (v == null) {
			v = inflater.inflate(R.layout.adapter_searchresult_stra, null);
			h = new Holder();
			h.text = (TextView) v.findViewById(R.id.searchresult_stra_text);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}
		// The item is captured as final so the click listener opens the page of the row's current
		// item, even after the view is recycled.
		final SearchStraData item = getItem(position);
		h.text.setText(item.getStraTitle());
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2Web(context, item.getHtmlURL());
			}
		});
		return v;
	}
}
