/*
 * Shows a grid of theme blocks passed in as a serialized list, and opens the theme's posts for the
 * tapped block. The list is read in onCreate, the grid is found in initComp and the adapter is
 * built in initData. Clicks look up the block through that adapter.
 */
package cn.sh.scustom.janren.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.mirilix.jr.model.data.ThemeBlock;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.PicInfoAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;

import java.util.ArrayList;

public class PostThemePageFragment extends BasicFragment {
    private MyApplication app;
    private GridView grid;
    private PicInfoAdapter adapter;
    private ArrayList<ThemeBlock> themeBlock = new ArrayList<ThemeBlock>();

    public static PostThemePageFragment getInstance(
            ArrayList<ThemeBlock> themeBlock) {
        PostThemePageFragment fragment = new PostThemePageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", themeBlock);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replaces the empty default list with the argument list. The cast is unchecked, so the
        // argument must be an ArrayList of ThemeBlock.
        themeBlock = (ArrayList<ThemeBlock>) getArguments().getSerializable(
                "value");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.view_post_theme_page;
    }

    @Override
    protected void initListener() {
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The grid has no header views, so the click position is used directly as the
                // adapter index.
                ThemeBlock item = adapter
                        .getItem(position);
                IntentUtil
                        .go2ThemePost(context, item.getTagId());
            }
        });
    }

    @Override
    protected void initComp() {
        app = MyApplication.getInstance();
        grid = (GridView) findViewById(R.id.view_post_theme_page_grid);
    }

    @Override
    protected void initData() {
        // The adapter is created here rather than in initComp, and it also receives the grid
        // itself.
        adapter = new PicInfoAdapter(activity, themeBlock,
                grid);
        grid.setAdapter(adapter);
    }
}
