/*
 * Lets the user pick one coupon from the SellTicket list passed in the "discountlist" extra. A tap
 * returns the chosen ticket as the "discount" extra with RESULT_OK and closes the screen.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.mirilix.jr.model.data.SellTicket;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.DiscountListAdapter;
import cn.sh.scustom.janren.view.ActionbarView;

import java.util.ArrayList;

public class DiscountListActivity extends BasicActivity {
	
	private ListView listView;
	private DiscountListAdapter adapter;
	private ActionbarView actionbarView;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_list;
	}
	
	@Override
	public void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		listView = (ListView) findViewById(R.id.listview);
		actionbarView.setMidTxt("优惠券");
	}
	
	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing this way calls no setResult, so the caller gets the default cancelled
				// result and no ticket.
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header count is subtracted so that the tapped position maps to the ticket's
				// index in the adapter.
				SellTicket item = adapter.getItem(position - listView.getHeaderViewsCount());
				// The result is this activity's own starting intent with "discount" added. The
				// caller therefore receives the original extras as well as the chosen ticket.
				setResult(Activity.RESULT_OK, getIntent().putExtra("discount", item));
				finish();
			}
		});
	}

	@Override
	public void initData() {
		ArrayList<SellTicket> tickets = getIntent().getParcelableArrayListExtra("discountlist");
		adapter = new DiscountListAdapter(context, tickets);
		listView.setAdapter(adapter);
	}

}
