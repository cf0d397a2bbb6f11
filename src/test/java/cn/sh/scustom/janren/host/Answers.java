package cn.sh.scustom.janren.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the server answers to a JSON request of the app's kind: how a test reads back what the server holds. */
public final class Answers {
	private Answers() {
	}

	/** Posts the fields ("\"name\":value,...") as the given user (null: nobody logged in). */
	public static JsonObject post(String serverUrl, String path, String userId, String fields) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		String body = "{" + fields + (userId == null ? "" : ",\"id\":\"" + userId + "\"") + "}";
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
				.getAsJsonObject();
	}
}
