/*
 * Shows one info row for an act: a map image sized to the screen width, a key/value list, and a
 * grid of applicants with their count. getView fills these from the ActMenu's data only when the
 * response in res carries JRErrorCode.STATUS_2000 and the menu has data. mapConfig needs the
 * Activity to read display metrics. The key/value rows come from the inner Adapter2, which reads
 * menu.getData().getInfos() on every call. The applicants come from a new GoodsMemberAdapter built
 * on each bind.
 */
package cn.sh.scustom.janren.adapter.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.ActDetailRes;
import cn.mirilix.jr.model.data.ActMenu;
import cn.mirilix.jr.model.data.ActUserData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.GoodsMemberAdapter;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.MyAutoHeightListView;
import cn.sh.scustom.janren.widget.MyGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class GoodsInfoAdapter extends BaseAdapter {
	private Context context;
	private ActDetailRes res;
	private ImageLoader loader = ImageLoader.getInstance();
	private Activity act;
	private GoodsMemberAdapter adapter;
	private ActMenu menu;

	public GoodsInfoAdapter(Context c, ActDetailRes result, Activity activity, ActMenu m) {
		this.context = c;
		this.res = result;
		this.act = activity;
		this.menu = m;
	}

	@Override
	public int getCount() {
		// There is a single row; res only decides whether it is filled.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return this.res;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Holder h;
		if (v == null) {
			h = new Holder();
			v = LayoutInflater.from(context).inflate(R.layout.adapter_goodsinfo, null);
			h.mapview = (ImageView) v.findViewById(R.id.mapview);
			h.gridView = (MyGridView) v.findViewById(R.id.gridview);
			h.listView = (MyAutoHeightListView) v.findViewById(R.id.clubinfo_listview);
			h.num = (TextView) v.findViewById(R.id.clubinfo_num);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}
		if (res != null) {
			if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
				if (menu.getData()!=null) {
					// Requires menu.getData() to be non-null, so it is read inside the check.
					mapConfig(menu.getData().getLon(), menu.getData().getLat(), res.getAct().getActName(), h.mapview);
					// A null or empty info list hides the list view instead of installing
					// Adapter2, whose getCount reads that list directly.
					if (menu.getData().getInfos() != null && menu.getData().getInfos().size() > 0) {
						Adapter2 adapter2 = new Adapter2();
						h.listView.setAdapter(adapter2);
						
					}else{
						h.listView.setVisibility(View.GONE);
					}
					// Example: a total of 3 shows the count label with (3) and a grid built from
					// getApplyUsers(); a total of 0 or less hides both the label and the grid.
					if (menu.getData().getTotalApplyCount()>0) {
						h.num.setText("已报名 (" + menu.getData().getTotalApplyCount() + ")");
						// A new member adapter is built on every bind and replaces the grid's
						// previous one.
						adapter = new GoodsMemberAdapter(context,h.gridView,menu.getData().getApplyUsers());
						h.gridView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}else{
						h.num.setVisibility(View.GONE);
						h.gridView.setVisibility(View.GONE);
					}
				}
				
				
			}
		}
		return v;
	}

	private void mapConfig(double lon, double lat, String name, ImageView mapview) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Keeps the 640:300 ratio of the requested map image: a 1080-pixel-wide screen gives
		// 1080*300/640 = 506 pixels of height after integer division.
		int h = dm.widthPixels * 300 / 640;
		// The map view must already have layout params from its inflated layout, since only the
		// height is changed here.
		ViewGroup.LayoutParams lp = mapview.getLayoutParams();
		lp.height = h;
		mapview.setLayoutParams(lp);
		// The same lon,lat pair is used as the center, the marker and the label position. name is
		// URL-encoded before it is inserted into labelStyles.
		String url = "http://api.map.baidu.com/staticimage?width=640&height=300&center=" + lon + "," + lat + "&zoom=18&markers=" + lon + "," + lat + "&markerStyles=-1,http://assets.example/0723/03.png&labels="
				+ lon + "," + lat + "&labelStyles=" + Uri.encode(name) + ",1,20,0x000000,0xffffff,1";
		ImageLoader.getInstance().displayImage(url, mapview);
	}

	class Holder {
		GoodsMemberAdapter adaptr;
		MyGridView gridView;
		MyAutoHeightListView listView;
		ActDetailRes res;
		ImageView mapview;
		TextView num;

	}

	private class Adapter2 extends BaseAdapter {
		@Override
		public int getCount() {
			// Every method reads menu.getData().getInfos() afresh, so the rows follow the current
			// contents of that list.
			return menu.getData().getInfos().size();
		}

		@Override
		public Object getItem(int position) {
			return menu.getData().getInfos().get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			hodler h;
			if (v == null) {
				v = LayoutInflater.from(context).inflate(R.layout.adapter_goodsinfo2, null);
				h = new hodler();
				h.key = (TextView) v.findViewById(R.id.clubinfo_key);
				h.value = (TextView) v.findViewById(R.id.clubinfo_value);
				v.setTag(h);
			} else {
				h = (hodler) v.getTag();
			}
			h.key.setText(menu.getData().getInfos().get(position).getKey());
			h.value.setText(menu.getData().getInfos().get(position).getValue());
			// When Tools.isNumber accepts the value, it is drawn in the app colour and tapping it
			// opens the dialer with a tel: URI built from that value.
			if (Tools.isNumber(menu.getData().getInfos().get(position).getValue())) {
				h.value.setTextColor(context.getResources().getColor(R.color.appcolor));
				h.value.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + menu.getData().getInfos().get(position).getValue()));
						// FLAG_ACTIVITY_NEW_TASK lets the dial intent start from the adapter's
						// Context, which need not be an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
			} else {
				// Setting the fixed colour 0xff4a524f here matters because a recycled row may
				// still carry the app colour from a numeric value.
				h.value.setTextColor(0xff4a524f);
			}

			return v;
		}

		class hodler {
			TextView key;
			TextView value;
		}
	}
}
