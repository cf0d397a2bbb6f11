/*
 * Binds a list of RecordTag to topic rows that show name, sign, join count, browse count and an
 * image; tapping a row opens the theme post screen for that tag's id. The adapter also serves as
 * the image loader's listener: when a load completes, it sets a rounded-corner copy of the bitmap
 * with radius 22. The other loading callbacks do nothing.
 */
package cn.sh.scustom.janren.adapter.jr;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.RecordTag;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 寄忆热点主题Adapter
 * 
 */
public class JRTopicAdapter extends BaseAdapter implements ImageLoadingListener
{
	private Context context;
	private LayoutInflater inflater;
	private List<RecordTag> data;
	private ImageLoader loader;
	public JRTopicAdapter(Context c, List<RecordTag> d)
	{
		this.context = c;
		inflater = LayoutInflater.from(c);
		this.data = d;
		loader = ImageLoader.getInstance();
	}
	@Override
	public int getCount() 
	{
		return data.size();
	}

	@Override
	public RecordTag getItem(int i) 
	{
		return data.get(i);
	}

	@Override
	public long getItemId(int i) 
	{
		return i;
	}

	@Override
	public View getView(final int i, View v, ViewGroup viewGroup) 
	{
		Holder hold;
		if(v == null)
		{
			hold = new Holder();
			// Only a new row is inflated and searched for its views; a recycled row reuses the
			// Holder stored in its tag.
			v = inflater.inflate(R.layout.adapter_jr_topic, null);
			hold.sign = (TextView)v.findViewById(R.id.jr_topic_sign);
			hold.joinCount = (TextView)v.findViewById(R.id.jr_topic_joincount);
			hold.browseCount = (TextView)v.findViewById(R.id.jr_topic_browsecount);
			hold.name = (TextView)v.findViewById(R.id.jr_topic_name);
			hold.iv = (ImageView)v.findViewById(R.id.jr_topic_img);
			v.setTag(hold);
		}else
		{
			hold = (Holder)v.getTag();
		}
		// Passing this routes each finished load to onLoadingComplete below, which rounds the
		// corners.
		loader.displayImage(data.get(i).getTagImgURL(), hold.iv, this);
		hold.name.setText(data.get(i).getTagName());
		hold.sign.setText(data.get(i).getTagSign());
		// A join count of 8, for example, is shown as "8人参与".
		hold.joinCount.setText(data.get(i).getJoinCount() + "人参与");
		hold.browseCount.setText(data.get(i).getBrowseCount()+"");
		
		v.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The item is looked up again by the captured position at click time, not at bind
				// time.
				IntentUtil.go2ThemePost(context, getItem(i).getTagId());
			}
		});
		return v;
	}
	
	private class Holder
	{
		TextView name;
		TextView sign;
		ImageView iv;
		TextView joinCount;
		TextView browseCount;
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) 
	{
			// Both null checks skip a load with no view or no bitmap; the cast relies on the view
			// being the ImageView given to displayImage.
			if(view !=null && bitmap!=null)
				((ImageView)view).setImageBitmap(BitmapTools.getRoundedCornerBitmap(bitmap,22.0F));
	}
	@Override
	public void onLoadingCancelled(String imageUri, View view) {}
}
