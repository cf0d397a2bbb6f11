/*
 * Upload-limit dialog: setMessage(int) puts the allowed count into a two-line message. The right
 * view opens the pay-member screen via IntentUtil and then closes, and the left view only closes.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicAlertDialog;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.IntentUtil;

public class AlertPicCountTip extends BasicAlertDialog{

	private View left,right;
	private TextView msg;
	
	public AlertPicCountTip(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.alert_pic_count_tip;
	}

	@Override
	public void initComp() {
		left = findViewById(R.id.left);
		right = findViewById(R.id.right);
		msg = (TextView) findViewById(R.id.msg);
	}
	
	@Override
	public void initListener() {
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2PayMember(context);
				dismiss();
			}
		});
	}
	
	/**
	 * This overloads setMessage rather than overriding it. The count is joined as a bare number,
	 * so size 9 puts 9 at the end of the first line and the newline starts the second. It needs
	 * initComp to have run.
	 */
	public void setMessage(int size){
		msg.setText("您目前最多只能上传"+size+"\n充值会员获赠更多相册容量");
	}
}
