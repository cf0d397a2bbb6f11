/*
 * Shows device photos in a grid, newest first, and lets the user check up to uploadSize of them.
 * loadPic fills dataList from the media store, and updateList overlays the lists and flags passed
 * in an Intent. hashMap mirrors selectedDataList for membership checks, and both must change
 * together. The OK button either returns the selection in the result Intent or appends it to
 * MultipleBimp.drr, depending on the "album" flag.
 */
package cn.sh.scustom.janren.photomultiple;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.view.ActionbarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 【相册】
 * 
 */
public class AlbumActivity extends BasicActivity {
	private ActionbarView actionbarView;
	private GridView gridView;
	private TextView okButton;
	private AlbumGridViewAdapter gridImageAdapter;
	private ArrayList<String> dataList;
	/**
	 * Set of selected paths, with key equal to value, kept in step with selectedDataList so
	 * containsKey can stand in for a list scan.
	 */
	private HashMap<String, String> hashMap = new HashMap<String, String>();
	private ArrayList<String> selectedDataList = new ArrayList<String>();
	private boolean booleanExtra;
	private String imgLocation;
	private MyApplication app;
	/**
	 * 能上传图片的数量
	 */
	private int uploadSize;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_album;
	}

	@Override
	protected void initComp() {
		app = MyApplication.getInstance();
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		gridView = (GridView) findViewById(R.id.myGrid);
		okButton = (TextView) findViewById(R.id.ok_button);
		
	}

	/**
	 * "listPath" replaces the grid paths, and "selectedDataList" wins over "dataList" as the
	 * selection; missing extras leave the current values. The path set is rebuilt from whichever
	 * selection results, so the list and the set stay consistent.
	 */
	private void updateList(Intent intent) {
		ArrayList<String> datalist = (ArrayList<String>) intent
				.getSerializableExtra("dataList");
		ArrayList<String> listpath = (ArrayList<String>) intent
				.getSerializableExtra("listPath");
		ArrayList<String> selectedlist = (ArrayList<String>) intent
				.getSerializableExtra("selectedDataList");
		imgLocation = intent.getStringExtra("name");
		if (listpath != null) {
			dataList = listpath;
		}
		if (selectedlist != null) {
			selectedDataList = selectedlist;
		} else if (datalist != null) {
			selectedDataList = datalist;
		}
		hashMap.clear();
		for (String path : selectedDataList) {
			hashMap.put(path, path);
		}
		booleanExtra = intent.getBooleanExtra("album", false);
		initSelectImage();
	}

	private void loadPic() {
		Cursor imagecursor = null;
		try {
			String[] proj = { MediaStore.Images.Media._ID,
					MediaStore.Images.Media.MINI_THUMB_MAGIC, MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID };

			// 获得图片cursor
			imagecursor = this.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					proj, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			// 获取图片
			dataList = new ArrayList<String>();
			// Walks rows in DATE_ADDED descending order. Paths whose file no longer exists are
			// skipped, and zero-length files are deleted from disk and skipped, so dataList holds
			// only existing non-empty files.
			for (int i = 0; i < imagecursor.getCount(); i++) {
				imagecursor.moveToPosition(i);
				int indx = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				File f = new File(imagecursor.getString(indx));
				if (!f.exists()) {
					continue;
				}
				if (f.length() == 0) {
					f.delete();
					continue;
				}
				dataList.add(imagecursor.getString(indx));
			}
		} catch (Exception e) {
			if (imagecursor != null)
				imagecursor.close();
			// A SecurityException finishes the activity after its own toast; every exception then
			// also shows its message.
			if (e instanceof SecurityException) {
				ToastUtil.toastShow(context, "读取本地相册被屏蔽了");
				finish();
			}
			ToastUtil.toastShow(context, e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Any OK result with data is applied whatever the request code; the album chooser is the
		// only activity started for a result here.
		if (resultCode == RESULT_OK && intent != null) {
			updateList(intent);
			// 刷新GridView
			gridImageAdapter.notifyDataSetChanged(dataList, selectedDataList);
		}
	}

	// 初始化显示选中图片数目
	private void initSelectImage() {
		if (selectedDataList != null) {
			okButton.setText("完成(" + selectedDataList.size() + ")");
		}
	}

	@Override
	protected void initListener() {
		loadPic();
		updateList(getIntent());
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
				selectedDataList, uploadSize);

		gridView.setAdapter(gridImageAdapter);
		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(CheckBox toggleButton, int position,
					String dirPath, boolean isChecked) {
				// At or over the limit every tap unchecks the box. An already selected path is
				// deselected; otherwise a toast names the limit. With uploadSize 9 and 9 selected,
				// tapping a selected photo drops the count to 8. If "upload_size" was absent,
				// uploadSize is -1 and this branch takes every tap.
				if (selectedDataList.size() >= uploadSize) {
					toggleButton.setChecked(false);
					if (!removePath(dirPath)) {
						Toast.makeText(AlbumActivity.this,
								"只能选择" + uploadSize + "张图片", Toast.LENGTH_SHORT)
								.show();
					}
					return;
				}

				if (isChecked) {
					if (!hashMap.containsKey(dirPath)) {
						selectedDataList.add(dirPath);
						hashMap.put(dirPath, dirPath);
						okButton.setText("完成(" + selectedDataList.size() + ")");
					}
				} else {
					removePath(dirPath);
				}
			}
		});
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the album chooser with the current selection; its result comes back
				// through onActivityResult.
				Intent intent = new Intent(AlbumActivity.this,
						AlbumChanceActivity.class);
				intent.putExtra("selectedDataList", selectedDataList);
				intent.putExtra("album", booleanExtra);
				startActivityForResult(intent, 0);
			}
		});
		actionbarView.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (booleanExtra) {
					Intent intent = new Intent();
					intent.putExtra("datalist", selectedDataList);
					setResult(RESULT_OK, intent);
				} else {
					for (int i = 0; i < selectedDataList.size(); i++) {
						MultipleBimp.drr.add(selectedDataList.get(i));
					}
					setResult(RESULT_OK);
				}
				finish();
			}
		});

	}

	@Override
	protected void initData() {
		// The title uses imgLocation, the "name" extra read by updateList, and falls back to a
		// fixed caption when it is null or empty.
		uploadSize = getIntent().getIntExtra("upload_size", -1);
		if (!TextUtils.isEmpty(imgLocation))
			actionbarView.setMidTxt(imgLocation);
		else
			actionbarView.setMidTxt("最近照片");
	}

	/**
	 * 取消选择图片，并更新已选中数量
	 * 
	 * @param dirPath
	 *            路径
	 * @return 是否移除
	 */
	private boolean removePath(String dirPath) {
		// Returns true only when the path was selected. The at-limit click branch uses this result
		// to decide whether to show the limit toast.
		boolean result = false;
		if (hashMap.containsKey(dirPath)) {
			hashMap.remove(dirPath);
			removeOneData(selectedDataList, dirPath);
			okButton.setText("完成(" + selectedDataList.size() + ")");
			result = true;
		}
		return result;
	}

	/**
	 * 移除列表中所有与路径相同的项
	 * 
	 * @param selectedDataList2
	 * @param dirPath
	 */
	private void removeOneData(ArrayList<String> selectedDataList2,
			String dirPath) {
		// Removes the first match and recurses until a pass finds none, so every copy goes: [a, b,
		// a] minus a becomes [b, a], then [b], then stops.
		boolean result = false;
		for (int i = 0; i < selectedDataList2.size(); i++) {
			if (selectedDataList2.get(i).equals(dirPath)) {
				selectedDataList2.remove(i);
				result = true;
				break;
			}
		}
		if (result)
			removeOneData(selectedDataList2, dirPath);
	}

}
