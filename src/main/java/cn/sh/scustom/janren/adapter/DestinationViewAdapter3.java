/*
 * Shows a list of IndexBlockData entries, each with an image loaded through Universal Image Loader
 * and its name as text. Views are recycled through a Holder stored in the view's tag, and the data
 * is only the list given to the constructor.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.IndexBlockData;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 精选目的地 */
public class DestinationViewAdapter3 extends BaseAdapter {

	private List<IndexBlockData> datas;
	private LayoutInflater inflater;

	public DestinationViewAdapter3(Context context,List<IndexBlockData> lists) {
		datas=lists;
		inflater=LayoutInflater.from(context);
    }

	/**
	 * Field initializers run before the constructor body even though they are written after it, so
	 * loader is ready before any getView call.
	 */
	private ImageLoader loader=ImageLoader.getInstance();
	private MyApplication app=MyApplication.getInstance();

	@Override
    public int getCount() {
	    return datas==null?0:datas.size();
    }

	@Override
  public IndexBlockData getItem(int position) {
	  return datas.get(position);
  }

	@Override
  public long getItemId(int position) {
	  // Every row reports id 0, so ids cannot tell rows apart.
	  return 0;
  }

	@Override
  public View getView(int position, View contentView, ViewGroup viewgroup) {
		// The holder made here is filled only when a view is inflated; for a recycled view it is
		// replaced by the holder stored in the tag.
		Holder h=new Holder();
		View view;
		if(contentView==null){
			view=inflater.inflate(R.layout.adapter_destination3, null);
			h.item=(ImageView)view.findViewById(R.id.adapter_destination3_griditem);
			h.text=(TextView)view.findViewById(R.id.adapter_destination3_text);
			view.setTag(h);
		}else{
			view=contentView;
			h=(Holder)view.getTag();
		}
		// Image and text are set on every bind, so a recycled view always shows the item at the
		// current position.
		loader.displayImage(datas.get(position).getImgURL(), h.item,ImageOption.getInstance().getOptions_destination_item());
		h.text.setText(datas.get(position).getImgName());
	  return view;
  }
	
	private class Holder{
		ImageView item;
		TextView text;
	}
}
