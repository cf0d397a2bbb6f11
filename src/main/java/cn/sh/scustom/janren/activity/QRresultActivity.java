/*
 * Shows a text passed in the intent under "value" and lets a long press copy it to the clipboard
 * with a toast. The clipboard service is fetched in initData, so the long-press handler works only
 * after initData has run.
 */
package cn.sh.scustom.janren.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.ActionbarView;

public class QRresultActivity extends BasicActivity {
	private ActionbarView actionbarView;
	private TextView result;
	/**
	 * Set in initData and used only by the long-press handler.
	 */
	private ClipboardManager clipboardManager;
	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_qrresult;
	}

	@Override
	public void initComp() {
		result=(TextView) findViewById(R.id.result);
	}

	@Override
	public void initData() {
		String res = getIntent().getStringExtra("value");
		result.setText(res);
		clipboardManager=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	public void initListener() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		result.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Copies the text on screen at the time of the press, not the original extra.
				String str=result.getText().toString();
				ClipData clipData=ClipData.newPlainText("clip", str);
				clipboardManager.setPrimaryClip(clipData);
				ToastUtil.toastShow(context, "已复制到剪切板");
				// Returning false leaves the long click unconsumed, so other long-click handling
				// on the view can still run.
				return false;
			}
		});
	}

}
