/*
 * Binds searched groups to the same row layout as the interest page and pages through keyword
 * results. setSearchKey stores the key and init requests page 1. nextPage asks for the page after
 * the last one received, and loadingPage keeps the same page from being requested twice. Each
 * reply is checked against the current key, so replies for an old key are ignored after clear or a
 * key change.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GroupListRes;
import cn.mirilix.jr.model.GroupSearchReq;
import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.imp.ImpHttpSuccess;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 群组搜索结果。按关键字分页搜索 ({@link #setSearchKey(String)} {@link #nextPage()})，
 * 或直接显示给出的群组 ({@link #setGroups(List)})。
 */
public class SearchAdapter extends BasicAdapter {

	private List<Group> groups;
	private String searchKey;
	private int pageIndex;
	private int totalPage;
	/** 正在请求的下一页, 0 表示没有 */
	private int loadingPage;
	/** 大于 0 时最多显示这么多行 */
	private int showSize;
	private ImpHttpSuccess impHttpSuccess;
	private LayoutInflater inflater;
	private ImageLoader loader;

	public SearchAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		int size = groups == null ? 0 : groups.size();
		// With showSize 3 and 10 groups the list shows 3 rows; with showSize 0 it shows all 10.
		return showSize > 0 ? Math.min(size, showSize) : size;
	}

	@Override
	public Group getItem(int position) {
		return groups.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.item_group, null);
			h.icon = (ImageView) v.findViewById(R.id.icon);
			h.name = (TextView) v.findViewById(R.id.name);
			h.sign = (TextView) v.findViewById(R.id.jign);
			h.business = v.findViewById(R.id.business);
			h.line = v.findViewById(R.id.line);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		Group item = getItem(position);
		loader.displayImage(item.getGroupAvaURL(), h.icon,
				ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
		h.name.setText(item.getGroupName());
		h.sign.setText(item.getGroupSign());
		h.business.setVisibility(item.getGroupStatus() == Group.BUSINESS ? View.VISIBLE : View.INVISIBLE);
		// Uses getCount, so when showSize cuts the list short, the last visible row hides its
		// divider.
		h.line.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		return v;
	}

	public void setImpHttpSuccess(ImpHttpSuccess impHttpSuccess) {
		this.impHttpSuccess = impHttpSuccess;
	}

	public void setShowSize(int showSize) {
		this.showSize = showSize;
	}

	public void setGroups(List<Group> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	/**
	 * 换关键字并从第一页开始搜索
	 */
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
		// init resets loadingPage, so a page still pending for the old key does not block paging
		// for the new one.
		init();
	}

	/**
	 * 清空关键字和结果; 之后到达的旧关键字结果会被丢弃
	 */
	public void clear() {
		searchKey = null;
		groups = null;
		pageIndex = 0;
		totalPage = 0;
		loadingPage = 0;
		notifyDataSetChanged();
	}

	@Override
	public void init() {
		loadingPage = 0;
		groupSearch(1);
	}

	@Override
	public void nextPage() {
		// Only the page after the last reply is requested, and only once. With pageIndex 2 of 5,
		// the first call sets loadingPage to 3 and posts; a repeat before the reply arrives finds
		// loadingPage equal to 3 and does nothing.
		if (pageIndex < totalPage && loadingPage != pageIndex + 1) {
			loadingPage = pageIndex + 1;
			groupSearch(loadingPage);
		}
	}

	private void groupSearch(final int page) {
		// The key is captured now so the callbacks can compare it with searchKey when the reply
		// arrives; a null or empty key sends no request.
		final String key = searchKey;
		if (TextUtils.isEmpty(key)) {
			return;
		}
		JsonService.getInstance().post(BasicConfig.groupSearch, new GroupSearchReq(key, page),
				new SimpleJsonHandler() {

					@Override
					public void onSuccess(String t) {
						// A reply for a key that is no longer current is dropped.
						if (!key.equals(searchKey)) {
							return;
						}
						// The guard is cleared only when it belongs to this reply, so a page 1
						// reply does not unlock a pending page 3.
						if (loadingPage == page) {
							loadingPage = 0;
						}
						GroupListRes res = Tools.json2Obj(t, GroupListRes.class);
						boolean success = res != null
								&& res.getStatusCode() == JRErrorCode.STATUS_2000.getValue();
						if (success) {
							pageIndex = res.getPageIndex();
							totalPage = res.getTotalPage();
							// Page 1 replaces the list, later pages append to it.
							if (pageIndex <= 1 || groups == null) {
								groups = res.getGroups();
							} else if (res.getGroups() != null) {
								groups.addAll(res.getGroups());
							}
							notifyDataSetChanged();
						}
						// The listener gets false for an unparsable reply or a non-success status,
						// and true only on success.
						if (impHttpSuccess != null) {
							impHttpSuccess.getHttpState(success);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Failures for an old key neither change the guard nor notify the
						// listener.
						if (key.equals(searchKey) && loadingPage == page) {
							loadingPage = 0;
						}
						if (key.equals(searchKey) && impHttpSuccess != null) {
							impHttpSuccess.getHttpState(false);
						}
					}

					@Override
					public void resHandler(JsonRes res) {
					}
				});
	}

	private class Hold {
		ImageView icon;
		TextView name, sign;
		View business, line;
	}
}
