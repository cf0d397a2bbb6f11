package cn.sh.scustom.janren.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What a user's hand and eyes do on a screen: finds the text shown, taps it (a list row through its
 * list, any other view through its nearest clickable parent), drags a finger, and follows the screens
 * the app starts.
 */
public final class Hand {
	private Hand() {
	}

	/** The shown text view whose text contains the given text, or null. */
	public static TextView find(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView found = find(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static boolean shows(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text) != null;
	}

	/** Taps the shown text: its nearest clickable view, or else the row of its list or grid. */
	public static void tap(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("not shown: " + text);
		}
		tap(v);
	}

	/** Taps the text once the screen shows it. */
	public static void tap(final Activity a, final String text, long millis) throws InterruptedException {
		AppHost.runUntil(() -> shows(a, text), millis);
		tap(a, text);
	}

	public static void tap(View v) {
		for (View child = v; child != null; ) {
			ViewParent parent = child.getParent();
			if (child.isClickable() && child.hasOnClickListeners()) {
				child.performClick();
				return;
			}
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(child);
				list.performItemClick(child, position, list.getItemIdAtPosition(position));
				return;
			}
			child = parent instanceof View ? (View) parent : null;
		}
		v.performClick();
	}

	/** Runs the looper, scrolling the screen's shown lists down a row or a page at a time, until the text shows. */
	public static boolean scrollTo(final Activity a, final String text, long millis) throws InterruptedException {
		return AppHost.runUntil(() -> {
			if (shows(a, text)) {
				return true;
			}
			scrollLists(a.getWindow().getDecorView());
			return false;
		}, millis);
	}

	private static void scrollLists(View v) {
		if (v instanceof AbsListView && v.isShown()) {
			AbsListView list = (AbsListView) v;
			if (list.getLastVisiblePosition() < list.getCount() - 1) {
				list.setSelection(Math.max(list.getFirstVisiblePosition() + 1, list.getLastVisiblePosition()));
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				scrollLists(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	/** A finger put down on the view and moved by dy pixels in steps, then lifted. */
	public static void drag(View v, int dy) {
		long down = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		float y = dy > 0 ? 5 : v.getHeight() - 5;
		v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		int steps = 10;
		for (int i = 1; i <= steps; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(down, down + steps * 50 + 500, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/**
	 * Runs the main looper as AppHost.runUntil does and draws the screen between the steps, as a
	 * device does: what moves while it is drawn (a pager's smooth scroll) goes on.
	 */
	public static boolean watch(final Activity a, final BooleanSupplier done, long millis) throws InterruptedException {
		final Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		return AppHost.runUntil(() -> {
			a.getWindow().getDecorView().draw(canvas);
			return done.getAsBoolean();
		}, millis);
	}

	/** The next screen the app started whose class is the given one (others started before it are passed over). */
	public static Intent started(Class<? extends Activity> screen, long millis) throws InterruptedException {
		final Intent[] found = new Intent[1];
		AppHost.runUntil(() -> {
			Intent i;
			while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		}, millis);
		if (found[0] == null) {
			throw new AssertionError(screen.getSimpleName() + " was not started");
		}
		return found[0];
	}

	/** Opens the screen the app started, with the app's intent. */
	public static <T extends Activity> T open(Class<T> screen, long millis) throws InterruptedException {
		return Robolectric.buildActivity(screen, started(screen, millis)).setup().get();
	}
}
