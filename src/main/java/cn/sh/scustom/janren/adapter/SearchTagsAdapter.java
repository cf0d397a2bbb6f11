/*
 * Renders tags as grid cells with the tag name and the small image, loaded through the shared
 * ImageLoader with the main display option. The h and w given to the constructor size the picture
 * of every newly inflated cell.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.JrTag;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 搜索标签: each cell is the tag's picture, h high and w wide, with its name over the bottom.
 */
public class SearchTagsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<JrTag> jrTags;
	/**
	 * Picture height in pixels, as LayoutParams take it. The matching w is the width.
	 */
	private int h;
	private int w;

	public SearchTagsAdapter(Context c, List<JrTag> jrTags, int h, int w) {
		inflater = LayoutInflater.from(c);
		this.jrTags = jrTags;
		this.h = h;
		this.w = w;
	}

	@Override
	public int getCount() {
		return jrTags == null ? 0 : jrTags.size();
	}

	@Override
	public JrTag getItem(int position) {
		return jrTags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold hold;
		if (v == null) {
			hold = new Hold();
			v = inflater.inflate(R.layout.adapter_searchtags, parent, false);
			hold.iv = (ImageView) v.findViewById(R.id.iv);
			hold.name = (TextView) v.findViewById(R.id.name);
			// A size that is not positive keeps the size from the layout.
			ViewGroup.LayoutParams lp = hold.iv.getLayoutParams();
			if (h > 0) {
				lp.height = h;
			}
			if (w > 0) {
				lp.width = w;
			}
			// Size is applied only when a cell is inflated. Recycled cells already carry it, and h
			// and w never change after construction.
			hold.iv.setLayoutParams(lp);
			v.setTag(hold);
		} else {
			hold = (Hold) v.getTag();
		}
		JrTag item = getItem(position);
		hold.name.setText(item.getTagName());
		// The image is requested on every bind, reuse included, so a recycled cell is given this
		// tag's picture rather than keeping the one it showed before.
		ImageLoader.getInstance().displayImage(item.getTagSmallImgURL(), hold.iv,
				ImageOption.getInstance().getOption_main());
		return v;
	}

	private class Hold {
		ImageView iv;
		TextView name;
	}
}
