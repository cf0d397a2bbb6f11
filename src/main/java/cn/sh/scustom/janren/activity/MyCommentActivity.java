/*
 * Lists the current user's comments through CommentJianRenAdapter and opens the post behind a row
 * when it is tapped. Two placeholder images mark an empty list; initComp and initData set them,
 * and code elsewhere can toggle them by sending what codes 1 to 4 to the static handler. The
 * images are kept in static fields so the handler can reach them; onDestroy clears them only if
 * they still belong to the instance being destroyed.
 */
package cn.sh.scustom.janren.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.mirilix.jr.model.data.ListPost;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.CommentJianRenAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;

public class MyCommentActivity extends BasicActivity{
	private ActionbarView actionbarView;
	private ListView listview;
	/**
	 * Static so the static handler below can toggle them. They point at the views of the most
	 * recently created instance, until that instance is destroyed.
	 */
	private static ImageView iv_null_data;
	private static ImageView iv_null_data2;
	private int pinglun = 1;  //1：代表捡圈评论
	private CommentJianRenAdapter jianrenAdapter;
	private MyApplication app;
	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_mycomment;
	}

	@Override
	protected void initComp() {
		app = (MyApplication) getApplication(); 
		
		listview = (ListView) findViewById(R.id.comment_listview);
		iv_null_data = (ImageView) findViewById(R.id.iv_null_data);
		iv_null_data2 = (ImageView) findViewById(R.id.iv_null_data2);
		
		// pinglun starts at 1 and jianrenAdapter is still null on a new instance, so this shows
		// the first placeholder and hides the second.
		if (pinglun==1) {
			iv_null_data2.setVisibility(View.GONE);
			if (jianrenAdapter==null) {
				iv_null_data.setVisibility(View.VISIBLE);
			}else{
				iv_null_data.setVisibility(View.GONE);
			}
		}else {
			iv_null_data.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListener() {
		
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only comment mode 1 opens a post; the row's ListPost is taken from the list's
				// adapter and passed to the post detail screen.
				if (pinglun==1) {
					CommentJianRenAdapter adapter = (CommentJianRenAdapter)parent.getAdapter();
					ListPost item = adapter.getItem(position);
					
					IntentUtil.go2PostDetail(MyCommentActivity.this.context, item);
				}
			}
		});

	}
	
	/**
	 * what  1/2：显示/隐藏 iv_null_data； 3/4：显示/隐藏 iv_null_data2
	 */
	public static Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// With no live instance the views are null and the message is dropped, so nothing
			// breaks after the screen closes.
			if (iv_null_data == null || iv_null_data2 == null) {
				super.handleMessage(msg);
				return;
			}
			switch (msg.what) {
			case 1:
				iv_null_data.setVisibility(View.VISIBLE);
				break;
			case 2:
				iv_null_data.setVisibility(View.GONE);
				break;
			case 3:
				iv_null_data2.setVisibility(View.VISIBLE);
				break;
			case 4:
				iv_null_data2.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void initData() {
		// Resets to comment mode 1; a newly built adapter is treated as empty, so the first
		// placeholder stays visible until a handler message hides it.
		pinglun = 1;
		iv_null_data2.setVisibility(View.GONE);
		if (jianrenAdapter==null) {
			iv_null_data.setVisibility(View.VISIBLE);
			jianrenAdapter = new CommentJianRenAdapter(this);
		}else{
			// An adapter that already exists keeps the placeholder only when it has no rows.
			if (jianrenAdapter.getCount()<=0) {
				iv_null_data.setVisibility(View.VISIBLE);
			}else{
				iv_null_data.setVisibility(View.GONE);
			}
		}
		
		listview.setAdapter(jianrenAdapter);
	}

	@Override
	protected void onDestroy() {
		// Another instance may have replaced the static views since this one started; clearing
		// them only when they are still this activity's own views keeps the handler working for
		// the newer screen.
		if (iv_null_data != null && iv_null_data == findViewById(R.id.iv_null_data)) {
			iv_null_data = null;
			iv_null_data2 = null;
		}
		super.onDestroy();
	}
}
