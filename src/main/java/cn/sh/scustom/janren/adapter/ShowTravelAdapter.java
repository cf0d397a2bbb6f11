/*
 * Binds travel notes to rows. The title, author nickname, browse count, time and avatar are always
 * shown, but the large picture appears only when the note's display type equals
 * ShowTravel.yes_pic. One ImageLoader, taken at construction, serves both images, and each row
 * caches its six views in a Hold.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.ShowTravel;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 游记列表: name, author, views and time; the picture shows only for displayType yes_pic.
 */
public class ShowTravelAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ImageLoader loader;
	private List<ShowTravel> showTravels;

	public ShowTravelAdapter(Context c, List<ShowTravel> showTravels) {
		inflater = LayoutInflater.from(c);
		loader = ImageLoader.getInstance();
		this.showTravels = showTravels;
	}

	@Override
	public int getCount() {
		return showTravels == null ? 0 : showTravels.size();
	}

	@Override
	public ShowTravel getItem(int position) {
		return showTravels.get(position);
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
			v = inflater.inflate(R.layout.adapter_show_travel, parent, false);
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.head = (ImageView) v.findViewById(R.id.headview);
			h.name = (TextView) v.findViewById(R.id.name);
			h.nickName = (TextView) v.findViewById(R.id.nickName);
			h.browse = (TextView) v.findViewById(R.id.browse);
			h.time = (TextView) v.findViewById(R.id.time);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		ShowTravel item = getItem(position);
		h.name.setText(item.getShowName());
		h.nickName.setText(item.getNickName());
		// The count is appended after a fixed label: a browse count of 12 shows "浏览 12".
		h.browse.setText("浏览 " + item.getBrowseCount());
		h.time.setText(item.getShowTime());
		// The avatar uses the head display option, separate from the main option used for the
		// large picture.
		loader.displayImage(item.getAvaImgURL(), h.head, ImageOption.getInstance().getOptions_head());
		if (item.getDisplayType() == ShowTravel.yes_pic) {
			// Visibility is set back explicitly because a recycled row may have been hidden while
			// bound to a note without a picture.
			h.iv.setVisibility(View.VISIBLE);
			loader.displayImage(item.getShowImgURL(), h.iv, ImageOption.getInstance().getOption_main());
		} else {
			// A recycled row may still hold the previous picture, so it is hidden and cleared.
			h.iv.setVisibility(View.GONE);
			h.iv.setImageDrawable(null);
		}
		return v;
	}

	private class Hold {
		ImageView iv;
		ImageView head;
		TextView name;
		TextView nickName;
		TextView browse;
		TextView time;
	}
}
