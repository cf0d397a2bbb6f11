/*
 * Shows goods categories as grid cells. Each cell is an image, sized once from the screen width in
 * the constructor, with the category name below it.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.GoodsType;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotGoodsGAdapter extends BasicAdapter {
	
	private Context context;
	private List<GoodsType> goodsTypes;
	private int cellWidth;
	private int cellHeight;
	
	public HotGoodsGAdapter(Context context, List<GoodsType> goodsTypes) {
		super();
		this.context = context;
		this.goodsTypes = goodsTypes;
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Four columns with five 3dp gaps. Example: width 1080 px and a 9 px gap give (1080 − 45)
		// / 4 = 258 px, with integer division dropping the remainder.
		cellWidth  = (dm.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.space_3dp) * 5)/4;
		// The image is 10dp shorter than it is wide; with a 30 px value for 10dp, the example
		// gives 228 px.
		cellHeight = cellWidth - context.getResources().getDimensionPixelSize(R.dimen.space_10dp);
	}

	@Override
	public int getCount() {
		return goodsTypes == null ? 0 : goodsTypes.size();
	}

	@Override
	public GoodsType getItem(int position) {
		return goodsTypes.get(position);
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		// A new cell is inflated on every call; the passed-in view is not reused, so the size is
		// set again here each time.
		v = View.inflate(context, R.layout.adapter_hotgoods_gridview, null);
		ImageView iv = (ImageView) v.findViewById(R.id.iv);
		TextView name = (TextView) v.findViewById(R.id.name);
		
		ViewGroup.LayoutParams lp = iv.getLayoutParams();
		lp.height = cellHeight;
		lp.width = cellWidth;
		iv.setLayoutParams(lp);
		
		GoodsType item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getTypeImgURL(), iv, ImageOption.getInstance().getOption_main());
		name.setText(item.getTypeName());
		
		return v;
	}


	@Override
	public void nextPage() {}

	@Override
	public void init() {}

}
