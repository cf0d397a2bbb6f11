/*
 * Drives the strategy screens as a user would, against the stub server that the AppServer rule
 * runs for each test. ThemeStraListActivity for destination d2001 lists its themes, and a tap
 * opens ThemeStraDetailActivity, whose send button opens NewStraActivity. Each test reaches a
 * theme through openTheme. It then checks both what the screens show and, through post, what the
 * server holds afterwards, such as a theme's browse count or its strategy list. Gallery.install
 * runs before every test, so the photo pick in the writing test has a gallery to answer it.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.Answers;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.Gallery;
import cn.sh.scustom.janren.host.Hand;
import cn.sh.scustom.janren.widget.MyImageSpan;

/** A destination's travel strategies: its themes, a theme and its strategies, and writing one with a picture. */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own rule, and post
	 * reads this rule's server url.
	 */
	@Rule
	public final AppServer app = new AppServer();

	@Before
	public void installGallery() throws Exception {
		Gallery.install();
	}

	@Test
	public void aDestinationsThemesLeadToAThemeAndItsStrategies() throws Exception {
		final ThemeStraDetailActivity theme = openTheme();
		// The theme header shows its strategy count, and the writing test expects it to read one
		// more, "攻略 3", after it publishes.
		assertTrue(Hand.shows(theme, "从外白渡桥到十六铺"));
		assertTrue(Hand.shows(theme, "攻略 2"));
		// scrolled below the theme: its strategies
		final android.view.View list = theme.findViewById(R.id.listview);
		// Each poll drags the list up by half its height, which brings the strategy rows below the
		// theme header into view; dragging repeats until the row shows or 15 s pass.
		assertTrue("the theme shows no strategy", AppHost.runUntil(() -> {
			Hand.drag(list, -list.getHeight() / 2);
			return Hand.shows(theme, "老周");
		}, 15000));
		// the look at the theme is counted
		assertTrue(AppHost.runUntil(() -> browseCount("th8001") == 321, 5000));

		Hand.tap(theme, "老周");
		// A strategy opens as an HtmlActivity page, and its url must end with the strategy's id,
		// st9002.
		Intent page = Hand.started(HtmlActivity.class, 5000);
		assertTrue(page.getStringExtra("url").endsWith("/st9002"));
	}

	@Test
	public void aUserWritesAStrategyWithAPictureAndItIsListedWithTheTheme() throws Exception {
		// Writing needs a login; writingNeedsALoginAndAText checks that a guest is sent to
		// LoginActivity instead.
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		ThemeStraDetailActivity theme = openTheme();
		theme.findViewById(R.id.send).performClick();
		final NewStraActivity write = Hand.open(NewStraActivity.class, 5000);
		final EditText input = (EditText) write.findViewById(R.id.newstra_input);
		input.setText("傍晚从外白渡桥走到十六铺，一路都能拍。\n");
		input.setSelection(input.length());

		write.findViewById(R.id.newstra_photo).performClick();
		// The photo button must start an ACTION_PICK intent, which the test answers as the gallery
		// would, with the Uri of a 64×48 photo that Gallery adds.
		Intent pick = shadowOf(write).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri photo = Gallery.addPhoto(64, 48);
		shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		// The upload counts as done only when the input holds exactly one MyImageSpan whose
		// getQiniuPath is set; a second span or a null path keeps the poll going.
		assertTrue("the picture did not go up", AppHost.runUntil(() -> {
			MyImageSpan[] spans = input.getText().getSpans(0, input.length(), MyImageSpan.class);
			return spans.length == 1 && spans[0].getQiniuPath() != null;
		}, 15000));
		input.append("蓝调时间最好看。");

		// actionbar_right publishes, and success is judged by the screen finishing and then by its
		// toast.
		write.findViewById(R.id.actionbar_right).performClick();
		assertTrue("not published", AppHost.runUntil(write::isFinishing, 15000));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// Page 1 of theme th8001, asked as u1002; the new strategy is expected at index 0, so the
		// list must come newest first.
		JsonArray stras = post("/straList", "u1002", "\"themeId\":\"th8001\",\"pageIndex\":1").getAsJsonArray("stras");
		JsonObject mine = stras.get(0).getAsJsonObject();
		assertEquals("小雨", mine.get("nickName").getAsString());
		String html = mine.get("sumContent").getAsString();
		assertTrue(html, html.contains("傍晚从外白渡桥走到十六铺") && html.contains("蓝调时间最好看"));
		// Group 1 captures the src of the first img whose path ends in /img/stra/u1002- plus
		// digits; fetching it proves the server serves the uploaded picture's bytes.
		Matcher img = Pattern.compile("<img src=\"([^\"]+/img/stra/u1002-\\d+)\"").matcher(html);
		assertTrue(html, img.find());
		try (InputStream in = new URL(img.group(1)).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
		theme = openTheme();
		assertTrue(Hand.shows(theme, "攻略 3"));
	}

	@Test
	public void writingNeedsALoginAndAText() throws Exception {
		ThemeStraDetailActivity theme = openTheme();
		theme.findViewById(R.id.send).performClick();
		// As a guest, send only starts LoginActivity; the same theme screen is reused after
		// logging in.
		Hand.started(LoginActivity.class, 5000);

		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		theme.findViewById(R.id.send).performClick();
		NewStraActivity write = Hand.open(NewStraActivity.class, 5000);
		// The input is left empty, so publishing is refused with a toast and the screen stays
		// open.
		write.findViewById(R.id.actionbar_right).performClick();
		assertEquals("写点什么吧", ShadowToast.getTextOfLatestToast());
		assertTrue(!write.isFinishing());
	}

	@Test
	public void anUnknownThemeHasNoPageAndTakesNoStrategy() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		Robolectric.buildActivity(ThemeStraDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ThemeStraDetailActivity.class).putExtra("value", "th9999")).setup();
		// The server's 4000 status for the unknown theme shows up as the suffix of the failure
		// toast.
		assertTrue(AppHost.runUntil(() -> "网络请求失败,请稍候重试!4000".equals(ShadowToast.getTextOfLatestToast()), 15000));

		// The theme page failed to load, so NewStraActivity is built directly with the unknown
		// themeId; the server then refuses the strategy and the screen stays open.
		final NewStraActivity write = Robolectric.buildActivity(NewStraActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), NewStraActivity.class).putExtra("themeId", "th9999")).setup().get();
		((EditText) write.findViewById(R.id.newstra_input)).setText("没有这个主题");
		write.findViewById(R.id.actionbar_right).performClick();
		assertTrue(AppHost.runUntil(() -> "发布失败,请重试".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertTrue(!write.isFinishing());
	}

	@Test
	public void aThemeWithoutStrategiesEndsWithANoMoreRowThatATapLeavesAlone() throws Exception {
		final ThemeStraDetailActivity theme = openTheme("外滩周边吃什么");
		// scrolled below the theme: the row that says there is no strategy
		final ListView list = (ListView) theme.findViewById(R.id.listview);
		assertTrue("no end row", AppHost.runUntil(() -> {
			Hand.drag(list, -list.getHeight() / 2);
			return Hand.shows(theme, "没有更多攻略了");
		}, 15000));
		// Climbs from the matched text to the list's direct child, which is the whole end row, so
		// the tap lands on its centre in list coordinates.
		View row = Hand.find(list, "没有更多攻略了");
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		GoodsOrderTest.tap(list, list.getWidth() / 2f, (row.getTop() + row.getBottom()) / 2f);
		// runUntil is expected to time out after 2 s; peekNextStartedActivity leaves the queue as
		// it is, and a null result means the tap started no screen.
		assertTrue("the end row opened a page", !AppHost.runUntil(
				() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 2000));
		assertTrue(!theme.isFinishing());
	}

	/** The themes of 上海外滩 as its destination page opens them, then the first theme. */
	private ThemeStraDetailActivity openTheme() throws Exception {
		return openTheme("外滩夜景怎么拍");
	}

	/** The themes of 上海外滩 as its destination page opens them, then the theme of that title. */
	private ThemeStraDetailActivity openTheme(final String title) throws Exception {
		// Built as the destination page opens it, with value d2001 and the city name as extras.
		final ThemeStraListActivity list = Robolectric.buildActivity(ThemeStraListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ThemeStraListActivity.class)
						.putExtra("value", "d2001").putExtra("destination_CITY", "上海外滩")).setup().get();
		// Waits on the first title whatever title was asked for, then checks that the second is
		// listed too before tapping the one wanted.
		assertTrue("no theme listed", AppHost.runUntil(() -> Hand.shows(list, "外滩夜景怎么拍"), 15000));
		assertTrue(Hand.shows(list, "外滩周边吃什么"));
		Hand.tap(list, title);
		final ThemeStraDetailActivity theme = Hand.open(ThemeStraDetailActivity.class, 5000);
		assertTrue("the theme shows nothing", AppHost.runUntil(() -> Hand.shows(theme, title), 15000));
		return theme;
	}

	/**
	 * Reads the count with no user id; any failure, a missing field included, is rethrown as an
	 * AssertionError.
	 */
	private int browseCount(String themeId) {
		try {
			return post("/themeDetail", null, "\"themeId\":\"" + themeId + "\"").getAsJsonObject("theme").get("browseCount").getAsInt();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A null userId asks as a guest; fields is the inside of a JSON object, without braces, which
	 * Answers.post completes.
	 */
	private JsonObject post(String path, String userId, String fields) throws Exception {
		return Answers.post(app.server().url(), path, userId, fields);
	}
}
