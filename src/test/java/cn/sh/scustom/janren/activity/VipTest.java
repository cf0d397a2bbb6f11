/*
 * Drives the VIP flow end to end under Robolectric: the rights screen reached from the user tab,
 * the one-month offer lifted from the served page's markup and passed to its jrbridge by hand,
 * then the pay screen. A charge only counts once paid reports it; until then the rights screen
 * keeps showing zero days. A second test picks a start day and an end day on the range calendar
 * opened from the add-channel screen and checks the text handed back. Every day is compared as a
 * yyyy-MM-dd string from inDays, so format and parse must keep the same pattern and locale.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.Hand;
import cn.sh.scustom.janren.host.WebPage;
import cn.sh.scustom.janren.tools.IntentUtil;

/** VIP: the rights page, the price of a VIP goods and its order through the payment entry; the range calendar. */
@RunWith(RobolectricTestRunner.class)
public class VipTest extends OrderTestSupport {

	@Test
	public void theRightsShowAndABuyStaysUnpaidUntilPingppTellsOfThePayment() throws Exception {
		logIn("+8613800000002", "xiaoyu2024");
		MainActivity main = AppHost.openMain();
		AppHost.tap(main.findViewById(R.id.main_tab_user));
		Hand.tap(main, "大众用户", 15000);
		MemberRightActivity rights = open(MemberRightActivity.class);
		// The label fills in only after the rights load, so it is polled for up to ten seconds
		// instead of read at once; a remainder of zero days is the state before any purchase.
		assertTrue(AppHost.runUntil(() -> text(rights, R.id.lable).equals("当前积分:120"), 10000));
		assertEquals("当前会员有效期剩余0天", text(rights, R.id.timeyu));
		assertEquals("小雨", text(rights, R.id.name));

		AppHost.tap(rights.findViewById(R.id.pay));
		HtmlActivity page = open(HtmlActivity.class);
		WebView web = page.findViewById(R.id.html_webview);
		// the tap on the page's one-month button runs its onclick (Robolectric's WebView runs no script)
		Matcher button = Pattern.compile("onclick=\"jrbridge\\.preOrder\\('([^']*)', '([^']*)', (\\d+), '([^']*)'\\)\">捡人会员 · 一个月")
				.matcher(WebPage.get(shadowOf(web).getLastLoadedUrl()).text);
		// The pattern captures the four arguments of the button's preOrder call, three quoted
		// strings and one integer, so find fails here if the served page has no one-month button
		// in exactly that form.
		assertTrue("no one-month button", button.find());
		((JrBridge) shadowOf(web).getJavascriptInterface("jrbridge"))
				.preOrder(button.group(1), button.group(2), Integer.parseInt(button.group(3)), button.group(4));
		// preOrder is called on the bridge object itself, as the page's script would call it, and
		// the pay screen it starts is then opened.
		RightPayActivity pay = open(RightPayActivity.class);
		assertTrue(AppHost.runUntil(() -> text(pay, R.id.pay).equals("立即付款:¥18.0"), 10000));
		assertEquals("捡人会员 · 一个月", text(pay, R.id.king));
		// inDays(30) gives today's date plus thirty days as yyyy-MM-dd, and the screen wraps it in
		// these brackets.
		assertEquals("【" + inDays(30) + "】", text(pay, R.id.time));

		// The channel is chosen before the pay button so that the charge carries it.
		pay.findViewById(R.id.zhifubao).performClick();
		pay.findViewById(R.id.pay).performClick();
		// A returned charge is not yet a payment: after the cancel message, the reopened rights
		// screen must still show zero days.
		JSONObject charge = payThroughStandIn(pay);
		assertEquals("您已取消支付", dialogText());
		assertEquals("alipay", charge.getString("channel"));
		// The amount is in cents, so the ¥18.0 shown on the pay button becomes 1800.
		assertEquals(1800, charge.getInt("amount"));
		assertEquals("当前会员有效期剩余0天", text(reopen(rights), R.id.timeyu));

		// The membership changes only once paid reports this charge; the reopened screen is polled
		// until it shows thirty days, and its button then offers renewal.
		paid(pay, charge);
		MemberRightActivity again = reopen(pay);
		assertTrue(AppHost.runUntil(() -> text(again, R.id.timeyu).equals("当前会员有效期剩余30天"), 10000));
		assertEquals("续费", text(again, R.id.pay));
		assertTrue(MyApplication.getInstance().getLocalUser().isVip());
	}

