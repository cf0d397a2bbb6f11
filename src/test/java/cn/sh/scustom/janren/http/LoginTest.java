/*
 * Logs in against the stub server that the AppServer rule supplies. It tries once with the seeded
 * user's right password and once with a wrong one, then checks what the app keeps as its local
 * user.
 */
package cn.sh.scustom.janren.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public final AppServer app = new AppServer();

	@Test
	public void theRightPasswordLogsInAndTheAppKeepsTheUser() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		// A successful log-in must leave the server's user for that phone as the app's local user,
		// so the id comes from the server's answer.
		assertEquals("u1001", MyApplication.getInstance().getLocalUser().getId());
	}

	@Test
	public void aWrongPasswordLeavesNobodyLoggedIn() throws Exception {
		assertFalse(AppHost.logIn("+8613800000001", "wrong"));
	}
}
