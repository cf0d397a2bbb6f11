/*
 * Shows one place, passed in as a PoiInfo extra named "value", on a Baidu map and lets the user
 * pick a nearby place from a list below it. initComp must run before initListener and initData,
 * because both use the views, the map and poiSearch that it creates. initData puts a marker on the
 * place, centres the map on it and starts a reverse geocode of the marker position. The geocode
 * callback, like the POI search callback, replaces the one list held by the inner adapter. Tapping
 * a row sends that row's PoiInfo back to the caller; the right action bar button opens the place
 * in the Baidu Map app.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.ActionbarView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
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
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BasicActivity {

	private ActionbarView actionbarView;
	private MapView mapview;
	private BaiduMap map;
	private Marker marker;
	private ListView listView;
	private Adapter adapter;
	private PoiSearch poiSearch;
	private PoiInfo poiInfo;
	private GeoCoder geoCoder;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_map;
	}

	@Override
	public void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		mapview = (MapView) findViewById(R.id.mapview);
		map = mapview.getMap();
		map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		poiSearch = PoiSearch.newInstance();

		listView = (ListView) findViewById(R.id.listview);
		adapter = new Adapter();
		listView.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapActivity.this.finish();
			}
		});

		actionbarView.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only hands off to the Baidu Map app when its package is installed; otherwise a
				// toast tells the user it is missing.
				if (isAvilible("com.baidu.BaiduMap")) {

					try {
						// Builds an "intent:" URI for the Baidu Map app's marker page, with the
						// bdapp scheme and the app's package, from the place's latitude, longitude
						// and name; Intent.getIntent parses it, and a malformed URI is only
						// logged.
						Intent intent = Intent.getIntent("intent://map/marker?location=" + poiInfo.location.latitude + ","
								+ poiInfo.location.longitude + "&title=" + poiInfo.name + "&content=" + poiInfo.name + "&src=捡人网|捡人(旅游版)#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
						startActivity(intent); // 启动调用
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.toastShow(context, "手机尚未安装百度地图");
				}
			}
		});

		poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			public void onGetPoiResult(PoiResult result) {
				// The list is cleared before the result is checked, so an error leaves it empty
				// rather than showing stale rows; notifyDataSetChanged runs in both cases.
				adapter.getAllPoi().clear();
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					List<PoiInfo> allPoi = result.getAllPoi();
					adapter.getAllPoi().addAll(allPoi);
				}

				adapter.notifyDataSetChanged();
			}

			public void onGetPoiDetailResult(PoiDetailResult result) {
			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
			}
		});
	}

	@Override
	public void initData() {
		// With no "value" extra nothing is drawn and no geocode starts, so geoCoder stays null and
		// the list stays empty.
		poiInfo = (PoiInfo) getIntent().getParcelableExtra("value");
		if (poiInfo != null) {
			LatLng point = new LatLng(poiInfo.location.latitude, poiInfo.location.longitude);
			// 构建Marker图标
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.jian);
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions option = new MarkerOptions().position(point).zIndex(12).draggable(true).icon(bitmap);
			// 在地图上添加Marker，并显示
			marker = (Marker) map.addOverlay(option);

			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
			map.animateMapStatus(u);

			// Just after addOverlay this is the same point the marker was built from.
			LatLng position = marker.getPosition();
			ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
			reverseGeoCodeOption.location(position);
			geoCoder = GeoCoder.newInstance();
			geoCoder.reverseGeoCode(reverseGeoCodeOption);
			geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

				@Override
				public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
					// Replaces the list with the POIs near the marker, so the first row, which
					// gets the check icon, is whatever the geocoder lists first.
					adapter.getAllPoi().clear();
					if (result.error == SearchResult.ERRORNO.NO_ERROR) {
						List<PoiInfo> allPoi = result.getPoiList();
						adapter.getAllPoi().addAll(allPoi);
					}
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				}
			});
		}
	}

	/**
	 * Collects the package name of every installed app and checks whether it contains the given
	 * name; returns false when the package manager returns null.
	 */
	private boolean isAvilible(String packageName) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}

	@Override
	public void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mapview.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mapview.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// MapView的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()
		mapview.onDestroy();
		// poiSearch is created in initComp and geoCoder only when a place was passed in, so each
		// is null-checked before it is released.
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Backed by one mutable list that getAllPoi hands out; the search callbacks fill it directly
	 * and must call notifyDataSetChanged afterwards.
	 */
	private class Adapter extends BaseAdapter {

		private List<PoiInfo> allPoi;

		public Adapter() {
			allPoi = new ArrayList<PoiInfo>();
		}

		@Override
		public int getCount() {
			return allPoi == null ? 0 : allPoi.size();
		}

		@Override
		public PoiInfo getItem(int position) {
			return allPoi.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows are identified only by position.
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// A fresh row is inflated on every call; the recycled view in v is not reused.
			View view = View.inflate(context, R.layout.item_place_choose, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView address = (TextView) view.findViewById(R.id.address);
			ImageView tomap = (ImageView) view.findViewById(R.id.tomap);

			final PoiInfo item = getItem(position);
			name.setText(item.name);
			address.setText(item.address);

			// INVISIBLE rather than GONE keeps the icon's space, so names line up; only row 0
			// shows the check icon.
			tomap.setVisibility(View.INVISIBLE);
			if (position == 0) {
				tomap.setImageResource(R.drawable.greengou);
				tomap.setVisibility(View.VISIBLE);
			}

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Returns the chosen place through the activity's own launching intent under
					// the same "value" key it was read from, replacing the incoming place.
					getIntent().putExtra("value", item);
					setResult(Activity.RESULT_OK, getIntent());
					finish();
				}
			});
			return view;
		}

		public List<PoiInfo> getAllPoi() {
			return allPoi;
		}

	}

}
