/*
 * Lists the device's photo albums and returns the chosen one. initData reads the extras that are
 * passed through. loadFolders then queries MediaStore for all images, newest first, drops missing
 * or empty files and groups the paths by bucket, with a combined folder placed first.
 * FolderAdapter draws the shared folders list. A tap puts that folder's paths and name into the
 * result, together with the unchanged extras, and finishes. When no image survives, the list stays
 * empty.
 */
package cn.sh.scustom.janren.photomultiple;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.ActionbarView;

/**
 * 【相册列表】选择一个相册后回到 AlbumActivity.
 * <p>
 * 收到 "selectedDataList" 和 "album", 以 RESULT_OK 原样带回, 另加 "listPath" (相册中的图片, 新的在前)
 * 和 "name" (相册名). 第一项 "最近照片" 是全部图片.
 */
public class AlbumChanceActivity extends BasicActivity {

	/**
	 * Name of the combined folder, which holds every kept path in query order.
	 */
	private static final String ALL = "最近照片";

	private ActionbarView actionbarView;
	private ListView listView;
	/**
	 * Shared by loadFolders, the adapter and the click handler; a list position is used directly
	 * as an index here.
	 */
	private List<Folder> folders = new ArrayList<Folder>();
	private ArrayList<String> selectedDataList;
	private boolean album;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_album_chance;
	}

	@Override
	protected void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		listView = (ListView) findViewById(R.id.album_list);
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Folder folder = folders.get(position);
				Intent intent = new Intent();
				intent.putExtra("listPath", folder.paths);
				intent.putExtra("name", folder.name);
				// Sent back unchanged, so the caller gets its selection and mode back along with
				// the chosen album.
				intent.putExtra("selectedDataList", selectedDataList);
				intent.putExtra("album", album);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		actionbarView.setMidTxt("相册");
		selectedDataList = (ArrayList<String>) getIntent().getSerializableExtra("selectedDataList");
		// A missing extra becomes an empty list, so the result never carries a null selection.
		if (selectedDataList == null) {
			selectedDataList = new ArrayList<String>();
		}
		album = getIntent().getBooleanExtra("album", false);
		// Runs before setAdapter, so the adapter's first count already includes the folders.
		loadFolders();
		listView.setAdapter(new FolderAdapter(this));
	}

	/**
	 * 按相册分组本机图片, 跳过不存在或为空的文件
	 */
	private void loadFolders() {
		String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = null;
		Folder all = new Folder(ALL);
		Map<String, Folder> map = new LinkedHashMap<String, Folder>();
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					proj, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			// The null check covers a query that returns no cursor; the loop is then skipped
			// instead of throwing.
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (TextUtils.isEmpty(path)) {
					continue;
				}
				File f = new File(path);
				// Skips entries the media index still lists whose file is gone or has zero length.
				if (!f.exists() || f.length() == 0) {
					continue;
				}
				String bucketId = cursor.getString(1);
				String bucketName = cursor.getString(2);
				if (TextUtils.isEmpty(bucketName)) {
					// Falls back to the parent directory's name, so /sdcard/DCIM/Camera/a.jpg goes
					// into "Camera".
					bucketName = f.getParentFile() == null ? "" : f.getParentFile().getName();
				}
				// Keys by bucket id when there is one, so two buckets with the same name stay
				// apart. The LinkedHashMap keeps folders in first-seen order, which is the order
				// of their newest image.
				String key = TextUtils.isEmpty(bucketId) ? bucketName : bucketId;
				Folder folder = map.get(key);
				if (folder == null) {
					folder = new Folder(bucketName);
					map.put(key, folder);
				}
				folder.paths.add(path);
				all.paths.add(path);
			}
		} catch (SecurityException e) {
			ToastUtil.toastShow(context, "读取本地相册被屏蔽了");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		folders.clear();
		// Every folder in the map received a path when it was created, so with this check the
		// adapter never sees an empty folder and paths.get(0) always exists.
		if (!all.paths.isEmpty()) {
			folders.add(all);
			folders.addAll(map.values());
		}
	}

	/** 一个相册: 名称和图片路径 */
	private static class Folder {
		String name;
		ArrayList<String> paths = new ArrayList<String>();

		Folder(String name) {
			this.name = name;
		}
	}

	private class FolderAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		FolderAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return folders.size();
		}

		@Override
		public Folder getItem(int position) {
			return folders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_album_chance, parent, false);
			}
			ImageView cover = (ImageView) convertView.findViewById(R.id.album_cover);
			TextView name = (TextView) convertView.findViewById(R.id.album_name);
			TextView count = (TextView) convertView.findViewById(R.id.album_count);
			Folder folder = getItem(position);
			name.setText(folder.name);
			count.setText(folder.paths.size() + "张");
			// 第一张 (最新的) 作封面
			ImageLoader.getInstance().displayImage("file://" + folder.paths.get(0), cover);
			return convertView;
		}
	}
}
