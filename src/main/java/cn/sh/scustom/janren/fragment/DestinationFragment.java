/*
 * Builds a scrolling page of destination modules from the server's index list and keeps its scroll
 * position across pause, stop and hide. initData sets the action bar title and posts an IndexReq.
 * On a 2000 status the container is cleared and indexRes hands each module to a builder, chosen by
 * module type, that appends one view to home_container. The location array records the scroll
 * offset in onPause, onStop and on hide, and replays it in onResume and on show. The
 * pull-to-refresh task only ends the refresh indicator, and notifyObservedAction shows an update
 * dialog when told a new version exists.
 */
package cn.sh.scustom.janren.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.IndexListRes;
import cn.mirilix.jr.model.IndexReq;
import cn.mirilix.jr.model.data.ImgUrl;
import cn.mirilix.jr.model.data.IndexBlockData;
import cn.mirilix.jr.model.data.IndexData;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.LocalsAuthInfo;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.MySimpleJsonHandler;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.DestinationViewAdapter3;
import cn.sh.scustom.janren.adapter.FragmentViewPagerAdapter;
import cn.sh.scustom.janren.adapter.HomeDestinationViewAdapter;
import cn.sh.scustom.janren.observer.Observered;
import cn.sh.scustom.janren.pullview.PullToRefreshBase;
import cn.sh.scustom.janren.pullview.PullToRefreshScrollView;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.tools.update.DownloadService;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.DestinationView;
import cn.sh.scustom.janren.view.DestinationView2;
import cn.sh.scustom.janren.view.DestinationView3;
import cn.sh.scustom.janren.widget.MyDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 发现（精选目的地）
 */
public class DestinationFragment extends BasicFragment implements Observered{
    LinearLayout home_container;
    private MyDialog dialog;
    private String strTitle;
    private ActionbarView actionbarView;
    private LocalUser user;
	private ImageLoader loader;
	private RelativeLayout home_searchbar;
	private int verStatus;
	PullToRefreshScrollView home_scrollView;
	/** ScrollView */
	ScrollView mScrollView;
	private LocalsAuthInfo localsAuthInfo;
	List<ImgUrl> bgImgURLBlock;
	/**
	 * Index 0 holds the x offset and index 1 the y offset. It starts at {0, 0}, so the first
	 * onResume scrolls to the top.
	 */
	private int[] location = {0, 0};// 记录ScrollView滚动位置，需要在onStop 和onResume中记录
	/**
	 * Set to true in GetDataTask's background step. onPostExecute clears it only when the
	 * background image list is non-empty.
	 */
	private boolean pullFlag = false;
    
    
    /**
     * The title travels in the arguments Bundle so it survives fragment recreation; onCreate reads
     * it back under the same "title" key.
     */
    public static DestinationFragment getInstance(String strTitle){
    	DestinationFragment fragment = new DestinationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", strTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires the fragment to be made through getInstance. A fragment built with no arguments
        // makes getArguments() return null and this line throws.
        strTitle = getArguments().getString("title");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_home;
    }

