package cn.sh.scustom.janren.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.mirilix.jr.model.data.PostListNew;
import cn.sh.scustom.janren.model.PostModel;
import cn.sh.scustom.janren.view.HostelBookView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道帖子列表。每一行按帖子的 actType 交给 {@link PostModel} 生成并绑定；
 * 分页状态只为调用方保存。
 */
public class HomeListNewAdapter extends BaseAdapter {

	private List<PostListNew> posts = new ArrayList<PostListNew>();
	private PostModel postModel;
	private int pageIndex = 1;
	private int totalPage;

	public HomeListNewAdapter(Activity activity) {
		postModel = new PostModel(activity);
	}

	/**
	 * 需在 Fragment 已关联到 Activity 之后调用
	 */
	public HomeListNewAdapter(Fragment fr) {
		postModel = new PostModel(fr.getActivity());
	}

	@Override
	public int getCount() {
		return posts == null ? 0 : posts.size();
	}

	@Override
	public PostListNew getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The hostel row is the single bookView instance, so the list must never recycle it into
		// another row.
		return getItem(position).getActType() == 102 ? IGNORE_ITEM_VIEW_TYPE : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// PostModel checks the holder tag of the recycled view and inflates a new row when it
		// was built for another type.
		return postModel.initView(convertView, getItem(position));
	}

	/**
	 * 酒店预订行 (actType 102) 使用的 View; 为 null 时该行显示为空 View
	 */
	public void setBookView(HostelBookView bookView) {
		postModel.setBookView(bookView);
	}

	public List<PostListNew> getPosts() {
		return posts;
	}

	public void setPosts(List<PostListNew> posts) {
		this.posts = posts;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
