/*
 * Binds a list of groups to rows that show an avatar, a name, a signature, a merchant badge and a
 * divider, and implements the BasicAdapter load hooks for data that arrives all at once. setGroups
 * swaps the list and refreshes. init refreshes and reports a successful refresh to the listener
 * from setImpInterestGroup, if one was set. nextPage does nothing.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.Group;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.imp.ImpInterestGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 兴趣页右侧的群组列表。群组随兴趣菜单一次给出，没有分页。
 */
public class InterestGroupAdapter extends BasicAdapter {

	private List<Group> groups;
	private LayoutInflater inflater;
	private ImageLoader loader;
	/**
	 * Optional; when it is null, init only refreshes the list.
	 */
	private ImpInterestGroup impInterestGroup;

	public InterestGroupAdapter(Context context, List<Group> groups) {
		this.groups = groups;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Group getItem(int position) {
		return groups.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		// Only new rows inflate the layout and cache their child views in a Hold tag; recycled
		// rows reuse the tag, so every field below is set on each bind to overwrite the previous
		// row's values.
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.item_group, null);
			h.icon = (ImageView) v.findViewById(R.id.icon);
			h.name = (TextView) v.findViewById(R.id.name);
			h.sign = (TextView) v.findViewById(R.id.jign);
			h.business = v.findViewById(R.id.business);
			h.line = v.findViewById(R.id.line);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		Group item = getItem(position);
		loader.displayImage(item.getGroupAvaURL(), h.icon,
				ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
		h.name.setText(item.getGroupName());
		h.sign.setText(item.getGroupSign());
		// Only merchant groups show the badge.
		h.business.setVisibility(item.getGroupStatus() == Group.BUSINESS ? View.VISIBLE : View.INVISIBLE);
		// Only the last row hides its divider: with three groups, positions 0 and 1 show it and
		// position 2 hides it.
		h.line.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		return v;
	}

	/**
	 * 换成另一个目的地的群组并刷新列表
	 */
	public void setGroups(List<Group> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	public void setImpInterestGroup(ImpInterestGroup impInterestGroup) {
		this.impInterestGroup = impInterestGroup;
	}

	/**
	 * 显示当前群组并回报刷新成功
	 */
	@Override
	public void init() {
		notifyDataSetChanged();
		if (impInterestGroup != null) {
			impInterestGroup.getFreshState(true);
		}
	}

	/**
	 * 群组已全部给出，没有下一页
	 */
	@Override
	public void nextPage() {
	}

	private class Hold {
		ImageView icon;
		TextView name, sign;
		View business, line;
	}
}
