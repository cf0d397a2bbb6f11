/*
 * Lets the user search for a school and attach it to a channel item. Each edit of the input is
 * held for delayTime through Handler h, so only a pause in typing calls adapter.getSchoolList. The
 * right action-bar button writes the adapter's selection into the item's destination and returns
 * it under "value" with RESULT_OK. It reuses the launching intent, so a "position" extra set by
 * the caller goes back unchanged.
 */
package cn.sh.scustom.janren.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.ChannelSchoolAdapter;
import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;
import cn.sh.scustom.janren.view.ActionbarView;

public class ChannelSchoolActivity extends BasicActivity{
	private ActionbarView actionbarView;
	private ChannelItem channel;
	private EditText input;
	private ListView listView;
	private ChannelSchoolAdapter adapter;
	private ProgressBar pb;
	
	/**
	 * Debounce delay in milliseconds.
	 */
	private long delayTime =500;
	private Handler h=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The text is read when the message fires, not when it was sent, so the search uses
			// the latest input.
			adapter.getSchoolList(input.getText().toString().trim());
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_channel_school;
	}
	
	@Override
	protected void initComp() {
		actionbarView=(ActionbarView)findViewById(R.id.actionbar);
		pb=(ProgressBar)findViewById(R.id.pb);
		input = (EditText) findViewById(R.id.input);
		listView = (ListView) findViewById(R.id.listview);
	}
	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionbarView.setRightOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != adapter) {
					String itemSelect = adapter.getItemSelect();
					// With no selection, no result is set and the caller gets the default
					// cancelled result.
					if (!TextUtils.isEmpty(itemSelect)) {
						channel.setDestination(adapter.getItemSelect());
						// getIntent() is reused so the caller's "position" extra comes back with
						// the item.
						setResult(RESULT_OK, getIntent().putExtra("value", channel));
					}
				}				finish();
			}
		});
		
		input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Dropping the pending message restarts the delay, so typing three characters 200
				// ms apart runs one search 500 ms after the last. Clearing the input empties the
				// list at once.
				h.removeMessages(0);
				if (TextUtils.isEmpty(s.toString().trim())) {
					adapter.clean();
				} else {
					h.sendEmptyMessageDelayed(0, delayTime);
				}
			}
		});
	}
	
	@Override
	protected void initData() {
		channel  = (ChannelItem) getIntent().getSerializableExtra("value");
		// The adapter gets the progress bar and list view; the text listener calls it, so it must
		// exist before any input.
		adapter = new ChannelSchoolAdapter(context, pb, listView);
		listView.setAdapter(adapter);
	}
	

}
