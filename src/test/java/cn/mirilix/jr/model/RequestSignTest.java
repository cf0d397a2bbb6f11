/*
 * Checks the request signature formula and pins the output format of the MD5 helper.
 */
package cn.mirilix.jr.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

@RunWith(RobolectricTestRunner.class)
public class RequestSignTest {

	private static String md5(String s) {
		return new JRMD5().getMD5ofStr(s);
	}

	@Test
	public void signIsMd5OfMd5OfKeyPartsThenTimeAndFollowsANewId() {
		ShowReq req = new ShowReq(MyApplication.getInstance());
		// The sign is md5(md5(clientKey + id) + time), and setId must recompute it rather than
		// keep the old value.
		assertEquals(md5(md5(req.getClientKey() + req.getId()) + req.getTime()), req.getSign());
		String before = req.getSign();
		req.setId("user-7");
		assertEquals(md5(md5(req.getClientKey() + "user-7") + req.getTime()), req.getSign());
		assertNotEquals(before, req.getSign());
	}

	@Test
	public void md5IsTheStandardLowerCaseHexDigest() {
		// Pins the digest of a fixed input as 32 lowercase hex characters.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", md5("abc"));
	}
}
