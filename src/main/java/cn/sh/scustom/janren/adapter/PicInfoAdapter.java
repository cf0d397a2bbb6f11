/*
 * Fills a GridView with ThemeBlock cells, each a square picture loaded from the block's small
 * image URL with its tag name beneath. The GridView is passed in so that each bind can size the
 * picture from the grid's current width.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.ThemeBlock;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PicInfoAdapter extends BaseAdapter {
	private GridView gridview;
	private List<ThemeBlock> themeBlock;
	private LayoutInflater inflater;
	private ImageLoader loader;
	private Resources res;

	public PicInfoAdapter(Context c, List<ThemeBlock> themeBlock,
			GridView gridview) {
		super();
		this.themeBlock = themeBlock;
		this.gridview = gridview;
		this.inflater = LayoutInflater.from(c);
		this.loader = ImageLoader.getInstance();
		res = c.getResources();
	}

	@Override
	public int getCount() {
		return themeBlock == null ? 0 : themeBlock.size();
	}

	@Override
	public ThemeBlock getItem(int position) {
		return themeBlock.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_picinfo, null);
			h.info = (TextView) v.findViewById(R.id.picinfo_info);
			h.pic = (ImageView) v.findViewById(R.id.picinfo_pic);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}

		// Width is 0 until the grid has been laid out, and the picture then keeps its layout size;
		// e.g. a 720px grid with a 10px gridview_space gives (720 - 20) / 3 = 233px per side.
		int width = gridview.getWidth();
		ViewGroup.LayoutParams lp = h.pic.getLayoutParams();
		if (width != 0 && lp != null) {
			// 三列等宽的正方形格子
			width = (width - (res.getDimensionPixelSize(R.dimen.gridview_space) * 2)) / 3;
			lp.width = width;
			lp.height = width;
			h.pic.setLayoutParams(lp);
		}
		ThemeBlock item = getItem(position);
		// Loaded with the destination-item display options and no listener, so the image is shown
		// as the loader delivers it.
		loader.displayImage(item.getTagSmallImgURL(), h.pic, ImageOption
				.getInstance().getOptions_destination_item());
		h.info.setText(item.getTagName());

		return v;
	}

	private class Hold {
		private ImageView pic;
		private TextView info;
	}

}
