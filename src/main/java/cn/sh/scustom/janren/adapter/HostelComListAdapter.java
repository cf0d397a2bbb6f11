/*
 * Shows one hotel's reviews page by page in a pull-to-refresh list. Each row holds the author's
 * avatar, name, time and text, a picture grid, and a nested list of replies that carry their own
 * pictures. init loads page 1 and nextPage loads the page after the last index the server
 * reported; both go through getHotelEvaluate. Its callback replaces or extends the shared list,
 * updates total and pageIndex, redraws the rows, and ends the list's refresh state on success, on
 * an error status and on failure. Row views are reused through a Hold tag, while the picture and
 * reply adapters are rebuilt on every bind.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.jr.model.GetHotelEvaluateRes;
import cn.mirilix.jr.model.data.HotelEvaluateReplayVo;
import cn.mirilix.jr.model.data.HotelEvaluateVo;
import cn.mirilix.jr.model.data.ImgVo;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店评论列表
 */
public class HostelComListAdapter extends BasicAdapter {

	private Context context;
	/**
	 * Hotel id sent with every review request made by getHotelEvaluate.
	 */
	private String hId;
	/**
	 * Stays null until the first successful response, so getCount returns 0 before that.
	 */
	private List<HotelEvaluateVo> list;
	private NewsPullToRefreshListView_circle listview;
	/**
	 * total and pageIndex are copied from the last successful response and compared by nextPage;
	 * both start at 0.
	 */
	private int total;
	private int pageIndex;

