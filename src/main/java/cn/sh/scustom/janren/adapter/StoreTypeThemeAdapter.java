/*
 * Lays out theme goods as a two-column grid. Each cell shows a picture whose height is set to a
 * column width computed once from the screen width, plus the name and the price. The name, the
 * price and the big image are bound again on every getView, and the views are cached in a Hold.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.DynamicThemeData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商城商品主题: two-column grid of goods, each a square picture with name and price.
 */
public class StoreTypeThemeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ImageLoader loader;
	private List<DynamicThemeData> datas;
	/**
	 * The screen width minus the space_5dp gap, halved. For example, a 1080 px screen with a 15 px
	 * gap gives (1080 - 15) / 2 = 532 px after integer division.
	 */
	private int cellWidth;

	public StoreTypeThemeAdapter(Context c, List<DynamicThemeData> datas) {
		inflater = LayoutInflater.from(c);
		loader = ImageLoader.getInstance();
		this.datas = datas;
		// Two columns with one 5dp gap, the grid's horizontal spacing.
		cellWidth = (c.getResources().getDisplayMetrics().widthPixels
				- c.getResources().getDimensionPixelSize(R.dimen.space_5dp)) / 2;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public DynamicThemeData getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_store_theme_goods, parent, false);
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.name = (TextView) v.findViewById(R.id.name);
			h.price = (TextView) v.findViewById(R.id.price);
			ViewGroup.LayoutParams lp = h.iv.getLayoutParams();
			// Only the height is set. The width is left to the layout and the grid column, and
			// this happens only on inflation.
			lp.height = cellWidth;
			h.iv.setLayoutParams(lp);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		DynamicThemeData item = getItem(position);
		h.name.setText(item.getGoodsName());
		// The price is prefixed with "¥ ": a price of 99 shows "¥ 99".
		h.price.setText("¥ " + item.getGoodsPrice());
		loader.displayImage(item.getGoodsBigImgURL(), h.iv, ImageOption.getInstance().getOption_main());
		return v;
	}

	private class Hold {
		ImageView iv;
		TextView name;
		TextView price;
	}
}
