/*
 * Shows two menu buttons whose labels and click actions come from the first two Skip entries. Type
 * 1 opens InterestActivity, type 2 calls move2Down on the owning fragment, and any other type does
 * nothing.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilix.jr.model.data.Skip;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.InterestActivity;
import cn.sh.scustom.janren.fragment.JRFragment;
import cn.sh.scustom.janren.view.basic.BasicView;

import java.util.List;

public class JRMenuView extends BasicView {
	private List<Skip> datas;
	private Context context;
	private TextView left;
	private TextView right;
	private JRFragment jrFragment;

	/**
	 * datas must hold at least two entries, because index 0 drives left and index 1 drives right;
	 * with fewer, get throws IndexOutOfBoundsException.
	 */
	public JRMenuView(Context context,List<Skip> datas,JRFragment jrFragment) {
		super(context);
		this.datas = datas;
		this.context=context;
		this.jrFragment=jrFragment;
		initData();
	}

	@Override
	public int getLayoutId() { 
		return R.layout.view_jr_menu;
	}

	@Override
	public void initComp() {
		left = (TextView) findViewById(R.id.jr_menu_left);
		right = (TextView) findViewById(R.id.jr_menu_right);
	}

	@Override
	public void initListener() {
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type is read at click time, so an entry replaced in the shared list after
				// construction takes effect here.
				switch (datas.get(0).getType()){
				case 1:
					context.startActivity(new Intent(context,InterestActivity.class));
					break;
				case 2:
					jrFragment.move2Down();
					break;
				}
			}
		});
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (datas.get(1).getType()){
				case 1:
					context.startActivity(new Intent(context,InterestActivity.class));
					break;
				case 2:
					jrFragment.move2Down();
					break;
				}
			}
		});
	}

	@Override
	public void initData() {
		// Needs left and right from initComp before this constructor call.
		left.setText(datas.get(0).getShowContent());
		right.setText(datas.get(1).getShowContent());
	}
	
	public void toast(Object msg){
		Toast.makeText(context,msg.toString(), Toast.LENGTH_SHORT).show();
	}

}
