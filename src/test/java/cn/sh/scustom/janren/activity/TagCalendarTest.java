/*
 * Opens a tag's calendar through the cal button of ThemePostActivity2 and reads the grid's month
 * cells. It checks the post list of the current month, the toast for an empty month, switching to
 * the next year, and an unknown tag's empty grid. Month labels are built from the now field, whose
 * Calendar.MONTH counts from 0.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.Hand;

/** A tag's calendar: the posts of each month by their trip date, and the posts of a month. */
@RunWith(RobolectricTestRunner.class)
public class TagCalendarTest {
	/**
	 * Read once when the test instance is built; every month and year label in the checks comes
	 * from it.
	 */
	private final Calendar now = Calendar.getInstance();
	@Rule
	public final AppServer app = new AppServer();

	@Test
	public void theCalendarOfATagsPageListsTheTripsOfAMonth() throws Exception {
		JianRenCalendarActivity calendar = openCalendar("tg0002", 15000);
		// the seed's posts of 摄影 with no trip date go this month
		String month = (now.get(Calendar.MONTH) + 1) + "月";
		assertTrue(cellText(calendar, month).contains("捡人 1"));
		Hand.tap(calendar, month);
		final JianRenCalendarPostListActivity list = Hand.open(JianRenCalendarPostListActivity.class, 5000);
		assertTrue("the month shows no post", AppHost.runUntil(() -> Hand.shows(list, "滴水湖"), 15000));
		assertTrue(Hand.shows(list, String.format(Locale.ROOT, "%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)));
	}

	@Test
	public void aMonthWithoutTripsOpensNothingNextYearIsEmptyAndAnUnknownTagHasNoCalendar() throws Exception {
		final JianRenCalendarActivity calendar = openCalendar("tg0002", 15000);
		// The month after this one, wrapping around: in May 4 gives 5 % 12 + 1 = 6, so "6月"; in
		// December 11 gives 12 % 12 + 1 = 1, so "1月".
		String other = (now.get(Calendar.MONTH) + 1) % 12 + 1 + "月";
		assertTrue(cellText(calendar, other).contains("捡人 0"));
		Hand.tap(calendar, other);
		assertEquals("当月没有捡人哦~", ShadowToast.getTextOfLatestToast());
		// An empty month only toasts: getNextStartedActivity returns null because no screen was
		// started.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// the title chooses the year
		calendar.findViewById(R.id.actionbar_mid).performClick();
		// The year chooser opens as a popup; the checks below expect pop_chooseyear2 to pick the
		// next year.
		PopupWindow years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		years.getContentView().findViewById(R.id.pop_chooseyear2).performClick();
		// The condition is never true, so this runs the looper for 200 ms while the grid refills.
		AppHost.runUntil(() -> false, 200);
		assertTrue(Hand.shows(calendar, "(" + (now.get(Calendar.YEAR) + 1) + ")"));
		assertTrue(cellText(calendar, (now.get(Calendar.MONTH) + 1) + "月").contains("捡人 0"));

		// The unknown tag's grid is expected never to fill, so the wait is cut to 1 s.
		JianRenCalendarActivity unknown = openCalendar("tg9999", 1000);
		assertEquals(0, ((GridView) unknown.findViewById(R.id.jianrencalendar_grid)).getAdapter().getCount());
	}

	/** The calendar as the tag's page opens it ("日历"), once its months have come (at most the given time). */
	private JianRenCalendarActivity openCalendar(String tagId, long millis) throws Exception {
		final ThemePostActivity2 page = Robolectric.buildActivity(ThemePostActivity2.class,
				new Intent(RuntimeEnvironment.getApplication(), ThemePostActivity2.class).putExtra("tagid", tagId))
				.setup().get();
		page.findViewById(R.id.cal).performClick();
		final JianRenCalendarActivity calendar = Hand.open(JianRenCalendarActivity.class, 5000);
		final GridView grid = (GridView) calendar.findViewById(R.id.jianrencalendar_grid);
		// The wait's result is ignored: the calendar is returned after millis even if the 12
		// months never come, which is what the unknown-tag check needs.
		AppHost.runUntil(() -> grid.getAdapter().getCount() == 12 && grid.getChildCount() > 0, millis);
		return calendar;
	}

	/** The texts of the calendar cell of a month ("5月"). */
	private static String cellText(JianRenCalendarActivity calendar, String month) {
		// The month label's parent is the cell; its direct TextView children are joined with
		// spaces, for example into a string holding "5月" and "捡人 1".
		View cell = (View) Hand.find(calendar.getWindow().getDecorView(), month).getParent();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ((android.view.ViewGroup) cell).getChildCount(); i++) {
			View v = ((android.view.ViewGroup) cell).getChildAt(i);
			if (v instanceof TextView) {
				sb.append(((TextView) v).getText()).append(' ');
			}
		}
		return sb.toString();
	}
}
