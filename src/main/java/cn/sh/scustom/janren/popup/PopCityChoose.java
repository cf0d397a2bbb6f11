/*
 * Full-screen popup listing city names in a ListView through an inline adapter. setCities swaps
 * the backing list and refreshes the adapter. setOnItemClickListener forwards row clicks to the
 * caller's listener.
 */
package cn.sh.scustom.janren.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.sh.scustom.janren.R;

import java.util.List;

/**
 * 城市选择弹出
 */
public class PopCityChoose extends BasicPopupWindow {
    private ListView listView;
    private AdapterView.OnItemClickListener onItemClickListener;
    private List<String> cities;
    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            // A null list counts as empty, so the list can be shown before setCities is called.
            return cities == null ? 0 : cities.size();
        }

        @Override
        public String getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    };

    public PopCityChoose(Context context) {
        super(context, R.layout.view_city_choose);
    }

    @Override
    public void initComp() {
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void initListener() {
        // At construction onItemClickListener is still null. A caller's listener only takes effect
        // through setOnItemClickListener.
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void initData() {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // initListener已在构造时执行，这里需要重新设置
        if (listView != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear after the next
     * notifyDataSetChanged.
     */
    public void setCities(List<String> cities) {
        this.cities = cities;
        adapter.notifyDataSetChanged();
    }
}