	@Override
	public void initComp() {
		loader = ImageLoader.getInstance();
		home_scrollView=(PullToRefreshScrollView)findViewById(R.id.home_scrollView);
		home_container=(LinearLayout)findViewById(R.id.home_container);
    	home_searchbar=(RelativeLayout)findViewById(R.id.home_searchbar);
    	actionbarView = (ActionbarView) findViewById(R.id.actionbar);
	}
	 @Override
	 protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		home_searchbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击搜索的一系列操作
				IntentUtil.go2SearchFromMain(context);
			}
		});
		home_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new GetDataTask().execute();
			}
		});
		// The lifecycle methods below save and restore scroll offsets on this inner ScrollView,
		// not on the pull-to-refresh wrapper.
		mScrollView=home_scrollView.getRefreshableView();
	}


	@Override
	public void initData() {
        // A null or empty title falls back to the default heading, so the action bar is never
        // blank.
        if (TextUtils.isEmpty(strTitle)){
            strTitle = "精选目的地";
        }
        actionbarView.setMidTxt(strTitle);

        initIndexData();

	}
	private void initIndexData() {
		IndexReq req = new IndexReq(MyApplication.getInstance());
		JsonService.getInstance().post(BasicConfig.indexList, req,

		new MySimpleJsonHandler(context) {
			@Override
			public void onSuccess(String t) {
                // Runs before parsing so the page starts at the top whether the response is usable
                // or not.
                home_scrollView.scrollTo(0, 0);
				IndexListRes res = Tools.json2Obj(t,
						IndexListRes.class);
				// A null parse result only shows a toast; modules already on screen are left in
				// place.
				if (res == null) {
					ToastUtil.toastShow(context, "获取目的地数据失败!");
				} else {
					if (res.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
                        // Clearing first keeps a repeated load from stacking a second copy of
                        // every module under the first.
                        home_container.removeAllViews();
						indexRes(res);

					} else {
						ToastUtil.toastShow(context,
								"错误码:" + res.getStatusCode());

					}

				}

			}

			@Override
			public void resHandler(JsonRes jsonRes) {

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
                home_scrollView.scrollTo(0, 0);
                ToastUtil.toastShow(context, "登陆失败了,请稍候再试!");
				// The toast is shown before the shared handler's own failure handling runs.
				super.onFailure(t, errorNo, strMsg);
			}

		});

	}
	 @Override
		public void onResume() {
			super.onResume();
			// Animates back to the offset saved by onPause or onStop; on the first resume that
			// offset is (0, 0).
			mScrollView.smoothScrollTo(location[0], location[1]);
		}
		
		@Override
		public void onStop() {
			super.onStop();
			// onPause has already saved the offset; whichever of the two runs last sets the value
			// that onResume restores.
			location[0] = mScrollView.getScrollX();
			location[1] = mScrollView.getScrollY();
		}
		@Override
		public void onPause() {
			MobclickAgent.onPageEnd(TAG);
			location[0] = mScrollView.getScrollX();
			location[1] = mScrollView.getScrollY();
			super.onPause();
		}
		
		@Override
		public void onHiddenChanged(boolean hidden) {
			// Show and hide fragment transactions call this instead of onPause and onResume, so
			// the offset must be saved and restored here as well.
			if (hidden) {
				// 不在最前端界面显示
				location[0] = mScrollView.getScrollX();
				location[1] = mScrollView.getScrollY();
			} else {
				// 重新显示到最前端中
				mScrollView.smoothScrollTo(location[0], location[1]);
			}
		}
    /**
	 * 页面处理
	 */
	private void indexRes(IndexListRes res) {
		// 背景图
		bgImgURLBlock = res.getBgImgURLBlock();
		Random r=new Random();
		if (null != bgImgURLBlock && bgImgURLBlock.size() > 0) {
			r.nextInt(bgImgURLBlock.size());
		}
		// Modules are appended in body order, so the server's order is the vertical order on
		// screen. Types 1 to 4 are handled, and any other type adds nothing.
		for (IndexData indexData : res.getBody()) {
			switch (indexData.getModuleType()) {
			case 1:
				// 主题
				block11(indexData);
				break;
			case 2:
				// 推荐目的地
				block2(indexData);
				break;

			case 3:
				// 文化探索
				block3(indexData);
				break;
			case 4:
				// 海岛
				block4(indexData);
				break;

			}

		}
	}
	/**
	 * 主题
	 * 
	 * @param indexData
	 */
	private void block1(IndexData indexData) {

		// The first block becomes the header of DestinationView3 and is removed from the
		// response's own list, so the adapter gets only the rest. At least one block is required.
		List<IndexBlockData> blocks = indexData.getBlock();
		IndexBlockData top = blocks.get(0);
		DestinationView3 d1 = new DestinationView3(context, top);
		d1.setTitle(indexData.getModuleName());
		d1.getTitle().setInfoRightDrawable(R.drawable.title_line_green);
		d1.getTitle().setTipCompoundDrawablePadding(10);
		d1.getTitle().setInfoCompoundDrawablePadding(20);
		d1.getTitle().setTipLeftDrawable(R.drawable.title_green);
		d1.setTitle(indexData.getModuleName());
		d1.getTitle().setTipLeftDrawable(R.drawable.title_green);
		d1.getTitle().setTipCompoundDrawablePadding(10);

		blocks.remove(0);
		d1.setAdapter(new DestinationViewAdapter3(context, blocks));
		home_container.addView(d1);
	}
	/**
	 * 主题2
	 *
	 * @param indexData
	 */
	private void block11(IndexData indexData) {

		// At least one block is required: the first becomes the DestinationView2 header and the
		// rest are paged below it.
		List<IndexBlockData> blocks = indexData.getBlock();
		IndexBlockData top = blocks.get(0);
		DestinationView2 d1 = new DestinationView2(activity,top);
		d1.setTitle(indexData.getModuleName());
		d1.getTitle().setInfoRightDrawable(R.drawable.title_line_green);
		d1.getTitle().setTipCompoundDrawablePadding(10);
		d1.getTitle().setInfoCompoundDrawablePadding(20);
		d1.getTitle().setTipLeftDrawable(R.drawable.title_green);
		d1.setTitle(indexData.getModuleName());
		d1.getTitle().setTipLeftDrawable(R.drawable.title_green);
		d1.getTitle().setTipCompoundDrawablePadding(10);

		// Removing the header mutates the list held by the response object, so only the remaining
		// blocks are paged.
		blocks.remove(0);
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		List<IndexBlockData> tempData = new ArrayList<IndexBlockData>();
		// 每三项一页，最后不足三项的也成一页
		for (int i = 0; i < blocks.size(); i++) {
			tempData.add(blocks.get(i));
			if (tempData.size() % 3 == 0 || i == blocks.size() - 1) {
				fragmentList.add(HomeViewPagerFragment.getInstance((ArrayList<IndexBlockData>) tempData));
				// A fresh list per page keeps earlier pages from growing; the cast works because
				// every tempData is built as an ArrayList.
				tempData = new ArrayList<IndexBlockData>();
			}
		}
		// The child fragment manager is used because the page fragments live inside this fragment.
		d1.setViewPagerAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), fragmentList));
		home_container.addView(d1);
	}
	/**
	 * 推荐目的地
	 * 
	 * @param indexData
	 */
	private void block2(IndexData indexData) {

		// Unlike the other builders, this one uses no header item; the whole block list goes to
		// the adapter.
		DestinationView d1 = new DestinationView(context);
		d1.setTitle(indexData.getModuleName());
		d1.getTitle().setInfoRightDrawable(R.drawable.title_line_green);
		d1.getTitle().setTipCompoundDrawablePadding(10);
		d1.getTitle().setInfoCompoundDrawablePadding(20);
		d1.getTitle().setTipLeftDrawable(R.drawable.title_green);
		d1.setAdapter(new HomeDestinationViewAdapter(context, indexData
				.getBlock()));
		home_container.addView(d1);
	}

	/**
	 * 文化探索
	 * 
	 * @param indexData
	 */
	private void block3(IndexData indexData) {
		// Only the first block is used, as the view's header; any further blocks in this module
		// are not shown.
		IndexBlockData top = indexData.getBlock().get(0);
		DestinationView2 d1 = new DestinationView2(context,top);
		d1.setTitle(indexData.getModuleName());
		d1.getTitle().setInfoRightDrawable(R.drawable.title_line_green);
		d1.getTitle().setTipCompoundDrawablePadding(10);
		d1.getTitle().setInfoCompoundDrawablePadding(20);
		d1.getTitle().setTipLeftDrawable(R.drawable.title_green);
		d1.getTitle().setTipLeftDrawable(R.drawable.title_green);
		d1.getTitle().setTipCompoundDrawablePadding(10);
		home_container.addView(d1);
	}

	/**
	 * 海岛
	 * 
	 * @param indexData
	 */
	private void block4(IndexData indexData) {
	}



    @Override
    public void notifyObservedAction(String actionType) {
        // Acts only on the "checkversion_new" action, and only when version info has already been
        // stored on the application.
        if ("checkversion_new".equals(actionType) && null != MyApplication.getInstance().getVersionInfo()){
            dialog = new MyDialog(context);
            dialog.setTitleVisibility(View.VISIBLE);
            dialog.setContentTitle("发现新版本");
            dialog.setLine1Visibility(View.VISIBLE);
            // The update text uses "<br/>" breaks, which are turned into newlines for the
            // plain-text dialog body.
            dialog.setContent(MyApplication.getInstance().getVersionInfo().getUpdateInfo().replace("<br/>", "\n"));
            if (MyApplication.getInstance().getVersionInfo().isNeed()){
                // 强制更新
                dialog.setLineVisibility(View.GONE);
                dialog.setCancelable(false);
                dialog.setOnPositiveClick("立即升级", new MyDialog.DialogClick() {
                    @Override
                    public void onClick() {
                        // The download is started as a service with the update URL in the
                        // "updateUrl" extra.
                        Intent intent = new Intent(context, DownloadService.class);
                        intent.putExtra("updateUrl", MyApplication.getInstance().getVersionInfo().getUpdateUrl());
                        context.startService(intent);
                    }
                });
                dialog.show();
            } else {
                // In the optional case "later" has an empty handler, so the dialog simply closes.
                dialog.setLineVisibility(View.VISIBLE);
                dialog.setOnPositiveClick("立即升级", new MyDialog.DialogClick() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(context, DownloadService.class);
                        intent.putExtra("updateUrl", MyApplication.getInstance().getVersionInfo().getUpdateUrl());
                        context.startService(intent);
                    }
                });
                dialog.setOnNegativeClick("下次再说", new MyDialog.DialogClick() {
                    @Override
                    public void onClick() {

                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                dialog.show();
            }

        }
    }

	/**
	 * The background step does no loading and always returns null, so pulling to refresh does not
	 * fetch the index again; only the indicator is reset.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {

			pullFlag = true;
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Call onRefreshComplete when the list has been refreshed.
			home_scrollView.onRefreshComplete();
			if (pullFlag) {
				Random r = new Random();
				if (null != bgImgURLBlock&&bgImgURLBlock.size()>0) {
					r.nextInt(bgImgURLBlock.size());
					pullFlag = false;
				}

			}

			super.onPostExecute(result);
		}
	}

}
