package cn.sh.scustom.janren.host;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A web page as a browser or a share's receiver gets it (GET): its status, type and text. */
public final class WebPage {
	public final int status;
	public final String type;
	public final String text;

	private WebPage(int status, String type, String text) {
		this.status = status;
		this.type = type;
		this.text = text;
	}

	public static WebPage get(String address) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
		int status = c.getResponseCode();
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			return new WebPage(status, c.getContentType(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
