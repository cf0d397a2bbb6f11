/*
 * Shows nearby interest groups in a pull-to-refresh list backed by NearGroupAdapter. A top pull
 * calls the adapter's init, a bottom pull calls nextPage, and the adapter reports completion
 * through finishCallback, which ends the list's refresh state. initData starts no load itself, so
 * loading here comes from these refresh callbacks.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.NearGroupAdapter;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

/**
 * 附近的兴趣群界面
 *
 */
public class NearGroupsActivity extends BasicActivity implements NearGroupAdapter.HttpFinishCallback {
    private ActionbarView actionbarView;
    private NewsPullToRefreshListView_circle listview;
    private NearGroupAdapter nearGroupAdapter;
    private MyApplication app;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_neargroup;
    }

    @Override
    public void initComp() {
        app = (MyApplication) getApplication();

        listview = (NewsPullToRefreshListView_circle) findViewById(R.id.listview);
        // The activity serves as both the adapter's context and its HttpFinishCallback.
        nearGroupAdapter = new NearGroupAdapter(this, this);
        listview.setAdapter(nearGroupAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // The action bar is looked up here rather than in initComp, so it is set up only when
        // initListener runs.
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listview.setOnRefreshListener(new NewsRefreshListener() {
            @Override
            public void onFreshComplate() {

            }

            @Override
            public void onRefresh() {
                nearGroupAdapter.init();
            }

            @Override
            public void onGetDown() {
                nearGroupAdapter.nextPage();
            }
        });
    }

    @Override
    public void finishCallback() {
        // Ends the pull-to-refresh state so the list can take the next pull, whether the finished
        // request came from init or nextPage.
        listview.onRefreshComplete();
    }
}
