/*
 * Shows destination tiles, each an image and a name, with one tile highlighted. setSeclection
 * stores the chosen position, and getView gives that tile a background while clearing it on all
 * others. A new selection changes nothing on screen until the rows are bound again.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.IndexBlockData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeDestinationViewAdapter extends BaseAdapter {

	private List<IndexBlockData> datas;
	private LayoutInflater inflater;
	/**
	 * -1 means no tile is selected, since no position equals it.
	 */
	private int clickTemp = -1;
	private ImageLoader loader;

	public HomeDestinationViewAdapter(Context context,
			List<IndexBlockData> datas) {
		super();
		this.datas = datas;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public IndexBlockData getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setSeclection(int position) {
		clickTemp = position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A new holder is built on each call, but it is replaced by the tagged one when a view is
		// recycled.
		Holder h = new Holder();
		if (v == null) {
			v = inflater.inflate(R.layout.adapter_destination, null);
			h.item = (ImageView) v
					.findViewById(R.id.adapter_destination_griditem);
			h.text = (TextView) v.findViewById(R.id.adapter_destination_text);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}
		if (clickTemp == position) {
			h.item.setBackgroundResource(R.drawable.head);
		} else {
			// Resource 0 removes the background, so a recycled tile that was selected before loses
			// the highlight.
			h.item.setBackgroundResource(0);
		}

		loader.displayImage(datas.get(position).getImgURL(),h.item,ImageOption.getInstance().getOptions_destination_item());
		h.text.setText(datas.get(position).getImgName());
		return v;
	}

	private class Holder {
		TextView text;
		ImageView item;
	}
}
