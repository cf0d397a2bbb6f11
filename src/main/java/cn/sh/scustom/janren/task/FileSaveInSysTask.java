/*
 * Copies one file in the background, creating the target's parent directories first. The source is
 * either an app asset, which is saved into the database directory under the same name, or a file
 * path, which is saved to savePath. Errors are only printed, and the result is always null.
 */
package cn.sh.scustom.janren.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileSaveInSysTask extends AsyncTask<String, Void, String>{

	private Context context;
	
	public static final int TYPE_ASSETS = 1; //DB的类型
	
	public static final int TYPE_FILE = 2; //DB的类型
	
	private int fileType;
	
	private String path;
	
	private String savePath;
	public FileSaveInSysTask(Context context ,int type , String path , String savePath) {
		this.context = context;
		this.fileType = type;
		this.path = path;
		this.savePath = savePath;
	}

	@Override
	protected String doInBackground(String... urls) {

		try {

			InputStream is = null;
			switch (fileType) {
			case TYPE_ASSETS:
				// For assets, the savePath given to the constructor is replaced by the database
				// path named after the asset.
				savePath = context.getDatabasePath(this.path).getPath();
				is = context.getAssets().open(this.path);
				break;
			case TYPE_FILE:
				is = new FileInputStream(this.path);
				break;
			default:
				break;
			}
			String[] ps = savePath.split("/");
			
			// The parent directory is the save path with its last segment removed, for example
			// /data/db/a.db becomes /data/db/.
			File f = new File(savePath.replace(ps[ps.length-1], ""));
			if(!f.exists()){
				f.mkdirs();
			}
			try {
				FileOutputStream fos = new FileOutputStream(savePath);
				try {
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = is.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
					}
					fos.flush();
				} finally {
					fos.close();
				}
			} finally {
				is.close();
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
	
}
