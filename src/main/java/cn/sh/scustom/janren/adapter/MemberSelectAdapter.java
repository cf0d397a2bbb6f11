/*
 * Binds group members to rows of avatar and nickname. Members come either from setGroupMembers or
 * from init. init requests the members for the id stored by setGroupId and, on a success status,
 * passes them to setGroupMembers; any other outcome shows a toast and leaves the list unchanged.
 * setGroupId therefore has to be called before init.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GroupMemberRes;
import cn.mirilix.jr.model.data.GroupMember;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.JRErrorCode;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 选择群成员的列表: 头像和昵称。
 * 成员可以直接给出 ({@link #setGroupMembers(List)})，或按群 id 由 {@link #init()} 加载。
 */
public class MemberSelectAdapter extends BaseAdapter {

	/**
	 * Kept for the toasts and string resources used in the network callbacks.
	 */
	private Context c;
	private List<GroupMember> groupMembers;
	private String groupId;
	private LayoutInflater inflater;
	private ImageLoader loader;

	public MemberSelectAdapter(Context c) {
		this.c = c;
		inflater = LayoutInflater.from(c);
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// Zero until members are set, so the list is empty while the request is pending.
		return groupMembers == null ? 0 : groupMembers.size();
	}

	@Override
	public GroupMember getItem(int position) {
		return groupMembers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_member_select, null);
			h.head = (ImageView) v.findViewById(R.id.head);
			h.name = (TextView) v.findViewById(R.id.name);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		GroupMember item = getItem(position);
		loader.displayImage(item.getUserAvaURL(), h.head,
				ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
		h.name.setText(item.getNickName());
		return v;
	}

	public void setGroupMembers(List<GroupMember> groupMembers) {
		this.groupMembers = groupMembers;
		// Refreshes at once, so the HTTP callback can call this to redraw the list.
		notifyDataSetChanged();
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * 加载 {@link #setGroupId(String)} 所给群的成员
	 */
	public void init() {
		JRHTTPAPIService.groupMember(groupId, new JrhttpRes() {

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
				if (isSuccess) {
					// A reply with any status other than STATUS_2000 shows the server's
					// description instead of replacing the members.
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						setGroupMembers(((GroupMemberRes) ress).getGroupMembers());
					} else {
						ToastUtil.toastShow(c, ress.getDiscribe());
					}
				} else {
					// A false isSuccess and a thrown request failure both end in the same
					// network-error toast.
					ToastUtil.toastShow(c, c.getResources().getString(R.string.error_net));
				}
			}

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				ToastUtil.toastShow(c, c.getResources().getString(R.string.error_net));
			}
		});
	}

	private class Hold {
		ImageView head;
		TextView name;
	}
}
