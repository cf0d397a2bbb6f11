/*
 * Backs a grid of images that are either local files shown with their upload progress or remote
 * images, with an optional multiple-pick mode for selecting them. Selection lives in each Img's
 * isSeleted flag. The bulk methods change the flags and then call notifyDataSetChanged, which
 * redraws the rows and also tells the OnChoosedListener whether anything is now selected. In pick
 * mode a row click flips one flag and reports the same way, without a redraw. Cell size is worked
 * out from the GridView's current width on every bind.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.Img;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.UploadImgModel;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.imp.OnChoosedListener;
import cn.sh.scustom.janren.task.UploadImgSingleton;
import cn.sh.scustom.janren.tools.AppConfig;
import cn.sh.scustom.janren.tools.UtilsAnimation;
import cn.sh.scustom.janren.widget.UploadProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PicListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
	private OnChoosedListener onChoosedListener;
	private boolean isActionMultiplePick;
	/**
	 * The constructor replaces this with the caller's list, so changes made here are seen by the
	 * caller and the other way round. getCount and the selection helpers all accept a null list.
	 */
	public List<Img> imgs = new ArrayList<Img>();
	private ImageLoader loader;
	private Animation animation;
	private MyApplication app;
	private int height;
	private GridView gdView;
	
	public List<Img> getImgs() {
		return imgs;
	}

	public PicListAdapter(Context context,List<Img> imgs,GridView gdView) {
		this.imgs = imgs;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
		app = MyApplication.getInstance();
		// get item's fixed height
		height = AppConfig.getInstance(context).getInt(
				"config_fullscreen_gridview_high");
		animation = UtilsAnimation.alphaInAnimation(context);
		this.gdView = gdView;
	}
	
	public OnChoosedListener getOnChoosedListener() {
		return onChoosedListener;
	}

	public void setOnChoosedListener(OnChoosedListener onChoosedListener) {
		this.onChoosedListener = onChoosedListener;
	}

	public void setMultiplePick(boolean isMultiplePick) {
		this.isActionMultiplePick = isMultiplePick;
		notifyDataSetChanged();
	}
	
	public void selectAll(boolean selection){
		if(imgs==null) return;
		for (int i = 0; i < imgs.size(); i++) {
			imgs.get(i).isSeleted = selection;
		}
		notifyDataSetChanged();
	}
	/**
	 * For a non-null empty list the loop never runs, so this returns true.
	 */
	public boolean isAllSelected(){
		if(imgs==null){
			return false;
		}
		for (int i = 0; i < imgs.size(); i++) {
			if(!imgs.get(i).isSeleted) return false;
		}
		return true;
	}
	
	public boolean isAnySelected(){
		if(imgs==null){
			return  false;
		}
		for (int i = 0; i < imgs.size(); i++) {
			if(imgs.get(i).isSeleted) return true;
		}
		return false;
	}
	
	public void clearSelected(){
		if(imgs!=null){
			for(Img item:imgs) item.isSeleted = false;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Joins the ids of selected items with commas and drops the trailing one, so selected ids 7
	 * and 9 give "7,9". No selection gives "" and a null list gives null; callers treat both as
	 * nothing chosen through TextUtils.isEmpty.
	 */
	public String getSelected(){
		if(imgs==null) return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < imgs.size(); i++) {
			if(imgs.get(i).isSeleted) sb.append(imgs.get(i).getImgId()+",");
		}
		if(sb.length()>0) sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}

	@Override
	public int getCount() {
		return imgs==null?0:imgs.size();
	}

	@Override
	public Img getItem(int position) {
		return imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Hold h;
		// Rows are recycled. A new row caches its child views in a Hold stored as its tag and a
		// recycled row reuses them, so every visible property below must be set again on each
		// bind.
		if(v==null){
			v  = inflater.inflate(R.layout.adapter_piclist, null);
			h  = new Hold();
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.delet = (TextView) v.findViewById(R.id.adapter_picitem_delet);
			h.pb = (UploadProgressBar) v.findViewById(R.id.pd);
			h.vv = v.findViewById(R.id.v_iv);
			v.setTag(h);
		}else{
			h = (Hold) v.getTag();
		}
		final Img item = getItem(position);
		if (isActionMultiplePick) {
			h.delet.setVisibility(View.VISIBLE);
			h.delet.setSelected(item.isSeleted);
		} else {
			h.delet.setVisibility(View.INVISIBLE);
		}
		h.iv.setTag(position);
		if (item.getType() == 1) {// local img
			h.pb.setVisibility(View.VISIBLE);
			try {
				// Upload progress is looked up by the item's getQiniuPath key. A missing entry
				// makes model null and getPercent throw, which lands in the catch and hides the
				// bar.
				Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance().getUploadImgModelMaps();
				UploadImgModel model = maps.get(item.getQiniuPath());
				h.pb.setProgressPercent(model.getPercent());
			} catch (Exception e) {
				h.pb.setVisibility(View.GONE);
			}
			
			loader.displayImage(ImageDownloader.Scheme.FILE.wrap(item.getFilePath()), h.iv);
		} else if (item.getType() == 2) {// remote img 
			h.pb.setVisibility(View.GONE);
			loader.displayImage(item.getImgUrl(), h.iv,ImageOption.getInstance().getOptions_pics());
		}
		
		int gdWith = gdView.getWidth();
		// Fits three square cells per row after taking 5 density-scaled units off each side. With
		// a 1080 px grid and density 3 this gives (1080 - 30) / 3 = 350 px. The subtraction is
		// truncated to int before the division.
		int iv_with = (int) (gdWith - 5 * app.getDensity() * 2)/3;
		ViewGroup.LayoutParams params = h.vv.getLayoutParams();
		params.width = iv_with;
		params.height = iv_with;
		h.vv.setLayoutParams(params);
		
		if (isActionMultiplePick) {
			// The listener is attached again on every bind so it captures the current item. It
			// reads the selected state from the clicked row's own Hold and updates the item flag
			// and the indicator together.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Hold h = (Hold) v.getTag();
					item.isSeleted = !h.delet.isSelected();
					h.delet.setSelected(!h.delet.isSelected());
					if(onChoosedListener!=null){
						if(TextUtils.isEmpty( getSelected())){
							onChoosedListener.isAnyChoosed(false);
						}else{
							onChoosedListener.isAnyChoosed(true);
						}
					}
					
				}
			});
		} else {
			// Outside pick mode the listener is removed and the row made non-clickable, so a
			// recycled row cannot keep a toggle handler from an earlier bind.
			v.setOnClickListener(null);
			v.setClickable(false);
		}
		return v;
	}
	
	public void setItemHeight(int height) {
		this.height = height;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Every redraw reports again whether any item is selected, including redraws from
		// selectAll, clearSelected, setMultiplePick and setItemHeight.
		if(onChoosedListener!=null){
			if(TextUtils.isEmpty( getSelected())){
				onChoosedListener.isAnyChoosed(false);
			}else{
				onChoosedListener.isAnyChoosed(true);
			}
		}
	}
	
	private class Hold{
    	ImageView iv;
    	TextView delet;
    	UploadProgressBar pb;
    	View vv;
    }

}
