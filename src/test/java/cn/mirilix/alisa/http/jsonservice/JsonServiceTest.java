/*
 * Robolectric tests that drive JsonService.post against a local HTTP server and check which
 * handler callback fires, and with what. Each test gets a fresh server on a free port, with
 * BasicConfig.appurl pointed at it before posting. waitFor then runs the paused main looper until
 * the handler fills a result slot, so callbacks are observed as delivered on the main thread.
 */
package cn.mirilix.alisa.http.jsonservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.jr.model.AddFrReq;
import cn.mirilix.jr.url.BasicConfig;

@RunWith(RobolectricTestRunner.class)
public class JsonServiceTest {
	private HttpServer server;
	/**
	 * Volatile, so the test method reads the flag written inside the callback reliably.
	 */
	private volatile boolean onMainThread;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// /echo answers with the body it received; /broken answers 500
		server.createContext("/echo", exchange -> {
			byte[] body = readAll(exchange.getRequestBody());
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.createContext("/broken", exchange -> {
			byte[] body = "down".getBytes("UTF-8");
			exchange.sendResponseHeaders(500, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		// appurl is static, so it is reset before every test; the unreachable-server test
		// overwrites it afterwards.
		BasicConfig.appurl = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void successReachesHandlerOnMainThreadWithTheRequestAsJson() throws Exception {
		AddFrReq req = new AddFrReq("friend-1", AddFrReq.FROM_NEAR);
		final String[] got = new String[1];
		JsonService.getInstance().post("/echo", req, new SimpleJsonHandler() {
			@Override
			public void resHandler(JsonRes res) {
			}

			@Override
			public void onSuccess(String t) {
				onMainThread = Looper.myLooper() == Looper.getMainLooper();
				got[0] = t;
			}
		});
		// The echo endpoint returns the request body, so the parsed reply shows the JSON the
		// service actually sent.
		waitFor(got);
		assertTrue(onMainThread);
		JsonObject sent = JsonParser.parseString(got[0]).getAsJsonObject();
		assertEquals("friend-1", sent.get("frId").getAsString());
		// AddFrReq's own sign hides BasicReq's: the request carries the subclass's value
		assertEquals(req.getSign(), sent.get("sign").getAsString());
		assertEquals(req.getClientKey(), sent.get("clientKey").getAsString());
		assertEquals(BasicConfig.version, sent.get("version").getAsString());
	}

	@Test
	public void httpErrorReachesOnFailureWithStatusAndBody() throws Exception {
		final Object[] got = new Object[3];
		final String[] success = new String[1];
		JsonService.getInstance().post("/broken", new AddFrReq("x", AddFrReq.FROM_NEAR), new SimpleJsonHandler() {
			@Override
			public void resHandler(JsonRes res) {
			}

			@Override
			public void onSuccess(String t) {
				success[0] = t;
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				got[0] = t;
				got[1] = errorNo;
				got[2] = strMsg;
			}
		});
		waitFor(got);
		// A 500 answer must reach onFailure with the status as errorNo and the response body as
		// the message, never onSuccess.
		assertEquals(500, got[1]);
		assertEquals("down", got[2]);
		assertNull(success[0]);
	}

	@Test
	public void unreachableServerReachesOnFailureWithZero() throws Exception {
		// Binding and then closing a socket leaves a port with nothing listening. The connection
		// is refused, and the failure is expected to carry errorNo 0.
		java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		BasicConfig.appurl = "http://127.0.0.1:" + closed.getLocalPort();
		closed.close();
		final Object[] got = new Object[2];
		JsonService.getInstance().post("/echo", new AddFrReq("x", AddFrReq.FROM_NEAR), new SimpleJsonHandler() {
			@Override
			public void resHandler(JsonRes res) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				got[0] = t;
				got[1] = errorNo;
			}
		});
		waitFor(got);
		assertEquals(0, got[1]);
	}

	/** runs the main looper until the handler has filled slot 0 */
	private static void waitFor(Object[] slot) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Robolectric keeps the main looper paused, so posted callbacks run only when idle()
		// drains it. The sleep gives the network thread time, for up to 10 seconds in all.
		while (slot[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("no answer reached the handler", slot[0] != null);
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read returns -1 at end of stream; a read of 0 would also end the loop.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
