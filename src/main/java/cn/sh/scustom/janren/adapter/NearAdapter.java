/*
 * Lists nearby users page by page. Each page is fetched by posting a NearListReq, and each
 * NormalUser is drawn as a row with avatar, nickname, age, distance, a verification icon and a
 * horizontal strip of tags. init() or init(sex) requests page 1 and replaces the list, while
 * nextPage() asks for the next page only while the stored page index is below the total, and later
 * pages are appended. The isRunning flag drops calls made while a request is in flight, and every
 * response ends by telling the IAdapterEndCallback whether the list holds any rows. The adapter
 * also listens to its own avatar loads so that each loaded avatar is drawn round.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.NearListReq;
import cn.mirilix.jr.model.NearListRes;
import cn.mirilix.jr.model.data.NormalUser;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.imp.IAdapterEndCallback;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.HorizontalListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.math.BigDecimal;
import java.util.List;

/**
 * 附近的人Adapter
 * 
 */
public class NearAdapter extends BasicAdapter implements ImageLoadingListener {
	private Context c;
	private IAdapterEndCallback callback;
	private int pageIndex;// 当前页数
	private int totalPage;
	/**
	 * Set when a request is posted and cleared in both onSuccess and onFailure; while it is set,
	 * nearList ignores further calls.
	 */
	private boolean isRunning;
	private List<NormalUser> users;
	private ImageLoader loader;
	private LayoutInflater inflater;
	/**
	 * Sent with every request; it stays null until init(String) sets it, and the same value is
	 * kept for later pages.
	 */
	private String sex;
	/**
	 * Passed unchanged into every NearListReq; nothing in this class changes it.
	 */
	private int localsVerified = 9999;
	/**
	 * Also passed unchanged into every request; nothing in this class assigns it again.
	 */
	private String seletedTag = "";

	public NearAdapter(Context c, IAdapterEndCallback callback) {
		super();
		this.c = c;
		this.callback = callback;
		loader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		// Zero rows until the first successful page has been stored.
		return users == null ? 0 : users.size();
	}

