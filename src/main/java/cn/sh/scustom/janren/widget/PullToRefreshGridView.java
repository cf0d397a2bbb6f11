package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * 可下拉刷新的 GridView.
 * <p>
 * GridView 不能加 header, 刷新头由 getHeadView() 取出, 调用方放在表格上方; 没有放上去时下拉照样回调 onRefresh.
 */
public class PullToRefreshGridView extends GridView {

	private PullHeader header;
	private OnRefreshListener refreshListener;

	/**
	 * 下拉刷新监听
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshGridView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		header = new PullHeader(context, null);
		header.getView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		header.update(PullHeader.DONE);
	}

	/**
	 * 刷新头, 由调用方放在表格上方 (只能放一次)
	 */
	public View getHeadView() {
		return header.getView();
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 刷新结束, 收起刷新头
	 */
	public void onRefreshComplete() {
		header.complete();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (header.onListTouch(this, ev)) {
			case PullHeader.TOUCH_START:
				// 开始下拉: 结束表格自己的触摸
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			case PullHeader.TOUCH_PULL:
				return true;
			case PullHeader.TOUCH_RELEASE:
				if (ev.getActionMasked() == MotionEvent.ACTION_UP
						&& header.getState() == PullHeader.RELEASE_TO_REFRESH) {
					header.update(PullHeader.REFRESHING);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else if (header.getState() != PullHeader.REFRESHING) {
					header.update(PullHeader.DONE);
				}
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}
}
