/*
 * Binds users of a destination to rows with an avatar, a name, an age, a sex flag, a manifesto and
 * an ask button. Data comes either through setUsers or through the paging hooks. init requests
 * page 1, and nextPage requests the page after the last one received. userList posts the request,
 * merges the reply and ends the optional pull-to-refresh view's refreshing state on every outcome,
 * while isRunning allows only one request at a time.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.DestinationNearListReq;
import cn.mirilix.jr.model.NearListRes;
import cn.mirilix.jr.model.data.NormalUser;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 目的地的旅游顾问 / 当地人列表。用户可以直接给出 ({@link #setUsers(List)})，
 * 或按目的地分页加载 ({@link #init()} {@link #nextPage()})。
 */
public class ResultsAdapter extends BasicAdapter {

	/** 与附近的人相同, 不按实名认证状态过滤 */
	private static final int LOCALS_VERIFIED_ALL = 9999;

	private List<NormalUser> users;
	private String destinationId;
	private NewsPullToRefreshListView_circle listview;
	private LayoutInflater inflater;
	private ImageLoader loader;
	/**
	 * Page numbers reported by the last successful reply. Both stay 0 until a reply arrives, so a
	 * nextPage before then finds 0 < 0 false and only ends the refresh.
	 */
	private int pageIndex;
	private int totalPage;
	private boolean isRunning;

	public ResultsAdapter(Context context, String destinationId) {
		this(context, destinationId, null);
	}

	/**
	 * @param listview 每次加载结束时结束它的刷新状态
	 */
	public ResultsAdapter(Context context, String destinationId, NewsPullToRefreshListView_circle listview) {
		this.destinationId = destinationId;
		this.listview = listview;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public NormalUser getItem(int position) {
		return users.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_results, null);
			h.head = (ImageView) v.findViewById(R.id.head);
			h.name = (TextView) v.findViewById(R.id.name);
			h.sexage = (TextView) v.findViewById(R.id.sexage);
			h.manifesto = (TextView) v.findViewById(R.id.manifesto);
			h.ask = v.findViewById(R.id.ask);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		NormalUser item = getItem(position);
		loader.displayImage(item.getAvatarLarge(), h.head,
				ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
		h.name.setText(item.getNickName());
		h.sexage.setText(String.valueOf(item.getAge()));
		// Selected only when sex is "m"; any other value, including null, clears it.
		h.sexage.setSelected("m".equals(item.getSex()));
		h.manifesto.setText(item.getManifesto());
		// Counsellors can be asked directly.
		h.ask.setVisibility(item.getIsCounselor() == 0 ? View.GONE : View.VISIBLE);
		return v;
	}

	public void setUsers(List<NormalUser> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	@Override
	public void init() {
		userList(1);
	}

	@Override
	public void nextPage() {
		if (pageIndex < totalPage) {
			userList(pageIndex + 1);
		} else {
			// On the last page no request is made, but the refresh state is still ended.
			refreshComplete();
		}
	}

	/**
	 * Page 1 replaces the list and later pages append to it. A call made while a request is
	 * pending is dropped.
	 */
	private void userList(int page) {
		if (isRunning) {
			return;
		}
		// Set before posting and cleared in both onSuccess and onFailure, so another init or
		// nextPage while waiting returns without sending a request.
		isRunning = true;
		DestinationNearListReq req = new DestinationNearListReq("", page, LOCALS_VERIFIED_ALL, "", destinationId);
		JsonService.getInstance().post(BasicConfig.nearList, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				isRunning = false;
				NearListRes res = Tools.json2Obj(t, NearListRes.class);
				if (res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					pageIndex = res.getPageIndex();
					totalPage = res.getTotalPage();
					// Page 1, or a list that is still null, replaces the list; later pages append
					// to it. For example, page 1 with 20 users followed by page 2 with 20 more
					// gives 40 rows.
					if (pageIndex == 1 || users == null) {
						users = res.getUsers();
					} else if (res.getUsers() != null) {
						users.addAll(res.getUsers());
					}
					notifyDataSetChanged();
				}
				// Also runs on a failed status or an unparsable reply, and both of those leave the
				// list and the page numbers unchanged.
				refreshComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				isRunning = false;
				refreshComplete();
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void resHandler(JsonRes res) {
			}
		});
	}

	private void refreshComplete() {
		if (listview != null) {
			listview.onRefreshComplete();
		}
	}

	private class Hold {
		ImageView head;
		TextView name;
		TextView sexage;
		TextView manifesto;
		View ask;
	}
}
