/*
 * Lists the goods of one theme in the same row layout as the grid adapter, but with a full-width
 * 16:9 picture. Loading is handed to a ThemePager built with type_ori, which fills this adapter's
 * datas list and calls notifyDataSetChanged on this adapter. init asks for page 1, and nextPage
 * asks for the page after the last one loaded; before any load, nextPage also asks for page 1.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.DynamicTheme;
import cn.mirilix.jr.model.data.DynamicThemeData;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品主题列表: pages the goods of one theme from the server; each row is the goods' 16:9
 * picture, name and price.
 */
public class StoreTypeThemeListAdapter extends BasicAdapter {

	private LayoutInflater inflater;
	private ImageLoader loader;
	/**
	 * The pager receives this same list and clears or appends to it in place. Assigning a new list
	 * here would leave the pager filling the old one.
	 */
	private List<DynamicThemeData> datas = new ArrayList<DynamicThemeData>();
	private ThemePager pager;
	private int picWidth;
	private int picHeight;

	public StoreTypeThemeListAdapter(Context c, String themeId, NewsPullToRefreshListView_circle listView) {
		inflater = LayoutInflater.from(c);
		loader = ImageLoader.getInstance();
		pager = new ThemePager(this, datas, themeId, DynamicTheme.type_ori, listView);
		picWidth = c.getResources().getDisplayMetrics().widthPixels;
		// For example, a 1080 px wide screen gives 1080 * 9 / 16 = 607 px, since integer division
		// drops the .5.
		picHeight = picWidth * 9 / 16;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public DynamicThemeData getItem(int position) {
		return datas.get(position);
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
			// The picture is sized once when the row is inflated, and recycled rows keep that
			// size.
			lp.width = picWidth;
			lp.height = picHeight;
			h.iv.setLayoutParams(lp);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		DynamicThemeData item = getItem(position);
		h.name.setText(item.getGoodsName());
		h.price.setText("¥ " + item.getGoodsPrice());
		loader.displayImage(item.getGoodsBigImgURL(), h.iv, ImageOption.getInstance().getOption_main());
		return v;
	}

	@Override
	public void init() {
		// Each load ends with onRefreshComplete on the list view, whether it succeeds or fails.
		pager.init();
	}

	@Override
	public void nextPage() {
		pager.nextPage();
	}

	private class Hold {
		ImageView iv;
		TextView name;
		TextView price;
	}
}
