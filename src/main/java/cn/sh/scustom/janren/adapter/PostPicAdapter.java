/*
 * Supplies the thumbnail cells for one post's image grid. Each cell is a fixed picH square with
 * center crop, and video items get a play overlay. The cell count is fixed by showPicSize, not by
 * the number of images. Positions past the list are drawn as invisible placeholders, which the
 * host handles separately.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mirilix.jr.model.data.PostImg;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PostPicAdapter extends BaseAdapter {
	private Context context;
	private List<PostImg> postImgs;
	private int picH;// item 的高度
	private int showPicSize;// 显示的项数
	
	public PostPicAdapter(Context context,List<PostImg> postImgs,int picH) {
		this.context =context;
		this.postImgs = postImgs;
		this.picH = picH;
	}

	@Override
	public int getCount() {
		// When the list is non-null every branch yields showPicSize. With showPicSize 3, five
		// images give 3 cells and one image also gives 3. showPicSize starts at 0, so nothing
		// shows until setShowPicSize is called.
		return postImgs==null?0:(postImgs.size()>showPicSize?showPicSize:(postImgs.size()<showPicSize?showPicSize:postImgs.size()));
	}

	@Override
	public PostImg getItem(int position) {
		// Padding positions past the list throw an index exception, which is caught here so the
		// method returns null.
		PostImg img = null;
		try {
			img =  postImgs.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return img;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		// A fresh row is inflated on each call, so recycled views are never reused.
		v = LayoutInflater.from(context).inflate(R.layout.item_pic, null);
		ImageView iv =(ImageView) v.findViewById(R.id.iv);
		View play = v.findViewById(R.id.play);//播放
		
		RelativeLayout.LayoutParams params_iv = new RelativeLayout.LayoutParams(picH, picH);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setLayoutParams(params_iv);
		
		PostImg item = getItem(position);
		
		if(item==null){
			play.setVisibility(View.GONE);
			iv.setVisibility(View.INVISIBLE);
		}else{
			iv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.getPostImgUrl(),iv,ImageOption.getInstance().getOptions_pics());
			if (item.getType() == 1) {// 视频
				play.setVisibility(View.VISIBLE);
			}else{
				play.setVisibility(View.GONE);
			}
		}
		return v;
	}

	public ArrayList<PostImg> getPostImgs() {
		// The cast needs the list passed to the constructor to be an ArrayList; any other List
		// type throws ClassCastException here.
		return (ArrayList<PostImg>) postImgs;
	}

	public void setShowPicSize(int showPicSize) {
		this.showPicSize = showPicSize;
	}
}
