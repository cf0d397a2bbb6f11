/*
 * Sends request objects as JSON POST bodies to BasicConfig.appurl plus a path, using one shared
 * OkHttp client, and reports each outcome on the main thread. post serializes the request with
 * toJson and enqueues the call. Both OkHttp callbacks end in deliver, which posts to the main
 * looper and calls onSuccess or onFailure there. A network failure is reported with code 0. A
 * status outside 200–299 is reported as an IOException, with the response body as the message.
 */
package cn.mirilix.alisa.http.jsonservice;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.jr.url.BasicConfig;

/**
 * 把请求对象以 JSON 发到 BasicConfig.appurl + path, 结果或失败在主线程交给 handler
 */
public class JsonService {
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static JsonService instance;

	private final OkHttpClient client = new OkHttpClient();
	private final Gson gson = new Gson();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private JsonService() {
		client.setConnectTimeout(15, TimeUnit.SECONDS);
		client.setReadTimeout(30, TimeUnit.SECONDS);
	}

	/**
	 * Creates the single instance lazily; it is synchronized so concurrent first calls cannot
	 * build two clients.
	 */
	public static synchronized JsonService getInstance() {
		if (instance == null) {
			instance = new JsonService();
		}
		return instance;
	}

	public void post(String path, Object req, final SimpleJsonHandler handler) {
		Request request = new Request.Builder().url(BasicConfig.appurl + path)
				.post(RequestBody.create(JSON, toJson(req))).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, final IOException e) {
				deliver(handler, null, e, 0, e.getMessage());
			}

			@Override
			public void onResponse(Response response) throws IOException {
				String body;
				try {
					// The body is read before the status is checked, so error responses still pass
					// their text to onFailure.
					body = response.body().string();
				} catch (IOException e) {
					deliver(handler, null, e, response.code(), e.getMessage());
					return;
				}
				if (response.isSuccessful()) {
					deliver(handler, body, null, response.code(), null);
				} else {
					deliver(handler, null, new IOException("HTTP " + response.code()), response.code(), body);
				}
			}
		});
	}

	private void deliver(final SimpleJsonHandler handler, final String body, final Throwable error, final int code,
			final String msg) {
		// OkHttp callbacks run on a background thread, so results are posted to the main looper
		// before the handler sees them.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					handler.onSuccess(body);
				} else {
					handler.onFailure(error, code, msg);
				}
			}
		});
	}

	/**
	 * 请求的字段连同父类的字段一起转成 JSON; 子类重新声明的同名字段 (如 sign) 取子类的值
	 */
	String toJson(Object req) {
		JsonObject json = new JsonObject();
		Set<String> seen = new HashSet<String>();
		// Walks from the concrete class up to, but not including, Object. The seen set keeps the
		// first name met, so a subclass field hides a superclass field of the same name. Null
		// values are left out rather than written as JSON null.
		for (Class<?> c = req.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || !seen.add(f.getName())) {
					continue;
				}
				try {
					f.setAccessible(true);
					Object value = f.get(req);
					if (value != null) {
						json.add(f.getName(), gson.toJsonTree(value));
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return json.toString();
	}
}
