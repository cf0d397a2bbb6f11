/*
 * Shows up to three destination tiles, each an image loaded by URL with a caption, built from the
 * IndexBlockData list passed in the arguments. Tapping a tile opens DestinationActivity with that
 * item's skip id. The host activity must be a DestinationFragActivity, since initComp casts to it.
 */
package cn.sh.scustom.janren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.IndexBlockData;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.DestinationActivity;
import cn.sh.scustom.janren.activity.DestinationFragActivity;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeViewPagerFragment extends BasicFragment {
	private ImageView iv1, iv2, iv3;
	private TextView tv1, tv2, tv3;
	private ArrayList<IndexBlockData> ibDatas = new ArrayList<IndexBlockData>();
	private ImageLoader loader;
	private DestinationFragActivity ma;
	private MyApplication app;

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_homeviewpager;
	}
	
	/**
	 * Stores the list as a Serializable under "value"; onCreate reads it back, so the list also
	 * survives the fragment being recreated.
	 */
	public static HomeViewPagerFragment getInstance(ArrayList<IndexBlockData> ibDatas){
		HomeViewPagerFragment fragment = new HomeViewPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("value", ibDatas);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the arguments before super.onCreate, so ibDatas is set before the base class
		// starts its setup.
		ibDatas = (ArrayList<IndexBlockData>) getArguments().getSerializable("value");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initComp() {
		// The cast fails with ClassCastException if the fragment is attached to any other
		// activity.
		ma = (DestinationFragActivity) activity;
		app = (MyApplication) ma.getApplication();
		loader = ImageLoader.getInstance();
		iv1 = (ImageView) findViewById(R.id.homevp_iv1);
		iv2 = (ImageView) findViewById(R.id.homevp_iv2);
		iv3 = (ImageView) findViewById(R.id.homevp_iv3);
		tv1 = (TextView) findViewById(R.id.homevp_tv1);
		tv2 = (TextView) findViewById(R.id.homevp_tv2);
		tv3 = (TextView) findViewById(R.id.homevp_tv3);
	}
	

	@Override
	protected void initListener() {
		iv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tile uses the item at its own index, 0 to 2, and passes "首页" as the back
				// label shown by the destination screen.
				IndexBlockData item = ibDatas.get(0);
				Intent in = new Intent(activity, DestinationActivity.class);
				in.putExtra("backName", "首页");
				in.putExtra("destinationid", item.getSkipId());
				ma.startActivity(in);
			}
		});
		iv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IndexBlockData item = ibDatas.get(1);
				Intent in = new Intent(activity, DestinationActivity.class);
				in.putExtra("backName", "首页");
				in.putExtra("destinationid", item.getSkipId());
				ma.startActivity(in);
			}
		});
		iv3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IndexBlockData item = ibDatas.get(2);
				Intent in = new Intent(activity, DestinationActivity.class);
				in.putExtra("backName", "首页");
				in.putExtra("destinationid", item.getSkipId());
				ma.startActivity(in);
			}
		});
	}

	@Override
	protected void initData() {
		// Any size that is a multiple of 3 fills all three tiles from the first three items. For
		// example, 6 items show items 0 to 2 only. Sizes 1 and 2 fill that many tiles, and other
		// sizes such as 4 or 5 make no views visible.
		if (ibDatas.size() > 0) {
			if (ibDatas.size() % 3 == 0) {
				iv1.setVisibility(View.VISIBLE);
				iv2.setVisibility(View.VISIBLE);
				iv3.setVisibility(View.VISIBLE);
				tv1.setVisibility(View.VISIBLE);
				tv2.setVisibility(View.VISIBLE);
				tv3.setVisibility(View.VISIBLE);
				loader.displayImage(ibDatas.get(0).getImgURL(), iv1,
						ImageOption.getInstance().getOptions_destination_item());
				loader.displayImage(ibDatas.get(1).getImgURL(), iv2,
						ImageOption.getInstance().getOptions_destination_item());
				loader.displayImage(ibDatas.get(2).getImgURL(), iv3,
						ImageOption.getInstance().getOptions_destination_item());
				tv1.setText(ibDatas.get(0).getImgName());
				tv2.setText(ibDatas.get(1).getImgName());
				tv3.setText(ibDatas.get(2).getImgName());
			} else {
				if (ibDatas.size() == 1) {
					iv1.setVisibility(View.VISIBLE);
					tv1.setVisibility(View.VISIBLE);
					loader.displayImage(ibDatas.get(0).getImgURL(), iv1,
							ImageOption.getInstance()
									.getOptions_destination_item());
					tv1.setText(ibDatas.get(0).getImgName());
				}
				if (ibDatas.size() == 2) {
					iv1.setVisibility(View.VISIBLE);
					iv2.setVisibility(View.VISIBLE);
					tv1.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.VISIBLE);
					loader.displayImage(ibDatas.get(0).getImgURL(), iv1,
							ImageOption.getInstance()
									.getOptions_destination_item());
					// In the two-item case the second image uses the background display options,
					// not the destination-item options used elsewhere.
					loader.displayImage(ibDatas.get(1).getImgURL(), iv2,
							ImageOption.getInstance().getOptions_bg());
					tv1.setText(ibDatas.get(0).getImgName());
					tv2.setText(ibDatas.get(1).getImgName());
				}

			}
		}
	}

}
