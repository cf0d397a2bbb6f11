/*
 * Shows one section of search results: a title, a list and a more button. Each of the four setters
 * stores its list, sets the title and installs the matching adapter. Both the item-click handler
 * and the more-button handler pick their action by checking which list field is non-null, in the
 * fixed order postList, groupList, serviceList, straList. If several setters are called on one
 * instance, the first non-null list in that order decides the action, while the adapter shown is
 * the last one set.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.GlobalSearchPlace;
import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.NormalUser;
import cn.mirilix.jr.model.data.SearchStraData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.SearchResultActivity;
import cn.sh.scustom.janren.adapter.ListPostAdapter;
import cn.sh.scustom.janren.adapter.ResultsAdapter;
import cn.sh.scustom.janren.adapter.SearchAdapter;
import cn.sh.scustom.janren.adapter.search.SearchResultStraAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;

import java.util.List;

public class SearchListView extends BasicView {

	private TextView title;
	private ListView listView;
	private View more;

	/**
	 * Which of these four lists is non-null selects the click and more-button behaviour; all four
	 * start null.
	 */
	private List<ListPost> postList;
	private List<Group> groupList;
	private List<NormalUser> serviceList;
	private List<SearchStraData> straList;

	private String destinationId;
	private String keyword;
	private ListPostAdapter listPostAdapter;

	private SearchAdapter groupAdapter;

	private ResultsAdapter serviceAdapter;

	private SearchResultStraAdapter straAdapter;
	/**
	 * Optional; read only when posts are shown, to pass its place id to the advanced search.
	 */
	private GlobalSearchPlace placeObject;

	public SearchListView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_search_list;
	}

	@Override
	public void initComp() {
		title = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.listview);
		more = findViewById(R.id.more);
	}

	@Override
	public void initListener() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Checked in this order, so after setGroupList alone, postList is null and the
				// group branch runs, reading the tapped Group from groupAdapter.
				if (postList != null) {
					ListPost item = listPostAdapter.getItem(position);
					IntentUtil.go2PostDetail(context, item);
				} else if (groupList != null) {
					Group g = groupAdapter.getItem(position);
					// isGroupMember 0 opens the group info page and 1 opens the group chat; any
					// other value does nothing.
					if (g.getIsGroupMember() == 0) {
						IntentUtil.go2GroupInfo(context, g.getGroupId());
					} else if (g.getIsGroupMember() == 1) {
						IntentUtil.go2ChatGroup(context, g.getGroupId(),
								g.getGroupName());
					}
				} else if (serviceList != null) {
					IntentUtil.go2HomePage(context, serviceAdapter
							.getItem(position).getId());
				} else if (straList != null) {
					IntentUtil.go2Web(context, straAdapter.getItem(position)
							.getHtmlURL());
				}
			}
		});

		more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// straList has no branch here because setStraList hides this button.
				if (postList != null) {
					String placeId = "";
					if (placeObject != null) {
						placeId = placeObject.getPlaceId();
					}
					IntentUtil.go2AdvancedSearchResult(context,
							SearchResultActivity.class.getSimpleName(),
							keyword, placeId, postList);
				} else if (groupList != null) {
					IntentUtil.go2GroupForKeyword(context, keyword);
				} else if (serviceList != null) {
					// The keyword plus the "·顾问" suffix is passed along with the destination id
					// saved by setServiceList.
					IntentUtil.go2DestinationIndigene(context, keyword + "·顾问" ,
							destinationId);
				}
			}
		});
	}

	/**
	 * Also stores keyword for the more button, which passes it with postList to the advanced
	 * search result screen.
	 */
	public void setPostList(List<ListPost> postList, String keyword) {
		this.postList = postList;
		this.keyword=keyword;
		title.setText(keyword + "结伴");
		Spannable span = new SpannableString(title.getText());
		// Colors only the keyword prefix: keyword "Paris" gives the title "Paris结伴" with
		// characters 0 to 5 in appcolor. A null keyword becomes "null结伴" above and then throws
		// NullPointerException here on length().
		span.setSpan(new ForegroundColorSpan(context.getResources().getColor(
				R.color.appcolor)), 0, keyword.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		title.setText(span);
		listPostAdapter = new ListPostAdapter(context, postList);
		listView.setAdapter(listPostAdapter);
	}

	public void setGroupList(List<Group> groupList ,String keyword) {
		this.groupList = groupList;
		this.keyword=keyword;
		title.setText("兴趣群组");
		groupAdapter = new SearchAdapter(context);
		groupAdapter.setShowSize(3);
		groupAdapter.setGroups(groupList);
		listView.setAdapter(groupAdapter);
	}

	/**
	 * destinationId is kept for the more button and is also given to the adapter.
	 */
	public void setServiceList(List<NormalUser> serviceList,String keyword,String destinationId) {
		this.serviceList = serviceList;
		this.keyword=keyword;
		title.setText("旅游顾问");
		this.destinationId=destinationId;
		serviceAdapter = new ResultsAdapter(context,destinationId);
		serviceAdapter.setUsers(serviceList);
		listView.setAdapter(serviceAdapter);
		// ColorDrawable(0) is fully transparent, so service rows show no visible divider.
		listView.setDivider(new ColorDrawable(0));
	}

	public void setStraList(List<SearchStraData> straList) {
		this.straList = straList;
		title.setText("旅游攻略");
		more.setVisibility(View.GONE);
		straAdapter = new SearchResultStraAdapter(context, straList);
		listView.setAdapter(straAdapter);
	}
	
	public GlobalSearchPlace getPlaceObject() {
		return placeObject;
	}

	public void setPlaceObject(GlobalSearchPlace placeObject) {
		this.placeObject = placeObject;
	}

}
