/*
 * Lists a user's goods from a list supplied at construction or replaced through setData. Each row
 * shows an image loaded by ImageLoader, the name and the price, and tapping a row opens a detail
 * screen chosen by the item's jump type.
 */
package cn.sh.scustom.janren.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.UserGoodsModel;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.IntentUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserGoodsAdapter extends BaseAdapter {
	private Context context;
	private List<UserGoodsModel> data;
	private ImageLoader loader;
	private LayoutInflater inflater;


	public List<UserGoodsModel> getData() {
		return data;
	}


	/**
	 * Only swaps the reference; notifyDataSetChanged has to be called afterwards for the list to
	 * redraw.
	 */
	public void setData(List<UserGoodsModel> data) {
		this.data = data;
	}


	public UserGoodsAdapter(Context c, List<UserGoodsModel> d) {
		this.context = c;
		this.inflater=LayoutInflater.from(c);
		this.data = d;
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// The list must not be null; an empty list gives no rows.
		return data.size();
	}

	@Override
	public UserGoodsModel getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup viewGroup) {
		Holder hold;
		if (v==null) {
			hold=new Holder();
			v=inflater.inflate(R.layout.adapter_user_goods, null);
			hold.price=(TextView) v.findViewById(R.id.usergoods_price);
			hold.name=(TextView) v.findViewById(R.id.usergoods_name);
			hold.iv=(ImageView) v.findViewById(R.id.usergoods_iv);
			v.setTag(hold);
		}else {
			hold=(Holder) v.getTag();
		}
		final UserGoodsModel item=getItem(i);
		loader.displayImage(item.getGoodsImgURL(), hold.iv);
		hold.name.setText(item.getGoodsName());
		hold.price.setText(item.getGoodsPrice()+"");
		// The listener is replaced on every bind and captures this row's item, so a recycled view
		// opens the item it currently shows.
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Jump type 14 goes to IntentUtil.go2ActionDetail and type 2 goes to
				// go2StoreDetailOri, both with the goods id; any other type makes the tap do
				// nothing.
				if (item.getJumpType()==14) {
					IntentUtil.go2ActionDetail(context, item.getGoodsId());
				}else if (item.getJumpType()==2) {
					IntentUtil.go2StoreDetailOri(context, item.getGoodsId());
				}
			}
		});
		return v;
	}
	
	private class Holder{
		TextView price;
		TextView name;
		ImageView iv;
	}

}
