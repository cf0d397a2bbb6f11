/*
 * A popup with a horizontal strip of month labels above a month calendar that shows one goods
 * item's day prices. setYmTimes installs a fresh adapter. Each time that adapter draws the
 * selected month, it requests that month's prices through JRHTTPAPIService.priceCal using the
 * stored goodsId. A reply reaches the calendar only if the same adapter and month are still
 * selected. Tapping a tag moves the selection and redraws the strip, which sends a new request.
 * tags and miv are found in initComp, so setYmTimes and setmDayClickStringListener need it to have
 * run, and goodsId should be set before the strip draws.
 */
package cn.sh.scustom.janren.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mirilix.jr.model.PriceCalRes;
import cn.mirilix.jr.model.data.DayPrice;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.widget.GoodsMonthItemView;
import cn.sh.scustom.janren.widget.HorizontalListView;

import java.util.List;

public class PopupOrderCal extends BasicPopupWindow{
	private Context c;
	
	private HorizontalListView tags;
	private TagsAdapter adapter;
	private GoodsMonthItemView miv;
	private List<String> ymTimes;
	private String goodsId;
	private GoodsMonthItemView.OnDayClickStringListener mDayClickStringListener;
	
	public PopupOrderCal(Context context, int w, int h, boolean focusable) {
		super(context, R.layout.view_order_cal, w, h, focusable);
		this.c=context;
	}

	@Override
	public void initComp() {
		tags=(HorizontalListView) findViewById(R.id.tags);
		miv=(GoodsMonthItemView) findViewById(R.id.miv);
	}

	@Override
	public void initListener() {
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.black).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Tapping the tag that is already selected is skipped, so no redraw and no extra
				// price request happen.
				if (adapter.getSelect() != position) {
					adapter.setSelect(position);
				}
			}
		});

	}

	@Override
	public void initData() {

	}
	
	/**
	 * A new adapter is built on every call, so the selection resets to the first month, and
	 * replies still pending for the old adapter fail the identity check in responseResult.
	 */
	public void setYmTimes(List<String> ymTimes) {
		this.ymTimes = ymTimes;
		adapter=new TagsAdapter();
		tags.setAdapter(adapter);
	}
	private class TagsAdapter extends BaseAdapter{
		/**
		 * Index of the highlighted month; it starts at 0 so the first month loads as soon as the
		 * strip is drawn.
		 */
		private int select = 0;
		
		
		@Override
		public int getCount() {
			// A null month list shows an empty strip instead of throwing.
			return ymTimes == null ? 0 : ymTimes.size();
		}

		@Override
		public String getItem(int position) {
			return ymTimes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View view=View.inflate(c, R.layout.adapter_cal, null);
			TextView tv=(TextView) view.findViewById(R.id.month);
			String item=getItem(position);
			tv.setText(item);
			// Each time the selected row is drawn, a request is sent, so a redraw can issue repeat
			// requests; stale or duplicate replies are filtered in responseResult.
			if (position==select) {
				tv.setTextColor(0xFFFF1C59);
				// the selected month loads its day prices
				priceCal(item);
			}else {
				tv.setTextColor(0xFF969696);
			}
			return view;
		}
		
		public int getSelect() {
			return select;
		}

		public void setSelect(int select) {
			this.select = select;
			notifyDataSetChanged();
		}

		private void priceCal(final String ymTime){
			JRHTTPAPIService.priceCal(goodsId, ymTime, new JrhttpRes() {
				
				@Override
				public void onJRHttpRequestFailure(Throwable error, int strCode,String resp, String url) {
				}
				
				@Override
				public void responseResult(boolean responseResultFlag, String requestUrl, BasicRes res) {
					// A reply is applied only when it succeeded, this adapter is still the
					// installed one, and its month is still the selected one; for example, tapping
					// month 0 then month 1 quickly makes the late month-0 reply fail the
					// getItem(select) check, so it is dropped.
					if(responseResultFlag && TagsAdapter.this == adapter && ymTime.equals(getItem(select))){
						PriceCalRes ress=(PriceCalRes)res;
							List<DayPrice> days = ress.getDays();
							miv.setDays(ymTime,days);
							
					}//end if(responseResultFlag)
				}
			});			
		}
		
	}
	
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	/**
	 * The listener is passed to the calendar straight away, so miv must already exist.
	 */
	public void setmDayClickStringListener(GoodsMonthItemView.OnDayClickStringListener mDayClickStringListener) {
		this.mDayClickStringListener = mDayClickStringListener;
		miv.setOnDayClickStringListener(mDayClickStringListener);
	}
}
