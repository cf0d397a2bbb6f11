/*
 * Shows a paged list of posts filtered by post type, label and post id taken from the intent.
 * Refresh and move2Up both reload page 1, reaching the bottom loads the next page while pages
 * remain, and each response replaces the adapter's posts on page 1 or appends to them otherwise.
 * After each refresh the empty-state header is shown only when the adapter has no posts.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.PostListNewRes;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HomeListNewAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.NullView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpCircle2ActionsListView;

public class PostListActivity extends BasicActivity {

    private NewsPullToRefreshListView_circle listView;
    private HomeListNewAdapter adapter;
    private ActionbarView actionbarView;
    private NullView nullview;
    private String     lable;
    private String      postId;
    /**
     * Read from the intent; 1 selects the first title prefix, and any other value selects the
     * second.
     */
    private int       posttype;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_post_list;
    }

    @Override
    protected void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        listView = (NewsPullToRefreshListView_circle) findViewById(R.id.listview);

        adapter = new HomeListNewAdapter(this);
        nullview = new NullView(context);
        // Header shown in place of the list when a load returns no posts.
        nullview.setNullTip("暂无相关帖子!");

        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnRefreshListener(new ImpCircle2ActionsListView() {
            @Override
            public void move2Up() {
                // Scrolling up and refreshing both restart from page 1.
                getPostByCustom(1);
            }

            @Override
            public void onRefresh() {
                getPostByCustom(1);
            }

            @Override
            public void onGetDown() {
                // Pages count from 1; with pageIndex 2 and totalPage 3 page 3 is requested, and at
                // 3 of 3 nothing is sent.
                if (adapter.getPageIndex() < adapter.getTotalPage()) {
                    getPostByCustom(adapter.getPageIndex() + 1);
                }
            }

            @Override
            public void onFreshComplate() {
                // The empty header is removed before the check, so it is never added twice.
                listView.removeHeaderView(nullview);
                if (adapter == null || adapter.getCount() == 0) {
                    listView.addHeaderView(nullview, null, false);
                }
            }

        });
    }

    @Override
    protected void initData() {
        // postType defaults to 1 when the intent has no such extra.
        posttype = getIntent().getIntExtra("postType", 1);
        lable = getIntent().getStringExtra("value");
        postId = getIntent().getStringExtra("postId");


        String left;
        if(posttype == 1){
            left = "结伴·";
        }else{
            left = "同城·";
        }
        // The title is the type prefix followed by the label.
        actionbarView.setMidTxt(left+lable);
        listView.iniList();
    }

    private void getPostByCustom(int pageIndex) {
        // Every request sends the same intent filters; only the page index changes.
        JRHTTPAPIService.getPostByCustom(postId, "", "", lable, pageIndex, "", posttype, "", "", "",false, new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                listView.onRefreshComplete();
                ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String strResult, BasicRes baseRes) {
                if (isSuccess) {
                    if (baseRes.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        PostListNewRes postListRes = (PostListNewRes) baseRes;
                        // Paging state comes from the server's reply, not from the page that was
                        // requested.
                        adapter.setTotalPage(postListRes.getTotalPage());
                        adapter.setPageIndex(postListRes.getPageIndex());
                        // Page 1 replaces the list, so a refresh does not duplicate posts; later
                        // pages append.
                        if (adapter.getPageIndex() == 1) {
                            adapter.getPosts().clear();
                        }
                        adapter.getPosts().addAll(postListRes.getPosts());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.toastShow(context, baseRes.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                }
                // Stops the refresh indicator on every server response, including errors, just as
                // the network failure callback does.
                listView.onRefreshComplete();
            }
        });
    }

}
