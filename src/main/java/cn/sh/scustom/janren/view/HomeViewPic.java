/*
 * Home-page album section showing up to five of a user's images in a grid, plus an extra "more"
 * tile when there are more than five, or a placeholder when there are none. Callers set the
 * images, type and user before freshUI. freshUI hands the adapter a trimmed list and a hasMore
 * flag. A tap opens either the full picture list (the more tile) or a large-picture viewer at the
 * tapped index, both given the complete image list.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.model.data.LocalUser;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人相册
 * 
 */
public class HomeViewPic extends HomeView {
	private View v;
	private GridView gridview;
	
	private View v_null;
	private View icon;
	
	private List<Img> userImgs;
	/**
	 * Only passed through when opening the full picture list.
	 */
	private int type;
	private LocalUser user;

	public HomeViewPic(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HomeViewPic(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.homeview_pic;
	}

	@Override
	public void initComp() {
		v = findViewById(R.id.hvp);
		icon = findViewById(R.id.icon);
		gridview = (GridView) findViewById(R.id.gridview);
		v_null = findViewById(R.id.v_null);
		
	}
	
	public void setUserImgs(List<Img> userImgs) {
		this.userImgs = userImgs;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public void setUser(LocalUser user) {
		this.user = user;
	}
	
	@Override
	public void initListener() {
	}
	
	@Override
	public void freshUI() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		
		int marginLeft = DisplayUtil.getDimenSize(context, R.dimen.space_27dp) - DisplayUtil.getDrawableWidth(context, R.drawable.homepage_icon_goods)/2;
		lp.leftMargin = marginLeft;
		lp.topMargin = DisplayUtil.getDimenSize(context, R.dimen.space_25dp);
		setLayoutParams(lp);
		
		if (userImgs==null || userImgs.isEmpty()) {
			v_null.setVisibility(View.VISIBLE);
			gridview.setVisibility(View.GONE);
		} else {
			// Always true here, because the empty case was handled above.
			if (userImgs.size() > 0) {
				List<Img> tempImgs;
				boolean hasMore = false;
				// Example: 8 images give the first 5 plus a more tile, 6 cells in all; exactly 5
				// give 5 cells and no tile.
				if (userImgs.size() > 5) {//多于5张的  取前5张图片
					tempImgs = userImgs.subList(0, 5);
					hasMore = true;
				} else {
					tempImgs = userImgs;
				}
				gridview.setAdapter(new Adapter(tempImgs, hasMore));
				v_null.setVisibility(View.GONE);
				gridview.setVisibility(View.VISIBLE);
			}
		}
		setVisibility(View.VISIBLE);
	}
	
	private class Adapter extends BaseAdapter {
		private List<Img> imgs;
		private boolean hasMore;

		public Adapter(List<Img> imgs, boolean hasMore) {
			this.imgs = imgs;
			this.hasMore = hasMore;
		}

		@Override
		public int getCount() {
			// The extra cell for the more tile is counted only when hasMore is set.
			return imgs == null ? 0 : hasMore ? imgs.size() + 1 : imgs.size();
		}

		@Override
		public Img getItem(int position) {
			return imgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			// A fresh cell is inflated on every call and the recycled view is not reused.
			View view = View.inflate(context, R.layout.adapter_homepage_photo, null);
			ImageView iv = (ImageView) view.findViewById(R.id.homepagephoto_item);

			Img item;
			if (hasMore && (position == getCount() - 1)) {
				item = new Img();
				item.setImgHdUrl("drawable://" + R.drawable.homepage_pic_more);
			} else {
				item = getItem(position);
			}

			ImageLoader.getInstance().displayImage(item.getImgHdUrl(), iv, ImageOption.getInstance().getOptions_pics());

			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (hasMore && (position == getCount() - 1)) {
						// The casts require the list given to setUserImgs to be an ArrayList; any
						// other List type throws here.
						IntentUtil.go2PicList(context, user.getId(), type, (ArrayList<Img>) userImgs);
					} else {
						// Tile positions 0 to 4 are the first five images, so position indexes the
						// full list directly.
						IntentUtil.go2HighPic(context, 2, position, (ArrayList<Img>) userImgs);
					}
				}
			});
			return view;
		}
	}
}
