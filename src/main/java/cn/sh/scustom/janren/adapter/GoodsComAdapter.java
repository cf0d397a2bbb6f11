/*
 * Shows a fixed list of product comments. Each row has the commenter's rounded avatar, name,
 * reformatted time, text, a grid of attached pictures and any merchant replies. getView fills a
 * reused Hold per row. Picture grids go through PicListViewAdapter, which cuts the pictures into
 * rows of a fixed count, each row a horizontal list backed by PicAdapter. Replies go through
 * MerchantAdapter, which uses the same grid with four pictures per row. Only the constructor that
 * takes a list supplies data; the other two leave comments null, so the list shows no rows.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.jr.model.data.BusReplay;
import cn.mirilix.jr.model.data.ComImg;
import cn.mirilix.jr.model.data.GoodsComment;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.GoodsDetailActivity;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.widget.HorizontalListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表adapter
 */
public class GoodsComAdapter extends BasicAdapter implements ImageLoadingListener {

	private Context c;
	private String actId;
	private ListView listview;
	private GoodsDetailActivity cl;
	private int[] stars = { 0, R.drawable.star1, R.drawable.star2, R.drawable.star3, R.drawable.star4, R.drawable.star5 };
	private int[] merchant = { 0, R.drawable.merchant };
	private List<GoodsComment> comments;
	/**
	 * Width in pixels that all picture sizes are derived from.
	 */
	private int w;
	/**
	 * Pixel gap between pictures, taken from the 8dp dimension resource.
	 */
	private int space8;
	private int pageIndex;
	private int totalPage;
	private boolean isRunning;

	public GoodsComAdapter(Context c,String actId,ListView listview,int w) {
		this.c = c;
		this.actId=actId;
		this.listview=listview;
		this.w = w;
		space8 = c.getResources().getDimensionPixelOffset(R.dimen.space_8dp);
	}

	public GoodsComAdapter(Context c,String actId,ListView listview,int w,GoodsDetailActivity cb) {
		this.c = c;
		this.actId=actId;
		this.listview=listview;
		this.w = w;
		space8 = c.getResources().getDimensionPixelOffset(R.dimen.space_8dp);
		this.cl=cb;
	}

