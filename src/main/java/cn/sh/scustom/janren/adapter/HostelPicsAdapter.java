/*
 * Shows hotel pictures grouped by name, one row per entry of strList, each with a picture count, a
 * grid and an expand/collapse switch. The constructor fixes a square cell width for four columns
 * and flattens all groups, in strList order, into one list. That list lets a tap in any grid open
 * the image viewer at the picture's position across all groups. The static HostelPicAdapter limits
 * each grid to four pictures until setHide(false) is called.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.ImgVo;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 酒店详情图片列表适配器
 */
public class HostelPicsAdapter extends BaseAdapter {

	private int picWidth;
	private List<ImgVo> list;
	private int columns = 4;
	private Context context;
	/**
	 * strList gives the row order and map gives each row's pictures; every name must have a
	 * non-null entry, because the constructor and the click handler both read its size.
	 */
	private final List<String> strList;
	private final Map<String, List<ImgVo>> map;

	public HostelPicsAdapter(Context context, List<String> strList,
			Map<String, List<ImgVo>> listMap) {
		super();
		this.context = context;
		this.strList = strList;
		this.map = listMap;
		int screenWidth = DisplayUtil.getScreenWidth(context);
		int space = DisplayUtil.getDimenSize(context, R.dimen.space_3dp);
		// Four columns with five 3dp gaps, e.g. a 1080px screen with a 9px gap gives (1080 - 45) /
		// 4 = 258px per cell after integer division.
		picWidth = (screenWidth - (columns + 1) * space) / columns;
		list = new ArrayList<ImgVo>();
		// The flattened list follows strList order; the click handler's index arithmetic depends
		// on that order.
		for (String str : strList) {
			List<ImgVo> imgVos = map.get(str);
			list.addAll(imgVos);
		}
	}

	@Override
	public int getCount() {
		return strList == null ? 0 : strList.size();
	}

	@Override
	public String getItem(int position) {
		return strList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		final Hold h;
		if (v == null) {
			h = new Hold();
			v = View.inflate(context, R.layout.item_hostel_pics, null);
			h.userpiccount = (TextView) v.findViewById(R.id.userpiccount);
			h.userPics = (GridView) v.findViewById(R.id.userPics);
			h.userSwitch = (TextView) v.findViewById(R.id.userSwitch);
			h.v_userswitch = v.findViewById(R.id.v_userswitch);
			h.typeName = (TextView) v.findViewById(R.id.typeName);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		String item = getItem(position);
		List<ImgVo> imgVos = map.get(item);
		h.userpiccount.setText(" (" + (imgVos == null ? 0 : imgVos.size())
				+ "张)");
		// The expand switch is offered only when a group has more than four pictures, matching the
		// cap applied by HostelPicAdapter.
		if (imgVos == null || imgVos.size() <= 4) {
			h.v_userswitch.setVisibility(View.GONE);
		} else {
			h.v_userswitch.setVisibility(View.VISIBLE);
		}
		// A new grid adapter is built on every bind and starts collapsed, so the switch text and
		// selection are reset to match.
		final HostelPicAdapter userAdapter = new HostelPicAdapter(context,
				imgVos, picWidth);
		h.userPics.setAdapter(userAdapter);
		h.userSwitch.setText("展开");
		h.userSwitch.setSelected(false);
		h.typeName.setText(item);

		h.userPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int p,
					long id) {
				// index of the clicked picture within the flattened list of all groups
				int t = 0;
				// e.g. groups of 3 and 5 pictures, tapping the third picture (p = 2) of the second
				// row gives t = 3 + 2 = 5.
				for (int i = 0; i < position; i++) {
					String item = getItem(i);
					List<ImgVo> imgVos = map.get(item);
					t += imgVos.size();
				}
				t += p;

				IntentUtil.go2HighPic(context, 6, t, (ArrayList<ImgVo>) list);
			}
		});
		h.v_userswitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The switch's selected state records whether the grid is expanded; toggling flips
				// hide and redraws the grid.
				if (h.userSwitch.isSelected()) {
					userAdapter.setHide(true);
					userAdapter.notifyDataSetChanged();
					h.userSwitch.setText("展开");
					h.userSwitch.setSelected(false);
				} else {
					userAdapter.setHide(false);
					userAdapter.notifyDataSetChanged();
					h.userSwitch.setText("收起");
					h.userSwitch.setSelected(true);
				}
			}
		});
		return v;
	}

	private class Hold {
		private TextView typeName;
		private GridView userPics;
		private TextView userpiccount;
		private TextView userSwitch;
		private View v_userswitch;
	}

	/**
	 * Square picture cells; the hide flag defaults to true, so at most four pictures show until it
	 * is cleared.
	 */
	public static class HostelPicAdapter extends BaseAdapter {
		private Context context;
		private List<ImgVo> imgs;
		private int picWidth;
		private boolean hide = true;

		public HostelPicAdapter(Context context, List<ImgVo> imgs, int picWidth) {
			this.context = context;
			this.imgs = imgs;
			this.picWidth = picWidth;
		}

		@Override
		public int getCount() {
			// e.g. 7 pictures give 4 while hidden and 7 when shown; 3 pictures give 3 either way,
			// and null gives 0.
			int size;
			if (imgs != null && imgs.size() > 4) {
				if (hide) {
					size = 4;
				} else {
					size = imgs.size();
				}
			} else {
				size = imgs == null ? 0 : imgs.size();
			}
			return size;
		}

		@Override
		public ImgVo getItem(int position) {
			return imgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each cell is inflated fresh and forced to picWidth by picWidth before its small
			// image is loaded.
			View v = View.inflate(context, R.layout.item_hostel_pic, null);
			ImageView iv = (ImageView) v.findViewById(R.id.iv);
			ViewGroup.LayoutParams lp = iv.getLayoutParams();
			lp.width = picWidth;
			lp.height = picWidth;
			iv.setLayoutParams(lp);
			ImageLoader.getInstance().displayImage(
					getItem(position).getSmallImgUrl(), iv,
					ImageOption.getInstance().getOptions_pics());

			return v;
		}

		public boolean isHide() {
			return hide;
		}

		public void setHide(boolean hide) {
			this.hide = hide;
		}

		public List<ImgVo> getImgs() {
			return imgs;
		}
	}
}
