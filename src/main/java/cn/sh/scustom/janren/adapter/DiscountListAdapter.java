/*
 * Lists SellTicket coupons, each row showing a price line and the ticket's content text. Views are
 * recycled through a Hold stored in the tag. nextPage and init do nothing, so the data is only the
 * list passed to the constructor.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mirilix.jr.model.data.SellTicket;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;

import java.util.ArrayList;

/** 优惠券*/
public class DiscountListAdapter extends BasicAdapter {
	
	private ArrayList<SellTicket> tickets;
	private Context context;

	@Override
	public int getCount() {
		return tickets==null?0:tickets.size();
	}
	
	public  DiscountListAdapter(Context context,ArrayList<SellTicket> tickets){
		this.context=context;
		this.tickets=tickets;
	}
	
	@Override
	public SellTicket getItem(int position) {
		return tickets.get(position);
	}
	
	@Override
  public View getView(int position, View convertView, ViewGroup parent) {
	  SellTicket item=getItem(position);
	  Hold h;
	  View view;
	  if(convertView==null){
	  	// Inflated without a parent; the holder then caches both TextViews so recycled rows skip
	  	// the lookups.
	  	view=View.inflate(context, R.layout.adapter_discountlist, null);
	  	h=new Hold();
	  	h.content=(TextView)view.findViewById(R.id.content);
	  	h.price=(TextView)view.findViewById(R.id.price);
	  	view.setTag(h);
	  }else{
	  	view=convertView;
	  	h=(Hold)view.getTag();
	  }
	  // The price line is the RMB string resource, a space, then getCutPrice. A cut price of 20
	  // shows the RMB string followed by " 20".
	  h.price.setText(context.getResources().getString(R.string.RMB)+" "+item.getCutPrice());
	  h.content.setText(item.getShowContent());
	  return view;
  }

	@Override
  public void nextPage() {
	  
  }

	@Override
  public void init() {
	  
  }
	private class Hold{
		TextView price;
		TextView content;
	}

}
