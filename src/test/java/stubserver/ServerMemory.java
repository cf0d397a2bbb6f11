package stubserver;

import com.google.gson.JsonArray;

/** What the server replacement holds in a list no path of the app reads back (shares, pushes). */
public final class ServerMemory {
	private ServerMemory() {
	}

	/** A copy of the named list. */
	public static JsonArray list(StubServer server, String name) {
		synchronized (server.store) {
			return server.store.list(name).deepCopy();
		}
	}
}
