/*
 * Wraps a self-sizing list that shows the given topic records through a JRTopicAdapter.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;

import cn.mirilix.jr.model.data.RecordTag;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.jr.JRTopicAdapter;
import cn.sh.scustom.janren.view.basic.BasicView;
import cn.sh.scustom.janren.widget.MyAutoHeightListView;

import java.util.List;

public class JRTopicView extends BasicView {
	
	private MyAutoHeightListView listView;
	private Context context;
	private List<RecordTag> datas;
	private JRTopicAdapter adapter;

	public JRTopicView(Context context,List<RecordTag> datas) {
		super(context);
		this.context=context;
		this.datas=datas;
		initData();
	}

	@Override
	public int getLayoutId() { 
		return R.layout.view_jr_topic;
	}

	@Override
	public void initComp() {
		listView = (MyAutoHeightListView) findViewById(R.id.view_jr_topic_list);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initData() {
		// Runs from the constructor, so initComp must have found listView before then; the datas
		// list is handed to the adapter without changes here.
		adapter = new JRTopicAdapter(context,datas);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

}
