/*
 * Shows recommended goods rows, each with a square image, name, price and browse count. The image
 * size is computed once from the screen width. The row count can be capped by showSize, and the
 * list can be swapped through setRecoGoods.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.RecoGoods;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotGoodsLAdapter extends BasicAdapter {
	
	private Context context;
	private int cellWidth, cellHeight;
	private List<RecoGoods> recoGoods;
	/**
	 * Maximum number of rows shown; 0 means no cap.
	 */
	private int showSize;
	
	public HotGoodsLAdapter(Context context, List<RecoGoods> recoGoods, int showSize) {
		this(context);
		this.recoGoods = recoGoods;
		this.showSize = showSize;
	}

	private HotGoodsLAdapter(Context context) {
		super();
		this.context = context;
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Three columns less two 3dp gaps, minus 8dp. Example: 1080 px, 9 px and 24 px give (1080
		// − 18) / 3 − 24 = 330 px, and the height is the same, making a square.
		cellWidth = (dm.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.space_3dp) * 2)/3 - context.getResources().getDimensionPixelSize(R.dimen.space_8dp);
		cellHeight = cellWidth;
	}

	@Override
	public int getCount() {
		int i = recoGoods == null ? 0 : recoGoods.size();
		// Example: 10 items with showSize 6 gives 6 rows; with showSize 20 or 0 it gives 10.
		return showSize != 0 && showSize < i ? showSize : i;
	}

	@Override
	public RecoGoods getItem(int position) {
		return recoGoods.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final Hold h;
		
		if(v == null){
			v = View.inflate(context, R.layout.adapter_hotgoods_listview, null);
			
			h = new Hold();
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.name = (TextView) v.findViewById(R.id.name);
			h.price = (TextView) v.findViewById(R.id.price);
			h.skip = (TextView) v.findViewById(R.id.skip);
			h.collect = (TextView) v.findViewById(R.id.collect);
			
			v.setTag(h);
		}else{
			h = (Hold) v.getTag();
		}
		
		// The size is applied on every bind, including the recycled-holder path.
		ViewGroup.LayoutParams lp = h.iv.getLayoutParams();
		lp.width = cellWidth;
		lp.height = cellHeight;
		h.iv.setLayoutParams(lp);
		
		RecoGoods item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getImgURL(), h.iv, ImageOption.getInstance().getOptions_pics());
		h.name.setText(item.getActName());
		// The price is the RMB string resource, a space, then the value.
		h.price.setText(context.getResources().getString(R.string.RMB) + " " + item.getPrice());
		h.skip.setText("浏览 "+item.getBrowseCount()+" 次");
		
		return v;
	}
	
	private class Hold{
		ImageView iv;
		TextView name, price, skip, collect;
	}
	
	@Override
	public void nextPage() {}

	public List<RecoGoods> getRecoGoods() {
		return recoGoods;
	}

	/**
	 * Replaces the list without notifying; the caller must call notifyDataSetChanged for the list
	 * to redraw.
	 */
	public void setRecoGoods(List<RecoGoods> recoGoods) {
		this.recoGoods = recoGoods;
	}

	@Override
	public void init() {
		// init asks hotGoodsList for page 1.
		hotGoodsList(1);
	}
	
	private void hotGoodsList(int page){
		
		
	}

}
