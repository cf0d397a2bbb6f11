/*
 * Shows a paged, pull-to-refresh list of the groups joined by the user whose id comes in the
 * "userId" intent extra. initData installs an empty adapter and sends the first page request. The
 * refresh listener either reloads page 1 or, at the bottom of the list, asks for the next page
 * while pageIndex is below totalPage. Replies arrive through the JRHTTPResponse callbacks. These
 * hide the loading layout, end the refresh animation, clear the rows when the server reports page
 * 1, and append the returned groups. Tapping a row opens that group.
 */
package cn.sh.scustom.janren.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.JoinedGroupsReq;
import cn.mirilix.jr.model.JoinedGroupsRes;
import cn.mirilix.jr.model.data.Group;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表界面
 *
 */
public class JoinGroupsActivity extends BasicActivity implements JRHTTPResponse {
	private NewsPullToRefreshListView_circle listView;
	private ActionbarView actionbarView;
	private LinearLayout loadingLayout;

	private LayoutInflater inflater;
	private ItemAdapter adapter;
	private ImageLoader loader;
	private MyApplication app;

	/**
	 * After each successful reply this is overwritten with the page the server reports, so the
	 * next load continues from the server's page rather than a local count.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	/**
	 * Stays empty when nobody is logged in. Otherwise it holds the local user's id and is sent
	 * with every request as the visitor.
	 */
	private String visId = "";
	private JoinedGroupsReq req;
	/**
	 * Set only from a successful reply and starts at 0, so no further page is requested before the
	 * first reply arrives.
	 */
	private int totalPage;
	/**
	 * The user whose groups are listed; it is set as the request id, separately from visId.
	 */
	private String userId;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_joingroups;
	}

	@Override
	protected void initComp() {
		loader = ImageLoader.getInstance();
		inflater = getLayoutInflater();
		app = MyApplication.getInstance();

		listView = (NewsPullToRefreshListView_circle) findViewById(R.id.joingroups_listview);

		loadingLayout = (LinearLayout) findViewById(R.id.joingroups_loading);
	}

	@Override
	protected void initData() {
		userId = getIntent().getStringExtra("userId");
		if (app.isLogin()) {
			// Both the user and its id are checked, so visId never becomes null.
			if (app.getLocalUser() != null && app.getLocalUser().getId() != null) {
				visId = app.getLocalUser().getId();
			}
		}

		// The adapter keeps this mutable list, which the reply handler clears and appends to in
		// place.
		adapter = new ItemAdapter(new ArrayList<Group>());
		listView.setAdapter(adapter);

		req = new JoinedGroupsReq(app, pageIndex, pageSize, visId);
		req.setId(userId);
		JRHTTPAPIService.joinedGroups(this, req);

	}

	@Override
	protected void initListener() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JoinGroupsActivity.this.onBackPressed();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions from the pull-to-refresh list count header rows, so the header count
				// is subtracted; with one header, position 1 maps to group 0.
				Group g = adapter.getItem(position - listView
						.getHeaderViewsCount());
				IntentUtil.go2Group(context, g);
			}
		});
		listView.setOnRefreshListener(new NewsRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh always restarts at page 1, and the reply for page 1 then clears the
				// old rows.
				pageIndex = 1;
				req = new JoinedGroupsReq(app, pageIndex, pageSize, visId);
				req.setId(userId);
				JRHTTPAPIService.joinedGroups(JoinGroupsActivity.this, req);
			}

			@Override
			public void onGetDown() {
				// Guards paging: with totalPage 3 and pageIndex 3, reaching the bottom sends
				// nothing.
				if (pageIndex < totalPage) {
					pageIndex++;
					req = new JoinedGroupsReq(app, pageIndex, pageSize, visId);
					req.setId(userId);
					JRHTTPAPIService.joinedGroups(JoinGroupsActivity.this, req);
				}
			}

			@Override
			public void onFreshComplate() {

			}
		});

	}

	@Override
	public void onJRHttpRequestSuccess(String result, String className) {

	}

	@Override
	public void onJRHttpRequestSuccess(Object result, String className) {
		// Only joined-groups replies are handled; replies of any other class are ignored.
		if (className.equals(JoinedGroupsRes.class.getName())) {
			// Loading and refresh state are reset before the result is checked, so they end even
			// on a null or error reply.
			loadingLayout.setVisibility(View.GONE);
			listView.onRefreshComplete();
			JoinedGroupsRes res = (JoinedGroupsRes) result;
			if (res == null) {
				ToastUtil.toastShow(context, "网络连接失败!");
			} else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
				totalPage = res.getTotalPage();
				pageIndex = res.getPageIndex();
				// A null or empty group list leaves the current rows and the list visibility
				// unchanged.
				if (res.getGroups() != null && res.getGroups().size() > 0) {
					listView.setVisibility(View.VISIBLE);
					// Page 1 replaces the rows and later pages append; with a page size of 15,
					// page 2 adds rows 16 to 30.
					if (pageIndex == 1) {
						adapter.getGroups().clear();
					}
					adapter.getGroups().addAll(res.getGroups());
					adapter.notifyDataSetChanged();
				}
			} else {
				ToastUtil.toastShow(context,
						"获取群组列表失败!" + res.getStatusCode());
			}
		}
	}

	@Override
	public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
			String className) {
		// A failure also resets loading and refresh state, so the list can be pulled again.
		loadingLayout.setVisibility(View.GONE);
		listView.onRefreshComplete();
		ToastUtil.toastShow(context, "网络连接失败!");
	}

	/**
	 * Binds Group rows and, as the image-loading listener, swaps each loaded avatar for a rounded
	 * copy.
	 */
	private class ItemAdapter extends BasicAdapter implements
			ImageLoadingListener {

		private List<Group> groups;

		public ItemAdapter(List<Group> groups) {
			this.groups = groups;
		}

		public List<Group> getGroups() {
			return groups;
		}

		public void setGroups(List<Group> groups) {
			this.groups = groups;
		}

		@Override
		public int getCount() {
			return groups == null ? 0 : groups.size();
		}

		@Override
		public Group getItem(int position) {
			// Reads the backing list directly, so callers must pass an index below getCount.
			return groups.get(position);
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder = null;
			// A view is inflated and its children cached in a ViewHolder only when the list offers
			// no recycled view; reused views carry their holder as the tag.
			if (v == null) {
				holder = new ViewHolder();
				v = inflater.inflate(R.layout.item_group, null);
				holder.icon = (ImageView) v.findViewById(R.id.icon);
				holder.name = (TextView) v.findViewById(R.id.name);
				holder.sign = (TextView) v.findViewById(R.id.jign);
				holder.line = v.findViewById(R.id.line);
				holder.business = v.findViewById(R.id.business);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			Group item = getItem(position);
			loader.displayImage(item.getGroupAvaURL(), holder.icon,
					ImageOption.getInstance().getOptions_head(), this);
			holder.name.setText(item.getGroupName());
			holder.sign.setText(item.getGroupSign());
			holder.business.setVisibility(View.VISIBLE);
			// A business group shows the badge and a normal group hides it; any other status keeps
			// the badge visible as set just above.
			if (item.getGroupStatus() == Group.BUSINESS) {
				holder.business.setVisibility(View.VISIBLE);
			} else if (item.getGroupStatus() == Group.NORMAL) {
				holder.business.setVisibility(View.INVISIBLE);
			}

			holder.line.setVisibility(View.VISIBLE);
			// The divider is hidden only on the last row, for example position 14 of 15 rows.
			if (position == getCount() - 1) {
				holder.line.setVisibility(View.INVISIBLE);
			}
			return v;
		}

		@Override
		public void nextPage() {

		}

		private class ViewHolder {
			ImageView icon;
			TextView name;
			TextView sign;
			View line;
			View business;
		}

		@Override
		public void init() {

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// The view here is the ImageView given to displayImage, so the rounded bitmap replaces
			// the image just loaded.
			if (loadedImage != null) {
				ImageView iv = (ImageView) view;
				iv.setImageBitmap(BitmapTools.toRoundBitmap(loadedImage));
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

	}

}
