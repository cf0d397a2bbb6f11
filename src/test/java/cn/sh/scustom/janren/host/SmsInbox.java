package cn.sh.scustom.janren.host;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The user's phone: the server replacement's SMS gateway prints each code it sends on the console
 * ("stub server: SMS to +8613800000009: 验证码 1234"); this reads the console and gives the last code a
 * number got.
 */
public final class SmsInbox {
	private static final List<String> LINES = new ArrayList<String>();
	private static boolean open;

	private SmsInbox() {
	}

	/** Starts reading the console; call before the server sends anything. */
	public static synchronized void open() {
		if (!open) {
			open = true;
			System.setOut(new PrintStream(System.out, true) {
				@Override
				public void println(String line) {
					synchronized (SmsInbox.class) {
						LINES.add(line);
					}
					super.println(line);
				}
			});
		}
	}

	/** The last code sent to the phone ("+8613800000009"), or null. */
	public static synchronized String lastCode(String phone) {
		Pattern p = Pattern.compile("SMS to " + Pattern.quote(phone) + ": \\D*(\\d+)");
		String code = null;
		for (String line : LINES) {
			Matcher m = p.matcher(line);
			if (m.find()) {
				code = m.group(1);
			}
		}
		return code;
	}
}
