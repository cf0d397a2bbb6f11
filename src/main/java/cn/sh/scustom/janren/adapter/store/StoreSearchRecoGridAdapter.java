/*
 * Shows recommended goods types in a grid, one image and type name per cell. Cell views are reused
 * through a Holder, and each bind loads the type's image through the shared ImageLoader and sets
 * its name.
 */
package cn.sh.scustom.janren.adapter.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.GoodsType;
import cn.sh.scustom.janren.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoreSearchRecoGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ImageLoader loader;
	private List<GoodsType> recoTypes;

	public StoreSearchRecoGridAdapter(Context c, List<GoodsType> rt) {
		inflater = LayoutInflater.from(c);
		context = c;
		loader = ImageLoader.getInstance();
		recoTypes = rt;
	}

	private class Holder {
		ImageView iv;
		TextView tv;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
		return recoTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return recoTypes.get(position);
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
			v = inflater.inflate(R.layout.adapter_store_reco_adapter, null);
			h.iv = (ImageView) v.findViewById(R.id.store_reco_img);
			h.tv = (TextView) v.findViewById(R.id.store_reco_txt);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}

		// Each bind reloads the image for the current position, so a recycled cell gets the new
		// type's picture.
		loader.displayImage(recoTypes.get(position).getTypeImgURL(), h.iv);
		h.tv.setText(recoTypes.get(position).getTypeName());

		return v;
	}

}
