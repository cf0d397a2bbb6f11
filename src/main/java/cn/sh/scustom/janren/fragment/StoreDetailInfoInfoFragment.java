/*
 * Fills the info page for a store with three sections: a static map image when the record has
 * coordinates, a grid of applied users, and a key/value list of extra infos. getInstance packs the
 * record and the show-member flag into the arguments, and onCreate reads them. initComp finds the
 * views, and initListener hooks the scroll view's refresh to the parent's callback. initData then
 * fills each section, or hides it when its data is missing. Adapter2 reads the infos list from the
 * record on every call instead of holding its own reference to it.
 */
package cn.sh.scustom.janren.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.GoodsIntroRes;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.GoodsMemberAdapter;
import cn.sh.scustom.janren.imp.OnRefreshListener;
import cn.sh.scustom.janren.widget.GestureScrollView;
import cn.sh.scustom.janren.widget.MyAutoHeightListView;
import cn.sh.scustom.janren.widget.MyGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 门店详情，信息Fragment
 * @Package cn.sh.scustom.janren.fragment
 * @ClassName StoreDetailInfoInfoFragment
 */
public class StoreDetailInfoInfoFragment extends BasicFragment{
	
	private GoodsIntroRes res;
	private MyGridView gridView;
	private ImageView mapview;
	private GoodsMemberAdapter adapter;
	private GoodsMemberAdapter adaptr;
	private MyAutoHeightListView listView;
	private TextView num;
	private View store_line2;
	private GestureScrollView scrollView;
	private boolean isShowMember;
	/**
	 * Before initComp runs, the grid is null, so only the field is stored and initComp applies it.
	 * initData later sets the grid's visibility again from whether any users exist, which
	 * overrides this flag.
	 */
	public void setIsShowMember(boolean isShowMember) {
		this.isShowMember = isShowMember;
		if (gridView!=null) {
			gridView.setVisibility(isShowMember?View.VISIBLE:View.GONE);
		}
	}
	
	public static StoreDetailInfoInfoFragment getInstance(GoodsIntroRes gd,boolean isShowMember){
		StoreDetailInfoInfoFragment f = new StoreDetailInfoInfoFragment();
		Bundle b = new Bundle();
		b.putSerializable("value", gd);
		b.putBoolean("is_show", isShowMember);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		res = (GoodsIntroRes) getArguments().getSerializable("value");
		isShowMember = getArguments().getBoolean("is_show");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_store_detail_info_info;
	}

	@Override
	protected void initComp() {
		mapview = (ImageView) findViewById(R.id.mapview);
		gridView = (MyGridView) findViewById(R.id.gridview);
		listView = (MyAutoHeightListView) findViewById(R.id.store_listview);
		store_line2 = findViewById(R.id.store_line2);
		num = (TextView) findViewById(R.id.store_num);
		scrollView = (GestureScrollView) findViewById(R.id.scrollview);
		gridView.setVisibility(isShowMember?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Sizes the image view to the full screen width at a 640:300 ratio, matching the image size
	 * asked for in the URL. It then loads a map image centred and marked at the given point.
	 */
	private void mapConfig(double lon,double lat,String name, ImageView mapview){
			
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer math keeps the ratio. For example, a 1080 px wide screen gives 1080*300/640 =
		// 506, since 506.25 is truncated.
		int h = dm.widthPixels*300/640;
		ViewGroup.LayoutParams lp = mapview.getLayoutParams();
		lp.height = h;
		mapview.setLayoutParams(lp);
			
    	// Longitude comes before latitude in each coordinate pair of the query.
    	String url = "http://api.map.baidu.com/staticimage?width=640&height="+300+"&center="+
			    	lon+","+lat+
			    	"&zoom=18&markers="+
			    	lon+","+lat+
			    	"&markerStyles=-1,http://images.example/0723/03.png&labels="+
			    	lon+","+lat+
			    	",1,20,0x000000,0xffffff,1";
		// ImageLoader loads and sets the image asynchronously, so the view can stay empty until
		// the download finishes.
		ImageLoader.getInstance().displayImage(url, mapview);
	}

	@Override
	protected void initListener() {
		// When the scroll view reports a refresh, the parent is asked to move up. callback must
		// already be set through setCallback by then.
		scrollView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				callback.move2Up();
			}
		});
	}

	@Override
	protected void initData() {

		// Both coordinates must be positive. A zero or negative value in either one hides the map
		// and its divider line; for example, lat 31.2 with lon 0 shows no map.
		if (res.getGoodsInfo().getLat()>0 && res.getGoodsInfo().getLon()>0) {
			mapview.setVisibility(View.VISIBLE);
			store_line2.setVisibility(View.VISIBLE);
			mapConfig(res.getGoodsInfo().getLon(), res.getGoodsInfo().getLat(), "", mapview);
		} else {
			mapview.setVisibility(View.GONE);
			store_line2.setVisibility(View.GONE);
		}
		
		// The users section shows only for a non-empty list, and a null list is handled the same
		// as an empty one. When shown, the grid becomes visible regardless of isShowMember.
		if (res.getGoodsInfo().getApplyUsers()!=null && res.getGoodsInfo().getApplyUsers().size()>0) {
			num.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.VISIBLE);
			adapter = new GoodsMemberAdapter(context, gridView, res.getGoodsInfo().getApplyUsers());
			gridView.setAdapter(adapter);
		} else {
			num.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
		}
		
		if (res.getGoodsInfo().getInfos()!=null && res.getGoodsInfo().getInfos().size()>0) {
			// A new Adapter2 is made each time. Its count comes from the same list that was
			// checked just above.
			listView.setAdapter(new Adapter2());
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
		}
	}
	
	private StoreDetailInfoFragment.ImpStoreDetailChnage callback;
	public void setCallback(StoreDetailInfoFragment.ImpStoreDetailChnage callback) {
		this.callback = callback;
	}
	
	private class Adapter2 extends BaseAdapter{

		@Override
		public int getCount() {
			return res.getGoodsInfo().getInfos().size();
		}

		@Override
		public Object getItem(int position) {
			return res.getGoodsInfo().getInfos().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// The holder stored in the row's tag is reused, so the two TextViews are looked up
			// only when a row is first inflated.
			Hold h;
			if (v==null) {
				v = LayoutInflater.from(context).inflate(R.layout.adapter_goodsinfo2, null);
				h = new Hold();
				h.key = (TextView) v.findViewById(R.id.clubinfo_key);
				h.value = (TextView) v.findViewById(R.id.clubinfo_value);
				v.setTag(h);
			} else {
				h = (Hold) v.getTag();
			}
			h.key.setText(res.getGoodsInfo().getInfos().get(position).getKey());
			h.value.setText(res.getGoodsInfo().getInfos().get(position).getValue());
			return v;
		}
		
		private class Hold{
			private TextView key;
			private TextView value;
		}
	}
}
