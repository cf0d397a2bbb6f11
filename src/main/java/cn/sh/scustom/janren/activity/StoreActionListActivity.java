/*
 * Shows a paged list of theme entries in a pull-to-refresh list whose pull-down refresh is turned
 * off, and picks the adapter from the intent's "type" extra. initData reads the title, type and
 * theme id, builds the adapter, attaches it to the list and calls init. The item-click and
 * load-more listeners only use the adapter field when they fire, so they rely on initData having
 * assigned it. For type 1 a tapped entry opens its web link; for any other type it opens the goods
 * detail page for the entry's goods id.
 */
package cn.sh.scustom.janren.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.jr.model.data.DynamicThemeData;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.StoreActionThemeAdapter;
import cn.sh.scustom.janren.adapter.StoreTypeThemeListAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

public class StoreActionListActivity extends BasicActivity {

    private ActionbarView actionbarView;

    private NewsPullToRefreshListView_circle listview;

    private BasicAdapter adapter;
    private int type;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        listview = (NewsPullToRefreshListView_circle) findViewById(R.id.listview);
        listview.setRefreshValid(false);
        listview.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.space_2dp));
        // Color 0 is fully transparent, so the 2dp divider shows as a blank gap between rows.
        listview.setDivider(new ColorDrawable(0));

    }

    @Override
    public void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so the header count is subtracted; with one
                // header, tapping position 1 reads adapter item 0.
                DynamicThemeData ds = (DynamicThemeData) adapter.getItem(position - listview.getHeaderViewsCount());
                // Type 1 is also the default from initData, so a missing "type" extra opens web
                // links.
                if (type == 1) {
                    // 外链
                    IntentUtil.go2Web(context, ds.getWebLinkURL());
                } else {
                    // 商品
                    IntentUtil.go2StoreDetailOri(context, ds.getGoodsId());
                }
            }
        });

        listview.setOnRefreshListener(new NewsRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onGetDown() {
                // Reaching the bottom asks the adapter for its next page; onRefresh stays empty
                // because refresh is disabled in initComp.
                adapter.nextPage();

            }

            @Override
            public void onFreshComplate() {

            }
        });

    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        actionbarView.setMidTxt(title);
        type = getIntent().getIntExtra("type", 1);
        String themeId = getIntent().getStringExtra("str_theme_id");
        // The same type value chooses both the adapter here and the click target in the item
        // listener, so the two must stay paired.
        if (type == 1) {
            adapter = new StoreActionThemeAdapter(context, themeId, listview);
        } else {
            adapter = new StoreTypeThemeListAdapter(context, themeId, listview);
        }
        listview.setAdapter(adapter);
        adapter.init();
    }

}
