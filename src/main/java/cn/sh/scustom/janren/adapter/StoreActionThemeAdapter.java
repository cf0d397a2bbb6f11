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
 * 商城活动主题: one 16:9 picture and name per item. Built with a theme id it pages the theme's
 * items from the server into the list; built with a list it shows just that list.
 */
public class StoreActionThemeAdapter extends BasicAdapter {

	private LayoutInflater inflater;
	private ImageLoader loader;
	private List<DynamicThemeData> datas;
	/** 只有按主题 id 构造 (且 id 不为 null) 时才有 */
	private ThemePager pager;
	private int picWidth;
	private int picHeight;

	public StoreActionThemeAdapter(Context c, String themeId, NewsPullToRefreshListView_circle listView) {
		this(c, new ArrayList<DynamicThemeData>());
		if (themeId != null) {
			pager = new ThemePager(this, datas, themeId, DynamicTheme.type_web, listView);
		}
	}

	public StoreActionThemeAdapter(Context c, List<DynamicThemeData> datas) {
		inflater = LayoutInflater.from(c);
		loader = ImageLoader.getInstance();
		this.datas = datas;
		picWidth = c.getResources().getDisplayMetrics().widthPixels;
		picHeight = picWidth * 9 / 16;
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
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_store_action_theme, parent, false);
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.name = (TextView) v.findViewById(R.id.name);
			ViewGroup.LayoutParams lp = h.iv.getLayoutParams();
			lp.width = picWidth;
			lp.height = picHeight;
			h.iv.setLayoutParams(lp);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		DynamicThemeData item = getItem(position);
		h.name.setText(item.getGoodsName());
		loader.displayImage(item.getGoodsBigImgURL(), h.iv, ImageOption.getInstance().getOption_main());
		return v;
	}

	/**
	 * Loads page 1. Without a theme id (the list constructor) there is nothing to load.
	 */
	@Override
	public void init() {
		if (pager != null) {
			pager.init();
		}
	}

	@Override
	public void nextPage() {
		if (pager != null) {
			pager.nextPage();
		}
	}

	private class Hold {
		ImageView iv;
		TextView name;
	}
}
