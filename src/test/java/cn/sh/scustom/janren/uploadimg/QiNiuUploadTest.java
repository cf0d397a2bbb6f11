/*
 * Asks the stub server for an upload token through JRHTTPAPIService, uploads a five-byte temporary
 * file with QiNiuUploadUtil under a fixed key, and reads the file back from the server's /img/
 * path. Each callback stores its result in an array that the test polls with AppHost.runUntil.
 * Arrays are used because the anonymous classes and lambdas can only capture effectively final
 * locals, while the values arrive later.
 */
package cn.sh.scustom.janren.uploadimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;

/** With a token from the server, a photo goes up through the Qiniu SDK to the server's address and comes back. */
@RunWith(RobolectricTestRunner.class)
public class QiNiuUploadTest {
	@Rule
	public final AppServer app = new AppServer();

	@Test
	public void anUploadedFileIsKeptUnderItsKeyAndServedBack() throws Exception {
		File photo = File.createTempFile("photo", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3, 4, 5 });
		final String[] token = new String[1];
		JRHTTPAPIService.getQiNiuUpToken(new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				token[0] = ((GetQiNiuUpTokenRes) res).getUptoken();
			}
		});
		assertTrue("no upload token", AppHost.runUntil(() -> token[0] != null, 15000));
		final Object[] done = new Object[2];
		QiNiuUploadUtil.doUploadFile(photo, "avatar-test", token[0], new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				done[1] = info;
				// The key is set last because the wait watches done[0]; info is written before it.
				done[0] = key;
			}
		}, null);
		assertTrue("no answer from the upload", AppHost.runUntil(() -> done[0] != null, 15000));
		// The ResponseInfo's text is the failure message, so a refused upload shows its reason.
		assertTrue(String.valueOf(done[1]), ((ResponseInfo) done[1]).isOK());
		try (InputStream in = new URL(app.server().url() + "/img/avatar-test").openStream()) {
			// Five bytes were written, so exactly five must come back under the key.
			assertEquals(5, in.readAllBytes().length);
		}
	}
}
