package cn.sh.scustom.janren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** The code writes these drawables as "drawable://<number>": the numbers must stay theirs. */
	@Test
	public void drawablesNamedByNumberInTheCodeResolve() {
		Context c = RuntimeEnvironment.getApplication();
		for (int id : new int[] { 2130837574, 2130838941, 2130838991, 2130839102, 2130839107 }) {
			assertEquals("drawable", c.getResources().getResourceTypeName(id));
			assertNotNull(c.getResources().getDrawable(id, null));
		}
	}
}
