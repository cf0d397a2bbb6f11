/*
 * Inflates a hot-keyword item layout into this RelativeLayout and exposes its single label for
 * callers to fill.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sh.scustom.janren.R;

public class SearchHotKeyItemView extends RelativeLayout{
	
	private TextView txt;
	
	public SearchHotKeyItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_search_hotkeyitem, this, true);
		initComp();
	}
	
	private void initComp(){
		// Runs after inflation with attachToRoot true, so the label is already a child of this
		// view.
		txt = (TextView) findViewById(R.id.view_search_hotkey_item_txt);
	}

	public TextView getTxt() {
		return txt;
	}

	public void setTxt(TextView txt) {
		this.txt = txt;
	}
	
	

}
