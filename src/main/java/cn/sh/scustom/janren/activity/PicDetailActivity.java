/*
 * Full-screen pager over a photo list held in MyApplication. The "type" extra picks the user's own
 * list (1) or another user's list, and "position" picks the first page. Each page is a PicFragment
 * for one Img, and the title shows the 1-based page over the total. An options-menu item toggles a
 * lock on the HackyViewPager, and its title follows the lock state. That state survives recreation
 * through onSaveInstanceState and onCreate under the "isLocked" key.
 */
package cn.sh.scustom.janren.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.ImgInfoReq;
import cn.mirilix.jr.model.ImgInfoRes;
import cn.mirilix.jr.model.ImgOkReq;
import cn.mirilix.jr.model.ImgOkRes;
import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.fragment.PicFragment;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.HackyViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicDetailActivity extends BasicActivity {

	private static final String ISLOCKED_ARG = "isLocked";
	private MyApplication app;
	private List<Img> imgs;
	private int type;// 1表示自己,其他表示他人
	/**
	 * Image info responses keyed by page position. imgInfo fills an entry only on status 2000, and
	 * imgOk expects the entry for its position to be present already.
	 */
	private Map<Integer, ImgInfoRes> infos;
	private TextView title;
	private TextView back;
	private TextView more;
	private ViewPager vp;
	private int position;
	private MenuItem menuLockItem;

	FragmentPagerAdapter adapter = new FragmentPagerAdapter(
			getSupportFragmentManager()) {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (infos.containsKey(position)) {
				ImgInfoRes res = infos.get(position);
			}
			return super.instantiateItem(container, position);
		}

		@Override
		public int getCount() {
			// With a null list the pager has no pages.
			return imgs == null ? 0 : imgs.size();
		}

		@Override
		public Fragment getItem(int position) {
			return PicFragment.getInstance(imgs.get(position));
		}
	};

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_picdetail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the lock saved by onSaveInstanceState; if the key is missing, the pager stays
		// unlocked.
		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG,
					false);
			((HackyViewPager) vp).setLocked(isLocked);
		}
	}

	@Override
	protected void initComp() {
		title = (TextView) findViewById(R.id.highpic_title);
		back = (TextView) findViewById(R.id.picdetail_back);
		more = (TextView) findViewById(R.id.picdetail_more);
		vp = (HackyViewPager) findViewById(R.id.picdetail_vp);

		app = MyApplication.getInstance();

		type = getIntent().getIntExtra("type", 0);
		position = getIntent().getIntExtra("position", 0);

		// 1 selects the user's own list; any other value, including the default 0, selects the
		// other user's list.
		if (type == 1) {
			imgs = app.getImglist();
		} else {
			imgs = app.getOtherImgs();
		}

		// finish does not stop this method, so code after initComp must still cope with a null
		// imgs.
		if (imgs == null) {
			finish();
		}

	}

	protected void initListener() {
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page indexes start at 0, so the first of five pages shows "1/5".
				title.setText(position + 1 + "/" + imgs.size());
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	protected void initData() {
		infos = new HashMap<Integer, ImgInfoRes>();
		vp.setAdapter(adapter);
		vp.setCurrentItem(position);
		// If imgs is null, size() throws here, and the activity finishes instead of showing a
		// broken title.
		try {
			title.setText(position + 1 + "/" + imgs.size());
		} catch (Exception e) {
			finish();
		}
	}

	private void imgInfo(final int position) {
		ImgInfoReq req = new ImgInfoReq(app, imgs.get(position).getImgId());
		JsonService.getInstance().post(BasicConfig.imgInfo, req,
				new SimpleJsonHandler() {
					@Override
					public void onSuccess(String t) {
						ImgInfoRes res = Tools.json2Obj(t, ImgInfoRes.class);
						// Failed parses and other status codes are dropped without caching or a
						// message.
						if (res != null
								&& res.getStatusCode() == JRErrorCode.STATUS_2000
										.getValue()) {
							infos.put(position, res);
						}
					}

					@Override
					public void resHandler(JsonRes result) {
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						ToastUtil
								.toastShow(PicDetailActivity.this.context, "获取照片信息失败!");
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}

	private void imgOk(final int position) {
		ImgOkReq req = new ImgOkReq(app, imgs.get(position).getImgId());
		JsonService.getInstance().post(BasicConfig.imgOk, req,
				new SimpleJsonHandler() {
					@Override
					public void onSuccess(String t) {
						ImgOkRes res = Tools.json2Obj(t, ImgOkRes.class);
						if (res != null
								&& res.getStatusCode() == JRErrorCode.STATUS_2000
										.getValue()) {
							// On status 2000 the new like count is copied into the cached info for
							// this page; anything else shows a failure toast.
							infos.get(position).setOkCount(res.getOkCount());
						} else {
							ToastUtil.toastShow(PicDetailActivity.this.context, "点赞失败!");
						}
					}

					@Override
					public void resHandler(JsonRes result) {
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						ToastUtil.toastShow(PicDetailActivity.this.context, "点赞失败!");
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.viewpager_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs each time the menu is prepared, so the item is looked up again and its title
		// re-synced with the current lock.
		menuLockItem = menu.findItem(R.id.menu_lock);
		toggleLockBtnTitle();
		menuLockItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				toggleViewPagerScrolling();
				toggleLockBtnTitle();
				return true;
			}
		});

		return super.onPrepareOptionsMenu(menu);
	}

	private void toggleViewPagerScrolling() {
		if (isViewPagerActive()) {
			((HackyViewPager) vp).toggleLock();
		}
	}

	private void toggleLockBtnTitle() {
		boolean isLocked = false;
		if (isViewPagerActive()) {
			isLocked = ((HackyViewPager) vp).isLocked();
		}
		String title = (isLocked) ? getString(R.string.menu_unlock)
				: getString(R.string.menu_lock);
		if (menuLockItem != null) {
			menuLockItem.setTitle(title);
		}
	}

	private boolean isViewPagerActive() {
		// The instanceof test is false for a null vp, so the callers never cast a null or a plain
		// ViewPager.
		return (vp != null && vp instanceof HackyViewPager);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved only while the pager is a HackyViewPager; otherwise onCreate falls back to
		// unlocked.
		if (isViewPagerActive()) {
			outState.putBoolean(ISLOCKED_ARG,
					((HackyViewPager) vp).isLocked());
		}
		super.onSaveInstanceState(outState);
	}
}
