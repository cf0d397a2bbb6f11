/*
 * Lists nearby groups bucketed by distance. Each row shows one DistanceGroupData's distance label
 * and an inner ListView of its groups, backed by ItemAdapter. The constructor builds a loading
 * dialog and immediately calls init(), which posts a NearGroupsReq for page 1; nextPage() posts
 * the following page only while no request is in flight and pages remain. Each response dismisses
 * the dialog, clears the loading flag, replaces or merges the buckets and ends with the optional
 * HttpFinishCallback. Tapping a group opens its info page or its group chat, depending on
 * membership.
 */
package cn.sh.scustom.janren.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.NearGroupsReq;
import cn.mirilix.jr.model.NearGroupsRes;
import cn.mirilix.jr.model.data.DistanceGroupData;
import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 附近的群组
 * 
 */
public class NearGroupAdapter extends BasicAdapter {
	/** 按距离分组的群组 */
	private List<DistanceGroupData> groups;
	/** 上下文 */
	private Context c;
	/** 动态加载图片的单例对象 */
	private ImageLoader loader;
	/** 布局导入器 */
	private LayoutInflater inflater;
	/** 当前页数 */
	private int pageIndex;
	/** 总页数 */
	private int totalPage;
	/** dialog */
	private Dialog pd;
	/** app */
	private MyApplication app;
	/** 回调接口 */
	private HttpFinishCallback callback;
	private Map<String, Integer> maps = new HashMap<String, Integer>();
	/** 是否正在请求 */
	private boolean loading;

	/**
	 * Loading starts from the constructor, so the dialog shows and the first page is requested as
	 * soon as the adapter exists; callback may be null.
	 */
	public NearGroupAdapter(Context c, HttpFinishCallback callback) {
		super();
		this.c = c;
		this.callback = callback;
		inflater = LayoutInflater.from(c);
		app = MyApplication.getInstance();
		pd = Tools.createLoadingDialog(c, "正在获取附近群组...", true);
		this.loader = ImageLoader.getInstance();
		init();
	}

