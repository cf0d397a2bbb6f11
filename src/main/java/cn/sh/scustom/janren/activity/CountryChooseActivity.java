/*
 * Country picker screen that lists countries read from the SqlCountry database, grouped under
 * first-letter headings taken from each entry's pinyin, with a side letter bar that jumps to a
 * group. ListAdapter builds alphaIndexer and sections from the list, getView draws a heading on
 * the first row of each letter, and LetterListViewListener uses alphaIndexer to scroll. Tapping a
 * row stores the chosen Country in the application through setSelectCountry, sets RESULT_OK and
 * closes the screen. When extra holds a value other than country, a located-city header row is
 * added above the list, and positions shift by one.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.jr.model.HotCityListRes;
import cn.mirilix.jr.model.data.Country;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.sqlite.SqlCountry;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * CountryChooseActivity
 * <p/>
 * 选择城市
 */
public class CountryChooseActivity extends BasicActivity {

    /**
     * Maps each heading letter to the list index where its run begins; for example, pinyins aa,
     * ab, ba give A at 0 and B at 2.
     */
    private HashMap<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Has the same length as the list; only the indexes that start a new letter run hold that
     * letter, and the rest stay null.
     */
    private String[] sections;// 存放存在的汉语拼音首字母
    private MyLetterListView letterListView;// 右侧边栏导航区域
    private ListView cityListView;
    private ListAdapter adapter;// 显示区域
    private View headview;

    private ActionbarView actionbarView;
    private MyApplication app;

    private TextView localcity;

    private HotCityListRes res;

    private ProgressDialog pd;

    private String extra;

    private String lngCityName = "正在定位所在位置.."; // 定位到的城市
    /**
     * Any entries here are placed before the database rows in initData, so they appear above the
     * alphabetical rows.
     */
    private List<Country> hotlist = new ArrayList<Country>(); // 用来存放热门城市、定位城市的集合。

    private Country sqlcity;

    private String table = "countrylist";
    private String currentTable;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_countrychoose;
    }

    @Override
    protected void initComp() {
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在获取城市列表,请稍候...");
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        app = (MyApplication) getApplication();
        cityListView = (ListView) findViewById(R.id.city_search);
        letterListView = (MyLetterListView) findViewById(R.id.city_letters);
    }

    @Override
    protected void initData() {
        SqlCountry sql = SqlCountry.getInstance(this);
        List<Country> list = sql.queryAllData();
        list.addAll(0, hotlist);
        setAdapter(list);
    }

    @Override
    protected void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        letterListView
                .setOnTouchingLetterChangedListener(new LetterListViewListener());
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Country city;
                // Without a header, the clicked position is the list index. With the located-city
                // header, position 0 is the header and list rows shift by one, so position 3 reads
                // index 2.
                if (TextUtils.isEmpty(extra)||"country".equals(extra)) {
                    city = adapter.list.get(position);
                } else {
                    if (position == 0){
                        // The header row does nothing until sqlcity has a country id.
                        if(TextUtils.isEmpty(sqlcity.getCountryId())){
                            return;
                        }else{
                            city = sqlcity;
                        }
                    }else{
                        city = adapter.list.get(position - 1);
                    }
                }

                // The result carries no data; the chosen country is handed over through the
                // application object instead.
                setResult(Activity.RESULT_OK);

                app.setSelectCountry(city);
                finish();
            }
        });
    }

    private void setAdapter(List<Country> list) {
        adapter = new ListAdapter(this, list);
        // 添加定位城市布局
        if (headview == null) {
            if (!TextUtils.isEmpty(extra)&&!"country".equals(extra)) {
                headview = getLayoutInflater().inflate(
                        R.layout.frist_list_item, null);
                localcity = (TextView) headview.findViewById(R.id.lng_city);

                localcity.setText(lngCityName);
                cityListView.addHeaderView(headview);
            }
        } else {
            if (cityListView != null) {
                localcity.setText(lngCityName);
            }
        }
        cityListView.setAdapter(adapter);
    }

    /**
     * Returns the heading letter for a pinyin string. Null or blank gives #, a lone dash gives &,
     * a leading letter gives its upper case (zhongguo gives Z), and anything else gives #.
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        if (str.equals("-")) {
            return "&";
        }

        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }

    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        List<Country> list;
        final int VIEW_TYPE = 3;

        /**
         * Rebuilds the activity's shared alphaIndexer and sections fields, so the letter bar
         * follows the newest adapter. The first row always starts a run, because a single space
         * never equals a getAlpha result. When a letter starts two separate runs, the later index
         * replaces the earlier one.
         */
        public ListAdapter(Context context, List<Country> list) {
            inflater = LayoutInflater.from(context);
            this.list = list;
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // 该城市拼音首字母是否和上一个城市拼音首字母不同
                String currentStr = getAlpha(list.get(i).getCountryPinyin());
                String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
                        .getCountryPinyin()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(list.get(i).getCountryPinyin());
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
        }

        @Override
        public void notifyDataSetChanged() {
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[this.list.size()];
            for (int i = 0; i < list.size(); i++) {
                // 该城市拼音首字母是否和上一个城市拼音首字母不同
                String currentStr = getAlpha(list.get(i).getCountryPinyin());
                String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
                        .getCountryPinyin()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(list.get(i).getCountryPinyin());
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Country getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        private class ViewHolder {
            TextView alpha;
            TextView name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row is inflated once, and its two text views are cached in the tag for reuse as
            // the list scrolls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Country item = getItem(position);
            holder.name.setText(item.getCountryName());

            // Shows the heading only on the first row of a letter run. Row 0 is compared against
            // an empty string, which getAlpha never returns, so it always gets a heading; the #
            // group is labelled 热门城市.
            String currentStr = getAlpha(item.getCountryPinyin());
            String previewStr = (position - 1) >= 0 ? getAlpha(getItem(
                    position - 1).getCountryPinyin()) : "";
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                if (currentStr.equals("#")) {
                    currentStr = "热门城市";
                }
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            return convertView;
        }

        public List<Country> getList() {
            return list;
        }

        public void setList(List<Country> list) {
            this.list = list;
        }

    }

    /**
     * 城市列表选择导航事件监听
     */
    private class LetterListViewListener implements
            MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Ignores touches while there is no data, and a letter with no entry in alphaIndexer
            // leaves the list where it is.
            if (adapter == null || adapter.list == null
                    || adapter.list.size() == 0)
                return;
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                cityListView.setSelection(position);
            }
        }
    }

}
