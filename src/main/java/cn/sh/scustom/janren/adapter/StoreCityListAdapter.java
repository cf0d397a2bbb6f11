package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mirilix.jr.model.CityListRes;
import cn.mirilix.jr.model.data.ChooseCity;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城城市列表. init loads the cities from the server; a row shows its section letter when it is
 * the first city of that letter (by its pinyin), and getAlphaIndexer maps each letter to that row.
 */
public class StoreCityListAdapter extends BasicAdapter {

	private LayoutInflater inflater;
	private List<ChooseCity> citys = new ArrayList<ChooseCity>();
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();

	public StoreCityListAdapter(Context c) {
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public ChooseCity getItem(int position) {
		return citys.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.list_item, parent, false);
			h.alpha = (TextView) v.findViewById(R.id.alpha);
			h.name = (TextView) v.findViewById(R.id.name);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		ChooseCity item = getItem(position);
		h.name.setText(item.getCityName());
		String current = getAlpha(item.getPinYin());
		String preview = position > 0 ? getAlpha(getItem(position - 1).getPinYin()) : "";
		if (!preview.equals(current)) {
			h.alpha.setVisibility(View.VISIBLE);
			h.alpha.setText(current);
		} else {
			h.alpha.setVisibility(View.GONE);
		}
		return v;
	}

	@Override
	public void init() {
		JRHTTPAPIService.cityList(new JrhttpRes() {

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				if (isSuccess) {
					CityListRes ress = (CityListRes) res;
					citys.clear();
					if (ress.getCitys() != null) {
						citys.addAll(ress.getCitys());
					}
					notifyDataSetChanged();
				}
			}

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
					String className) {
			}
		});
	}

	/**
	 * The city list comes in one response.
	 */
	@Override
	public void nextPage() {
	}

	/**
	 * Rebuilds the letter index before the list redraws.
	 */
	@Override
	public void notifyDataSetChanged() {
		alphaIndexer.clear();
		String preview = "";
		for (int i = 0; i < citys.size(); i++) {
			String current = getAlpha(citys.get(i).getPinYin());
			if (!preview.equals(current)) {
				alphaIndexer.put(current, i);
			}
			preview = current;
		}
		super.notifyDataSetChanged();
	}

	/**
	 * Letter to the position of its first city.
	 */
	public HashMap<String, Integer> getAlphaIndexer() {
		return alphaIndexer;
	}

	/**
	 * The upper-case first letter, or "#" when the name does not start with a Latin letter.
	 */
	private String getAlpha(String str) {
		if (str == null || str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(Character.toUpperCase(c));
		}
		return "#";
	}

	private class Hold {
		TextView alpha;
		TextView name;
	}
}