	@Override
	public int getCount() {
		// Zero rows until the first successful page has been stored.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public DistanceGroupData getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Hold h;
		// A new row is inflated only when no recycled view is given; otherwise its cached holder
		// is reused.
		if (v == null) {
			v = inflater.inflate(R.layout.item_neargroup, null);
			h = new Hold();
			h.distance = (TextView) v.findViewById(R.id.distance);
			h.listView = (ListView) v.findViewById(R.id.includelistview);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		DistanceGroupData item = getItem(position);
		h.distance.setText(item.getGroupDistance());
		// A new ItemAdapter is set on every bind because a recycled row may have shown another
		// bucket.
		h.listView.setAdapter(new ItemAdapter(item.getGroups()));
		// The holder is captured as final so that the listener reads the inner list's current
		// adapter at click time.
		final Hold hold=h;
		h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListAdapter adapter = hold.listView.getAdapter();
				Group g=(Group)adapter.getItem(position);
				// Membership 0 opens the group info page and 1 opens the group chat; any other
				// value does nothing.
				if(g.getIsGroupMember()==0){
					IntentUtil.go2GroupInfo(c, g.getGroupId());
				}else if(g.getIsGroupMember()==1){
					IntentUtil.go2ChatGroup(c, g.getGroupId(), g.getGroupName());
				}

			}
		});
		return v;
	}

	private class Hold {
		/** 距离 */
		TextView distance;
		ListView listView;
	}

	@Override
	public void nextPage() {
		// Skips while a request is running; before any success both counters are 0, so nothing is
		// sent.
		if (!loading && totalPage > pageIndex) {
			nearGroups(pageIndex+1);
		}
	}

	@Override
	public void init() {
		nearGroups(1);
	}

	/**
	 * 网络获取附近群组
	 * 
	 * @param index
	 *            页数
	 */
	private void nearGroups(int index) {
		// Only nextPage checks the loading flag; this method sets it and shows the dialog on every
		// call.
		loading = true;
		pd.show();
		NearGroupsReq req = new NearGroupsReq(app, index);
		JsonService.getInstance().post(BasicConfig.nearGroups, req,
				new SimpleJsonHandler() {
					@Override
					public void resHandler(JsonRes arg0) {
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						loading = false;
						// Errors from dismissing are printed and swallowed so that the response is
						// still processed.
						try {
							pd.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						LogUtil.printLogE("获取附近的群组", t);
						NearGroupsRes res = Tools.json2Obj(t,
								NearGroupsRes.class);
						// A body that cannot be parsed shows a toast and leaves the list as it
						// was.
						if(res == null){
							toast("获取数据失败");
						}else if (res.getStatusCode() == JRErrorCode.STATUS_2000
								.getValue()) {
							// Paging state is taken from the response; page 1 replaces all
							// buckets, and later pages are merged only if they carry at least one
							// bucket.
							pageIndex = res.getPageIndex();
							totalPage = res.getTotalPage();
							if (pageIndex == 1) {
								groups = res.getDistanceGroups();
							} else if (res.getDistanceGroups() != null
									&& res.getDistanceGroups().size() > 0) {

								DistanceGroupData preGroups = groups
										.get(groups.size() - 1);
								DistanceGroupData newGroups = res
										.getDistanceGroups().get(0);

								// A new page can start with the same distance label as the last
								// held bucket. Its groups are then appended to that bucket, and it
								// is dropped before the rest are added; e.g. held buckets ending
								// in "1km" plus a new page "1km","2km" give one longer "1km"
								// bucket followed by "2km".
								if (preGroups.getGroupDistance().equals(
										newGroups.getGroupDistance())) {
									groups.get(groups.size() - 1).getGroups()
											.addAll(res.getDistanceGroups().get(0).getGroups());
									res.getDistanceGroups().remove(0);
									groups.addAll(res.getDistanceGroups());
								} else {
									groups.addAll(res.getDistanceGroups());
								}
							}
							notifyDataSetChanged();
						} else {

							// Any other status code is shown in a toast and the list is left
							// unchanged.
							toast("错误代码:" + res.getStatusCode());
						}
						// The callback runs after every success, parsed or not, so the caller can
						// end its refresh state.
						if (callback != null) {
							callback.finishCallback();
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						loading = false;
						try {
							pd.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A failure leaves the list as it was and shows a long toast before the
						// callback runs.
						Toast.makeText(c, "获取附近群组失败,请稍候再试!",
								Toast.LENGTH_LONG).show();
						if (callback != null) {
							callback.finishCallback();
						}
					}

				});
	}

	/**
	 * 请求结束回调接口
	 */
	public interface HttpFinishCallback {
		/**
		 * 请求结束
		 */
		void finishCallback();

	}

	/**
	 * o must be non-null, since toString() is called on it.
	 */
	public void toast(Object o) {
		Toast.makeText(c, o.toString(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Backs the inner list of one distance bucket and shares the outer inflater and image loader.
	 * It rounds each loaded group avatar, and its paging methods do nothing because a bucket's
	 * groups arrive with the outer page.
	 */
	private class ItemAdapter extends BasicAdapter implements
			ImageLoadingListener {
		/** 群组 */
		private List<Group> groups;

		public ItemAdapter(List<Group> groups) {
			super();
			this.groups = groups;
		}

		@Override
		public int getCount() {
			return groups == null ? 0 : groups.size();
		}

		@Override
		public Group getItem(int position) {
			return groups.get(position);
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			GroupItemHolder h;
			if (v == null) {
				h = new GroupItemHolder();
				v = inflater.inflate(R.layout.item_group, null);
				h.icon = (ImageView) v.findViewById(R.id.icon);
				h.name = (TextView) v.findViewById(R.id.name);
				h.sign = (TextView) v.findViewById(R.id.jign);

				h.line = v.findViewById(R.id.line);
				h.business = v.findViewById(R.id.business);
				v.setTag(h);
			} else {
				h = (GroupItemHolder) v.getTag();
			}

			Group item = getItem(position);

			loader.displayImage(item.getGroupAvaURL(), h.icon,
					ImageOption.getInstance().getOptions_head(), this);
			h.name.setText(item.getGroupName());
			h.sign.setText(item.getGroupSign());

			// The business marker defaults to visible on each bind: BUSINESS keeps it, NORMAL
			// hides it but keeps its space, and other statuses leave it visible.
			h.business.setVisibility(View.VISIBLE);

			if (item.getGroupStatus() == Group.BUSINESS) {
				h.business.setVisibility(View.VISIBLE);
			} else if (item.getGroupStatus() == Group.NORMAL) {
				h.business.setVisibility(View.INVISIBLE);
			}
			// The separator is reset to visible and hidden only for the last group in the bucket,
			// so recycled views don't keep a hidden line.
			h.line.setVisibility(View.VISIBLE);
			if (position == getCount() - 1) {
				h.line.setVisibility(View.INVISIBLE);
			}

			return v;
		}

		@Override
		public void nextPage() {

		}

		@Override
		public void init() {

		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// The loader has already set the image; it is replaced with a round copy.
			if (loadedImage != null) {

				ImageView iv = (ImageView) view;
				loadedImage = BitmapTools.toRoundBitmap(loadedImage);
				iv.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

		/**
		 * 群组Holder
		 * 
		 */
		private class GroupItemHolder {
			/** 头像 */
			ImageView icon;
			/** 群名称 */
			TextView name;
			/** 群签名 */
			TextView sign;
			/** 业务 */
			View business;
			/** 分割线 */
			View line;
		}
	}
}
