package cn.sh.scustom.janren.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import cn.sh.scustom.janren.activity.MainActivity;

/**
 * Starts the app in Robolectric, its host, against a running server replacement (README):
 *   -Dserver=http://127.0.0.1:8090  the server's address (default that one)
 *   -Dscreenshot=PATH                where the PNG of the reached screen goes (default target/screen.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(AppLauncher.class);
		for (org.junit.runner.notification.Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		AppHost.pointAt(System.getProperty("server", "http://127.0.0.1:8090"));
		AppHost.grantPermissions();
		MainActivity main = AppHost.startToMain(60000);
		if (main == null) {
			throw new AssertionError("the app did not reach MainActivity");
		}
		// lets the tabs load what the server holds
		AppHost.runUntil(() -> false, 3000);
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("screenshot", "target/screen.png")).getAbsoluteFile();
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("reached " + main.getClass().getSimpleName() + "; screenshot: " + png);
	}
}