	@Override
	public NormalUser getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Hold h;
		// A null view means a new row must be inflated and its holder cached as the tag; recycled
		// rows reuse the holder.
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_near, null);
			h.head = (ImageView) v.findViewById(R.id.head);
			h.name = (TextView) v.findViewById(R.id.name);
			h.sexage = (TextView) v.findViewById(R.id.sexage);
			h.distance = (TextView) v.findViewById(R.id.distance);
			h.checkLayout = (LinearLayout) v
					.findViewById(R.id.adapter_near_checkLayout);
			h.verIcon = (TextView) v.findViewById(R.id.vip);
			h.ask = v.findViewById(R.id.ask);
			h.tagsLayout = (HorizontalListView) v.findViewById(R.id.neartags);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}

		// The tag strip is disabled on every bind, before its adapter is replaced below.
		h.tagsLayout.setEnabled(false);
		NormalUser item = getItem(position);
		// Rows with isCounselor 0 show the distance text; any other value hides it and shows the
		// ask view instead.
		if(item.getIsCounselor()==0){
			h.distance.setVisibility(View.VISIBLE);
			h.ask.setVisibility(View.GONE);
		}else{
			h.distance.setVisibility(View.GONE);
			h.ask.setVisibility(View.VISIBLE);
		}	
		// Tags are shown only when the string is longer than one character. It is split on commas,
		// so "a,b" gives two tag cells, and a fresh NearItemAdapter is set on every bind.
		if (item.getUserTags() != null && item.getUserTags().length() > 1) {

			String[] sss = item.getUserTags().split(",");
			h.tagsLayout.setAdapter(new NearItemAdapter(sss));
			h.tagsLayout.setVisibility(View.VISIBLE);

		} else {
			h.tagsLayout.setVisibility(View.GONE);

		}
		h.name.setText(getItem(position).getNickName());
		// Passing this adapter as listener makes onLoadingComplete round the avatar once it
		// arrives.
		loader.displayImage(item.getAvatarLarge(), h.head,
				ImageOption.getInstance().getOptions_head(), this);
		h.sexage.setText(item.getAge() + "");
		// Only the exact value "m" selects the age text and uses the male icon; any other value,
		// null included, takes the other branch.
		if ("m".equals(item.getSex())) {
			h.sexage.setSelected(true);
			h.verIcon.setBackgroundResource(R.drawable.vericon_male);
		} else {
			h.sexage.setSelected(false);
			h.verIcon.setBackgroundResource(R.drawable.vericon_woman);
		}
		// Distance arrives as a string of metres and is shown as is up to 1000, e.g. "850m";
		// "1000" stays "1000m" because the test is strictly greater.
		String distance = item.getDistance() + "m";
		if (Integer.parseInt(item.getDistance()) > 1000) {
			float f = Integer.parseInt(item.getDistance()) / 1000f;
			// valueOf(n, 3) reads the metres as kilometres with three decimals, and rounding
			// half-up to two places gives the label, e.g. 1234 becomes 1.234, then 1.23, shown as
			// "1.23km".
			BigDecimal b = BigDecimal.valueOf(Integer.parseInt(item.getDistance()), 3);
			f = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			distance = f + "km";
		}
		h.distance.setText(distance);
		// Both click listeners look the user up in users at click time, not at bind time, and open
		// that user's home page.
		h.head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2HomePage(c, users.get(position).getId());
			}
		});
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.go2HomePage(c, users.get(position).getId());
			}

		});
		// The verification icon is shown only when localsVerified is exactly 2.
		if (item.getLocalsVerified() == 2) {
			h.verIcon.setVisibility(View.VISIBLE);
		} else {
			h.verIcon.setVisibility(View.GONE);
		}
		return v;
	}

	/**
	 * Row holder cached in the view's tag so that findViewById runs only when a row is first
	 * inflated.
	 */
	private class Hold {
		ImageView head;
		TextView name;
		TextView sexage;
		TextView verIcon;
		TextView distance;
		LinearLayout checkLayout;
		HorizontalListView tagsLayout;
		private View ask;

	}

	@Override
	public void nextPage() {
		// Requests only when the last successful response reported more pages; before any success
		// both values are 0, so nothing is sent.
		if (pageIndex < totalPage) {
			nearList(pageIndex + 1);
		}
	}

	@Override
	public void init() {
		nearList(1);
	}

	/**
	 * Stores the sex filter before asking for page 1, so the list is replaced with results for
	 * that filter.
	 */
	public void init(String sex) {
		this.sex = sex;
		nearList(1);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The loader has already set the image; it is replaced with a round copy of the bitmap.
		if (loadedImage != null) {
			ImageView iv = (ImageView) view;
			loadedImage = BitmapTools.toRoundBitmap(loadedImage);
			iv.setImageBitmap(loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	private void nearList(int pageInde) {
		// Calls made while a request is running are dropped, not queued.
		if (!isRunning) {
			isRunning = true;
			// The page number is sent as text together with the stored sex, localsVerified and tag
			// values.
			NearListReq req = new NearListReq(
					MyApplication.getInstance(), "", pageInde + "", sex,localsVerified,seletedTag);
			JsonService.getInstance().post(BasicConfig.nearList, req,
					new SimpleJsonHandler() {
						@Override
						public void resHandler(JsonRes arg0) {
						}

						@Override
						public void onSuccess(String t) {
							// Cleared before parsing so that an unreadable or unexpected response
							// does not block later requests.
							isRunning = false;
							LogUtil.printLogE("附近的人", t);
							NearListRes resTemp = Tools.json2Obj(t,
									NearListRes.class);
							if (resTemp != null
									&& resTemp.getStatusCode() == JRErrorCode.STATUS_2000
											.getValue()) {// 成功
								// Page index and total come from the response, not from the
								// requested page; page 1 replaces the list and later pages append
								// to it.
								pageIndex = resTemp.getPageIndex();
								totalPage = resTemp.getTotalPage();
								if (pageIndex == 1) {
									users = resTemp.getUsers();
								} else if (pageIndex > 1) {
									users.addAll(resTemp.getUsers());
								}
								notifyDataSetChanged();
							}
							// Reached on every success path, including a parse failure or a
							// non-2000 status, and reports true only if the list has at least one
							// row.
							callback.onAdapterEndCallback(getCount() <= 0 ? false
									: true);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							isRunning = false;
							// A failed request reports on the rows already held, so an earlier
							// page still counts as content.
							callback.onAdapterEndCallback(getCount() > 0 ? true
									: false);
							super.onFailure(t, errorNo, strMsg);
						}
					});
		}

	}

	/**
	 * Backs the horizontal tag strip of one row with the comma-split tag strings; item ids are the
	 * positions.
	 */
	private class NearItemAdapter extends BaseAdapter {
		private String[] datas;

		public NearItemAdapter(String[] d) {
			datas = d;
		}

		@Override
		public int getCount() {
			return datas.length;
		}

		@Override
		public Object getItem(int position) {
			return datas[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			Hold h;
			if (v == null) {
				h = new Hold();
				v = inflater.inflate(R.layout.view_nearuser_tag, null);
				h.tagItem = (TextView) v.findViewById(R.id.near_tagitem);
				v.setTag(h);
			} else {
				h = (Hold) v.getTag();
			}
			// The background colour is set on every bind, so recycled cells look the same.
			h.tagItem.setBackgroundColor(0xfff4f1f1);
			h.tagItem.setText(datas[position]);
			return v;
		}

		private class Hold {
			TextView tagItem;

		}
	}

}
