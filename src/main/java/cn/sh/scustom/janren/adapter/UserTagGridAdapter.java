/*
 * Shows user tags as grid cells holding only the name. The cell's single TextView is stored
 * directly as the view tag, with no holder class.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mirilix.jr.model.data.UserTag;
import cn.sh.scustom.janren.R;

import java.util.List;

/**
 * 用户标签: one tag name per grid cell.
 */
public class UserTagGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<UserTag> tags;

	/**
	 * The list is kept, not copied, so changes made through getTags() show after a notify.
	 */
	public UserTagGridAdapter(Context c, List<UserTag> tags) {
		inflater = LayoutInflater.from(c);
		this.tags = tags;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells, and getTags then returns null.
		return tags == null ? 0 : tags.size();
	}

	@Override
	public UserTag getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		TextView name;
		if (v == null) {
			v = inflater.inflate(R.layout.adapter_user_tag, parent, false);
			name = (TextView) v.findViewById(R.id.name);
			// The TextView itself is the tag, and on reuse it is cast straight back from getTag.
			v.setTag(name);
		} else {
			name = (TextView) v.getTag();
		}
		// The name is set on every bind, so a reused cell shows the current tag.
		name.setText(getItem(position).getName());
		return v;
	}

	public List<UserTag> getTags() {
		return tags;
	}
}
