/*
 * Shows a grid of tags and opens the theme post screen for the tapped tag, passing its id as the
 * "tagid" extra. A tag whose isNeedAuth is 1 opens that screen only for a logged-in user whose
 * localsVerified is 2. Any other user gets a toast, and a logged-out user is also sent to the
 * login screen. setJrTags must run before any tap, because the click handler reads the adapter
 * that setJrTags builds.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.JrTag;
import cn.mirilix.jr.model.data.LocalUser;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.ThemePostActivity2;
import cn.sh.scustom.janren.adapter.SearchTagsAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;
import cn.sh.scustom.janren.widget.MyGridView;

import java.util.List;

public class SearchTagsView extends BasicView {

	private MyGridView gridView;
	private SearchTagsAdapter adapter;
	private int lineHeight;
	private List<JrTag> jrTags;

	public SearchTagsView(Context context, int h) {
		super(context);
		lineHeight = h;
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_searchtag;
	}

	@Override
	public void initComp() {
		gridView = (MyGridView) findViewById(R.id.gridView);
	}

	@Override
	public void initListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the adapter that setJrTags installed, so each grid cell maps to
				// the tag at the same index in the list.
				JrTag jrTag = adapter.getItem(position);
				if (jrTag.getIsNeedAuth() == 1) {
					if (MyApplication.getInstance().isLogin()) {
						LocalUser user = MyApplication.getInstance()
								.getLocalUser();
						// Only verification state 2 opens the screen; any other value shows a
						// toast asking the user to get verified in the personal center.
						if (user.getLocalsVerified() == 2) {
							getContext().startActivity(
									new Intent(getContext(),
											ThemePostActivity2.class)
											.putExtra("tagid",
													jrTag.getTagId()));
						} else {
							ToastUtil.toastShow(
									getContext(),
									"该功能需要用户认证后开通,请移步到个人中心进行认证!");
						}
					} else {
						ToastUtil.toastShow(getContext(), "您尚未登陆!");
						IntentUtil.go2Login(context);
					}
				} else {
					getContext().startActivity(
							new Intent(new Intent(getContext(),
									ThemePostActivity2.class).putExtra("tagid",
									jrTag.getTagId())));
				}
			}
		});
	}

	@Override
	public void initData() {

	}

	/**
	 * Each call builds a new adapter over the given list, passes h and w through to it, and
	 * replaces whatever adapter the grid held before.
	 */
	public void setJrTags(List<JrTag> jrTags, int h, int w) {
		this.lineHeight = h;
		this.jrTags = jrTags;
		this.adapter = new SearchTagsAdapter(getContext(), jrTags, h, w);
		this.gridView.setAdapter(adapter);
	}
}
