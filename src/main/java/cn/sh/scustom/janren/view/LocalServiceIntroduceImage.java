/*
 * A LinearLayout that inflates its grid layout into itself and exposes the grid through a getter
 * and setter.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.sh.scustom.janren.R;

public class LocalServiceIntroduceImage extends LinearLayout {
	
	private GridView gridView;
	
	public LocalServiceIntroduceImage(Context context) {
		super(context);
		// attachToRoot true puts the inflated children inside this view, so findViewById in
		// initComp can find the grid right afterwards.
		LayoutInflater.from(context).inflate(R.layout.view_localservice_introduce_image, this, true);
		initComp();
	}
	
	private void initComp(){
		gridView = (GridView) findViewById(R.id.view_localservice_introduce_gridview);
	}

	public GridView getGridView() {
		return gridView;
	}

	public void setGridView(GridView gridView) {
		this.gridView = gridView;
	}
	
	
	

}
