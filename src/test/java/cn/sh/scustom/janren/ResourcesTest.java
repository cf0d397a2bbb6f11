/*
 * Robolectric checks on the app's resources. Five drawable ids used by number must still resolve
 * to drawables, and every layout constant read by reflection from R.layout must inflate inside a
 * running activity. The layout check gathers every failure before it asserts, so one run reports
 * all broken layouts at once.
 */
package cn.sh.scustom.janren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** The code writes these drawables as "drawable://<number>": the numbers must stay theirs. */
	@Test
	public void drawablesNamedByNumberInTheCodeResolve() {
		Context c = RuntimeEnvironment.getApplication();
		// Each id must be typed as a drawable and must also load, so an id that now names another
		// resource type fails the first assert.
		for (int id : new int[] { 2130837574, 2130838941, 2130838991, 2130839102, 2130839107 }) {
			assertEquals("drawable", c.getResources().getResourceTypeName(id));
			assertNotNull(c.getResources().getDrawable(id, null));
		}
	}

	/** Every layout inflates with the view classes it names, as the screens inflate them. */
	@Test
	public void everyLayoutInflates() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		List<String> broken = new ArrayList<String>();
		for (Field f : R.layout.class.getFields()) {
			try {
				// The FrameLayout parent supplies layout params for the root's attributes, and
				// attachToRoot false keeps the view detached; a view class that fails to construct
				// comes back as a RuntimeException.
				inflater.inflate(f.getInt(null), new FrameLayout(activity), false);
			} catch (RuntimeException e) {
				// The entry records the exception's cause, which is where inflation failures carry
				// the real error.
				broken.add(f.getName() + ": " + e.getCause());
			}
		}
		// The failure list is the message, so an empty list passes and each entry names its
		// layout.
		assertTrue(broken.toString(), broken.isEmpty());
	}
}
