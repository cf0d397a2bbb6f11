/*
 * Lists a hotel's room types. Each row shows a picture, the room name, an area/bed/occupancy line
 * and the minimum price, plus a nested list of that room's price plans that opens when the user
 * taps the row's top area. Whether each row is open is kept in a position-keyed map shared by all
 * rows. A tap toggles that entry and calls notifyDataSetChanged, so getView rebinds every row with
 * the matching visibility. Each price-plan row opens either a pre-order screen or a room-detail
 * screen, passing the hotel id and the check-in and check-out times given to the constructor.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.HousePriceVo;
import cn.mirilix.jr.model.data.HouseVo;
import cn.mirilix.jr.model.data.ImgVo;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.LogUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 酒店房间列表
 * 
 */
public class HostelRoomAdapter extends BasicAdapter {

	private Context context;
	private ListView listview;
	private List<HouseVo> houseVos;
	/**
	 * Expanded flag per outer row position; a missing entry counts as collapsed. Keys are
	 * positions, not room ids, so the flags stay with positions if the room list changes.
	 */
	private Map<Integer, Boolean> select;
	/**
	 * Check-in and check-out times, passed unchanged to every pre-order and detail screen opened
	 * from the nested rows.
	 */
	private final long lInTime;
	private final long lOutTime;
	private String hId;

	public HostelRoomAdapter(Context context, ListView listview, String hId, List<HouseVo> houseVos, long lInTime, long lOutTime) {
		super();
		this.context = context;
		this.listview = listview;
		this.hId = hId;
		this.houseVos = houseVos;
		this.lInTime = lInTime;
		this.lOutTime = lOutTime;
		select = new HashMap<Integer, Boolean>();
	}

	@Override
	public int getCount() {
		// A null room list gives an empty list; getItem still needs a non-null list.
		return houseVos == null ? 0 : houseVos.size();
	}