	/**
	 * Nothing is loaded here; the caller must call init to request the first page.
	 */
	public HostelComListAdapter(Context context, String hId,
			NewsPullToRefreshListView_circle listview) {
		super();
		this.context = context;
		this.hId = hId;
		this.listview = listview;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public HotelEvaluateVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		Hold h;
		// A fresh row is inflated only when there is no view to recycle; its child views are
		// cached in a Hold tag so later binds skip findViewById.
		if (v == null) {
			v = View.inflate(context, R.layout.item_hostel_com, null);
			h = new Hold();
			h.head = (ImageView) v.findViewById(R.id.head);
			h.name = (TextView) v.findViewById(R.id.name);
			h.time = (TextView) v.findViewById(R.id.time);
			h.userContent = (TextView) v.findViewById(R.id.userContent);
			h.pics = (GridView) v.findViewById(R.id.pics);
			h.replayList = (ListView) v.findViewById(R.id.replayList);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		final HotelEvaluateVo item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getAvatarMiddle(), h.head,
				ImageOption.getInstance().getOptions_head(),
				new HeadLoadingListener());
		h.name.setText(item.getNickName());
		// If the creation time cannot be parsed, the error is only logged and the time view keeps
		// the text it already had.
		try {
			h.time.setText(TimeUtil.long2String(
					TimeUtil.string2Long(item.getGmtCreate()),
					"yyyy-MM-dd HH:mm"));
		} catch (ParseException e) {
			LogUtil.printLogE("评论列表ui", "时间格式化出错");
		}
		h.userContent.setText(item.getHeContent());
		// Width left for content after a 70dp margin; both picture grids size their cells from it.
		int contentW = DisplayUtil.getScreenWidth(context)
				- DisplayUtil.getDimenSize(context, R.dimen.space_70dp);
		final List<ImgVo> imgList = item.getImgList();
		if (imgList != null && !imgList.isEmpty()) {
			h.pics.setVisibility(View.VISIBLE);
			// Four columns separated by three 5dp gaps, e.g. contentW 650px with a 10px gap gives
			// (650 - 30) / 4 = 155px per cell.
			int w = (contentW - DisplayUtil.getDimenSize(context,
					R.dimen.space_5dp) * 3) / 4;
			HostelPicAdapter adapter = new HostelPicAdapter(imgList, w);
			h.pics.setAdapter(adapter);
		} else {
			h.pics.setVisibility(View.GONE);
		}

		final List<HotelEvaluateReplayVo> replayList = item.getReplayList();
		if (replayList != null && !replayList.isEmpty()) {
			h.replayList.setVisibility(View.VISIBLE);
			// Reply pictures also lose two 10dp paddings, e.g. 650 - 2*20 - 3*10 = 580, so 580 / 4
			// = 145px per cell.
			int w = (contentW
					- DisplayUtil.getDimenSize(context, R.dimen.space_10dp) * 2 - DisplayUtil
					.getDimenSize(context, R.dimen.space_5dp) * 3) / 4;
			HostelAdapter adapter = new HostelAdapter(replayList, w);
			h.replayList.setAdapter(adapter);
		} else {
			h.replayList.setVisibility(View.GONE);
		}

		// The listener is reattached on every bind so that it captures this row's imgList; the
		// cast succeeds only if the model returns an ArrayList.
		h.pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				IntentUtil.go2HighPic(context, 6, position,
						(ArrayList<ImgVo>) imgList);
			}
		});

		h.head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the review item's own id, captured for this row.
				IntentUtil.go2HomePage(context, item.getId());
			}
		});
		return v;
	}

	@Override
	public void nextPage() {
		// With both counters at 0 before any load, this ends the refresh at once; with total 3 and
		// pageIndex 2 it requests page 3.
		if (pageIndex < total) {
			getHotelEvaluate(pageIndex + 1);
		} else {
			listview.onRefreshComplete();
		}
	}

	@Override
	public void init() {
		getHotelEvaluate(1);
	}

	/**
	 * Child views of one review row, kept as the row's tag.
	 */
	private class Hold {
		private ImageView head;
		private TextView name;
		private TextView time;
		private TextView userContent;
		private GridView pics;
		private ListView replayList;
	}

	/**
	 * Square picture cells of picWidth pixels; every call inflates a new cell instead of reusing
	 * convertView.
	 */
	private class HostelPicAdapter extends BaseAdapter {
		private int picWidth;

		public HostelPicAdapter(List<ImgVo> imgs, int picWidth) {
			this.imgs = imgs;
			this.picWidth = picWidth;
		}

		private List<ImgVo> imgs;

		@Override
		public int getCount() {
			return imgs == null ? 0 : imgs.size();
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

		public List<ImgVo> getImgs() {
			return imgs;
		}
	}

	/**
	 * page is the 1-based page number sent to the server; the response's own page index, not this
	 * argument, is what gets stored.
	 */
	private void getHotelEvaluate(int page) {
		JRHTTPAPIService.getHotelEvaluate(hId, page, new JrhttpRes() {

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				listview.onRefreshComplete();
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes output) {
				if (isSuccess) {
					GetHotelEvaluateRes ress = (GetHotelEvaluateRes) output;
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						total = ress.getAllPageNum();
						pageIndex = ress.getNowPageIndex();
						// Page 1 replaces the list, so calling init again resets the data; any
						// later page is appended to the existing list.
						if (pageIndex == 1) {
							list = ress.getList();
						} else {
							list.addAll(ress.getList());
						}
						notifyDataSetChanged();
					}
				}
				listview.onRefreshComplete();
			}
		});
	}

	/**
	 * Replies to one review, each with its time, text and optional picture grid sized by the
	 * picWidth computed in the outer getView.
	 */
	private class HostelAdapter extends BaseAdapter {
		private List<HotelEvaluateReplayVo> replayList;
		private int picWidth;

		public HostelAdapter(List<HotelEvaluateReplayVo> replayList, int picWidth) {
			this.replayList = replayList;
			this.picWidth = picWidth;
		}

		@Override
		public int getCount() {
			return replayList == null ? 0 : replayList.size();
		}

		@Override
		public HotelEvaluateReplayVo getItem(int position) {
			return replayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {

			Hold h;
			if (v == null) {
				h = new Hold();
				v = View.inflate(context, R.layout.item_com_hostel, null);
				h.hostelContent = (TextView) v.findViewById(R.id.hostelContent);
				h.hostelPics = (GridView) v.findViewById(R.id.hostelPics);
				h.hostelTime = (TextView) v.findViewById(R.id.hostelTime);
				v.setTag(h);
			} else {
				h = (Hold) v.getTag();
			}
			final HotelEvaluateReplayVo item = getItem(position);
			// A parse failure is only logged, leaving the reply's previous time text in place.
			try {
				h.hostelTime
						.setText(TimeUtil.long2String(
								TimeUtil.string2Long(item.getGmtCreate()),
								"yyyy-MM-dd HH:mm"));
			} catch (ParseException e) {
				LogUtil.printLogE("评论列表ui", "时间格式化出错");
			}
			h.hostelContent.setText(item.getHerContent());
			final List<ImgVo> imgList = item.getImgList();
			// An empty or null picture list hides the grid; otherwise a new HostelPicAdapter is
			// built for this reply.
			if (imgList == null || imgList.isEmpty()) {
				h.hostelPics.setVisibility(View.GONE);
			} else {
				h.hostelPics.setVisibility(View.VISIBLE);
				HostelPicAdapter adapter = new HostelPicAdapter(imgList,
						picWidth);
				h.hostelPics.setAdapter(adapter);
			}
			// The listener captures this reply's imgList and passes the tapped position to the
			// image viewer.
			h.hostelPics
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							IntentUtil.go2HighPic(context, 6, position,
									(ArrayList<ImgVo>) imgList);
						}
					});
			return v;
		}

		private class Hold {
			private TextView hostelContent;
			private GridView hostelPics;
			private TextView hostelTime;
		}
	}

}
