/*
 * Shows spots as grid cells with a name and a picture. Each picture is sized square from the
 * grid's current width every time a cell is bound. The adapter keeps the GridView itself to read
 * that width and the Resources to read the gap dimension.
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

import cn.mirilix.jr.model.data.SpotData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 景点 */
public class SpotAdapter extends BaseAdapter {

	private List<SpotData> block;
	private LayoutInflater inflater;
	private ImageLoader loader;
	private GridView gridview;
	private Resources res;

	public SpotAdapter(Context context, List<SpotData> block, GridView gridview) {
		this.block = block;
		this.gridview = gridview;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
		res = context.getResources();
	}

	@Override
	public int getCount() {
		return block == null ? 0 : block.size();
	}

	@Override
	public SpotData getItem(int position) {
		return block.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		Hold h;
		if (convertView == null) {
			view = inflater.inflate(R.layout.adapter_destination4, parent, false);
			h = new Hold();
			h.name = (TextView) view.findViewById(R.id.adapter_destination4_text);
			h.pic = (ImageView) view.findViewById(R.id.adapter_destination4_griditem);
			view.setTag(h);
		} else {
			view = convertView;
			h = (Hold) view.getTag();
		}
		// Three square columns share the grid width minus two gaps. Before the grid is laid out
		// its width is 0 and the cell keeps the size from the layout.
		int width = gridview.getWidth();
		ViewGroup.LayoutParams lp = h.pic.getLayoutParams();
		if (width != 0 && lp != null) {
			// For example, a 1080 px grid with a gridview_space of 10 px gives (1080 - 20) / 3 =
			// 353 px. Integer division drops the remainder.
			int w = (width - res.getDimensionPixelSize(R.dimen.gridview_space) * 2) / 3;
			lp.height = w;
			lp.width = w;
			h.pic.setLayoutParams(lp);
		}
		SpotData item = getItem(position);
		h.name.setText(item.getImgName());
		// The picture is requested on each bind with the destination-item option, so a reused cell
		// is given this spot's image.
		loader.displayImage(item.getImgURL(), h.pic,
				ImageOption.getInstance().getOptions_destination_item());
		return view;
	}

	private class Hold {
		private ImageView pic;
		private TextView name;
	}
}
