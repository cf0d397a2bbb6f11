/*
 * Shows theme blocks in a grid and opens a theme post screen for the tapped block's tag id.
 * setThemeBlock builds a new PicInfoAdapter for each list it receives, and the click listener
 * reads items back from that adapter.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.mirilix.jr.model.data.ThemeBlock;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.PicInfoAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;

import java.util.ArrayList;
import java.util.List;

public class PostThemePageView extends BasicView {

	private GridView grid;
	private MyApplication app;
	private PicInfoAdapter adapter;
	/**
	 * Starts as an empty list and is replaced, not merged, by setThemeBlock.
	 */
	private List<ThemeBlock> themeBlock=new ArrayList<ThemeBlock>();
	private Context c;

	public PostThemePageView(Context context) {
		super(context);
		this.c=context;
	}

	@Override
	public void initListener() {
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Clicks can only arrive after setThemeBlock has installed an adapter, so adapter
				// is set here; the inherited context field supplies the context.
				ThemeBlock themeBlock = adapter.getItem(position);
				IntentUtil.go2ThemePost(context,themeBlock.getTagId());
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_post_theme_page;
	}

	@Override
	public void initComp() {
		app = MyApplication.getInstance();
		grid = (GridView) findViewById(R.id.view_post_theme_page_grid);
	}

	public void setThemeBlock(List<ThemeBlock> themeBlock) {
		this.themeBlock = themeBlock;
		adapter = new PicInfoAdapter(c, themeBlock,grid);
		grid.setAdapter(adapter);
	}

}
