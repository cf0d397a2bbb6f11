/*
 * Lists goods types as tappable text labels and marks the last one tapped in the app colour. Every
 * label bound is kept in tvs; a tap turns all of them black, then records the position and colours
 * the tapped one. On rebinding, getView colours the label whose position matches the recorded one,
 * and uses the text tag to tell labels that have been marked before from ones never touched.
 */
package cn.sh.scustom.janren.adapter.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mirilix.jr.model.data.GoodsType;
import cn.sh.scustom.janren.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StoreSortAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ImageLoader loader;
	private List<GoodsType> datas;
	
	/**
	 * Grows on every getView call, so a recycled TextView can appear in it more than once; a tap
	 * resets every entry.
	 */
	private List<TextView> tvs = new ArrayList<TextView>();
	
	/**
	 * Position of the tapped type, or -1 while none has been tapped.
	 */
	private int selectedPosition = -1;
	
	public StoreSortAdapter(Context c, List<GoodsType> gt) {
		context = c;
		loader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(c);
		datas = gt;
	}

	private class Holder {
		TextView tv;
	}
	
	public List<GoodsType> getDatas() {
		return datas;
	}

	public void setDatas(List<GoodsType> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Holder h = null;
		if (v == null) {
			h = new Holder();
			v = inflater.inflate(R.layout.adapter_store_sort, null);
			h.tv = (TextView) v.findViewById(R.id.store_sort_text);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}
		
		// The view bound to the tapped position is shown in the app colour after rebinding. Other
		// views already marked are shown black; unmarked ones keep their colour.
		if (position == selectedPosition) {
			// A non-null tag marks the label as having been coloured, which the next branch checks
			// when the view is reused for another position.
			h.tv.setTag("hehe");
			h.tv.setTextColor(context.getResources().getColor(R.color.appcolor));
		} else if (h.tv.getTag() != null) {
			h.tv.setTag("he");
			h.tv.setTextColor(context.getResources().getColor(R.color.black));
		}
		
		h.tv.setText(datas.get(position).getTypeName());
		
		final Holder finalH = h;
		final int finalPosition = position;
		h.tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All recorded labels go black first, so only the tapped one remains coloured
				// afterwards.
				for (TextView t : tvs) {
					t.setTextColor(context.getResources().getColor(R.color.black));
					t.setTag("he");
				}
				// Stored so that later binds colour whichever view shows this position after
				// scrolling.
				selectedPosition = finalPosition;
				finalH.tv.setTag("hehe");
				finalH.tv.setTextColor(context.getResources().getColor(R.color.appcolor));
			}
		});
		// Added after the listener is set, so a tap always resets the labels bound so far.
		tvs.add(h.tv);

		return v;
	}

	public List<TextView> getTvs() {
		return tvs;
	}

	public void setTvs(List<TextView> tvs) {
		this.tvs = tvs;
	}

}
