/*
 * Shows a hostel's comments in a pull-to-refresh list backed by HostelComListAdapter, which
 * initData creates for the "value" hostel id. The adapter does the loading: init fetches from the
 * start, nextPage appends, and the list reports back through onFreshComplate, which dismisses the
 * progress dialog shown before the first load. An empty list shows a NullView with a no-comments
 * tip.
 */
package cn.sh.scustom.janren.activity;

import android.app.ProgressDialog;
import android.view.View;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HostelComListAdapter;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.NullView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

public class HostelComListActivity extends BasicActivity{

    private ActionbarView actionbarView;
    private NewsPullToRefreshListView_circle listview;
    private String                           hId;
    private HostelComListAdapter             adapter;
    private ProgressDialog                   pd;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_hostel_com_list;
    }

    @Override
    protected void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        listview = (NewsPullToRefreshListView_circle) findViewById(R.id.listview);
        NullView nullView = new NullView(context);
        nullView.setNullTip("暂无评论");
        listview.setEmptyView(nullView);
        pd = new ProgressDialog(context);
        pd.setMessage("请稍候");
    }

    @Override
    protected void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnRefreshListener(new NewsRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads from the first page; these callbacks use adapter, which
                // initData assigns.
                adapter.init();
            }

            @Override
            public void onGetDown() {
                adapter.nextPage();
            }

            @Override
            public void onFreshComplate() {
                // This is the only place the dialog is dismissed, so closing it depends on the
                // list reporting completion.
                pd.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        hId = getIntent().getStringExtra("value");
        adapter = new HostelComListAdapter(context, hId, listview);
        listview.setAdapter(adapter);
        pd.show();
        adapter.init();
    }
}
