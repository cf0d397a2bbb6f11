/*
 * Lets the user pick one city from a grid and returns it to the caller. The cities come from the
 * "value" string-list extra and the preselected city from "name". Tapping a cell stores its name
 * in selectCity and redraws the grid, so only the cell equal to it shows as selected. Confirm puts
 * selectCity under "city" on the launching intent and returns it with RESULT_OK, while close
 * finishes with no result.
 */
package cn.sh.scustom.janren.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.DisplayUtil;

import java.util.ArrayList;

public class HostelCityChooseActivity extends BasicActivity{

    private GridView listView;
    private ArrayList<String> citys;
    private String selectCity;
    private int w;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_hostel_city_choose;
    }

    @Override
    protected void initComp() {
        listView = (GridView) findViewById(R.id.listview);
        // Three columns share the screen width left after 80dp and five 10dp gaps, e.g. 1080 px
        // with 80dp = 240 px and 10dp = 30 px gives (1080 - 240 - 150) / 3 = 230 px.
        w = (DisplayUtil.getScreenWidth(context) - DisplayUtil.getDimenSize(context, R.dimen.space_80dp) - DisplayUtil.getDimenSize(context, R.dimen.space_10dp) * 5) / 3;
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectCity = (String) adapter.getItem(i);
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no cell was tapped, this returns the initial "name" extra, which may be null.
                getIntent().putExtra("city",selectCity);
                setResult(RESULT_OK,getIntent());
                finish();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        selectCity = getIntent().getStringExtra("name");
        citys = getIntent().getStringArrayListExtra("value");
        listView.setAdapter(adapter);
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // A missing list extra yields an empty grid rather than an error.
            return citys == null ? 0 : citys.size();
        }

        @Override
        public String getItem(int position) {
            return citys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        //item_hostel_city
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new item view on each call and sets its text width to the computed w.
            View view = View.inflate(context, R.layout.item_hostel_city, null);
            String city = getItem(position);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            lp.width = w;
            tv.setLayoutParams(lp);
            tv.setText(city);
            // Selection is by string equality with selectCity, and an empty name is never
            // selected.
            tv.setSelected(!TextUtils.isEmpty(city) && city.equals(selectCity));
            return view;
        }
    };
}
