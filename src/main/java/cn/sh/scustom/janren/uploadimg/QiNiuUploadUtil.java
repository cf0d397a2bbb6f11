/*
 * Sends files to Qiniu storage through one shared UploadManager. The manager is built lazily, and
 * its zone is the host of BasicConfig.appurl. manager() rebuilds it whenever that URL differs from
 * managerUrl, the URL it was last built for. Most doUploadFile overloads build the remote key as
 * prefix plus user id plus "-" plus current millis, or use "androidnulluser" in place of the id
 * and dash when no local user exists. One overload takes a ready key instead, and another records
 * each key against the file's local path in the caller's map.
 */
package cn.sh.scustom.janren.uploadimg;

import android.net.Uri;

import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.Map;

public class QiNiuUploadUtil {

	private static QiNiuUploadUtil instance = new QiNiuUploadUtil();
	private static UploadManager manager;
	/** manager 所用的服务器地址 */
	private static String managerUrl;

	/**
	 * 服务器地址 ("url" 设置) 改了以后按新地址重建
	 */
	private static synchronized UploadManager manager() {
		// Comparing with managerUrl means a changed server setting takes effect on the next upload
		// without restarting; synchronized keeps two threads from building managers at once.
		if (manager == null || !BasicConfig.appurl.equals(managerUrl)) {
			managerUrl = BasicConfig.appurl;
			manager = new UploadManager(uploadConfig());
		}
		return manager;
	}

	/**
	 * 上传到服务器地址 (BasicConfig.appurl) 所指的上传服务
	 */
	private static Configuration uploadConfig() {
		Uri server = Uri.parse(BasicConfig.appurl);
		// A URL with an explicit port, such as port 8443, gives "host:8443"; without one getPort
		// returns -1, so only the host is used; HTTPS is on only for the "https" scheme.
		String host = server.getPort() > 0 ? server.getHost() + ":" + server.getPort() : server.getHost();
		return new Configuration.Builder().zone(new FixedZone(new String[] { host }))
				.useHttps("https".equals(server.getScheme())).build();
	}

	private QiNiuUploadUtil() {
	}

	public static QiNiuUploadUtil getInstance() {
		if (instance == null)
			instance = new QiNiuUploadUtil();

		return instance;
	}

	public static void doUploadFile(String data, String filePrefix,
			String token, UpCompletionHandler handler, UploadOptions options) {
		String fileName = filePrefix;
		if (MyApplication.getInstance() != null
				&& MyApplication.getInstance().getLocalUser() != null)
			fileName += MyApplication.getInstance().getLocalUser().getId() + "-";
		else
			fileName += "androidnulluser";

		// The key ends in millis with no further suffix, for example prefix + "12-" + millis for
		// user id 12.
		fileName += System.currentTimeMillis();
		manager().put(data, fileName, token, handler, options);
	}

	/**
	 * Uses fileName as the remote key exactly as given.
	 */
	public static void doUploadFile(File data, String fileName, String token,
			UpCompletionHandler handler, UploadOptions options) {
		manager().put(data, fileName, token, handler, options);
	}
	
	public static void doUploadFile(File data, String filePrefix,
			String token, UpCompletionHandler handler, UploadOptions options, boolean b) {
		String fileName = filePrefix;
		if (MyApplication.getInstance() != null
				&& MyApplication.getInstance().getLocalUser() != null)
			fileName += MyApplication.getInstance().getLocalUser().getId() + "-";
		else
			fileName += "androidnulluser";

		fileName += System.currentTimeMillis();
		manager().put(data, fileName, token, handler, options);
	}
	
	public static void doUploadFile(File data, String filePrefix,
			String token, UpCompletionHandler handler, UploadOptions options, Map fileNameMap) {
		String fileName = filePrefix;
		if (MyApplication.getInstance() != null
				&& MyApplication.getInstance().getLocalUser() != null)
			fileName += MyApplication.getInstance().getLocalUser().getId() + "-";
		else
			fileName += "androidnulluser";

		fileName += System.currentTimeMillis();
		// The map maps the generated key to the local path, so a caller can match completion
		// results back to the file that was sent.
		fileNameMap.put(fileName, data.getPath());
		manager().put(data, fileName, token, handler, options);
	}
}
