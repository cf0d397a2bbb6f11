package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the server replacement holds in a list no path of the app reads back (shares, pushes), and what
 * the app sends to a path.
 */
public final class ServerMemory {
	private ServerMemory() {
	}

	/** A copy of the named list. */
	public static JsonArray list(StubServer server, String name) {
		synchronized (server.store) {
			return server.store.list(name).deepCopy();
		}
	}

	/** From now on, the parameters of each request to the path as the app sends them, before its route answers it. */
	public static List<JsonObject> sent(StubServer server, String path) {
		final List<JsonObject> sent = new CopyOnWriteArrayList<>();
		final StubServer.Route route = server.routes.get(path);
		server.route(path, req -> {
			sent.add(req.params);
			return route.handle(req);
		});
		return sent;
	}
}
