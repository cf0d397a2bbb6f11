/*
 * Shows a list of LeftMenu labels and highlights the row whose index equals select with the app
 * colour and a different text colour. Every other row gets the default colours. setSelect only
 * stores the index and does not refresh the list, so callers must trigger a redraw themselves.
 * nextPage and init do nothing, so the data is only the list passed to the constructor.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mirilix.jr.model.data.LeftMenu;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;

import java.util.List;

/**目的地*/
public class DesAdapter extends BasicAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<LeftMenu> destiantions;
	/**
	 * Index of the highlighted row; it starts at 0, so the first row is highlighted until changed.
	 */
	private int select = 0;

	public DesAdapter(Context context, List<LeftMenu> dest) {
		this.context = context;
		destiantions = dest;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return destiantions == null ? 0 : destiantions.size();
	}

	@Override
	public LeftMenu getItem(int position) {
		return destiantions.get(position);
	}

	@Override
  public View getView(int position, View convertView, ViewGroup parent) {
	  // A fresh view is inflated on every call and convertView is ignored, so no colours carry
	  // over from an earlier bind.
	  View view=inflater.inflate(R.layout.adapter_dis, null);
	  TextView tv=(TextView)view.findViewById(R.id.dis);
	  LeftMenu item = getItem(position);
	  tv.setText(item.getLableName());
	  // The default colours are applied first, and the highlight below overrides them only for the
	  // selected position.
	  tv.setBackgroundColor(0xffffff);
	  tv.setTextColor(0xff969696);
	  if(select == position){
	  	tv.setBackgroundColor(context.getResources().getColor(R.color.appcolor));
	  	tv.setTextColor(0xffffffff);
	  }
	  return view;
  }

	@Override
  public void nextPage() {
	  
  }

	@Override
  public void init() {
	  
  }

	public int getSelect() {
  	return select;
  }

	public void setSelect(int select) {
  	this.select = select;
  }

	

}
