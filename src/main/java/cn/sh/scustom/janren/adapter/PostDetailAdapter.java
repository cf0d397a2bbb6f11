/*
 * Lists a post's detail images at full screen width, inflating a new row on every getView call
 * instead of reusing the recycled one. Each image loads through the image loader. Once its bitmap
 * arrives, the ImageView height is set so the bitmap keeps its aspect ratio.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.mirilix.jr.model.data.PostImg;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.DisplayUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class PostDetailAdapter extends BaseAdapter {
	private List<PostImg> picImgs;
	private Context context;

	public PostDetailAdapter(Context context,List<PostImg> picImgs ) {
		this.context = context;
		this.picImgs = picImgs;
	}

	@Override
	public int getCount() {
		return picImgs==null?0:picImgs.size();
	}

	@Override
	public PostImg getItem(int position) {
		return picImgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		v = View.inflate(context, R.layout.adapter_picitem_v, null);
		final ImageView iv = (ImageView) v.findViewById(R.id.iv);
		ImageLoader.getInstance().displayImage(getItem(position).getPostDetailImgUrl(), iv, ImageOption.getInstance().getOptions_none(), new ImageLoadingListener() {
            @Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
            @Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}

            @Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				if(view!=null){
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					ViewGroup.LayoutParams lp = iv.getLayoutParams();
					// Height scales with the screen width: an 800×600 bitmap on a 1080 px screen
					// gives 1080 * 600 / 800 = 810 px. Multiplying before the integer division
					// keeps precision.
					int h = DisplayUtil.getScreenWidth(context)*height/width;
					lp.height = h;
					view.setLayoutParams(lp);
				}
			}
			
            @Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
		return v;
	}

}
