/*
 * Static helpers: a shared Gson for JSON conversion, relative time text, input validation, money
 * rounding, view measuring, uri-to-path lookup and a loading dialog. Every json2Obj overload ends
 * in parse, which turns empty input and parse errors into null.
 */
package cn.sh.scustom.janren.tools;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具: JSON 转换, 时间显示, 校验, 加载对话框
 */
public class Tools {
	/**
	 * One Gson instance serves json2Obj, obj2Json and getGsonInstance callers.
	 */
	private static Gson gson = new Gson();

	public static Gson getGsonInstance() {
		return gson;
	}

	/**
	 * JSON 转对象; 空串或不能解析时返回 null
	 */
	public static <T> T json2Obj(String json, Class<T> cls) {
		return json2Obj(json, (Type) cls);
	}

	public static <T> T json2Obj(String json, Type type) {
		return parse(gson, json, type);
	}

	/**
	 * 用指定的 gson 适配器解析
	 */
	public static <T> T json2Obj(String json, Class<T> cls, Object typeAdapter) {
		// Builds a new Gson on each call with the adapter registered for cls, leaving the shared
		// instance unchanged.
		return parse(new GsonBuilder().registerTypeAdapter(cls, typeAdapter).create(), json, cls);
	}

	private static <T> T parse(Gson g, String json, Type type) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return g.fromJson(json, type);
		} catch (RuntimeException e) {
			LogUtil.printLogE("json2Obj", e.toString());
			return null;
		}
	}

	public static String obj2Json(Object obj) {
		return gson.toJson(obj);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 的时间显示为多久以前: 刚刚, x分钟前, x小时前, x天前, 更早的显示日期
	 */
	public static String CountTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (ParseException e) {
			// Text in any other format is returned as it came.
			return time;
		}
		// Whole minutes elapsed, truncated: 90 minutes gives "1小时前" and 3000 minutes gives "2天前".
		// A time in the future gives a negative count and "刚刚".
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		// From 30 days on, shows the first 10 characters, which is the yyyy-MM-dd part.
		return time.substring(0, Math.min(10, time.length()));
	}

	/**
	 * 两个时间 (毫秒) 相差多久: x秒, x分钟, x小时, x天
	 */
	public static String CountTime(long now, long before) {
		// A before later than now counts as 0. For example, 3,700,000 ms is 3700 s and gives
		// "1小时".
		long seconds = Math.max(0, now - before) / 1000;
		if (seconds < 60) {
			return seconds + "秒";
		} else if (seconds < 60 * 60) {
			return seconds / 60 + "分钟";
		} else if (seconds < 24 * 60 * 60) {
			return seconds / 3600 + "小时";
		}
		return seconds / (24 * 3600) + "天";
	}

	/**
	 * 中国大陆手机号: 1 开头的 11 位数字
	 */
	public static boolean validatePhone(String phone) {
		// Checks only the shape, a 1 followed by 10 digits, so spaces or a +86 prefix fail.
		return phone != null && Pattern.matches("^1\\d{10}$", phone);
	}

	/**
	 * 邮箱地址, 如 name@example.com
	 */
	public static boolean validateEmail(String email) {
		// Spaces at either end are trimmed before matching; the domain needs at least one dot, so
		// name@host fails.
		return email != null && Pattern.matches("^([a-zA-Z0-9_.-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$", email.trim());
	}

	public static boolean isNumber(String str) {
		// Optional minus, digits and an optional fraction with digits after the dot: "1.5" and
		// "-3" pass, while "1." and ".5" fail.
		return str != null && Pattern.matches("^-?\\d+(\\.\\d+)?$", str);
	}

	/**
	 * 金额保留两位小数 (四舍五入)
	 */
	public static double moneyConver(double money) {
		// BigDecimal.valueOf goes through the double's string form, so 2.675 becomes 2.68 rather
		// than the 2.67 that new BigDecimal(2.675) would round to.
		return BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 按内容测量一个子 view
	 */
	public static void measureRightView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED, so WRAP_CONTENT measures at natural width, while a
		// fixed width becomes EXACTLY that width.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		// A positive height is enforced exactly; WRAP_CONTENT, MATCH_PARENT or 0 let the child
		// choose its own height.
		int heightSpec = p.height > 0 ? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	/**
	 * 图片 uri 对应的文件路径
	 */
	public static String getRealPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// file: uris already carry the path.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		// A null cursor falls back to the uri's own path, while an empty cursor gives null.
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 加载中对话框
	 */
	public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 16 dp padding, truncated to whole pixels.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		if (!TextUtils.isEmpty(msg)) {
			TextView tv = new TextView(context);
			tv.setText(msg);
			layout.addView(tv);
		}
		Dialog dialog = new Dialog(context);
		dialog.setCancelable(cancelable);
		dialog.setContentView(layout);
		return dialog;
	}
}
