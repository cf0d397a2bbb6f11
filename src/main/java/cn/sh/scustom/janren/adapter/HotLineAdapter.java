/*
 * Lists hot travel lines in two layouts chosen per item. Image type 2 gets a full-width 16:9
 * picture; any other type gets a smaller square picture. Every row shows a name, price, browse
 * count and comment count. Image sizes are computed once in the private constructor that both
 * public constructors chain to. One public constructor takes a list with an optional row cap; the
 * other takes a pull-to-refresh list that nextPage tells when no pages remain.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.HotLine;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 热门路线适配器
 * 
 */
public class HotLineAdapter extends BasicAdapter {

	private Context context;
	private DisplayMetrics dm;
	private int wL, hL, wS, hS;
	private float radioS = 1f;// 小图的高 = 宽 / radioS
	/**
	 * Aspect ratio of the large image: its height is the width divided by radioL.
	 */
	private float radioL = 16f / 9;
	private int pageIndex, totalPage;
	private NewsPullToRefreshListView_circle listview;
	private List<HotLine> hotLines;
	private int showSize;
	
	private HotLineAdapter(Context context) {
		super();
		this.context = context;
		dm = context.getResources().getDisplayMetrics();
		wL = dm.widthPixels;
		// The large image fills the screen width. Example: 1080 px wide gives 1080 / (16/9) = 607
		// px tall after truncation.
		hL = (int) (wL / radioL);

		// The small image is 190/640 of the screen width. Example: 1080 × 190 / 640 = 320 px wide,
		// and radioS of 1 makes it 320 px tall.
		wS = wL * 190 / 640;
		hS = (int) (wS / radioS);
	}
	
	public HotLineAdapter(Context context, List<HotLine> hotLines, int showSize) {
		this(context);
		this.hotLines = hotLines;
		this.showSize = showSize;
	}

	public HotLineAdapter(Context context, NewsPullToRefreshListView_circle listview) {
		this(context);
		this.listview = listview;
	}

	@Override
	public int getCount() {
		int i = hotLines == null ? 0 : hotLines.size();
		return showSize != 0 && showSize < i ? showSize : i;
	}

	@Override
	public HotLine getItem(int position) {
		return hotLines.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final Hold h;
		HotLine item = getItem(position);

		// A recycled view is reused only if its layout matches this item: large views for type 2,
		// small views for any other type. Otherwise a view of the right layout is inflated.
		if (v == null || ((Hold) v.getTag()).large != (item.getImgType() == 2)) {
			v = creatView(item.getImgType());

			h = new Hold();
			h.large = item.getImgType() == 2;
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.name = (TextView) v.findViewById(R.id.name);
			h.price = (TextView) v.findViewById(R.id.price);
			h.browse = (TextView) v.findViewById(R.id.browse);
			h.command = (TextView) v.findViewById(R.id.command);

			v.setTag(h);
		} else {
			h = (Hold) v.getTag();

		}

		ViewGroup.LayoutParams lp = h.iv.getLayoutParams();

		if (item.getImgType() == 2) {
			lp.height = hL;
			lp.width = wL;
		} else {
			lp.height = hS;
			lp.width = wS;
		}

		h.iv.setLayoutParams(lp);

		ImageLoader.getInstance().displayImage(item.getImgURL(), h.iv, ImageOption.getInstance().getOption_640_360());
		h.name.setText(item.getActName());

		// The large layout shows bare counts with a unit; the small layout adds labels such as
		// browse and review text.
		if (item.getImgType() == 2) {

			h.browse.setText(" " + item.getBrowseCount() + " 人");
			h.command.setText(" " + item.getCommentCount() + " 人");
			h.price.setText("¥ " + item.getPrice() + " ");
		} else {

			h.price.setText("¥ " + item.getPrice());
			h.browse.setText("浏览 " + item.getBrowseCount() + " 次");
			h.command.setText(item.getCommentCount() + " 人评价");
		}

		return v;
	}

	private View creatView(int type) {

		return View.inflate(context, type == 2 ? R.layout.adapter_main_hotline_1 : R.layout.adapter_main_hotline_2, null);
	}

	@Override
	public void nextPage() {
		// Loads the next page while pages remain. Otherwise it tells the user there are no more
		// and ends the refresh if a list was given. Both counters start at 0, so until they are
		// set this takes the no-more branch.
		if (totalPage > pageIndex) {
			hotLineList(pageIndex + 1);
		} else {
			ToastUtil.toastShow(context, "已无更多热门路线!");
			if (listview != null) {
				listview.onRefreshComplete();
			}
		}
	}

	@Override
	public void init() {
		hotLineList(1);
	}

	private class Hold {
		ImageView iv;
		TextView name, price, browse, command;
		/**
		 * Whether this holder's view came from the large layout; getView uses it to decide on
		 * reuse.
		 */
		boolean large;
	}

	private void hotLineList(final int page) {
		
	}

}
