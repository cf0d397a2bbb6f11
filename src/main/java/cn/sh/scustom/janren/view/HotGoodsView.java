/*
 * Shows one recommended-goods section with a clickable title, a grid of goods types and a list of
 * goods. One of three setters fills it: setData from a RecoData, setData2 from search results, or
 * setRecoGoods from paged results, where later pages extend the list. Grid taps open a store sort
 * result for the type and list taps open the goods detail. Title taps open the full goods list
 * only when the stored RecoData has isSkip equal to 1. The item listeners read the adapter fields
 * at tap time, so a setter must have created the adapters first.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.jr.model.SelectGoodsRes;
import cn.mirilix.jr.model.data.GoodsType;
import cn.mirilix.jr.model.data.RecoData;
import cn.mirilix.jr.model.data.RecoGoods;
import cn.mirilix.jr.model.data.SearchRecoGoodsData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HotGoodsGAdapter;
import cn.sh.scustom.janren.adapter.HotGoodsLAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;

public class HotGoodsView extends BasicView {

	private TextView name;
	private GridView gridView;
	private HotGoodsGAdapter gAdapter;
	private HotGoodsLAdapter lAdapter;
	private ListView listView;
	private View v_type;
	/**
	 * Only setData assigns this field; setData2 and setRecoGoods leave it as it was, so title taps
	 * keep following the last RecoData.
	 */
	private RecoData data;

	public HotGoodsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HotGoodsView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_hotgoods;
	}

	@Override
	public void initComp() {
		v_type = findViewById(R.id.v_type);
		name = (TextView) findViewById(R.id.name);
		gridView = (GridView) findViewById(R.id.gridview);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	public void initListener() {
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data != null && data.getIsSkip() == 1)
					IntentUtil.go2HotGoodsList(getContext(), data.getRecoGoods(), data.getRecoName());
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsType bean = gAdapter.getItem(position);
				IntentUtil.go2StoreSortResult(getContext(), bean.getTypeId(), bean.getTypeName());
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RecoGoods bean = lAdapter.getItem(position);
				IntentUtil.go2StoreDetailOri(getContext(), bean.getActId());
			}
		});
	}

	@Override
	public void initData() {
	}

	public RecoData getData() {
		return data;
	}

	public void setData(RecoData data) {
		// 更新isSkip图标
		if (data.getIsSkip() == 1) {
			name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.appcolor_shape_s, 0, R.drawable.move, 0);
		} else {
			name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.appcolor_shape_s, 0, 0, 0);
		}

		this.data = data;
		name.setText(data.getRecoName());
		gAdapter = new HotGoodsGAdapter(getContext(), data.getGoodsTypes());
		gridView.setAdapter(gAdapter);
		// The list adapter gets the section's show count; the other two setters pass 0.
		lAdapter = new HotGoodsLAdapter(getContext(), data.getRecoGoods(), data.getShowCount());
		listView.setAdapter(lAdapter);
		// The types row is hidden when the grid has no items.
		if (gAdapter.getCount() <= 0) {
			v_type.setVisibility(View.GONE);
		}
	}

	public void setData2(SearchRecoGoodsData data2) {
		name.setText(data2.getRecoName());
		gAdapter = new HotGoodsGAdapter(getContext(), data2.getGoodsTypes());
		gridView.setAdapter(gAdapter);
		lAdapter = new HotGoodsLAdapter(getContext(), data2.getRecoGoods(), 0);
		listView.setAdapter(lAdapter);
		if (gAdapter.getCount() <= 0) {
			v_type.setVisibility(View.GONE);
		}
	}

	public void setRecoGoods(SelectGoodsRes goodsRes) {
		name.setText("热卖商品");
		// Page 1 replaces the list adapter. A later page with a non-null list appends to the
		// adapter's existing goods, which needs an earlier page-1 call to have created the
		// adapter. Any other page index, or a null list, keeps the adapter unchanged.
		if (goodsRes.getNowPageIndex() == 1) {
			lAdapter = new HotGoodsLAdapter(getContext(), goodsRes.getList(), 0);
		} else if (goodsRes.getNowPageIndex() > 1 && goodsRes.getList() != null) {
			lAdapter.getRecoGoods().addAll(goodsRes.getList());
		}
		// Setting the adapter again rebinds the list, so appended goods are shown.
		listView.setAdapter(lAdapter);
		// This setter never builds a grid adapter, so a null one counts as empty and hides the
		// types row.
		if (gAdapter == null || gAdapter.getCount() <= 0) {
			v_type.setVisibility(View.GONE);
		}
	}
}
