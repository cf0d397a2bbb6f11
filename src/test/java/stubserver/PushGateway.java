package stubserver;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The push service between the server replacement and a device (a service no one can have here):
 * takes the notices the server keeps for a user ("pushes") to the app's push receiver, the way the
 * push SDK hands a payload message over (extras "action" 10001, "payload", "taskid", "messageid").
 */
public final class PushGateway {
	private PushGateway() {
	}

	/** Hands the device every notice waiting for the user; how many there were. */
	public static int deliver(StubServer server, String userId, Context device) {
		List<JsonObject> due = new ArrayList<JsonObject>();
		synchronized (server.store) {
			for (JsonElement e : server.store.filter("pushes", "userId", userId)) {
				due.add(e.getAsJsonObject());
				server.store.list("pushes").remove(e);
			}
		}
		for (JsonObject push : due) {
			Intent intent = new Intent();
			intent.setClassName(device, device.getPackageName() + ".broadcast.GetuiPushReceiver");
			intent.putExtra("action", 10001);
			intent.putExtra("payload", push.get("payload").toString().getBytes(StandardCharsets.UTF_8));
			intent.putExtra("taskid", "task-" + userId);
			intent.putExtra("messageid", "msg-" + System.nanoTime());
			device.sendBroadcast(intent);
		}
		return due.size();
	}
}
