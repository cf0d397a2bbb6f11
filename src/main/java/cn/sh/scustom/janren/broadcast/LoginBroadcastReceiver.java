/*
 * Forwards login success, login failure, registration and any added actions to an ImpLoginBR
 * callback. The constructor builds the IntentFilter, and registerRegistAccount or addAction extend
 * it. Both must be called before register, because the filter is read at registration time.
 * unRegisterReceiver pairs with register on the same Context.
 */
package cn.sh.scustom.janren.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

public class LoginBroadcastReceiver extends BroadcastReceiver {
	private IntentFilter filter;
	private ImpLoginBR impLoginBR;
	public LoginBroadcastReceiver(ImpLoginBR impLoginBR){
		this.impLoginBR = impLoginBR;
		filter = new IntentFilter();
		filter.addAction("login_succeed");
		filter.addAction("login_faild");
	}
	public void registerRegistAccount(){
		filter.addAction("register");
	}
	public void addAction(String action){
		filter.addAction(action);
	}
	/**
	 * 收到receiver的内容
	 */
	public interface ImpLoginBR{
		void loginSuccess();
		void loginFaild(String errorInfo);
		void toRegister();
		void receiveAction(Intent i);
	}
	public void register(Context context){
		if (filter!=null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// From API 33 (TIRAMISU), registration passes RECEIVER_NOT_EXPORTED, so only
				// broadcasts from this app can reach the receiver.
				context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(this, filter);
			}
		}
	}
	public void unRegisterReceiver(Context context){
		context.unregisterReceiver(this);
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return;
		}
		// A null callback makes every broadcast a no-op.
		if (impLoginBR == null) {
			return;
		}
		if ("login_succeed".equals(action)) {
			impLoginBR.loginSuccess();
		}else if("login_faild".equals(action)){
			String error = intent.getStringExtra("errorInfo");
			// If the sender omits "errorInfo", null is passed to loginFaild.
			impLoginBR.loginFaild(error);
		}else if("register".equals(action)){
			impLoginBR.toRegister();
		}else{
			// Any other action in the filter, such as one added through addAction, is handed over
			// as the whole Intent.
			impLoginBR.receiveAction(intent);
		}
		
	}

}
