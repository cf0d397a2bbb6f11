/*
 * Shows a pull-to-refresh list of hotels for the keyword and city passed in, under a header with
 * the stay's dates. The activity's own intent is handed to HostelListAdapter, whose init and
 * nextPage the list's refresh and end-of-list callbacks call. Tapping the header opens
 * HostelDateChooseActivity in mode 1 under request code 22. Its result updates the dates, intent
 * and header, and a new adapter reloads the list.
 */
package cn.sh.scustom.janren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.HotelVo;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HostelListAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpCircleListView;

import java.text.ParseException;

/**
 * @Title: JR->HostelListActivity.java
 * @Package cn.sh.scustom.janren.activity
 * @Description: 列表酒店界面
 */
public class HostelListActivity extends BasicActivity {

    private NewsPullToRefreshListView_circle listview;
    private EditText input;
    private TextView intime;
    private TextView outtime;
    private String keywords;
    private HostelListAdapter adapter;
    private String city;
    private View time;
    /**
     * Stay dates in milliseconds, passed to the date picker, shown in the header and forwarded
     * when a hotel is opened.
     */
    private long lInTime;
    private long lOutTime;
    /**
     * Shown from initComp so it covers the first load; only onFreshComplate dismisses it.
     */
    private ProgressDialog pd;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_hostel_list;
    }

    @Override
    protected void initComp() {
        time = findViewById(R.id.time);
        intime = (TextView) findViewById(R.id.inTime);
        outtime = (TextView) findViewById(R.id.outTime);
        input = (EditText) findViewById(R.id.input);
        listview = (NewsPullToRefreshListView_circle) findViewById(R.id.listview);

        pd = new ProgressDialog(context);
        pd.setMessage("正在找酒店,请稍候...");
        pd.show();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mode 1 makes the picker return the selection without an availability check; code
                // 22 is matched in onActivityResult.
                startActivityForResult(new Intent(context, HostelDateChooseActivity.class).putExtra("intime", lInTime)
                    .putExtra("type", 1).putExtra("outtime", lOutTime), 22);
            }
        });
        listview.setOnRefreshListener(new ImpCircleListView() {

            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.init();
                }
            }

            @Override
            public void onGetDown() {
                if (adapter != null) {
                    adapter.nextPage();
                }
            }

            @Override
            public void onFreshComplate() {
                pd.dismiss();
                // After a load, a missing or empty adapter shows a toast saying nothing was found.
                if (adapter == null || adapter.getCount() <= 0) {
                    ToastUtil.toastShow(context, "您要找的酒店类型还没有耶!");
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    // Header rows count in position, so they are subtracted; with one header row,
                    // position 3 maps to adapter item 2.
                    HotelVo info = adapter.getItem(position - listview.getHeaderViewsCount());
                    IntentUtil.go2Hostel(context, info.gethId(), lInTime, lOutTime);
                }
            }
        });
    }

    @Override
    protected void initData() {
        keywords = getIntent().getStringExtra("keyWords");
        city = getIntent().getStringExtra("city");
        lInTime = getIntent().getLongExtra("intime", System.currentTimeMillis());
        // Without extras, check-in defaults to now and check-out to now plus 24l * 60 * 60 * 1000
        // = 86,400,000 ms, one day later.
        lOutTime = getIntent().getLongExtra("outtime", System.currentTimeMillis() + 24l * 60 * 60 * 1000);
        intime.setText("住" + TimeUtil.long2String(lInTime, "MM月dd日"));
        outtime.setText("离" + TimeUtil.long2String(lOutTime, "MM月dd日"));
        input.setText(TextUtils.isEmpty(keywords) ? "" : keywords);
        // The adapter gets the whole intent, which is why onActivityResult writes new dates into
        // it before building a replacement.
        adapter = new HostelListAdapter(context, listview, getIntent());
        listview.setAdapter(adapter);
        adapter.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the picker closed with its close button, leaves dates and list
        // unchanged.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            try {
                // If the first leaveDay call throws, both fields keep their old values; if the
                // second throws, only check-out does. The code below still runs either way.
                lInTime = data.getLongExtra("intime", TimeUtil.leaveDay(System.currentTimeMillis()));
                lOutTime = data.getLongExtra("outtime", TimeUtil.leaveDay(System.currentTimeMillis()) + 24l * 60 * 60 * 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Written back so the replacement adapter built from this intent gets the new stay.
            getIntent().putExtra("intime", lInTime);
            getIntent().putExtra("outtime", lOutTime);
            intime.setText("住" + TimeUtil.long2String(lInTime, "MM月dd日"));
            outtime.setText("离" + TimeUtil.long2String(lOutTime, "MM月dd日"));
            adapter = new HostelListAdapter(context, listview, getIntent());
            listview.setAdapter(adapter);
            adapter.init();
        }
    }

}
