/*
 * Shows a choice screen with an action bar, an agreement checkbox, an agreement link and a list.
 * The left action bar button closes the page and the link opens a web page through IntentUtil.
 * Adapter fills rows from adapter_rightchoose but reports no items.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;

public class RightChooseActivity extends BasicActivity{

	private ActionbarView actionbarView;
	private ListView listView;
	private CheckBox checkdeal;
	private View deal;
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_rightchoose;
	}

	@Override
	protected void initComp() {
		actionbarView=(ActionbarView) findViewById(R.id.actionbar);
		checkdeal=(CheckBox) findViewById(R.id.checkideal);
		deal=findViewById(R.id.xieyi);
		listView=(ListView) findViewById(R.id.listview);
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The link view with id xieyi opens the web page; the checkbox has no listener attached
		// here.
		deal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2Web(context, "");
			}
		});
	}

	@Override
	protected void initData() {
		
	}
	/**
	 * With getCount returning 0, a ListView using this adapter draws no rows and never calls
	 * getView.
	 */
	private class Adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 0;
		}
		
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// Inflates a new row on every call without reusing v, then looks up the name,
			// manifest, price and pay views in it.
			View view=View.inflate(context, R.layout.adapter_rightchoose, null);
			TextView name=(TextView) view.findViewById(R.id.name);
			TextView release=(TextView) view.findViewById(R.id.manifest);
			TextView price=(TextView) view.findViewById(R.id.price);
			View pay=view.findViewById(R.id.pay);
			pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			return view;
		}
		
	}
}
