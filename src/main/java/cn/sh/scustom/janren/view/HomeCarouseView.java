/*
 * Rotates promotional broadcast texts in an auto-switching text view, advancing every 3 seconds
 * through a main-thread Handler. Tapping opens the promotion whose text is currently shown. The
 * handler and the click listener share position. setActSups and onResume start the cycle, and
 * onStop halts it.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import cn.mirilix.jr.model.data.postlistnew.ActSup;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;
import cn.sh.scustom.janren.widget.AutoTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推广信息
 */
public class HomeCarouseView extends BasicView {
	private AutoTextView textView;
	private int position;
	private List<ActSup> actSups;
	
	/**
	 * 刷新ui
	 */
	private Handler h = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// position advances even when there is no data; the modulo wraps it, e.g. 3 items and
			// position 4 show index 1.
			position++;
			if(textView != null && actSups != null && !actSups.isEmpty()){
				textView.next();
				ActSup data = actSups.get(position%actSups.size());
				textView.setText(data.getBroadcast());
			}
			//延时
			h.removeMessages(0);
			h.sendEmptyMessageDelayed(0, 3000);
		}
	};
	
	public HomeCarouseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HomeCarouseView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_auto_textview;
	}

	@Override
	public void initComp() {
		textView = (AutoTextView) findViewById(R.id.autoTv);
	}
	
	/**
	 * 页面resume时
	 */
	public void onResume() {
		h.removeMessages(0);
		h.sendEmptyMessage(0);
	}
	
	/**
	 * 页面onstop时
	 */
	public void onStop() {
		h.removeMessages(0);
	}
	
	public void setActSups(List<ActSup> actSups){
		this.actSups = actSups;
		// Starting at -1 means the immediate message below increments to 0 and shows the first
		// item.
		position = -1;
		h.removeMessages(0);
		h.sendEmptyMessage(0);
	}

	@Override
	public void initListener() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actSups == null || actSups.isEmpty()) {
					return;
				}
				// Uses the same index the handler last displayed, so the tap matches the visible
				// text.
				ActSup data = actSups.get(position % actSups.size());
				IntentUtil.actSupIntent(context, data);
			}
		});
	}
	
	/**
	 * Wraps a single promotion in a list and reuses the list path, which restarts the rotation.
	 */
	public void setActSup(ActSup actSup){
		List<ActSup> actSups = new ArrayList<ActSup>();
		actSups.add(actSup);
		setActSups(actSups);
	}
}
