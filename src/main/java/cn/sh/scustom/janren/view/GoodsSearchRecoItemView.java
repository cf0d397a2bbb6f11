/*
 * One search-suggestion row: the constructor inflates its layout straight into this
 * RelativeLayout, then initComp finds the text view, so getTxt returns it once construction ends.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sh.scustom.janren.R;

/**
 * 商品搜索推荐view
 */
public class GoodsSearchRecoItemView extends RelativeLayout{
	public GoodsSearchRecoItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_goods_search_item, this, true);
		initComp();
	}
	
	//主题文本
	private TextView txt;

	
	private void initComp(){
		txt = (TextView)findViewById(R.id.view_postdetail_destination_item_txt);
	}

	public TextView getTxt() {
		return txt;
	}

	/**
	 * Swaps only the stored reference; the text view inside the layout is unchanged.
	 */
	public void setTxt(TextView txt) {
		this.txt = txt;
	}

}
