/*
 * Lists goods search results as cells with a square image, name, price, view count and favourite
 * count, and opens the goods detail page on tap. The cell size is computed once in the constructor
 * so three cells and two gaps fill the screen width. getView reuses cells through a Holder, and
 * setGoods lets the caller swap the list.
 */
package cn.sh.scustom.janren.adapter.store;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.Goods;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.IntentUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoreSearchResultAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ImageLoader loader;
	private List<Goods> goods;
	private final int cellWidth;
	private final int cellHeight;

	public StoreSearchResultAdapter(Context c, List<Goods> gs) {
		context = c;
		loader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(c);
		goods = gs;

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Two 3dp gaps are removed before dividing by three; with 1080 px width and 9 px gaps,
		// (1080 - 18) / 3 = 354 px per cell.
		cellWidth = (dm.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.space_3dp) * 2) / 3;
		cellHeight = cellWidth;
	}

	private class Holder {
		ImageView iv;
		TextView title;
		TextView price;
		TextView info;
		TextView skip;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so setGoods(null) shows no cells.
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Goods getItem(int position) {
		return goods.get(position);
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
			v = inflater.inflate(R.layout.adapter_store_recogoods, null);
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.title = (TextView) v.findViewById(R.id.name);
			h.price = (TextView) v.findViewById(R.id.price);
			h.skip = (TextView) v.findViewById(R.id.skip);
			h.info = (TextView) v.findViewById(R.id.collect);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}

		// The image size is set on every bind because recycled cells come from the shared layout.
		ViewGroup.LayoutParams lp = h.iv.getLayoutParams();
		lp.width = cellWidth;
		lp.height = cellHeight;
		h.iv.setLayoutParams(lp);

		// Captured as final so the click opens the detail page for this row's current goods id.
		final Goods item = getItem(position);

		loader.displayImage(item.getGoodsSmallImgURL(), h.iv);
		h.title.setText(item.getGoodsName());
		h.price.setText(item.getGoodsPrice());
		h.skip.setText("浏览 " + item.getBrowseCount() + " 次");
		h.info.setText(item.getFavCount() + "人收藏");
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2StoreDetailOri(context, item.getGoodsId());
			}
		});

		return v;
	}

	public List<Goods> getGoods() {
		return goods;
	}

	/**
	 * Only replaces the list; the caller has to refresh the view for the change to show.
	 */
	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}

}
