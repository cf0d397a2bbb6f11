/*
 * Lists rows of a city table from the local database and narrows them as the user types, querying
 * again on every text change. The table name is read from the intent once, in initData, and used
 * by every search. The tapped row is handed back through the application object.
 */
package cn.sh.scustom.janren.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.mirilix.jr.model.data.City;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.sqlite.SqlCity;
import cn.sh.scustom.janren.view.ActionbarView;

/**
 * 从本地城市库中选择城市或省份.
 * <p>
 * "table_name" 是 citys.db 中的表 ("citylist" 城市, "provincelist" 省份). 选中后写入
 * {@link MyApplication#setSelectCity(City)}, 以 RESULT_OK 返回, 结果中没有数据.
 */
public class CityChooseActivity extends BasicActivity {

	private ActionbarView actionbarView;
	private EditText input;
	private ListView listView;
	private CityAdapter adapter;
	/**
	 * Chosen in initData and reused by every search.
	 */
	private String table;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_city_choose;
	}

	@Override
	protected void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		input = (EditText) findViewById(R.id.city_search_input);
		listView = (ListView) findViewById(R.id.city_list);
		adapter = new CityAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row object is passed as it is; the caller reads it from MyApplication after
				// RESULT_OK.
				MyApplication.getInstance().setSelectCity(adapter.getItem(position));
				setResult(RESULT_OK);
				finish();
			}
		});
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, so input made only of spaces lists everything again.
				search(s.toString().trim());
			}
		});
	}

	@Override
	protected void initData() {
		table = getIntent().getStringExtra("table_name");
		if (TextUtils.isEmpty(table)) {
			// Falls back to the city table when no table name is passed.
			table = SqlCity.STR_CITYLIST;
		}
		// Any table other than the province table gets the city title.
		actionbarView.setMidTxt(SqlCity.STR_PROVINCELIST.equals(table) ? "选择省份" : "选择城市");
		// The initial empty search fills the list before the user types.
		search("");
	}

	/**
	 * 空关键字列出全部; 字母按拼音前缀查, 其他按名称查
	 */
	private void search(String keyword) {
		SqlCity sql = SqlCity.getInstance(this);
		List<City> list;
		if (TextUtils.isEmpty(keyword)) {
			list = sql.queryAllData(table);
		} else if (keyword.matches("[A-Za-z]+")) {
			list = sql.queryCityByPinyin(table, keyword.toLowerCase());
		} else {
			list = sql.queryCityListByName(table, keyword);
		}
		// A null query result becomes an empty list in setList.
		adapter.setList(list);
	}

	/**
	 * 城市行, 只显示名称
	 */
	private static class CityAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<City> list = new ArrayList<City>();

		CityAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		void setList(List<City> list) {
			// Null is replaced by an empty list so getCount and getItem work on a list in every
			// case.
			this.list = list == null ? new ArrayList<City>() : list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public City getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and only their name text is set.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, parent, false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(getItem(position).getCityName());
			return convertView;
		}
	}
}
