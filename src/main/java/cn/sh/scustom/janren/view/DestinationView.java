/*
 * Shows a titled grid of destinations whose cells come from an adapter the caller supplies.
 * Tapping a cell opens DestinationActivity with that item's skip id and a fixed back label.
 * setNumColums sets the column count, and hiddenLine hides the two separator lines.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.mirilix.jr.model.data.IndexBlockData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.DestinationActivity;
import cn.sh.scustom.janren.adapter.HomeDestinationViewAdapter;
import cn.sh.scustom.janren.widget.EditInfo;
import cn.sh.scustom.janren.widget.MyGridView;

public class DestinationView extends LinearLayout {
	/**
	 * Saved by the constructors before init runs, because init inflates the layout with it.
	 */
	private Context context;
	private LayoutInflater inflater;
	private MyGridView grid;
	private EditInfo title;
	private HomeDestinationViewAdapter adapter;
	private View topline, bottomline;

	private void init() {
		inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.view_destination, this);
		title = (EditInfo) v.findViewById(R.id.destinationview_title);
		grid = (MyGridView) v.findViewById(R.id.destinationview_grid);
		topline = v.findViewById(R.id.destinationview_topline);
		bottomline=v.findViewById(R.id.destinationview_bottomline);
		initListener();
	}

	public DestinationView(Context c) {
		super(c);
		context = c;
		init();
	}

	public DestinationView(Context c, AttributeSet set) {
		super(c, set);
		context = c;
		init();
	}

	private void initListener() {
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps are ignored until setAdapter is called. The item is looked up from the
				// current adapter at tap time, so a new adapter changes where taps lead.
				if (adapter != null) {
					IndexBlockData all =adapter.getItem(position);
					Intent in = new Intent(context, DestinationActivity.class);
					in.putExtra("backName", "首页");
					in.putExtra("destinationid",all.getSkipId());
					context.startActivity(in);
				}
			}
		});
	}

	public MyGridView getgrid() {
		return grid;
	}

	public void setgrid(MyGridView grid) {
		this.grid = grid;
	}

	public EditInfo getTitle() {
		return title;
	}

	public void setTitle(String t) {
		title.setTipText(t);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(HomeDestinationViewAdapter adapter) {
		this.adapter = adapter;
		grid.setAdapter(adapter);
	}
	public void setNumColums(int colums){
		grid.setNumColumns(colums);	
	}
	
	/**
	 * GONE, unlike INVISIBLE, also frees the space the lines took.
	 */
	public void hiddenLine(){
		topline.setVisibility(View.GONE);
		bottomline.setVisibility(View.GONE);
	}
	
}
