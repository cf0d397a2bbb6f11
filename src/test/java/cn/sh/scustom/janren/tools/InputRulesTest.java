/*
 * Checks two input rules under Robolectric: AdnNameLengthFilter on a real EditText, and the mail
 * and mobile validators of RegVal on sample strings.
 */
package cn.sh.scustom.janren.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

	/** EditActivity caps a nick name at 16 characters this way */
	@Test
	public void nameFilterCutsWhatPassesTheLimitAndKeepsSurrogatePairsWhole() {
		EditText name = new EditText(RuntimeEnvironment.getApplication());
		// A limit of 4 instead of 16 keeps the examples short.
		name.setFilters(new InputFilter[] { new AdnNameLengthFilter(name.getContext(), 4) });
		name.setText("abcdef");
		assertEquals("abcd", name.getText().toString());
		// Three letters plus one emoji stored as a surrogate pair (two chars) make five chars. The
		// pair is dropped whole rather than split at the fourth char, which leaves abc.
		name.setText("abc\uD83D\uDE00");
		assertEquals("abc", name.getText().toString());
		name.setText("ab");
		// An append passes through the filter as well; 2 + 2 chars reaches the limit exactly and
		// is kept.
		name.getText().append("cd");
		assertEquals("abcd", name.getText().toString());
	}

	@Test
	public void validatorsAcceptOnlyWellFormedMailAndMainlandMobiles() {
		assertTrue(RegVal.isEmail("li.ming@example.com"));
		assertFalse(RegVal.isEmail("li.ming@example"));
		assertFalse(RegVal.isEmail("li ming@example.com"));
		assertTrue(RegVal.isMobile("13800138000"));
		// Both a ten-digit number and an eleven-digit number starting with 2 are refused.
		assertFalse(RegVal.isMobile("1380013800"));
		assertFalse(RegVal.isMobile("23800138000"));
	}
}
