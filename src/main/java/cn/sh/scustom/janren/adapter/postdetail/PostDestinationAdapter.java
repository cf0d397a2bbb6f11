/*
 * Shows destinations as fixed-size picture tiles with a name under each, sized so that four tiles
 * and six margins fill the screen width. The constructor works out the tile size once and sets the
 * host list's height to the tile height. getView reuses row views through a Holder, applies the
 * size and side margins, loads the big image and opens a search for the destination's name on tap.
 */
package cn.sh.scustom.janren.adapter.postdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.jr.model.data.PostDestination;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.widget.HorizontalListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PostDestinationAdapter extends BasicAdapter {

	private LayoutInflater inflater;
	private ImageLoader loader;
	private Context context;
	private List<PostDestination> datas;
	private int dimenSize;
	private int w;
	private int h;

	/**
	 * Width-to-height ratio of a tile, about 1.583.
	 */
	private float radio = 380 / 240f;

	public PostDestinationAdapter(Context c, List<PostDestination> d, HorizontalListView listView) {
		inflater = LayoutInflater.from(c);
		loader = ImageLoader.getInstance();
		context = c;
		datas = d;

		// Pixel size of the 5dp spacing, used both for the width budget and for the tile margins.
		dimenSize = DisplayUtil.getDimenSize(c, R.dimen.space_5dp);

		int screenWidth = DisplayUtil.getScreenWidth(c);

		// Six spacings are taken off before dividing by four; with a 1080 px screen and 15 px
		// spacing, w = (1080 - 90) / 4 = 247.
		w = (screenWidth - dimenSize * 6) / 4;
		// Height follows the ratio: 247 / 1.583 gives h = 156.
		h = (int) (w / radio);

		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		// The host list is made exactly one tile tall, so its height depends on the screen width
		// computed above.
		lp.height = h;

	}

	private class Holder {
		ImageView iv;
		TextView tv;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public PostDestination getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// This local Holder hides the field h, which is why the tile height below is read as
		// this.h.
		Holder h = null;
		if (v == null) {
			h = new Holder();
			v = inflater.inflate(R.layout.adapter_postdetail_destination, null);
			h.iv = (ImageView) v.findViewById(R.id.adapter_destination3_griditem);
			h.tv = (TextView) v.findViewById(R.id.adapter_destination3_text);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}
		// The cast needs the image view's parent in the inflated layout to be a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) h.iv.getLayoutParams();
		lp.height = this.h;
		lp.width = w;
		// Position 0 gets only a right margin, position 2 only a left margin, and every other
		// position gets both.
		if (position == 0) {
			lp.rightMargin = dimenSize;
			lp.leftMargin = 0;
		} else if (position == 2) {
			lp.leftMargin = dimenSize;
			lp.rightMargin = 0;
		} else {
			lp.rightMargin = dimenSize;
			lp.leftMargin = dimenSize;
		}
		h.iv.setLayoutParams(lp);
		loader.displayImage(datas.get(position).getBigImgURL(), h.iv);
		h.tv.setText(datas.get(position).getDestinationName());
		// A new listener is set on every bind, so a recycled row opens the search for its current
		// position; the current context's class name is passed along with the name.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2SearchResult(context, datas.get(position).getDestinationName(), context.getClass().getName());
			}
		});
		return v;
	}

	@Override
	public void nextPage() {

	}

	@Override
	public void init() {

	}

}
