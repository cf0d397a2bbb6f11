/*
 * Shows a store theme led by its first item as a large card (goods image, merchant avatar, goods
 * name and price), with any further items in a grid below. initComp sizes the card to the screen
 * width at a 16:9 ratio, and setDynamicTheme then fills it from the theme, so initComp must run
 * first. Tapping the title opens the theme's goods list. Tapping the card or a grid cell opens
 * that goods' detail when a goods id is present. The merchant avatar loads with this view as
 * listener and is redrawn as a gray round bitmap.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.DynamicTheme;
import cn.mirilix.jr.model.data.DynamicThemeData;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.StoreTypeThemeAdapter;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class StoreTypeThemeView extends BasicView implements ImageLoadingListener {

	private float raidoIv = 16.0f / 9.0f;
	private DynamicTheme dynamicTheme;
	private TextView name;
	private ImageView iv;
	private ImageView head;
	private TextView goodsName;
	private TextView price;
	private GridView gridView;
	private StoreTypeThemeAdapter adapter;
	private DisplayMetrics dm;
	private int H;
	private int W;

	public StoreTypeThemeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StoreTypeThemeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoreTypeThemeView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_type_theme;
	}

	@Override
	public void initComp() {
		raidoIv = 16.0f / 9.0f;
		dm = getResources().getDisplayMetrics();
		W = dm.widthPixels;
		// Height comes from width at 16:9. For example, a 1080-pixel-wide screen gives 1080 /
		// 1.777… ≈ 607.5, truncated to 607.
		H = (int) (W / raidoIv);
		name = (TextView) findViewById(R.id.name);
		iv = (ImageView) findViewById(R.id.iv);
		head = (ImageView) findViewById(R.id.headview);
		goodsName = (TextView) findViewById(R.id.goodsName);
		price = (TextView) findViewById(R.id.price);
		gridView = (GridView) findViewById(R.id.gridview);
	}

	@Override
	public void initListener() {
		// Navigates on any tap; isSkip here only controls the arrow drawable.
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2StoreGoodsList(getContext(),
						dynamicTheme.getType(), dynamicTheme.getThemeName(),
						dynamicTheme.getThemeId());
			}
		});

		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The card always shows item 0, so a tap on it opens that same item.
				DynamicThemeData data = dynamicTheme.getData().get(0);
				if (!TextUtils.isEmpty(data.getGoodsId())) {
					IntentUtil.go2StoreDetailOri(getContext(),
							data.getGoodsId());
				}
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid position 0 is theme item 1, since the adapter holds the list from index 1
				// on.
				DynamicThemeData data = adapter.getItem(position);
				if (!TextUtils.isEmpty(data.getGoodsId())) {
					IntentUtil.go2StoreDetailOri(getContext(),
							data.getGoodsId());
				}
			}
		});
	}

	@Override
	public void initData() {

	}

	public void setDynamicTheme(DynamicTheme dynamicTheme) {
		this.dynamicTheme = dynamicTheme;
		if (dynamicTheme.getIsSkip() == DynamicTheme.skip_yes) {
			name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.appcolor_shape_s, 0, R.drawable.arrow_right, 0);
		}
		this.name.setText(dynamicTheme.getThemeName());
		// Requires at least one item; get(0) throws on an empty data list.
		DynamicThemeData data = dynamicTheme.getData().get(0);
		ImageLoader.getInstance().displayImage(
				BasicConfig.roomHead + data.getBuzId(), head,
				ImageOption.getInstance().getOptions_head(), this);
		ImageLoader.getInstance().displayImage(data.getGoodsBigImgURL(), iv,
				ImageOption.getInstance().getOption_main());
		ViewGroup.LayoutParams lp = iv.getLayoutParams();
		lp.height = H;
		lp.width = W;
		iv.setLayoutParams(lp);
		goodsName.setText(data.getGoodsName());
		price.setText("¥ " + data.getGoodsPrice());
		// The grid is filled and shown only when there are two or more items; with one item, its
		// visibility is left as the layout set it.
		if (dynamicTheme.getData().size() > 1) {
			adapter = new StoreTypeThemeAdapter(getContext(), dynamicTheme.getData().subList(1, dynamicTheme.getData().size()));
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Only the avatar load passes this listener, so in practice just the head image is grayed
		// and rounded.
		if (view instanceof ImageView) {
			ImageView iv = (ImageView) view;
			iv.setImageBitmap(BitmapTools.bitmap2GrayRound(bitmap));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
