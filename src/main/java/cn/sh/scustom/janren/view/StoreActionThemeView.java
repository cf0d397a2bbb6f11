/*
 * Shows one store theme as a title and a list of entries. setDynamicTheme keeps the theme, puts
 * its name on the title and builds the list adapter from its data. When the theme's isSkip equals
 * skip_yes, the title gets a leading shape and a trailing arrow, and tapping it opens the store
 * goods list for the theme's type, name and id. Tapping an entry opens its web link when the link
 * is non-empty.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.DynamicTheme;
import cn.mirilix.jr.model.data.DynamicThemeData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.StoreActionThemeAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;

public class StoreActionThemeView extends BasicView {

	private ListView listView;
	private TextView name;
	private StoreActionThemeAdapter adapter;
	private DynamicTheme dynamicTheme;

	public StoreActionThemeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StoreActionThemeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoreActionThemeView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_storeactiontheme;
	}

	@Override
	public void initComp() {
		listView = (ListView) findViewById(R.id.listview);
		name = (TextView) findViewById(R.id.name);
	}

	@Override
	public void initListener() {
		name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This is the same test that adds the arrow in setDynamicTheme, so only titles
				// showing the arrow react. The handler expects setDynamicTheme to have run before
				// the first tap.
				if (dynamicTheme.getIsSkip() == DynamicTheme.skip_yes) {
					IntentUtil.go2StoreGoodsList(getContext(),
							dynamicTheme.getType(), dynamicTheme.getThemeName(),
							dynamicTheme.getThemeId());
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DynamicThemeData data = adapter.getItem(position);
				if (!TextUtils.isEmpty(data.getWebLinkURL())) {
					IntentUtil.go2Web(getContext(), data.getWebLinkURL());
				}
			}
		});
	}

	@Override
	public void initData() {

	}

	public void setDynamicTheme(DynamicTheme dynamicTheme) {
		this.dynamicTheme = dynamicTheme;
		this.name.setText(dynamicTheme.getThemeName());
		// The start slot holds the accent shape and the end slot the arrow; the top and bottom
		// slots stay empty (0).
		if (dynamicTheme.getIsSkip() == DynamicTheme.skip_yes) {
			name.setCompoundDrawablesRelativeWithIntrinsicBounds(
					R.drawable.appcolor_shape_s, 0,
					R.drawable.arrow_right, 0);
		}
		adapter = new StoreActionThemeAdapter(getContext(),
				dynamicTheme.getData());
		listView.setAdapter(adapter);
	}
}
