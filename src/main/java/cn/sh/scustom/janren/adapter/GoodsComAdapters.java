/*
 * Loads one product's comments from the server page by page, filtered by a type, into a
 * pull-to-refresh list, and renders each comment the way the single-list comment adapter does.
 * init asks for page one, and nextPage asks for the following page or just ends the refresh.
 * goodsComments lets only one request run at a time, and its response records the page position
 * and replaces or extends comments. Picture sizes are computed once from the screen width in the
 * private constructor, five pictures per row for both comments and merchant replies.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.jr.model.GoodsCommentsRes;
import cn.mirilix.jr.model.data.BusReplay;
import cn.mirilix.jr.model.data.ComImg;
import cn.mirilix.jr.model.data.GoodsComment;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.widget.HorizontalListView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表adapter
 */
public class GoodsComAdapters extends BasicAdapter implements ImageLoadingListener {

	private Context c;
	private String actId;
	private NewsPullToRefreshListView_circle listview;
	private int[] stars = { 0, R.drawable.star1, R.drawable.star2, R.drawable.star3, R.drawable.star4, R.drawable.star5 };
	private int[] merchant = { 0, R.drawable.merchant };
	private List<GoodsComment> comments;

	private int pageIndex;
	private int totalPage;
	private boolean isRunning;
	
	private int type;
	
	private int w;
	private int space;
	private int w_comPic;
	private int h_comPic;
	private int w_merchantPic;
	private int h_merchantPic;
	
	/**
	 * Pictures per row. Each value is also the divisor in the size formulas and the row-splitting
	 * count, so changing it changes both.
	 */
	private int comSize=5;
	private int merchantSize=5;

	/**
	 * The public constructor chains here first, so sizes are set before any row is drawn.
	 */
	private GoodsComAdapters(Context c) {
		this.c = c;
		space = c.getResources().getDimensionPixelOffset(R.dimen.space_8dp);
		DisplayMetrics dm= c.getResources().getDisplayMetrics();
		// Screen width less 20dp and four gaps, split five ways, for example 1080 - 40 - 64 = 976,
		// giving 195 pixels.
		w_comPic=(dm.widthPixels-c.getResources().getDimensionPixelSize(R.dimen.space_20dp)-(comSize-1)*space)/comSize;
		h_comPic=w_comPic;
		// Reply pictures lose two more gaps, for example 1080 - 40 - 32 - 64 = 944, and 944 / 5 =
		// 188 after integer division.
		h_merchantPic=(dm.widthPixels-c.getResources().getDimensionPixelSize(R.dimen.space_20dp)-space*2-(merchantSize-1)*space)/merchantSize;
		w_merchantPic=h_merchantPic;
	}

