/*
 * Shows a post's images as square tiles iv_height pixels on a side, each center-cropped and loaded
 * through Universal Image Loader. Every tile except the first gets a 30 px left margin so the
 * tiles are spaced apart. A fresh view is inflated on every call and convertView is ignored.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mirilix.jr.model.data.DyImg;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 用户动态详情图片列表*/
public class DyPicAdapter extends BaseAdapter{
	
	private List<DyImg> postImgs;
	private Context context;
	/**
	 * Used as both width and height of each tile, in pixels.
	 */
	private int iv_height;
	
	public DyPicAdapter(Context context,List<DyImg> postImgs,int iv_height) {
		this.context=context;
		this.postImgs=postImgs;
		this.iv_height=iv_height;
	}
	@Override
	public int getCount() {
		return postImgs==null?0:postImgs.size();
	}

	@Override
	public DyImg getItem(int position) {
		return postImgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=View.inflate(context, R.layout.adapter_picsitem, null);
		ImageView iv=(ImageView)view.findViewById(R.id.adapter_picitem_iv);
		// New layout params are built on each call, so a tile's size and margin depend only on
		// iv_height and its position.
		RelativeLayout.LayoutParams params_iv=new RelativeLayout.LayoutParams(iv_height, iv_height);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Only position 0 has no margin; three images get left margins of 0, 30 and 30.
		if (position!=0) {
			params_iv.leftMargin=30;
		}
		iv.setLayoutParams(params_iv);
		ImageLoader.getInstance().displayImage(getItem(position).getDyImgUrl(), iv,ImageOption.getInstance().getOptions_pics());
		return view;
	}

}
