package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import cn.mirilix.jr.model.OrderDetailRes;
import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.wxapi.WXPayEntryActivity;
import stubserver.PaidOrders;

/** The server replacement, the user, and the parts the tests play: the Ping++ entry and marking a charge's order paid. */
public abstract class OrderTestSupport {
	@Rule
	public final AppServer app = new AppServer();

	protected static void logIn(String phone, String password) throws InterruptedException {
		assertTrue("no login", AppHost.logIn(phone, password));
	}

	/** A screen to start others from, as the app's own screens do. */
	protected static Activity from() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The next screen of that type that the app started, built from its intent. */
	protected static <T extends Activity> T open(Class<T> type) throws InterruptedException {
		final Intent[] found = new Intent[1];
		AppHost.runUntil(() -> {
			for (Intent i; found[0] == null
					&& (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
				found[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
			}
			return found[0] != null;
		}, 10000);
		assertNotNull(type.getSimpleName() + " was not started", found[0]);
		return Robolectric.buildActivity(type, found[0]).setup().get();
	}

	/** The next screen the screen (or one of its fragments) started for a result with that request code. */
	protected static ShadowActivity.IntentForResult startedForResult(Activity screen, int requestCode)
			throws InterruptedException {
		final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		AppHost.runUntil(() -> {
			for (ShadowActivity.IntentForResult i; started[0] == null
					&& (i = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
				started[0] = (i.requestCode & 0xffff) == requestCode ? i : null;
			}
			return started[0] != null;
		}, 10000);
		assertNotNull("nothing started for request " + requestCode, started[0]);
		return started[0];
	}

	/**
	 * Runs the Ping++ entry the screen started for its result (request code 5) and hands the result
	 * back; returns the charge the screen gave it.
	 */
	protected static JSONObject payThroughStandIn(Activity screen) throws Exception {
		ShadowActivity.IntentForResult pay = startedForResult(screen, 5);
		assertEquals(WXPayEntryActivity.class.getName(), pay.intent.getComponent().getClassName());
		Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, pay.intent).setup().get();
		shadowOf(screen).receiveResult(pay.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
		return new JSONObject(pay.intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
	}

	/**
	 * The test marks the charge's order paid on the server (PaidOrders, test code), then the screen gets
	 * the result a paid charge brings.
	 */
	protected void paid(Activity screen, JSONObject charge) throws Exception {
		PaidOrders.markPaid(app.server(), charge.getString("orderNo"), charge.getInt("amount"));
		Intent request = new Intent().setClassName(screen, WXPayEntryActivity.class.getName());
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
	}

	/** The order as the server now holds it, asked for as the app asks (orderDetail). */
	protected static OrderDetail serverOrder(String orderId) throws InterruptedException {
		final OrderDetail[] detail = new OrderDetail[1];
		JRHTTPAPIService.orderDetail(orderId, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				if (isSuccess) {
					detail[0] = ((OrderDetailRes) res).getOrderDetail();
				}
			}
		});
		assertTrue("no order " + orderId, AppHost.runUntil(() -> detail[0] != null, 10000));
		return detail[0];
	}

	protected static boolean toasted(String text) throws InterruptedException {
		return AppHost.runUntil(() -> ShadowToast.showedToast(text), 10000);
	}

	/** The content of the dialog shown last, once one shows. */
	protected static String dialogText() throws InterruptedException {
		assertTrue("no dialog", AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
		Dialog d = ShadowDialog.getLatestDialog();
		return ((TextView) d.findViewById(R.id.dialog_content)).getText().toString();
	}

	/** The first view under the root that the test accepts. */
	protected static View findView(View root, Predicate<View> test) {
		if (test.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findView(((ViewGroup) root).getChildAt(i), test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
