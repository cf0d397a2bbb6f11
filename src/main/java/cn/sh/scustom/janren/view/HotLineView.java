/*
 * Shows one recommended-lines section made of a title and a list of hot lines, both built from a
 * RecoData. A title tap opens the full line list only when isSkip is 1, which is also when the
 * arrow drawable is shown. A list tap opens the store detail for that line's act id. setData must
 * run before any list tap, because the item listener reads the adapter field.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.HotLine;
import cn.mirilix.jr.model.data.RecoData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HotLineAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;

import java.util.List;

public class HotLineView extends BasicView {
	private ListView listView;
	private TextView name;
	private HotLineAdapter adapter;
	private RecoData data;

	@Override
	public int getLayoutId() {
		return R.layout.view_hotline;
	}

	public HotLineView(Context context) {
		super(context);
	}

	@Override
	public void initComp() {
		name = (TextView) findViewById(R.id.name);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	public void initListener() {

		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The data field is null until setData runs, so earlier title taps do nothing.
				if (data != null && data.getIsSkip() == 1) {
					List<HotLine> hotLines = data.getHotLines();
					IntentUtil.go2HotLineList(getContext(), hotLines);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HotLine bean = adapter.getItem(position);
				IntentUtil.go2StoreDetailOri(getContext(), bean.getActId());
			}
		});
	}

	@Override
	public void initData() {
	}

	public RecoData getData() {
		return data;
	}

	public void setData(RecoData data) {
		// Stored first, so the title handler navigates with the same data that is displayed here.
		this.data = data;
		// 更新isSkip图标
		if (data.getIsSkip() == 1) {
			name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.appcolor_shape_s, 0, R.drawable.move, 0);
		} else {
			name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.appcolor_shape_s, 0, 0, 0);
		}
		name.setText(data.getRecoName());
		// A new adapter replaces any earlier one on each call, and the list is rebound to it.
		adapter = new HotLineAdapter(getContext(), data.getHotLines(), data.getShowCount());
		listView.setAdapter(adapter);
	}
}
