/*
 * Fills a list of goods comments, each row showing a level label, a round avatar, the commenter's
 * name, a reformatted time, the text, the attached pictures and the merchant replies. The
 * constructor computes square picture sizes once from the screen width so that five pictures fit
 * per line. Pictures are laid out by PicListViewAdapter, which splits a picture list into lines of
 * at most five and gives each line a horizontal PicAdapter. Merchant replies use MerchantAdapter,
 * which reuses PicListViewAdapter with the slightly smaller merchant size. The adapter is also its
 * own image-loading listener, used only for the avatar, so that it can round the loaded bitmap.
 */
package cn.sh.scustom.janren.adapter.store;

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

import cn.mirilix.jr.model.data.BusReplay;
import cn.mirilix.jr.model.data.ComImg;
import cn.mirilix.jr.model.data.GoodsComment;
import cn.sh.scustom.janren.R;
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

public class GoodsComAdapters extends BaseAdapter implements ImageLoadingListener {
	private Context c;
	private List<GoodsComment> comments;
	/**
	 * Star drawables indexed by star count 1 to 5; index 0 holds 0 so counts map straight to
	 * indices.
	 */
	private int[] stars = new int[] { 0, R.drawable.star1, R.drawable.star2, R.drawable.star3, R.drawable.star4, R.drawable.star5 };

	private int[] merchant = new int[] { 0, R.drawable.merchant };
	private int w_comPic;
	private int h_comPic;
	private int w_merchantPic;
	private int h_merchantPic;
	private int space;
	/**
	 * Pictures per line for comment images; merchantSize is the same for reply images.
	 */
	private int comSize = 5;
	private int merchantSize = 5;

	/**
	 * Only reachable through the public constructor, which then sets the comment list.
	 */
	private GoodsComAdapters(Context c) {
		this.c = c;
		this.space = c.getResources().getDimensionPixelOffset(R.dimen.space_8dp);// 间隔
		// 根据图片数是五个作为设置
		// 获取屏幕的宽
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		// 设置图片显示的宽高
		w_comPic = (dm.widthPixels - c.getResources().getDimensionPixelSize(R.dimen.space_20dp) - space * (comSize - 1)) / comSize;
		// For example, with 1080 px width, 60 px for space_20dp and 24 px spacing: (1080 - 60 -
		// 96) / 5 = 184.
		h_comPic = w_comPic;// 高等于宽
		// 商家图片部分的要左右去掉一倍间隔
		h_merchantPic = (dm.widthPixels - c.getResources().getDimensionPixelSize(R.dimen.space_20dp) - space * 2 - space
				* (merchantSize - 1))
				/ merchantSize;
		// With the same numbers the extra two spacings give (1080 - 60 - 48 - 96) / 5 = 175, so
		// reply pictures are a little smaller than comment pictures.
		w_merchantPic = h_merchantPic;
	}