	public GoodsComAdapters(Context c,String actId,int type,NewsPullToRefreshListView_circle listview) {
		this(c);
		this.actId=actId;
		this.type=type;
		this.listview=listview;
	}
	
	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public GoodsComment getItem(int position) {
		return comments.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold hold;
		if (v == null) {
			hold = new Hold();
			v = View.inflate(c, R.layout.adapters_goods_com, null);
			hold.comTxt = (TextView) v.findViewById(R.id.comTxt);
			hold.head = (ImageView) v.findViewById(R.id.head);
			hold.listView = (ListView) v.findViewById(R.id.listview);
			hold.name = (TextView) v.findViewById(R.id.name);
			hold.pics = (ListView) v.findViewById(R.id.pics);
			hold.comType=(TextView) v.findViewById(R.id.comType);
			hold.time = (TextView) v.findViewById(R.id.time);
			v.setTag(hold);
		} else {
			hold = (Hold) v.getTag();
		}
		// The label and icon depend on the adapter's type, not on the comment, so every row shows
		// the same one; type 1, type 2 and any other value each choose one pair.
		if(type==1){
			hold.comType.setText("差评");
			hold.comType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.good, 0, 0, 0);
		}else if(type==2){
			hold.comType.setText("中评");
			hold.comType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.better, 0, 0, 0);
		}else{
			hold.comType.setText("好评");
			hold.comType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.best, 0, 0, 0);
		}
		final GoodsComment item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getCommentUserAvaURL(), hold.head,
		ImageOption.getInstance().getOptions_head(), this);
		hold.name.setText(item.getCommentUserNickName());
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
			int picHeight = h_comPic;
			hold.pics.setAdapter(new PicListViewAdapter(item.getImgs(), space, comSize, picHeight));
		} else {
			hold.pics.setVisibility(View.GONE);
		}
		if (item.getReplays() != null && item.getReplays().size() > 0) {
			hold.listView.setVisibility(View.VISIBLE);
			hold.listView.setAdapter(new MerchantAdapter(item.getReplays()));
		} else {
			hold.listView.setVisibility(View.GONE);
		}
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
		// For example pageIndex 3 with totalPage 3 sends no request and only stops the refresh
		// indicator.
		if (totalPage > pageIndex) {
			goodsComments(pageIndex + 1);
		}else{
			listview.onRefreshComplete();
		}
	}
	
	@Override
	public void init() {
		// Page one always comes back with an index of 1 or less, so its response replaces the list
		// and discards the old rows.
		goodsComments(1);
	}

	/**
	 * 商品评价列表
	 * 
	 * @param page
	 */
	private void goodsComments(int page) {
		// A call made while a request is pending is dropped. The pending request's callback then
		// ends the refresh, and both callbacks clear the flag.
		if(!isRunning){
			isRunning=true;
			JRHTTPAPIService.goodsComments(actId, page,type, new JrhttpRes() {

				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo,
						String strMsg, String className) {
					// On failure comments and pageIndex stay as they were, so the next nextPage
					// asks for the same page again.
					isRunning=false;
					listview.onRefreshComplete();
				}

				@Override
				public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
					if (isSuccess) {
						// A successful response is assumed to be GoodsCommentsRes. Page one replaces
						// the current list; later pages are appended to it.
						GoodsCommentsRes ress = (GoodsCommentsRes) res;
						// The page position is taken from the response, not from the page that was
						// requested.
						pageIndex = ress.getPageIndex();
						totalPage = ress.getTotalPage();
						if (pageIndex <= 1 || comments == null) {
							comments = ress.getComments();
						} else {
							comments.addAll(ress.getComments());
						}
						notifyDataSetChanged();
					}
					// Runs for both successful and unsuccessful responses, so the refresh
					// indicator stops either way.
					listview.onRefreshComplete();
					isRunning=false;
				}
			});
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		if (view != null && bitmap != null) {
			((ImageView) view).setImageBitmap(BitmapTools.toRoundBitmap(bitmap));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	private class Hold {
		TextView name, comTxt, time,comType;
		ImageView head;
		ListView pics, listView;
	}

	/**
	 * One merchant reply per row. Each row is inflated fresh rather than recycled.
	 */
	private class MerchantAdapter extends BaseAdapter {
		private List<BusReplay> list;
		private MerchantAdapter(List<BusReplay> list) {
			this.list = list;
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
			// PicListViewAdapter's constructor calls size() on the images, so a reply without
			// images gets no adapter.
			int picHeight = h_merchantPic;
			if (item.getImgs() != null) {
				pics.setAdapter(new PicListViewAdapter(item.getImgs(), space, merchantSize, picHeight));
			}
			// The span covers characters 0 to 5, the four-character label plus its colon, kept at
			// the start because trim only touches the ends.
			String string = "商家回复: " + item.getReplayContent();
			 ForegroundColorSpan redSpan = new ForegroundColorSpan(0xff36bc9c);
			SpannableStringBuilder builder = new SpannableStringBuilder(string.trim());
			builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			txt.setText(builder);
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

		private final int space;
		private int maxSize, picHeight, size;
		private ArrayList<ComImg> imgs;

		public PicListViewAdapter(ArrayList<ComImg> imgs, int space, int maxSize, int picHeight) {
			this.imgs = imgs;
			this.space = space;
			this.maxSize = maxSize;
			this.picHeight = picHeight;
			// Ceiling division, for example 12 pictures at 5 per row give 3 rows; an empty list
			// gives 0.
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
			// For example row 2 of 12 pictures at 5 per row runs from 10 to min(15, 12) = 12, two
			// pictures.
			int temp = (position + 1) * maxSize;
			if (temp > imgs.size()) {
				temp = imgs.size();
			}
			List<ComImg> comImgs = imgs.subList(maxSize * position, temp);
			ViewGroup.LayoutParams lp = lis.getLayoutParams();
			lp.height = picHeight;
			lis.setLayoutParams(lp);
			lis.setAdapter(new PicAdapter(comImgs, space, picHeight));
			lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View itemView, int p, long id) {
					// Row 2, p 1 and maxSize 5 give index 11 in the whole list.
					int dex = position * maxSize + p;
					IntentUtil.go2HighPic(c, 5, dex, imgs);
				}
			});
			return view;
		}

	}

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
			// Pictures are square with side picHeight, and all but the first get a left gap of
			// space.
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
