/*
 * Inflates a single-label item layout into this RelativeLayout and exposes the label so callers
 * can set its text.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sh.scustom.janren.R;

public class PostDetailDestinationItemView extends RelativeLayout{
	
	private TextView txt;
	
	public PostDetailDestinationItemView(Context context) {
		super(context);
		// Attaching to this view lets initComp find the label immediately.
		LayoutInflater.from(context).inflate(R.layout.view_postdetail_destination_item, this, true);
		initComp();
	}
	
	private void initComp(){
		txt = (TextView) findViewById(R.id.view_postdetail_destination_item_txt);
	}

	public TextView getTxt() {
		return txt;
	}

	public void setTxt(TextView txt) {
		this.txt = txt;
	}
	
	
	

}