	@Test
	public void theRangeCalendarHandsBackTheStartAndTheEndPicked() throws Exception {
		// The calendar is built from the intent the channel screen asked to start for a result, so
		// its extras are the ones a real launch would carry.
		AddChannelActivity channel = Robolectric.buildActivity(AddChannelActivity.class).setup().get();
		channel.findViewById(R.id.timeSection).performClick();
		RankCalActivity cal = Robolectric.buildActivity(RankCalActivity.class,
				shadowOf(channel).getNextStartedActivityForResult().intent).setup().get();
		// The second tap completes the range and finishes the calendar, which is why isFinishing
		// is checked straight after; days two and five ahead keep the whole range in the future.
		tapDay(cal, inDays(2));
		tapDay(cal, inDays(5));
		assertTrue(cal.isFinishing());
		// Robolectric delivers no result on its own, so the calendar's result code and intent are
		// passed back to the channel screen here.
		shadowOf(channel).receiveResult(cal.getIntent(), shadowOf(cal).getResultCode(), shadowOf(cal).getResultIntent());
		assertEquals(inDays(2) + "~" + inDays(5), text(channel, R.id.timeSection));
	}

	/** The rights page as the app opens it again. */
	static MemberRightActivity reopen(Activity from) throws InterruptedException {
		// Waits until the points label has any text, so that callers read loaded values; the
		// result of the wait is not checked, and a page that never loads is returned after ten
		// seconds.
		IntentUtil.go2MemberRight(from);
		MemberRightActivity page = open(MemberRightActivity.class);
		AppHost.runUntil(() -> !text(page, R.id.lable).isEmpty(), 10000);
		return page;
	}

	/** Taps the calendar's cell of a day ("yyyy-MM-dd"). */
	static void tapDay(RankCalActivity cal, String day) throws InterruptedException {
		CalendarPickerView picker = cal.findViewById(R.id.calendar_view);
		// Each try either taps the day's cell or scrolls the picker to that day so its month gets
		// laid out; the loop stops once a cell was found and tapped, and a day that never appears
		// fails after ten seconds.
		assertTrue("no cell for " + day, AppHost.runUntil(() -> {
			View cell = cell(picker, day);
			if (cell != null) {
				cell.performClick();
			} else {
				picker.scrollToDate(parse(day));
			}
			return cell != null;
		}, 10000));
	}

	/** The cell of a day: times-square tags each cell with its day's descriptor (getDate). */
	static View cell(View root, String day) {
		// A cell matches when its tag's date, formatted, equals the day string; cells with no tag
		// are skipped.
		return findView(root, v -> v instanceof CalendarCellView && v.getTag() != null && day.equals(format(dateOf(v.getTag()))));
	}

	static Date dateOf(Object descriptor) {
		try {
			// getDate is looked up by reflection, and setAccessible lets invoke through even when
			// the descriptor's class is not public; any reflective failure becomes an
			// AssertionError that fails the test here.
			java.lang.reflect.Method getDate = descriptor.getClass().getMethod("getDate");
			getDate.setAccessible(true);
			return (Date) getDate.invoke(descriptor);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static String inDays(int days) {
		Calendar c = Calendar.getInstance();
		// Calendar.DATE adds whole days and carries into month and year, so thirty days after the
		// last day of a month lands in the next month.
		c.add(Calendar.DATE, days);
		return format(c.getTime());
	}

	static Date parse(String day) {
		try {
			// A new formatter is made on each call, and the fixed locale keeps the output
			// independent of the device locale; a string not in yyyy-MM-dd form fails the test.
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
		} catch (java.text.ParseException e) {
			throw new AssertionError(e);
		}
	}

	static String format(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
	}
}
