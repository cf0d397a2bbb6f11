/*
 * Shows the members of an activity as a grid of round avatars with masked nicknames. Each cell's
 * avatar is sized from the grid's current width and loaded with this adapter as the image
 * listener, so onLoadingComplete swaps the loaded bitmap for a round one. The name color follows
 * the member's sex. The member list comes from the caller and is shown as is, with no fetching or
 * paging.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.ActUserData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class GoodsMemberAdapter extends BaseAdapter implements ImageLoadingListener{

	private List<ActUserData> users;
	private Context c;
	private GridView gridView;
	private int spce;
	/**
	 * Shared by every row's label and cleared with setLength(0) before each build.
	 */
	private StringBuffer sb = new StringBuffer();
	
	public GoodsMemberAdapter(Context c,GridView gridView,List<ActUserData> u){
		this.c = c;
		this.gridView = gridView;
		spce = c.getResources().getDimensionPixelSize(R.dimen.space_5dp);
		
		users = u;
	}
	
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public ActUserData getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup g) {
		Hold h = null;
		if(v==null){
			h = new Hold();
			v = v.inflate(c, R.layout.adapter_goodsmember, null);
			h.head = (ImageView)v.findViewById(R.id.head);
			h.name = (TextView)v.findViewById(R.id.name);
			v.setTag(h);
		}else{
			h = (Hold)v.getTag();
		}
		
		// six square avatars per row, separated by five gaps
		ViewGroup.LayoutParams lp = h.head.getLayoutParams();
		// Recomputed on every bind from the live grid width: with a 720-pixel grid and a 10-pixel
		// gap, (720 - 50) / 6 gives 111 pixels per side after integer division.
		int w = (gridView.getWidth() - spce * 5)/6;
		int h_ = w;
		lp.height = h_;
		lp.width = w;
		h.head.setLayoutParams(lp);
		ActUserData data = getItem(position);
		ImageLoader.getInstance().displayImage(data.getAvaImgURL(), h.head,ImageOption.getInstance().getOptions_head(),this);
		// "m" gets the first color; any other value, and a missing sex, get the second.
		if(data.getSex() != null){
			if(data.getSex().equals("m")){
				h.name.setTextColor(0xff82d2fa);
			}else{
				h.name.setTextColor(0xfffdbec2);
			}
		}else{
			h.name.setTextColor(0xfffdbec2);
		}
		// masked nickname: first character followed by ***, prefixed with the apply count when above one
		if(data.getNickName() != null && data.getNickName().length() > 1){
			// For the nickname "Alice" with an apply count of 3 the label is "(3)A***"; with a
			// count of 1 it is "A***". Names that are null or one character long are shown
			// unmasked.
			if(data.getApplyCount() > 1){
				sb.setLength(0);
				sb.append("(");
				sb.append(data.getApplyCount());
				sb.append(")");
				sb.append(data.getNickName().substring(0,1));
			}else{
				sb.setLength(0);
				sb.append(data.getNickName().substring(0,1));
			}
			sb.append("***");
			h.name.setText(sb.toString());
		}else{
			h.name.setText(data.getNickName());
		}
		
		return v;
	}
	
	private class Hold{
		TextView name;
		ImageView head;
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
		
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		// Only a non-null view and bitmap are rounded; otherwise the loader's own result stays.
		if(view != null && bitmap != null){
			ImageView iv = (ImageView)view;
			iv.setImageBitmap(BitmapTools.toRoundBitmap(bitmap));
		}
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingStarted(String s, View view) {
		
	}
}
