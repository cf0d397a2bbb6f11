/*
 * Renders the body of the goods detail page from a GoodsDetailRes supplied at construction: name,
 * price or price range, intro, insurance badge, browse count, optional ad image, a comment summary
 * and the merchant card. The constructor stores the response, goods id and callback, then fills
 * the views itself through initData. Tapping the merchant avatar or homepage link opens the
 * merchant's home page, and the comment "more" link opens the full comment list for goodsId. The
 * other "more" link hands control back to the host through ImpStoreDetail.move2Down. The view is
 * its own image listener so the merchant avatar can be redrawn round once it loads.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GoodsDetailRes;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.store.GoodsComAdapters;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;
import cn.sh.scustom.janren.widget.MyAutoHeightListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.math.BigDecimal;

public class StoreDetailView extends BasicView implements ImageLoadingListener {

	private GoodsDetailRes res;
	private Context context;
	private TextView skip;
	private TextView goodsName;
	private TextView goodsPrice;
	private TextView goodsInfo;
	private TextView goodsCollect;
	private View v_insurance;
	private LinearLayout comLayout;
	private TextView comGood;
	private MyAutoHeightListView comListView;
	private TextView comMore;
	private ImageView adIv;
	private ImageView merchantHead;
	private GoodsComAdapters adapter;
	private TextView merchantName;
	private ImageView merchantStar;
	private TextView merchantInfo;
	private TextView merchantHomepage;
	private TextView merchantCollectCount;
	private TextView merchantSales;
	private TextView merchantGoodCount;
	private ImageLoader loader;
	private TextView more;
	private String goodsId;
	private ImpStoreDetail callback;

	/**
	 * Host callback; move2Down is its only hook and fires from the "more" link.
	 */
	public interface ImpStoreDetail {
		public void move2Down();
	}

	public StoreDetailView(Context context, GoodsDetailRes res, String id,
			ImpStoreDetail callback) {
		super(context);
		this.context = context;
		this.res = res;
		this.goodsId = id;
		this.callback = callback;
		loader = ImageLoader.getInstance();
		// initData reads res and the view fields, so it runs here, after res is assigned.
		initData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_store_detail;
	}

	@Override
	public void initComp() {
		skip = (TextView) findViewById(R.id.skipnum);
		goodsName = (TextView) findViewById(R.id.store_name);
		goodsPrice = (TextView) findViewById(R.id.store_price);
		goodsInfo = (TextView) findViewById(R.id.store_info);
		goodsCollect = (TextView) findViewById(R.id.store_collect);
		v_insurance = findViewById(R.id.insurance);
		comLayout = (LinearLayout) findViewById(R.id.store_com_layout);
		comGood = (TextView) findViewById(R.id.store_com_good);
		comListView = (MyAutoHeightListView) findViewById(R.id.store_com_listview);
		comMore = (TextView) findViewById(R.id.store_com_more);
		adIv = (ImageView) findViewById(R.id.store_ad);
		merchantHead = (ImageView) findViewById(R.id.store_merchant_head);
		merchantName = (TextView) findViewById(R.id.store_merchant_name);
		merchantStar = (ImageView) findViewById(R.id.store_merchant_star);
		merchantInfo = (TextView) findViewById(R.id.store_merchant_info);
		merchantHomepage = (TextView) findViewById(R.id.store_merchant_homepage);
		merchantCollectCount = (TextView) findViewById(R.id.store_merchant_collectcount);
		merchantSales = (TextView) findViewById(R.id.store_merchant_sales_count);
		merchantGoodCount = (TextView) findViewById(R.id.store_merchant_good_count);
		more = (TextView) findViewById(R.id.store_more);
	}

	@Override
	public void initListener() {
		merchantHead.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expects res to carry merchant info; initData fills the merchant card only when
				// getBuzInfo is non-null.
				IntentUtil.go2HomePage(context,
						res.getBuzInfo().getBuzId());
			}
		});

		comMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2GoodsComList(context, goodsId);
			}
		});

		merchantHomepage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2HomePage(context,
						res.getBuzInfo().getBuzId());
			}
		});

		goodsCollect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.toastDebug(context, "收藏商品");
			}
		});

		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.move2Down();
			}
		});
	}

	@Override
	public void initData() {
		goodsName.setText(res.getGoodsName());
		// Equal bounds show a single price; otherwise the text is "min~max", lowest price first.
		if (res.getMaxPrice() == res.getMinPrice()) {
			goodsPrice.setText(res.getMinPrice() + "");
		} else {
			goodsPrice.setText(res.getMinPrice() + "~" + res.getMaxPrice());
		}
		goodsInfo.setText(res.getGoodsIntro());
		// The insurance badge shows when isSafe is 0 and is removed from the layout (GONE) for any
		// other value.
		v_insurance.setVisibility(res.getIsSafe()==0?View.VISIBLE:View.GONE);
		// The summary block and its "more" link appear only when there is at least one comment; a
		// null or empty list hides both.
		if (res.getComments() != null && res.getComments().size() > 0) {
			// Good rate is count3 as a percent of count1+count2+count3, rounded half-up to one
			// decimal, e.g. 2 of 3 gives 66.666… and shows 66.7. If all three counts are 0, the
			// rate shows as 0.
			double total = (double) (res.getCount1() + res.getCount2() + res
					.getCount3());
			double l = total == 0 ? 0 : 100 * (double) res.getCount3() / total;
			BigDecimal b = BigDecimal.valueOf(l);
			b = b.setScale(1, BigDecimal.ROUND_HALF_UP);
			comLayout.setVisibility(View.VISIBLE);
			comMore.setVisibility(View.VISIBLE);
			comGood.setText("好评( " + b.doubleValue() + "% )");
			// A new adapter is built over the response's comment list each time initData runs.
			adapter = new GoodsComAdapters(context, res.getComments());
			comListView.setAdapter(adapter);
		} else {
			comLayout.setVisibility(View.GONE);
			comMore.setVisibility(View.GONE);
		}

		skip.setText("浏览量: " + res.getBrowseCount());

		// The ad image is hidden when there is no ad. Otherwise its URL comes from
		// getAd().getData(), which must then be non-null.
		if (res.getAd() == null) {
			adIv.setVisibility(View.GONE);
		} else {
			adIv.setVisibility(View.VISIBLE);
			loader.displayImage(res.getAd().getData().getImgURL(), adIv);
		}

		if (res.getBuzInfo() != null) {
			// The avatar URL is BasicConfig.roomHead followed by the merchant id. Passing this as
			// the listener routes the loaded bitmap to onLoadingComplete for rounding.
			loader.displayImage(BasicConfig.roomHead
					+ res.getBuzInfo().getBuzId(), merchantHead,
					ImageOption.getInstance().getOptions_head(), this);
			merchantName.setText(res.getBuzInfo().getBuzNickName());
			// Levels 1 to 5 pick the matching star drawable; any other level leaves the background
			// as it was.
			switch (res.getBuzInfo().getStarLevel()) {
			case 1:
				merchantStar.setBackgroundResource(R.drawable.star1);
				break;
			case 2:
				merchantStar.setBackgroundResource(R.drawable.star2);
				break;
			case 3:
				merchantStar.setBackgroundResource(R.drawable.star3);
				break;
			case 4:
				merchantStar.setBackgroundResource(R.drawable.star4);
				break;
			case 5:
				merchantStar.setBackgroundResource(R.drawable.star5);
				break;
			default:
				break;
			}
			// Each merchant counter is prefixed by a short Chinese label: all goods, favourites,
			// sold and good reviews.
			merchantInfo.setText("全部商品" + res.getBuzInfo().getGoodsCount());
			merchantCollectCount.setText("收藏" + res.getBuzInfo().getFavCount());
			merchantSales.setText("售出" + res.getBuzInfo().getSellCount());
			merchantGoodCount.setText("好评" + res.getBuzInfo().getGoodReCount());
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
		// Only the merchant avatar is rounded; the ad image is loaded without this listener.
		if (R.id.store_merchant_head == view.getId()) {
			ImageView iv = (ImageView) view;
			iv.setImageBitmap(BitmapTools.toRoundBitmap(bitmap));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
