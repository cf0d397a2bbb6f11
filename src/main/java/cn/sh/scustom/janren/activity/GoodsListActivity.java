/*
 * Lists one shop owner's activities in a pull-to-refresh list and opens the detail screen for a
 * tapped row. initData reads the owner id and a display name from the launching Intent, shows a
 * loading dialog and creates a GoodsListAdapter that loads pages into the list. Pull-down reloads
 * through adapter.init, reaching the bottom calls adapter.nextPage, and the list's completion
 * callback closes the dialog. The adapter and dialog are created in initData, and the listener
 * callbacks depend on them.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.jr.model.data.UserAct;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.GoodsListAdapter;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

/**
 * 文件描述：店铺详情类表Activity
 */
public class GoodsListActivity extends BasicActivity{

    private ActionbarView actionbarView;
    private NewsPullToRefreshListView_circle listview;
    private String id;//id为该店铺的用户id
    private GoodsListAdapter adapter;
    private Dialog pd;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        listview = (NewsPullToRefreshListView_circle) findViewById(R.id.listview);
    }

    @Override
    public void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listview.setOnRefreshListener(new NewsRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down starts loading again from the first page, not from the current one.
                adapter.init();
            }

            @Override
            public void onGetDown() {
                adapter.nextPage();
            }

            @Override
            public void onFreshComplate() {
                // Closes the loading dialog created in initData; the same dialog object serves
                // every completion, including later refreshes and pages.
                pd.dismiss();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so they are subtracted first; with one
                // header, tapping position 1 reads adapter item 0.
                UserAct item = adapter.getItem(position - listview.getHeaderViewsCount());
                startActivity(new Intent(context,GoodsDetailActivity.class)
                        .putExtra("actid",item.getActId()));
            }
        });
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("value");
        // The "uid" extra is used only as display text, for the dialog message and the title.
        String name = getIntent().getStringExtra("uid");
        pd = Tools.createLoadingDialog(this, "正在获取" + name + "活动...", false);
        pd.show();
        actionbarView.setMidTxt(name+"的活动");
        // The adapter gets the list view itself as well as the owner id, so it can drive the list
        // while it loads.
        adapter = new GoodsListAdapter(context, id, listview);
        listview.setAdapter(adapter);
        // Loads the first page; its completion reaches onFreshComplate, which dismisses the dialog
        // shown above.
        adapter.init();
    }

}
