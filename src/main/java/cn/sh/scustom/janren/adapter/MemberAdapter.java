/*
 * Binds avatars to a horizontal list, one ImageView per item, loaded through the shared
 * ImageLoader with the head options. The padding in pixels is resolved once from a dimension
 * resource.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.mirilix.jr.model.data.AvaVo;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 横向头像列表 (想去的人、报名成员), 每项一个圆形头像。
 */
public class MemberAdapter extends BaseAdapter {

	private List<AvaVo> users;
	private LayoutInflater inflater;
	private ImageLoader loader;
	private int padding;

	public MemberAdapter(Context context, List<AvaVo> users) {
		this.users = users;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
		padding = context.getResources().getDimensionPixelSize(R.dimen.space_5dp);
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public AvaVo getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ImageView head;
		if (v == null) {
			// Only a newly inflated view gets the padding and stores its ImageView as the tag; a
			// recycled view already has both, so later binds just load the current item's avatar
			// into it.
			v = inflater.inflate(R.layout.adapter_member, null);
			head = (ImageView) v.findViewById(R.id.head);
			head.setPadding(padding, padding, padding, padding);
			v.setTag(head);
		} else {
			head = (ImageView) v.getTag();
		}
		loader.displayImage(getItem(position).getAvaImgURL(), head,
				ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
		return v;
	}
}