	@Override
	public HouseVo getItem(int position) {
		return houseVos.get(position);
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		final RoomHold h;

		if (v == null) {
			v = View.inflate(context, R.layout.item_hostel_room, null);

			h = new RoomHold();
			h.arrow = (ImageView) v.findViewById(R.id.arrow);
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.listview = (ListView) v.findViewById(R.id.listview);
			h.price = (TextView) v.findViewById(R.id.price);
			h.roomName = (TextView) v.findViewById(R.id.roomName);
			h.roomStyle = (TextView) v.findViewById(R.id.roomStyle);
			h.state = (ImageView) v.findViewById(R.id.state);
			h.v_top = v.findViewById(R.id.v_top);
			h.rmb = (TextView) v.findViewById(R.id.RMB);

			v.setTag(h);
		} else {
			h = (RoomHold) v.getTag();
		}

		final HouseVo item = getItem(position);

		List<ImgVo> imgs = item.getHtImgList();
		if (imgs != null && !imgs.isEmpty()) {
			ImageLoader.getInstance().displayImage(imgs.get(0).getSmallImgUrl(), h.iv, ImageOption.getInstance().getOptions_pics());
		} else {
			// With no pictures, an empty URL still goes through the loader, so a recycled row
			// doesn't keep the previous room's image.
			ImageLoader.getInstance().displayImage("", h.iv, ImageOption.getInstance().getOptions_pics());
		}

		h.roomName.setText(item.getHtName());
		// Example: area 25, bed config "double", 2 people gives "25m² · double · 宜住2人". The same
		// text is then passed to the nested adapter as its intro.
		h.roomStyle.setText(item.getHtArea() + "m² · " + item.getHtBedConfig() + " · 宜住" + item.getHtPeopleNumber() + "人");
		h.price.setText("" + item.getHtMinPrice());

		// A fresh nested adapter is built on every bind. The click listener below reads its count,
		// so it is final and created before the listener.
		final Adapter adapter;
		List<HousePriceVo> priceList = item.getHtPriceList();
		if (priceList != null && !priceList.isEmpty()) {
			adapter = new Adapter(priceList, imgs != null && !imgs.isEmpty() ? imgs.get(0).getSmallImgUrl() : "", h.roomStyle.getText().toString());
		} else {
			adapter = new Adapter(priceList, "", h.roomStyle.getText().toString());
		}
		h.listview.setAdapter(adapter);

		// 房间无存量
		if (item.getHtHouseStock() <= 0) {
			h.state.setImageResource(R.drawable.full);
			h.arrow.setImageResource(R.drawable.hostel_arrow_none);
			h.listview.setVisibility(View.GONE);

			h.rmb.setTextColor(0xffc9c9c9);
			h.price.setTextColor(0xffc9c9c9);
		} else {
			h.state.setImageResource(R.color.trans);
			h.arrow.setImageResource(R.drawable.hostel_arrow);
			// In stock: the nested list's visibility and the arrow's selected state are restored
			// from select, so a recycled view shows this position's state, not the one it showed
			// before.
			Boolean aBoolean = select.get(position);
			if (aBoolean != null && aBoolean) {
				h.listview.setVisibility(View.VISIBLE);
				h.arrow.setSelected(true);
			} else {
				h.listview.setVisibility(View.GONE);
				h.arrow.setSelected(false);
			}

			h.rmb.setTextColor(0xffff1a58);
			h.price.setTextColor(0xffff1a58);
		}

		// The listener is set again on each bind, so it captures this row's item, position and
		// holder.
		h.v_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 房间有存量
				if (item.getHtHouseStock() > 0) {

					// The arrow's selected state is the toggle source. It is written to select
					// before the rebind, which then reapplies it.
					if (h.arrow.isSelected()) {
						h.arrow.setSelected(false);
					} else {
						h.arrow.setSelected(true);
					}

					select.put(position, h.arrow.isSelected());

					// The nested list's visibility is only set in getView, so without this rebind
					// it would not change.
					notifyDataSetChanged();

					int[] xy = new int[2];
					v.getLocationInWindow(xy);

					Rect r = new Rect();
					v.getLocalVisibleRect(r);

					LogUtil.printLogE("y", "" + xy[1]);
					LogUtil.printLogE("Rect", r.toString());
					int screenHeight = DisplayUtil.getScreenHeight(context);
					int count = adapter.getCount();
					// Estimates the bottom of the opened block: the header's window y plus its
					// visible height times (plans + 1), counting each plan row as header-sized.
					// Example: y 1500, bottom 200, 2 plans gives 1500 + 200 × 3 = 2100, past a
					// 1920 screen, so the list scrolls.
					int by = xy[1] + r.bottom * (count + 1);

					LogUtil.printLogE("screenHeight", "" + screenHeight);
					int i = listview.getLastVisiblePosition() - listview.getHeaderViewsCount();
					LogUtil.printLogE("position", "" + i);
					// Scrolls only when the row was just opened and the estimate runs past the
					// screen; closing a row never scrolls.
					if (screenHeight < by) {
						if (h.arrow.isSelected()) {
							listview.smoothScrollToPosition(position + 1);
						}
					}

				}

			}
		});

		return v;
	}

	@Override
	public void nextPage() {

	}

	@Override
	public void init() {

	}

	/**
	 * Holder for an outer room row, stored as the view's tag.
	 */
	private class RoomHold {
		ListView listview;
		TextView price;
		TextView roomStyle;
		TextView roomName;
		ImageView iv, state, arrow;
		View v_top;
		TextView rmb;
	}

	/**
	 * Holder for a nested price-plan row.
	 */
	private class Hold {
		TextView name, breakfast, cancel, price;
		View v_buy, v_detail;
	}

	/**
	 * Nested adapter for one room's price plans; pic and intro are stored alongside the list.
	 */
	private class Adapter extends BaseAdapter {

		private List<HousePriceVo> htPriceList;
		private String pic, intro;

		private Adapter(List<HousePriceVo> htPriceList, String pic, String intro) {
			this.htPriceList = htPriceList;
			this.pic = pic;
			this.intro = intro;
		}

		@Override
		public int getCount() {
			return htPriceList == null ? 0 : htPriceList.size();
		}

		@Override
		public HousePriceVo getItem(int position) {
			return htPriceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {

			final Hold h;
			if (v == null) {
				h = new Hold();
				v = View.inflate(context, R.layout.item_hostel_room_s, null);
				h.name = (TextView) v.findViewById(R.id.name);
				h.breakfast = (TextView) v.findViewById(R.id.breakfast);
				h.cancel = (TextView) v.findViewById(R.id.cancel);
				h.price = (TextView) v.findViewById(R.id.price);
				h.v_buy = v.findViewById(R.id.v_buy);
				h.v_detail = v.findViewById(R.id.v_detail);

				v.setTag(h);
			} else {
				h = (Hold) v.getTag();
			}

			final HousePriceVo item = getItem(position);

			h.name.setText(item.getHpTitle());
			// Expects each plan's content list to have at least two entries: index 0 is the
			// breakfast text, index 1 the cancellation text.
			h.breakfast.setText((CharSequence) item.getHpContentList().get(0));
			h.cancel.setText((CharSequence) item.getHpContentList().get(1));
			h.price.setText("" + item.getHpPrice());

			h.v_buy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the pre-order screen with the hotel id, plan title, room id and the
					// stay times.
					IntentUtil.go2HostelPreOrder(context, hId, item.getHpTitle(), item.getHtId(), lInTime, lOutTime);
				}
			});
			h.v_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtil.go2HostelRoomDetail(context, hId, item.getHpTitle(), item.getHtId(), lInTime, lOutTime);
				}
			});

			return v;
		}

	}
}
