/*
 * A popup that lists a goods item's price combos for one day as tappable rows in a FlowLayout.
 * setGoodsIdTime stores the item and day and fetches the combos. On success the rows are rebuilt,
 * the first is highlighted, and it is reported to the ImpOrderPrice listener at once. Tapping a
 * row records its combo and moves the highlight. The close button reports the recorded combo and
 * dismisses, while the backdrop dismisses without reporting. The listener must be set before the
 * reply arrives to receive the first combo.
 */
package cn.sh.scustom.janren.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mirilix.jr.model.GoodsComboRes;
import cn.mirilix.jr.model.data.GoodsCombo;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.widget.FlowLayout;

import java.util.List;

public class PopupOrderPrice extends BasicPopupWindow implements View.OnClickListener{
	private Context c;
	private FlowLayout v_prices;
	private String goodsId;
	private String ymdTime;
	/**
	 * The currently chosen combo: set to the first one on load and to the tapped one on click, and
	 * reported when the popup is closed.
	 */
	private GoodsCombo combo;
	private ImpOrderPrice impOrderPrice;
	public interface ImpOrderPrice{
		public void getDayGoodsComBo(GoodsCombo combo);
	}
	
	public PopupOrderPrice(Context context, int w, int h, boolean focusable) {
		super(context, R.layout.view_order_price, w, h, focusable);
		c=context;
	}

	@Override
	public void initComp() {
		v_prices=(FlowLayout) findViewById(R.id.prices);
	}

	@Override
	public void initListener() {
		// Tapping the backdrop closes without telling the listener anything.
		findViewById(R.id.black).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is reported when no combo has been chosen yet or no listener is set.
				if (combo!=null&&impOrderPrice!=null) {
					impOrderPrice.getDayGoodsComBo(combo);	
				}
				dismiss();
			}
		});

	}

	@Override
	public void initData() {

	}

	/**
	 * Every call starts a new request; the rows are replaced only when that request succeeds.
	 */
	public void setGoodsIdTime(String goodsId,String ymdTime) {
		this.goodsId = goodsId;
		this.ymdTime = ymdTime;
		goodsCombo();
	}
	private void goodsCombo(){
		JRHTTPAPIService.goodsCombo(goodsId, ymdTime , new JrhttpRes() {
			
			@Override
			public void onJRHttpRequestFailure(Throwable error, int strCode,
					String resp, String url) {
			}
			
			@Override
			public void responseResult(boolean responseResultFlag,
					String requestUrl, BasicRes res) {
				if (responseResultFlag) {
					GoodsComboRes rss=(GoodsComboRes)res;
					List<GoodsCombo> combos = rss.getCombos();
					// Old rows are cleared before the emptiness check, so a null or empty combo
					// list leaves the panel blank while combo keeps its earlier value.
					v_prices.removeAllViews();
					if (combos!=null&&combos.size()>0) {
						for(int i=0;i<combos.size();i++){
							GoodsCombo combo=combos.get(i);
							View v = View.inflate(c, R.layout.view_pop_orderprice_textview, null);
							TextView tv=(TextView) v.findViewById(R.id.tv);
							// The tag ties each TextView to its combo so onClick can recover which
							// one was tapped.
							tv.setTag(combo);
							
							// For a price of 99 and content A, the text is the RMB string followed
							// by 99(A); the remaining-count suffix is added only when
							// getResetCount is above zero.
							String show=c.getResources().getString(R.string.RMB)+combo.getPrice()+"("+combo.getComboContent()+")";
							if (combo.getResetCount()>0) {
								show+=" 剩 "+combo.getResetCount()+" 份";								
							}
							tv.setText(show);
							tv.setOnClickListener(PopupOrderPrice.this);
							if (i==0) {
								tv.setSelected(true);
								tv.setTextColor(0xFFF8285C);
							}
							v_prices.addView(v);
						}
						// The loop's local combo is out of scope here, so this sets the field,
						// making the first combo the current choice before it is reported.
						combo=combos.get(0);
						if (combo!=null&&impOrderPrice!=null) {
							impOrderPrice.getDayGoodsComBo(combo);	
						}
					}
				}//end if(responseResultFlag)
			}
		});
	}
	@Override
	public void onClick(View v) {
		// A view without a combo tag sets combo to null and leaves the highlight as it was.
		combo=(GoodsCombo) v.getTag();
		if (combo!=null) {
			for(int i=0;i<v_prices.getChildCount();i++){
				// Each FlowLayout child is an inflated row whose first child is its TextView,
				// matching how goodsCombo builds them.
				ViewGroup viewGroup=(ViewGroup) v_prices.getChildAt(i);
				TextView tv=(TextView) viewGroup.getChildAt(0);
				tv.setSelected(false);
				tv.setTextColor(0xFFDCDCDC);
			}
			TextView tv=(TextView) v;
			tv.setSelected(true);
			tv.setTextColor(0xFFF8285C);
		}
	}

	public void setImpOrderPrice(ImpOrderPrice impOrderPrice) {
		this.impOrderPrice = impOrderPrice;
	}
}
