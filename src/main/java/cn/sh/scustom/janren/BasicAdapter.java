/*
 * Base list adapter that adds init and nextPage hooks for the first load and each later page, and
 * leaves counts, items and views to subclasses.
 */
package cn.sh.scustom.janren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BasicAdapter extends BaseAdapter {

	/**
	 * 初始化，加载一次数据</br>
	 */
	public abstract void init();

	/**
	 * 每滑动到底部加载下一页数据
	 */
	public abstract void nextPage();

	@Override
	public abstract int getCount();

	@Override
	public abstract Object getItem(int position);

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot tell items apart.
		return 0;
	}

}
