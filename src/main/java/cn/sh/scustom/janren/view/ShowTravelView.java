/*
 * Displays a recommendation: its name in a title view and its shows in a ListView. setData stores
 * the RecoData, sets the title and builds a fresh adapter, and getData returns that same object.
 * The nested header view only looks up its avatar, nickname, content and time widgets from its own
 * layout.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.RecoData;
import cn.mirilix.jr.model.data.ShowTravel;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.ShowTravelAdapter;
import cn.sh.scustom.janren.view.basic.BasicView;

import java.util.List;

public class ShowTravelView extends BasicView {

	private ListView listView;
	private ShowTravelAdapter adapter;
	private TextView name;
	private RecoData data;

	public ShowTravelView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_show_travel;
	}

	@Override
	public void initComp() {
		name = (TextView) findViewById(R.id.name);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.getItem(position);
			}
		});
	}

	@Override
	public void initData() {

	}

	private class HeadShowTravelView extends BasicView {

		private ImageView headView;
		private TextView nickName;
		private TextView content;
		private TextView time;

		public HeadShowTravelView(Context context) {
			super(context);
		}

		@Override
		public int getLayoutId() {
			return R.layout.view_head_show_travel;
		}

		@Override
		public void initComp() {
			headView = (ImageView) findViewById(R.id.headView);
			nickName = (TextView) findViewById(R.id.nickName);
			content = (TextView) findViewById(R.id.content);
			time = (TextView) findViewById(R.id.time);
		}

		@Override
		public void initListener() {

		}

		@Override
		public void initData() {

		}

	}

	/**
	 * data must be non-null, since its name and shows are read at once. name and listView must
	 * already have been found by initComp. Any earlier adapter is replaced.
	 */
	public void setData(RecoData data) {
		this.data = data;
		name.setText(data.getRecoName());
		List<ShowTravel> showTravels = data.getShows();
		adapter = new ShowTravelAdapter(getContext(), showTravels);
		listView.setAdapter(adapter);
	}

	/**
	 * Returns the object last passed to setData, or null before the first call.
	 */
	public RecoData getData() {
		return this.data;
	}
}
