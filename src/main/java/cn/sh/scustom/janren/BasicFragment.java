/*
 * Supplies the shared fragment lifecycle. Views are looked up in the fragment's own root, and each
 * resume and pause is reported to the analytics agent under the subclass's simple name.
 */
package cn.sh.scustom.janren;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类。
 * 子类给出布局 {@link #getFragmentLayoutId()}，在 {@link #initComp()} {@link #initListener()}
 * {@link #initData()} 中初始化组件、监听、数据。每次创建视图都重新加载布局，
 * 并依次执行 initComp、initListener，activity 创建后执行 initData。
 */
public abstract class BasicFragment extends Fragment {

	private View rootView;

	public Activity activity;
	/**
	 * Simple class name of the concrete subclass, used as the analytics page name.
	 */
	public String TAG = this.getClass().getSimpleName();
	public Context context;

	private String title;

	@Override
	public void onAttach(Activity activity) {
		// 在 super 之前赋值, 之后的生命周期方法里都能使用 activity 和 context
		this.activity = activity;
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int fragmentLayoutId = getFragmentLayoutId();
		// A zero layout id falls back to the default view creation. rootView is cleared, so
		// findViewById returns null and initData is skipped.
		if (fragmentLayoutId == 0) {
			rootView = null;
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(fragmentLayoutId, container, false);
		// initComp runs before initListener, so listeners can refer to views found in initComp.
		initComp();
		initListener();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 没有布局时不执行 initData
		if (rootView != null) {
			initData();
		}
	}

	@Override
	public void onResume() {
		// Paired with onPageEnd in onPause, so each visible period is recorded as one page view.
		MobclickAgent.onPageStart(TAG);
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
	}

	/**
	 * 在当前布局中查找组件; 布局加载之前返回 null
	 */
	public View findViewById(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	/**
	 * 布局id, 为0时不加载布局
	 */
	protected abstract int getFragmentLayoutId();

	/**
	 * 初始化组件
	 */
	protected abstract void initComp();

	/**
	 * 初始化监听
	 */
	protected abstract void initListener();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
