package cn.sh.scustom.janren.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.host.AppHost;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0, "stubs/server/seed.json");
		AppHost.pointAt(server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theRightPasswordLogsInAndTheAppKeepsTheUser() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		assertEquals("u1001", MyApplication.getInstance().getUser_2().getId());
	}

	@Test
	public void aWrongPasswordLeavesNobodyLoggedIn() throws Exception {
		assertFalse(AppHost.logIn("+8613800000001", "wrong"));
	}
}