	public GoodsComAdapters(Context c, List<GoodsComment> cm) {
		this(c);
		comments = cm;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public GoodsComment getItem(int i) {
		return comments.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold hold = null;
		if (null == v) {
			hold = new Hold();
			v = View.inflate(c, R.layout.adapters_goods_com, null);
			hold.comTxt = (TextView) v.findViewById(R.id.comTxt);
			hold.head = (ImageView) v.findViewById(R.id.head);
			hold.listView = (ListView) v.findViewById(R.id.listview);
			hold.name = (TextView) v.findViewById(R.id.name);
			hold.pics = (ListView) v.findViewById(R.id.pics);
			hold.comType = (TextView) v.findViewById(R.id.comType);
			hold.time = (TextView) v.findViewById(R.id.time);
			v.setTag(hold);
		} else {
			hold = (Hold) v.getTag();
		}
		final GoodsComment item = getItem(position);
		// Levels 1, 2 and 3 map to a label and icon; any other value leaves the recycled label and
		// icon as they were.
		if (item.getCommentLevel() == 1) {
			hold.comType.setText("差评");
			hold.comType.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.good, 0, 0, 0);
		} else if (item.getCommentLevel() == 2) {
			hold.comType.setText("中评");
			hold.comType.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.better, 0, 0, 0);
		} else if (item.getCommentLevel() == 3) {
			hold.comType.setText("好评");
			hold.comType.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.best, 0, 0, 0);
		}
		// Passing this as the listener routes the loaded avatar through onLoadingComplete, which
		// rounds it.
		ImageLoader.getInstance().displayImage(item.getCommentUserAvaURL(), hold.head, ImageOption.getInstance().getOptions_head(), this);
		hold.name.setText(item.getCommentUserNickName());
		try {
			// The server time is parsed with seconds and shown without zero padding on month and
			// day; on a ParseException the trace is printed and the time view is left unchanged.
			hold.time.setText(TimeUtil.long2String(TimeUtil.string2Long(item.getCommentTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-M-d HH:mm"));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The comment content must not be null, since it is trimmed directly.
		hold.comTxt.setText(item.getCommentContent().trim());
		if (item.getImgs() == null || item.getImgs().size() <= 0) {
			hold.pics.setVisibility(View.GONE);
		} else {
			hold.pics.setVisibility(View.VISIBLE);
			int picHeight = h_comPic;
			// A new line adapter is built on every bind, so the pictures always match the current
			// comment.
			hold.pics.setAdapter(new PicListViewAdapter(item.getImgs(), space, comSize, picHeight));
		}
		if (item.getReplays() == null || item.getReplays().size() <= 0) {
			hold.listView.setVisibility(View.GONE);
		} else {
			hold.listView.setVisibility(View.VISIBLE);
			hold.listView.setAdapter(new MerchantAdapter(item.getReplays()));
		}
		hold.head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The broadcast is sent before the commenter's home page is opened.
				c.sendBroadcast(new Intent("finishHomePageActivity"));
				IntentUtil.go2HomePage(c, item.getCommentUserId());

			}
		});
		return v;
	}

	private class Hold {
		ImageView head;
		TextView name;
		ListView pics;
		TextView time;
		TextView comType;// 评论的类型：好评,中评,差评
		TextView comTxt;
		ListView listView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
		// Both checks are needed because the loader may report completion with no view or bitmap;
		// the view is cast on the assumption it is the avatar ImageView.
		if (view != null && bmp != null) {
			((ImageView) view).setImageBitmap(BitmapTools.toRoundBitmap(bmp));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	/**
	 * Turns a flat picture list into lines of up to maxSize pictures, each line being a horizontal
	 * list.
	 */
	private class PicListViewAdapter extends BaseAdapter {

		private int size;
		private ArrayList<ComImg> imgs;
		private final int space;
		private int maxSize;
		private int picHeight;

		public PicListViewAdapter(ArrayList<ComImg> imgs, int space, int maxSize, int picHeight) {
			this.imgs = imgs;
			this.space = space;
			this.maxSize = maxSize;
			this.picHeight = picHeight;
			// Line count is the ceiling of images / maxSize; 7 images with 5 per line give 7 / 5 +
			// 1 = 2 lines.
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
		public View getView(final int position, View v, ViewGroup parent) {
			// A fresh view is inflated for every line instead of reusing the recycled one.
			View view = View.inflate(c, R.layout.adapterlistview, null);
			HorizontalListView lis = (HorizontalListView) view.findViewById(R.id.listview);
			final int temp = (position + 1) * maxSize > imgs.size() ? imgs.size() : (position + 1) * maxSize;
			List<ComImg> subList = imgs.subList(maxSize * position, temp);
			ViewGroup.LayoutParams lp = lis.getLayoutParams();
			lp.height = picHeight;
			lis.setLayoutParams(lp);
			lis.setAdapter(new PicAdapter(subList, space, picHeight));
			lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View itemView, int position2, long id) {
					int dex = position * maxSize + position2;
					IntentUtil.go2HighPic(c, 5, dex, imgs);
				}
			});
			return view;
		}
	}

	/**
	 * Shows one line's pictures as squares of picHeight, with space between neighbours.
	 */
	private class PicAdapter extends BaseAdapter {

		private List<ComImg> imgs;
		private int space;
		private int picHeight;

		public PicAdapter(List<ComImg> comImgs, int space, int picHeight) {
			imgs = comImgs;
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
		public View getView(final int position, View v, ViewGroup parent) {
			View view = LayoutInflater.from(c).inflate(R.layout.adapter_picsitem_listview, null);
			ImageView iv = (ImageView) view.findViewById(R.id.pic);
			RelativeLayout.LayoutParams params_iv = new RelativeLayout.LayoutParams(picHeight, picHeight);
			// Only pictures after the first get a left gap, so a line starts flush with its edge.
			if (position != 0) {
				params_iv.leftMargin = space;
			}
			iv.setLayoutParams(params_iv);
			ImageLoader.getInstance().displayImage(getItem(position).getBigImgURL(), iv);
			return view;
		}

	}

	/**
	 * 基于listview的适配器，放置商家回复的信息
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
			// Each reply row is inflated fresh and not recycled.
			View view = View.inflate(c, R.layout.adapter_goods_com_merchant, null);
			TextView txt = (TextView) view.findViewById(R.id.txt);
			ListView pics = (ListView) view.findViewById(R.id.pics);
			TextView time = (TextView) view.findViewById(R.id.time);
			final BusReplay item = getItem(position);
			try {
				String s = TimeUtil.long2String(TimeUtil.string2Long(item.getReplayTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
				time.setText(s);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Reply pictures use the merchant size, which leaves room for the extra side spacing
			// on reply rows.
			int picHeight = h_merchantPic;
			// PicListViewAdapter calls size() on the reply's image list, so a reply without images
			// gets no adapter.
			if (item.getImgs() != null) {
				pics.setAdapter(new PicListViewAdapter(item.getImgs(), space, merchantSize, picHeight));
			}
			// The prefix has five characters up to and including the colon, and they are coloured
			// by the span from 0 to 5; trimming only removes trailing space here, since the string
			// starts with the prefix, so these indices stay valid.
			String string = "商家回复: " + item.getReplayContent();
			ForegroundColorSpan redSpan = new ForegroundColorSpan(0xff36bc9c);
			SpannableStringBuilder builder = new SpannableStringBuilder(string.trim());
			builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			txt.setText(builder);
			pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
					// The tapped position is passed directly to the image viewer together with the
					// full list of reply images.
					IntentUtil.go2HighPic(c, 5, position, item.getImgs());
				}
			});
			return view;
		}
	}

}
