/*
 * Inflates the page layout and looks up its ListView; initListener and initData do nothing.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.basic.BasicView;

public class JRView extends BasicView {

	private ListView listView; 
	private Context context;
	private View headView;

	public JRView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_jr_page;
	}  

	@Override
	public void initComp() {
		listView = (ListView) findViewById(R.id.jr_listview);
	} 

	/**
	 * Inflated with a null root, so the header's own root layout params are dropped until it is
	 * added to a parent.
	 */
	private void initHeadView(){
		headView = LayoutInflater.from(context).inflate(
				R.layout.headview_jrpage, null);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {

	}

}
