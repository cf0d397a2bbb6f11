/*
 * Wraps a self-sizing list that shows the given group entries through a JRGroupAdapter.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;

import cn.mirilix.jr.model.data.JRGroupData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.jr.JRGroupAdapter;
import cn.sh.scustom.janren.view.basic.BasicView;
import cn.sh.scustom.janren.widget.MyAutoHeightListView;

import java.util.List;

public class JRGroupView extends BasicView {
	
	private MyAutoHeightListView listView;
	private Context context;
	private List<JRGroupData> datas;
	private JRGroupAdapter adapter;

	public JRGroupView(Context context,List<JRGroupData> datas) {
		super(context);
		this.context=context;
		this.datas=datas;
		initData();
	}

	@Override
	public int getLayoutId() { 
		return R.layout.view_jr_group;
	}

	@Override
	public void initComp() {
		listView = (MyAutoHeightListView) findViewById(R.id.view_jr_group_list);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initData() {
		// Runs from the constructor, so initComp must have found listView before then; the datas
		// list is handed to the adapter without changes here.
		adapter = new JRGroupAdapter(context,datas);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

}