	public GoodsComAdapter(Context c,String actId,ListView listview, int w, List<GoodsComment> d) {
		this.c = c;
		this.actId=actId;
		this.listview=listview;
		this.w = w;
		space8 = c.getResources().getDimensionPixelOffset(R.dimen.space_8dp);
		comments = d;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// With null comments the count is zero, so getItem is never reached for adapters built
		// without data.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public GoodsComment getItem(int position) {
		return comments.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold hold;
		// Holder pattern: a new row inflates its views and caches them in a Hold tag, and a
		// recycled row reuses them. Every field below must therefore be set again for each
		// position, which is why both branches of the picture and reply checks set visibility.
		if (v == null) {
			hold = new Hold();
			v = View.inflate(c, R.layout.adapter_goods_com, null);
			hold.comTxt = (TextView) v.findViewById(R.id.comTxt);
			hold.head = (ImageView) v.findViewById(R.id.head);
			hold.listView = (ListView) v.findViewById(R.id.listview);
			hold.name = (TextView) v.findViewById(R.id.name);
			hold.pics = (ListView) v.findViewById(R.id.pics);
			hold.time = (TextView) v.findViewById(R.id.time);
			v.setTag(hold);
		} else {
			hold = (Hold) v.getTag();
		}
		final GoodsComment item = getItem(position);
		// Passing this as the listener routes a finished avatar load through onLoadingComplete,
		// which rounds it.
		ImageLoader.getInstance().displayImage(item.getCommentUserAvaURL(), hold.head,
		ImageOption.getInstance().getOptions_head(), this);
		hold.name.setText(item.getCommentUserNickName());
		// Parses the stored "yyyy-MM-dd HH:mm:ss" text and rewrites it with month and day lacking
		// leading zeros and seconds dropped. If parsing fails, the time view keeps whatever a
		// recycled row showed.
		try {
			String time = TimeUtil.long2String(TimeUtil.string2Long(item.getCommentTime(), "yyyy-MM-dd HH:mm:ss"),
					"yyyy-M-d HH:mm");
			hold.time.setText(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		hold.comTxt.setText(item.getCommentContent().trim());
		if (item.getImgs() != null && item.getImgs().size() > 0) {
			hold.pics.setVisibility(View.VISIBLE);
			// Three pictures per row with two gaps, for example w 1080 and space8 16 give (1080 -
			// 32) / 3 = 349 pixels a side.
			int picHeight = (w - space8 * 2) / 3;
			hold.pics.setAdapter(new PicListViewAdapter(item.getImgs(), space8, 3, picHeight));
		} else {
			hold.pics.setVisibility(View.GONE);
		}
		if (item.getReplays() != null && item.getReplays().size() > 0) {
			hold.listView.setVisibility(View.VISIBLE);
			hold.listView.setAdapter(new MerchantAdapter(item.getReplays()));
		} else {
			hold.listView.setVisibility(View.GONE);
		}
		// Sends a broadcast with the action "finishHomePageActivity" before opening the
		// commenter's home page.
		hold.head.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c.sendBroadcast(new Intent("finishHomePageActivity"));
				IntentUtil.go2HomePage(c, item.getCommentUserId());
			}
		});
		return v;
	}

	@Override
	public void nextPage() {
		if (totalPage > pageIndex) {
		}
	}
	
	@Override
	public void init() {
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		// The cast holds because only avatar loads name this adapter as their listener.
		if (view != null && bitmap != null) {
			((ImageView) view).setImageBitmap(BitmapTools.toRoundBitmap(bitmap));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	private class Hold {
		TextView name, comTxt, time;
		ImageView head;
		ListView pics, listView;
	}

	/**
	 * One merchant reply per row. Each row is inflated fresh rather than recycled.
	 */
	private class MerchantAdapter extends BaseAdapter {
		private List<BusReplay> list;
		private int mw;

		private MerchantAdapter(List<BusReplay> list) {
			this.list = list;
			// Reply pictures get the width minus two gaps, four to a row: w 1080 and space8 16
			// give mw 1048 and a side of (1048 - 48) / 4 = 250.
			mw = w - space8 * 2;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public BusReplay getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View view = View.inflate(c, R.layout.adapter_goods_com_merchant, null);
			TextView txt = (TextView) view.findViewById(R.id.txt);
			ListView pics = (ListView) view.findViewById(R.id.pics);
			TextView time=(TextView) view.findViewById(R.id.time);
			final BusReplay item = getItem(position);
			try {
				String s=TimeUtil.long2String(TimeUtil.string2Long(item.getReplayTime(), "yyyy-MM-dd HH:mm:ss"),
						"yyyy-MM-dd HH:mm");
				time.setText(s);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			int picHeight = (mw - 3 * space8) / 4;
			if (item.getImgs() != null) {
				pics.setAdapter(new PicListViewAdapter(item.getImgs(), space8, 4, picHeight));
			}
			// The span covers characters 0 to 5, the four-character label plus its colon. trim
			// only touches the ends, so the prefix stays at the start.
			String string = "商家回复: " + item.getReplayContent();
			ForegroundColorSpan redSpan = new ForegroundColorSpan(0xff36bc9c);
			SpannableStringBuilder builder = new SpannableStringBuilder(string.trim());
			builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			txt.setText(builder);
			// p is the index of the tapped row in the pics list, passed with the reply's full
			// picture list.
			pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View itemView, int p, long id) {
					IntentUtil.go2HighPic(c, 5, p, item.getImgs());
				}
			});
			return view;
		}

	}

	/**
	 * Splits a picture list into rows of maxSize, each shown as a HorizontalListView of square
	 * pictures.
	 */
	private class PicListViewAdapter extends BaseAdapter {

		private int space, maxSize, picHeight, size;
		private ArrayList<ComImg> imgs;

		public PicListViewAdapter(ArrayList<ComImg> imgs, int space, int maxSize, int picHeight) {
			this.imgs = imgs;
			this.space = space;
			this.maxSize = maxSize;
			this.picHeight = picHeight;
			// Ceiling division, for example 7 pictures with maxSize 3 give 3 rows; an empty list
			// gives 0. imgs must be non-null and maxSize above zero.
			size = imgs.size() % maxSize == 0 ? imgs.size() / maxSize : imgs.size() / maxSize + 1;
		}

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public ComImg getItem(int position) {
			return imgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, final View v, ViewGroup parent) {
			View view = View.inflate(c, R.layout.adapterlistview, null);
			HorizontalListView lis = (HorizontalListView) view.findViewById(R.id.listview);
			// Bounds of this row's slice, for example row 2 of 7 pictures at 3 per row runs from 6
			// to min(9, 7) = 7, one picture.
			int temp = (position + 1) * maxSize;
			if (temp > imgs.size()) {
				temp = imgs.size();
			}
			List<ComImg> comImgs = imgs.subList(maxSize * position, temp);
			ViewGroup.LayoutParams lp = lis.getLayoutParams();
			// The row height matches the picture side so the square pictures fit.
			lp.height = picHeight;
			lis.setLayoutParams(lp);
			lis.setAdapter(new PicAdapter(comImgs, space, picHeight));
			lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View itemView, int p, long id) {
					// Turns the in-row index into an index in the whole list, for example row 1, p
					// 2 and maxSize 3 give 5.
					int dex = position * maxSize + p;
					IntentUtil.go2HighPic(c, 5, dex, imgs);
				}
			});
			return view;
		}

	}

	/**
	 * Lays out pictures of side picHeight with a left gap of space on all but the first, so n
	 * pictures take n * picHeight + (n - 1) * space.
	 */
	private class PicAdapter extends BaseAdapter {

		private int space;
		private int picHeight;
		private List<ComImg> imgs;

		public PicAdapter(List<ComImg> imgs, int space, int picHeight) {
			this.imgs = imgs;
			this.space = space;
			this.picHeight = picHeight;
		}

		@Override
		public int getCount() {
			return imgs == null ? 0 : imgs.size();
		}

		@Override
		public ComImg getItem(int position) {
			return imgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// 将布局转换成View对象
			View view = LayoutInflater.from(c).inflate(R.layout.adapter_picsitem_listview, null);
			ImageView iv = (ImageView) view.findViewById(R.id.pic);
			RelativeLayout.LayoutParams params_iv = new RelativeLayout.LayoutParams(picHeight, picHeight);
			if (position != 0) {
				params_iv.leftMargin = space;
			}
			iv.setLayoutParams(params_iv);
			ImageLoader.getInstance().displayImage(getItem(position).getBigImgURL(), iv,
					ImageOption.getInstance().getOptions_pics());
			return view;
		}
	}

}
