/*
 * Shows a paginated hotel search list whose query (city, keywords, check-in and check-out dates)
 * comes from the starting Intent and can later be changed through setters. init and nextPage both
 * go through getHotelList, which uses the isRun flag to keep to one request at a time. Its
 * callback replaces the list for page 1 or appends later pages, updates page and totalPage, then
 * redraws the rows and ends the pull-to-refresh state. Each row shows the cover, name, score,
 * lowest price, comment count, labels joined by " · ", and a state icon chosen from the hotel's
 * attribute.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.GetHotelListRes;
import cn.mirilix.jr.model.data.HotelVo;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.List;

public class HostelListAdapter extends BasicAdapter {

	private Context context;
	private List<HotelVo> list;
	private NewsPullToRefreshListView_circle listview;
	/**
	 * page and totalPage are overwritten from each successful response; nextPage compares them to
	 * decide whether more remains.
	 */
	private int page = 1;
	private int totalPage;
	private String keywords;
	private String city;
	/**
	 * Dates held as yyyy-MM-dd strings and sent to the server unchanged.
	 */
	private String intime, outtime;
	/**
	 * True while a request is in flight; any getHotelList call made meanwhile is dropped, not
	 * queued.
	 */
	private boolean isRun;

	public HostelListAdapter(Context context,
			NewsPullToRefreshListView_circle listview, Intent intent) {
		super();
		this.context = context;
		this.listview = listview;
		keywords = intent.getStringExtra("keyWords");
		city = intent.getStringExtra("city");
		// Both dates default to 0 if leaveDay throws, and are then formatted from that value.
		long lInTime = 0,lOutTime=0;
		try {
			lInTime = intent.getLongExtra("intime",
					TimeUtil.leaveDay(System.currentTimeMillis()));
			// The default check-out is one day after the default check-in: 24 * 3600 * 1000 =
			// 86,400,000 ms.
			lOutTime = intent.getLongExtra("outtime",
					TimeUtil.leaveDay(System.currentTimeMillis()) + 24 * 3600
							* 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		intime = TimeUtil.long2String(lInTime, "yyyy-MM-dd");
		outtime = TimeUtil.long2String(lOutTime, "yyyy-MM-dd");
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public HotelVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		Hold h;
		// Row child views are looked up once and cached in the Hold tag for recycled rows.
		if (v == null) {
			v = View.inflate(context, R.layout.item_hostel_list, null);
			h = new Hold();
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.comment = (TextView) v.findViewById(R.id.comment);
			h.have = (TextView) v.findViewById(R.id.have);
			h.name = (TextView) v.findViewById(R.id.name);
			h.point = (TextView) v.findViewById(R.id.point);
			h.price = (TextView) v.findViewById(R.id.price);
			h.state = (ImageView) v.findViewById(R.id.state);
			h.rmb = (TextView) v.findViewById(R.id.rmb);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		final HotelVo item = getItem(position);
		// With no cover object, the image view is left with whatever it showed before.
		if (item.gethCoverImgVo() != null) {
			ImageLoader
					.getInstance()
					.displayImage(item.gethCoverImgVo().getSmallImgUrl(),
							h.iv, ImageOption.getInstance().getOptions_pics());
		}
		h.comment.setText(item.gethCommentSum() + " 条评价");
		h.name.setText(item.gethName());
		h.point.setText(item.gethScore() + "");
		h.price.setText(item.gethMinPrice() + "");
		// Joins labels with " · " after every label except the last, e.g. ["A","B","C"] becomes "A
		// · B · C"; a null list leaves the text empty.
		StringBuffer sb = new StringBuffer();
		String s;
		if (item.gethLabelList() != null) {
			for (int i = 0; i < item.gethLabelList().size(); i++) {
				s = item.gethLabelList().get(i);
				if (i == item.gethLabelList().size() - 1) {
					sb.append(s);
				} else {
					sb.append(s + " · ");
				}
			}
		}
		h.have.setText(sb.toString());
		// The price colours and selection are reset on every bind so that a recycled row from a
		// full hotel does not keep its grey styling.
		h.rmb.setSelected(false);
		h.rmb.setTextColor(0xffff1a58);
		h.price.setTextColor(0xffff1a58);
		// The attribute picks the new-hotel icon, or the full icon plus greyed price; any other
		// value clears the icon with resource 0.
		if ("新店".equals(item.gethAttribute())) {
			h.state.setImageResource(R.drawable.newhostel);
		} else if ("满房".equals(item.gethAttribute())) {
			h.state.setImageResource(R.drawable.full);
			h.rmb.setSelected(true);
			h.rmb.setTextColor(0xffc9c9c9);
			h.price.setTextColor(0xffc9c9c9);
		} else {
			h.state.setImageResource(0);
		}
		return v;
	}

	@Override
	public void nextPage() {
		// Requests nothing once the last page is loaded, e.g. page 3 of totalPage 3.
		if (totalPage > page) {
			getHotelList(page + 1);
		}
	}

	@Override
	public void init() {
		getHotelList(1);
	}

	private class Hold {
		private ImageView iv;
		private TextView comment;
		private TextView have;
		private TextView name;
		private TextView point;
		private TextView price;
		private TextView rmb;
		private ImageView state;
	}

	/**
	 * The flag is cleared in both callbacks, so a later call can start once the current request
	 * finishes either way.
	 */
	private void getHotelList(final int p) {
		if (!isRun) {
			isRun = true;
			JRHTTPAPIService.getHotelList(city, keywords,intime,outtime,
					p, new JrhttpRes() {
						@Override
						public void onJRHttpRequestFailure(Throwable t,
								int errorNo, String strMsg, String className) {
							isRun = false;
							listview.onRefreshComplete();
						}

						@Override
						public void responseResult(boolean isSuccess, String reqUrl,
								BasicRes output) {
							if (isSuccess) {
								GetHotelListRes res = (GetHotelListRes) output;
								if (res.getStatusCode() == JRErrorCode.STATUS_2000
										.getValue()) {
									totalPage = res.getAllPageNum();
									page = res.getNowPageIndex();
									if (page == 1) {
										list = res.getList();
									} else {
										list.addAll(res.getList());
									}
								}
							}
							// Runs whatever the outcome, so the flag is cleared and the refresh
							// indicator stops even when the status is not the success code.
							notifyDataSetChanged();
							isRun = false;
							listview.onRefreshComplete();
						}
					});
		}
	}

	/**
	 * The setters only change the query for later requests; they do not reload, so call init to
	 * fetch page 1 with the new values.
	 */
	public void setCity(String city) {
		this.city = city;
	}
	public void setIntime(String intime) {
		this.intime = intime;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setOuttime(String outtime) {
		this.outtime = outtime;
	}
	public String getCity() {
		return city;
	}
	public String getIntime() {
		return intime;
	}
	public String getKeywords() {
		return keywords;
	}
	public String getOuttime() {
		return outtime;
	}
}
