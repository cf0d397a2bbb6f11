/*
 * Lets the user pick the store city from an alphabetical list with a letter side bar. Touching a
 * letter jumps the list to that letter's position, taken from the adapter's alpha indexer. Tapping
 * a city saves it through JRData and returns RESULT_OK only when its name differs from the current
 * store city. JRData.defaultStoreCity is used when no city is set yet. The activity finishes after
 * every city tap, so an unchanged pick returns without a result being set.
 */
package cn.sh.scustom.janren.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.mirilix.jr.model.data.ChooseCity;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.StoreCityListAdapter;
import cn.sh.scustom.janren.data.JRData;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.MyLetterListView;

public class StoreCityListActivity extends BasicActivity {

    private ActionbarView actionbarView;

    private ListView listView;
    private MyLetterListView letterListView;

    private StoreCityListAdapter adapter;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_storecitylist;
    }

    @Override
    public void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        listView = (ListView) findViewById(R.id.listview);
        letterListView = (MyLetterListView) findViewById(R.id.city_letters);
    }

    @Override
    public void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header count is subtracted so the list position maps onto the adapter's own
                // index.
                ChooseCity city = adapter.getItem(position - listView.getHeaderViewsCount());
                ChooseCity oldCity = JRData.getInstance().getStoreCity();
                if(oldCity == null){
                    oldCity = JRData.defaultStoreCity;
                }
                // Cities are compared by name only; TextUtils.equals treats two nulls as equal, so
                // picking the same name leaves the stored city untouched.
                if(!TextUtils.equals(oldCity.getCityName(), city.getCityName())){
                    JRData.getInstance().setStoreCity(city);
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    @Override
    public void initData() {
        actionbarView.setMidTxt("商城城市");
        adapter = new StoreCityListAdapter(context);
        listView.setAdapter(adapter);
        adapter.init();
    }

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no entry in the indexer are ignored, so touching a letter that has no
            // cities leaves the list where it is.
            if (adapter.getAlphaIndexer().get(s) != null) {
                int position = adapter.getAlphaIndexer().get(s);
                listView.setSelection(position);
            }

        }
    }
}
