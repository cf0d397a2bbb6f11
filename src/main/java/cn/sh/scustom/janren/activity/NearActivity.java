/*
 * Shows a pull-to-refresh list of nearby users that can be filtered by sex. The sex field is the
 * shared filter: the popup built by initPW writes it as empty, "m" or "f", and both initData and
 * the list's top-refresh callback pass it to NearAdapter.init, while a bottom pull asks the
 * adapter for the next page. The adapter reports back through onAdapterEndCallback, which ends the
 * list's refresh state. filterBg is shown while the popup is open and is hidden by each path that
 * closes it.
 */
package cn.sh.scustom.janren.activity;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.NearAdapter;
import cn.sh.scustom.janren.imp.IAdapterEndCallback;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

/**
 * 选中的是附近界面
 */
public class NearActivity extends BasicActivity implements IAdapterEndCallback {
    private ActionbarView actionbarView;
    private NewsPullToRefreshListView_circle listView;
    private ImageView filterBg;
    private PopupWindow pw;
    private NearAdapter adapter;
    /**
     * Current sex filter: null or empty means no filter, otherwise "m" or "f"; it is read each
     * time the adapter is reinitialised.
     */
    private String sex;
    private View v_null;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_near;
    }

    @Override
    public void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        listView = (NewsPullToRefreshListView_circle) findViewById(R.id.nearuser_listview);
        filterBg = (ImageView) findViewById(R.id.near_filterbg);

        listView.setRefreshBottomAuto(false);
        listView.setFooterHeight(getResources().getDimensionPixelSize(R.dimen.listview_bottom_circle));
        listView.setBottomEnable(true);
        listView.setEmptyView(getLayoutInflater().inflate(R.layout.view_listviewempty, null));

        // The activity is passed as the IAdapterEndCallback, so the adapter's load results arrive
        // in onAdapterEndCallback.
        adapter = new NearAdapter(context, this);
        listView.setAdapter(adapter);

        v_null = findViewById(R.id.frag_nearuser_null);
        // Builds the popup here so pw is non-null before any click; the filter button builds it
        // again on each open.
        initPW();
    }

    @Override
    public void initData() {
        // The null check skips loading if initComp has not created the adapter yet; the first load
        // uses sex as it stands, which is null at start.
        if (adapter != null) {
            adapter.init(sex);
            listView.forceFresh();
        }
    }

    @Override
    public void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionbarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the popup on every open, replacing pw, then shows filterBg as a
                // backdrop before the window drops down under the button.
                initPW();
                filterBg.setVisibility(View.VISIBLE);
                pw.showAsDropDown(v);
            }
        });

        listView.setOnRefreshListener(new NewsRefreshListener() {
            @Override
            public void onFreshComplate() {
            }

            @Override
            public void onRefresh() {
                if (adapter != null) {
                    // A pull from the top restarts the list with the current filter, for example
                    // init("m") after the male option was picked.
                    adapter.init(sex);
                }
            }

            @Override
            public void onGetDown() {
                if (adapter != null) {
                    // A pull at the bottom loads the following page under the filter already given
                    // to init.
                    adapter.nextPage();
                }
            }
        });
    }

    /**
     * 初始化窗口
     */
    private void initPW() {
        View v = getLayoutInflater().inflate(R.layout.popup_near_filter_sex2, null);
        TextView all = (TextView) v.findViewById(R.id.pop_nearnex_all);
        View male = v.findViewById(R.id.v_male);
        View woman = v.findViewById(R.id.v_female);
        TextView cancel = (TextView) v.findViewById(R.id.pop_nearnex_cancel);
        
        if(TextUtils.isEmpty(sex)) {
        } else if(sex.equals("m")) {
        } else if(sex.equals("f")) {
        }
        
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterBg.setVisibility(View.GONE);
                // An empty string clears the filter; sex is set before iniList so any reload that
                // follows reads the new value.
                sex = "";
                pw.dismiss();
                listView.iniList();

            }
        });
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterBg.setVisibility(View.GONE);
                sex = "m";
                pw.dismiss();
                listView.iniList();

            }
        });
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterBg.setVisibility(View.GONE);
                sex = "f";
                pw.dismiss();
                listView.iniList();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves sex unchanged and does not touch the list.
                pw.dismiss();
                filterBg.setVisibility(View.GONE);
            }
        });

        // The last argument makes the window focusable so it takes key and touch input.
        pw = new PopupWindow(v, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // A non-null background, here fully transparent, is what lets PopupWindow close on outside
        // touches and the back key.
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.setTouchable(true);
        // Covers closes that skip the buttons, such as an outside touch, so the backdrop does not
        // stay visible.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterBg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 适配器加载完毕
     *
     * @param hasData 是否成功加载到内容
     */
    @Override
    public void onAdapterEndCallback(boolean hasData) {
        // Stops the refresh indicator whether or not data arrived; with hasData false the empty
        // view and the list keep their current visibility.
        listView.onRefreshComplete();
        if (hasData) {
            v_null.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
