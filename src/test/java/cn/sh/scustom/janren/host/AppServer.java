package cn.sh.scustom.janren.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The server replacement for one test of the app's jobs (a rule): started on a free loopback port with
 * the seed files, the app pointed at it, the permissions granted, the databases in place and the SMS
 * read from the console; stopped after the test.
 */
public class AppServer extends ExternalResource {
	private StubServer server;

	@Override
	protected void before() throws Throwable {
		SmsInbox.open();
		server = StubServer.start(0, "stubs/server/seed.json");
		AppHost.pointAt(server.url());
		AppHost.grantPermissions();
		AppHost.installDatabases();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** The running server replacement. */
	public StubServer server() {
		return server;
	}

	/** What the server holds (the seed files' lists joined, and what the app wrote). */
	public Store store() {
		return server.store();
	}

	/** The item of one of the server's lists whose two fields hold the two values, or null. */
	public JsonObject row(String list, String field, String value, String field2, String value2) {
		for (JsonElement e : server.store().filter(list, field, value)) {
			JsonElement f = e.getAsJsonObject().get(field2);
			if (f != null && value2.equals(f.getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** How many items of the list have the field's value. */
	public int count(String list, String field, String value) {
		return server.store().filter(list, field, value).size();
	}
}
