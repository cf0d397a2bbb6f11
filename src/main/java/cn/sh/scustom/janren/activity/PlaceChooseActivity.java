/*
 * Lets the user search for a place by keyword within the current city and hands the chosen point
 * of interest back to the caller. Typing text or tapping the search button runs a city search
 * through one shared PoiSearch, whose result listener replaces the adapter's list and refreshes
 * the ListView. Tapping a row puts that PoiInfo under "value" into the launching intent and
 * finishes with RESULT_OK. Tapping a row's map icon opens MapActivity with request code 8, and an
 * OK reply from it is passed back the same way. The PoiSearch is destroyed in onDestroy.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.City;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.LocationData;
import cn.sh.scustom.janren.view.ActionbarView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点选择
 * 
 */
public class PlaceChooseActivity extends BasicActivity {
	private ActionbarView actionbarView;
	private ListView listView;
	private Adapter adapter;
	/**
	 * Created in initComp and shared by the text watcher, the search button and the result
	 * listener.
	 */
	private PoiSearch poiSearch;// 搜索地点
	private View enter, clean;
	private EditText input;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_place_choose;
	}

	@Override
	protected void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		listView = (ListView) findViewById(R.id.listview);
		enter = findViewById(R.id.search_enter);
		clean = findViewById(R.id.search2_clear);
		input = (EditText) findViewById(R.id.search2_input);
		adapter = new Adapter();
		listView.setAdapter(adapter);
		// initListener registers the result listener on this instance, so it has to exist before
		// that method runs.
		poiSearch = PoiSearch.newInstance();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		clean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				input.setText("");
				// Clearing the list the adapter reads directly, then notifying, empties the
				// ListView at once without waiting for a search.
				adapter.getAllPoi().clear();
				adapter.notifyDataSetChanged();
			}
		});
		enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isEmpty only catches zero length. A query of only spaces passes this check and
				// is then dropped by the trimmed test below, with no toast.
				if (TextUtils.isEmpty(input.getText()))
					ToastUtil.toastShow(context, "请输入搜索关键字");
				else {
					String keyword = input.getText().toString().trim();
					if (!TextUtils.isEmpty(keyword)) {
						// Default city used when there is no location data, no city, or an empty
						// city name; a located city with a non-empty name replaces it.
						String address = "上海";
						LocationData ld = MyApplication.getInstance()
								.getLocationData();
						if (ld != null) {
							City city = ld.getCity();
							if (city != null) {
								String cityname = city.getCityName();
								if (!TextUtils.isEmpty(cityname))
									address = cityname;
							}
						}
						// Asks for the first page (page 0) of up to 20 results; the answer arrives
						// later in onGetPoiResult.
						poiSearch
								.searchInCity((new PoiCitySearchOption()).city(
										address).keyword(keyword)// 检索关键字
										.pageCapacity(20).pageNum(0));// 检索页码
					}
				}
			}
		});
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Searches on every edit that leaves non-blank text; emptying the field does not
				// clear the list.
				String input_name = s.toString().trim();
				if (!TextUtils.isEmpty(input_name)) {
					try {
						// This chain has no default city. If the location data or its city is
						// null, the exception is caught and printed and no search is made.
						poiSearch.searchInCity((new PoiCitySearchOption())
								.city(MyApplication.getInstance()
										.getLocationData().getCity()
										.getCityName())
								.keyword(input_name)// 检索关键字
								.pageCapacity(20).pageNum(0));// 检索页码
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

			@Override
			public void onGetPoiResult(PoiResult result) {
				// The list is cleared before the error check, so a failed search empties the
				// earlier results rather than keeping them.
				adapter.getAllPoi().clear();
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					List<PoiInfo> poiList = result.getAllPoi();
					adapter.getAllPoi().addAll(poiList);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {

			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult result) {

			}
		});
	}

	/**
	 * Holds the current results; the activity changes its contents through getAllPoi rather than
	 * through a setter.
	 */
	private class Adapter extends BaseAdapter {
		private List<PoiInfo> allPoi = new ArrayList<PoiInfo>();

		@Override
		public int getCount() {
			return allPoi == null ? 0 : allPoi.size();
		}

		@Override
		public PoiInfo getItem(int paramInt) {
			return allPoi.get(paramInt);
		}

		@Override
		public long getItemId(int paramInt) {
			return 0;
		}

		@Override
		public View getView(int paramInt, View paramView,
				ViewGroup paramViewGroup) {
			// A new row is inflated on every call and paramView is ignored, so each row's
			// listeners capture the PoiInfo for their own position.
			View view = View.inflate(context, R.layout.item_place_choose, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView address = (TextView) view.findViewById(R.id.address);
			ImageView tomap = (ImageView) view.findViewById(R.id.tomap);
			final PoiInfo item = getItem(paramInt);
			name.setText(item.name);
			address.setText(item.address);
			tomap.setImageResource(R.drawable.placemap);
			tomap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Request code 8 is matched in onActivityResult, which relays the map's
					// choice.
					startActivityForResult(
							new Intent(context, MapActivity.class).putExtra(
									"value", item), 8);
				}
			});
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The result goes back in the same intent that started this activity, so
					// extras the caller sent are returned alongside "value".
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK reply from the map ends this screen; a cancelled map leaves the search list
		// open.
		if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
			// The cast selects the Parcelable overload of putExtra.
			getIntent().putExtra("value",
					(Parcelable) data.getParcelableExtra("value"));
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		poiSearch.destroy();
		super.onDestroy();
	}
}
