/*
 * Shows one destination block. The constructor stores the context and IndexBlockData, inflates the
 * layout into itself, loads the top image and caption from that data, and then wires the clicks.
 * Tapping the image opens DestinationActivity with the block's skip id. Tapping an item in the
 * horizontal list opens it with that item's skip id, which comes from the adapter supplied later
 * through setAdapter.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.jr.model.data.IndexBlockData;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.DestinationActivity;
import cn.sh.scustom.janren.adapter.DestinationViewAdapter3;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.widget.EditInfo;
import cn.sh.scustom.janren.widget.HorizontalListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *目的地Model3 
 */
public class DestinationView3 extends LinearLayout {
	
	/**
	 * 菜单标题
	 */
	private EditInfo title;
	/**顶部图片*/
	private ImageView topIv;
	/**描述文字*/
	private TextView text;
	/**横向滚动list*/
	private HorizontalListView hlistView;
	
	/**Adapter*/
	private DestinationViewAdapter3 adapter;
	
	private ImageLoader loader;
	private Context context;
	private LayoutInflater inflater;
	private MyApplication app;
	
	private IndexBlockData data;
	
	/**
	 * data must be non-null, because init reads its image URL and name at once. Context and data
	 * are stored before init, and the listeners are attached only after init has found the views.
	 */
	public DestinationView3(Context context,IndexBlockData data) {
		super(context);
		this.context=context;
		this.data=data;
		init();
		initListener();
	}
	
	private void init(){
		loader=ImageLoader.getInstance();
		app=MyApplication.getInstance();
		inflater=LayoutInflater.from(context);
		// Passing this as root attaches the layout to this view and returns this, so the lookups
		// below search this view's own children.
		View v=inflater.inflate(R.layout.view_destination3, this);
		title=(EditInfo) v.findViewById(R.id.destinationview3_title);
		topIv=(ImageView) v.findViewById(R.id.destinationview3_top);
		text=(TextView) v.findViewById(R.id.destinationview3_text);
		hlistView=(HorizontalListView)v.findViewById(R.id.destinationview3_hlistview);
		
		loader.displayImage(data.getImgURL(), topIv, ImageOption.getInstance().getOptions_campaign());
		text.setText(data.getImgName());
	}
	
	private void initListener(){
		topIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(context,DestinationActivity.class);
				in.putExtra("backName", "首页");
				in.putExtra("destinationid", data.getSkipId());
				context.startActivity(in);
			}
		});
		//点击目的地跳转
		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps that arrive before setAdapter has been called are ignored. Once the adapter
				// is set, the tapped position maps straight to the adapter's item.
				if(adapter!=null){
					IndexBlockData itemdata=adapter.getItem(position);
					Intent in=new Intent(context,DestinationActivity.class);
					in.putExtra("backName", "首页");
					in.putExtra("destinationid", itemdata.getSkipId());
					context.startActivity(in);
				}
			}
		});
	}
	
	public EditInfo getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title.setTipText(title);
	}
	
	/**
	 * The adapter is also kept in a field because the item click listener reads items from that
	 * field, not from the list.
	 */
	public void setAdapter(DestinationViewAdapter3 adapter){
		this.adapter=adapter;
		hlistView.setAdapter(adapter);
	}

	public ImageView getTopIv() {
		return topIv;
	}

	/**
	 * Replaces only the reference held here; the view already inside the layout and the listener
	 * bound to it stay as they are.
	 */
	public void setTopIv(ImageView topIv) {
		this.topIv = topIv;
	}
	
	public TextView getText() {
		return text;
	}

	public void setText(TextView text) {
		this.text = text;
	}

	public HorizontalListView getHlistView() {
		return hlistView;
	}

	public void setHlistView(HorizontalListView hlistView) {
		this.hlistView = hlistView;
	}



}
