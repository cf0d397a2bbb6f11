package cn.sh.scustom.janren.photomultiple;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册图片: a square thumbnail per local path with a check box that is ticked when the path is in
 * the selected list. Tapping a cell flips its box and reports it to the OnItemClickListener,
 * which keeps the selected list.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ImageLoader loader;
	private ArrayList<String> dataList;
	private ArrayList<String> selectedDataList;
	private OnItemClickListener onItemClickListener;
	private int cellWidth;

	/**
	 * Both lists are kept, not copied. uploadSize is not used here: the listener enforces it.
	 */
	public AlbumGridViewAdapter(Context c, ArrayList<String> dataList,
			ArrayList<String> selectedDataList, int uploadSize) {
		inflater = LayoutInflater.from(c);
		loader = ImageLoader.getInstance();
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
		// Three columns with two 4dp gaps, the grid's spacing.
		float density = c.getResources().getDisplayMetrics().density;
		cellWidth = (c.getResources().getDisplayMetrics().widthPixels - (int) (8 * density)) / 3;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public String getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		final Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_album_grid, parent, false);
			h.iv = (ImageView) v.findViewById(R.id.image_view);
			h.cb = (CheckBox) v.findViewById(R.id.toggle_button);
			ViewGroup.LayoutParams lp = h.iv.getLayoutParams();
			lp.height = cellWidth;
			h.iv.setLayoutParams(lp);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		final String path = getItem(position);
		loader.displayImage("file://" + path, h.iv, ImageOption.getInstance().getOptions_pics());
		h.cb.setChecked(selectedDataList != null && selectedDataList.contains(path));
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				h.cb.toggle();
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(h.cb, position, path, h.cb.isChecked());
				}
			}
		});
		return v;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Takes the new lists and redraws.
	 */
	public void notifyDataSetChanged(ArrayList<String> dataList, ArrayList<String> selectedDataList) {
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
		notifyDataSetChanged();
	}

	private class Hold {
		ImageView iv;
		CheckBox cb;
	}

	/**
	 * Called after a tap flipped the cell's box; isChecked is its new state.
	 */
	public interface OnItemClickListener {
		void onItemClick(CheckBox toggleButton, int position, String dirPath, boolean isChecked);
	}
}
