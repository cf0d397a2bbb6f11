/*
 * Shows places near the device's position and returns one as an address and a name. If no usable
 * coordinates are stored, a progress dialog is shown and LocationService is started, and the
 * screen waits for a broadcast. Otherwise, or once the location broadcast arrives, code()
 * reverse-geocodes the stored coordinates and fills the shared allPoi list that poiAdapter shows.
 * The action bar's right button runs a 2000-metre nearby search that refills the same list.
 * Picking a row finishes with "address" and "poiName" extras, and the back button returns
 * non-blank typed text as both.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.Constant;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.LocationData;
import cn.sh.scustom.janren.task.LocationService;
import cn.sh.scustom.janren.view.ActionbarView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class PoiActivity extends BasicActivity {

	private ActionbarView actionbarView;
	private EditText input;

	@Override
	protected int getActivityLayoutId() {
		// The receiver is registered here, before the layout is returned, and onDestroy
		// unregisters it inside a try.
		IntentFilter f = new IntentFilter();
		f.addAction(Constant.INTENT_ACTION_LOCATION);
		f.addAction("location_fail");
		registerReceiver(br, f);
		return R.layout.activity_poi;
	}

	/**
	 * On the success action only code() runs, and the dialog is dismissed later in the geocode
	 * callback. On the failure action the dialog is dismissed here.
	 */
	private BroadcastReceiver br = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constant.INTENT_ACTION_LOCATION.equals(action)) {
				code();
			} else if ("location_fail".equals(action)) {
				ToastUtil.toastShow(context, "定位失败了");
				pd.dismiss();
			}
		}
	};

	@Override
	public void initComp() {
		// Built here so that initData can call pd.show() when no location is stored.
		pd = new ProgressDialog(context);
		pd.setMessage("正在定位,请稍候...");
		pd.setCanceledOnTouchOutside(false);
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		input = (EditText) findViewById(R.id.input);
		listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(poiAdapter);
		poiSearch = PoiSearch.newInstance();
	}

	private ListView listview;

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(br);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private ProgressDialog pd;

	/**
	 * Filled by both the reverse geocode callback and the nearby search callback; whichever
	 * answers last decides what the list shows.
	 */
	private List<PoiInfo> allPoi = new ArrayList<PoiInfo>();

	/**
	 * Reads the stored location again rather than taking it as a parameter, so it relies on
	 * getLocationData() being non-null when called.
	 */
	private void code() {
		// 反地理编码
		ReverseGeoCodeOption option = new ReverseGeoCodeOption();
		LocationData d = MyApplication.getInstance().getLocationData();
		option.location(new LatLng(d.getLat(), d.getLon()));
		// A new GeoCoder is created on each call to code().
		GeoCoder geo = GeoCoder.newInstance();
		geo.reverseGeoCode(option);
		geo.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (allPoi != null) {
					allPoi.clear();
				}
				if (result != null && result.getPoiList() != null
						&& result.getPoiList().size() > 0) {
					allPoi.addAll(result.getPoiList());
				}
				poiAdapter.notifyDataSetChanged();
				// When no places are found, the text input is shown so the user can type an
				// address. Otherwise the input is cleared and hidden, so the back button returns
				// nothing.
				if (allPoi.size() == 0) {
					input.setVisibility(View.VISIBLE);
				} else {
					input.setText("");
					input.setVisibility(View.GONE);
				}
				// dismiss is wrapped in a try, so a failure while closing the dialog does not stop
				// the callback.
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {

			}
		});
	}

	/**
	 * poi adapter
	 */
	private BaseAdapter poiAdapter = new BaseAdapter() {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Rows are recycled: a Holder is made only when convertView is null; otherwise the
			// views cached in the tag are reused.
			if (convertView == null) {
				holder = new Holder();
				convertView = getLayoutInflater().inflate(
						R.layout.adapter_poi, null);
				holder.location = (TextView) convertView
						.findViewById(R.id.adapter_poi_location);
				holder.name = (TextView) convertView
						.findViewById(R.id.adapter_poi_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			LocationData ld = MyApplication.getInstance().getLocationData();
			// Adds the location parts the address lacks, keyed on the characters 区 and 市. With
			// neither, the region is added in front; with only 市, the district; with only 区, the
			// city name plus 市; with both, the address is left as it is. For example, an address
			// with 区 but no 市 in city X shows as X + 市 + address.
			if (allPoi.get(position).address.indexOf("区") == -1
					&& allPoi.get(position).address.indexOf("市") == -1)
				holder.location.setText((ld.getRegion() != null ? ld
						.getRegion() : "")
						+ allPoi.get(position).address);
			else if (allPoi.get(position).address.indexOf("区") == -1
					&& allPoi.get(position).address.indexOf("市") != -1)
				holder.location.setText((ld.getDistrict() != null ? ld
						.getDistrict() : "")
						+ allPoi.get(position).address);
			else if (allPoi.get(position).address.indexOf("区") != -1
					&& allPoi.get(position).address.indexOf("市") == -1)
				holder.location.setText((ld.getCity() != null
						&& ld.getCity().getCityName() != null ? ld
						.getCity().getCityName() : "")
						+ "市" + allPoi.get(position).address);
			else
				holder.location.setText(allPoi.get(position).address);
			holder.name.setText(allPoi.get(position).name);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public PoiInfo getItem(int position) {
			return allPoi.get(position);
		}

		@Override
		public int getCount() {
			return allPoi == null ? 0 : allPoi.size();
		}

		class Holder {
			TextView location, name;
		}
	};

	@Override
	public void initData() {

		// A latitude or longitude of exactly zero is treated as having no fix.
		LocationData d = MyApplication.getInstance().getLocationData();
		if (d == null || d.getLat() == 0 || d.getLon() == 0) {
			try {
				pd.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The outcome arrives through the broadcast receiver registered in
			// getActivityLayoutId.
			startService(new Intent(context, LocationService.class));
		} else
			code();
	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Non-blank typed text is returned as both address and name. With blank text the
				// screen closes without setting a result.
				if (!TextUtils.isEmpty(input.getText().toString().trim())) {
					setResult(
							Activity.RESULT_OK,
							getIntent()
									.putExtra("address",
											input.getText().toString().trim())
									.putExtra("poiName",
											input.getText().toString().trim()));
				}
				finish();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PoiInfo p = (PoiInfo) poiAdapter.getItem(position);
				String ds = "";
				LocationData ld = MyApplication.getInstance().getLocationData();
				// Uses the same prefix rules as getView, so the caller receives the address text
				// shown in the row.
				if (p.address.indexOf("区") == -1
						&& p.address.indexOf("市") == -1)
					ds = (ld.getRegion() != null ? ld.getRegion() : "")
							+ p.address;
				else if (p.address.indexOf("区") == -1
						&& p.address.indexOf("市") != -1)
					ds = (ld.getDistrict() != null ? ld.getDistrict() : "")
							+ p.address;
				else if (p.address.indexOf("区") != -1
						&& p.address.indexOf("市") == -1)
					ds = (ld.getCity() != null
							&& ld.getCity().getCityName() != null ? ld.getCity()
							.getCityName() : "")
							+ "市" + p.address;
				else
					ds = p.address;
				setResult(Activity.RESULT_OK,
						getIntent().putExtra("address", ds).putExtra("poiName",
								p.name));
				finish();
			}
		});
		poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

			@Override
			public void onGetPoiResult(PoiResult result) {
				// Cleared before the error check, so a failed nearby search empties the list.
				allPoi.clear();
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					allPoi.addAll(result.getAllPoi());
				}
				poiAdapter.notifyDataSetChanged();
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult result) {
			}
		});
		// Searches within 2000 metres of the stored coordinates with an empty keyword. Results
		// replace the list through onGetPoiResult, but the input's visibility is not updated on
		// this path.
		actionbarView.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocationData d = MyApplication.getInstance().getLocationData();
				poiSearch.searchNearby((new PoiNearbySearchOption())
						.keyword("").radius(2000)
						.location(new LatLng(d.getLat(), d.getLon())));
			}
		});
	}

	private PoiSearch poiSearch;
}
