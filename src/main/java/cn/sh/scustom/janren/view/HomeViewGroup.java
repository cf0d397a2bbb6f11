/*
 * Home-page section listing the circles a user has joined: a count, up to five rows in a ListView
 * fed by an inner adapter, a "more" link and an empty-state placeholder. setGroup and setUser
 * supply data. freshUI builds a new adapter on each call, and row clicks resolve through that
 * adapter. A row tap routes by the membership flag: 0 opens group info, 1 opens the group chat,
 * and any other value does nothing.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.model.data.JoinGroup;
import cn.mirilix.jr.model.data.LocalUser;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 加入的圈子
 * 
 */
public class HomeViewGroup extends HomeView {
	private ListView listView;
	/**
	 * Stays null until freshUI takes the non-empty branch; the item listener reads it.
	 */
	private ItemAdapter adapter;
	private TextView more;
	
	private TextView num;//圈子数量
	
	private View icon;
	private View v_null;
	
	private JoinGroup group;
	private LocalUser user;
	
	public HomeViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HomeViewGroup(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.homeview_group;
	}

	@Override
	public void initComp() {
		icon = findViewById(R.id.icon);
		num = (TextView) findViewById(R.id.num);
		listView = (ListView) findViewById(R.id.listview);
		more = (TextView) findViewById(R.id.more);
		v_null = findViewById(R.id.v_null);
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the adapter's possibly trimmed list, which is the same list the
				// rows were drawn from.
				Group g = adapter.getItem(position);
				if(g.getIsGroupMember() == 0){
					IntentUtil.go2GroupInfo(context, g.getGroupId());
				} else if(g.getIsGroupMember() == 1){
					IntentUtil.go2ChatGroup(context, g.getGroupId(), g.getGroupName());
				}
			}
		});
		
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs setUser to have been called. The link is visible only when the total count
				// is five or more.
				IntentUtil.go2JoinGroups(context, user.getId());
			}
		});
	}

	@Override
	public void freshUI() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		
		int marginLeft = DisplayUtil.getDimenSize(context, R.dimen.space_27dp) - DisplayUtil.getDrawableWidth(context, R.drawable.homepage_icon_goods)/2;
		lp.leftMargin = marginLeft;
		lp.topMargin = DisplayUtil.getDimenSize(context, R.dimen.space_25dp);
		setLayoutParams(lp);
		
		// A null JoinGroup, a null list and an empty list all count as no circles, and the count
		// shows 0 whatever the reported total is.
		if (group==null || group.getGroups()==null || group.getGroups().isEmpty()) {
			listView.setVisibility(View.GONE);
			more.setVisibility(View.GONE);
			v_null.setVisibility(View.VISIBLE);
			num.setText("( 0 )");
			
		} else {
			listView.setVisibility(View.VISIBLE);
			v_null.setVisibility(View.GONE);
			
			// The count comes from the reported total, not the list size, so it can exceed the
			// rows shown.
			num.setText("( "+group.getTotalGroupCount()+" )");
			
			List<Group> tempGroups;
			
			// At five or more, including exactly five, only the first five rows are listed and the
			// more link appears. subList is capped at the size of the group list itself.
			if (group.getTotalGroupCount()>=5) {
				// subList returns a view backed by the group list, so the adapter sees later
				// changes to that list within the first rows.
				tempGroups = group.getGroups().subList(0, Math.min(5, group.getGroups().size()));
				more.setVisibility(View.VISIBLE);
			} else {
				// Under five, every row the list holds is shown.
				tempGroups = group.getGroups();
				more.setVisibility(View.GONE);
			}
			
			adapter = new ItemAdapter(tempGroups);
			listView.setAdapter(adapter);
		}
		
		setVisibility(View.VISIBLE);
	}
	
	public void setGroup(JoinGroup group) {
		this.group = group;
	}
	
	public void setUser(LocalUser user) {
		this.user = user;
	}
	
	private class ItemAdapter extends BaseAdapter{
		private List<Group> groups;
		public ItemAdapter(List<Group> groups) {
			this.groups = groups;
		}
		
		@Override
		public int getCount() {
			// A null list yields zero rows instead of throwing.
			return groups==null ? 0 : groups.size();
		}
		
		@Override
		public Group getItem(int position) {
			return groups.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			H h;
			// A new row is inflated only when no recycled view is offered. Its child views are
			// cached in a holder on the tag so recycled rows skip findViewById.
			if(v==null){
				h = new H();
				v = View.inflate(context, R.layout.item_group2, null);
				h.icon = (ImageView) v.findViewById(R.id.icon);
				h.name = (TextView) v.findViewById(R.id.name);
				h.sign = (TextView) v.findViewById(R.id.jign);
				h.business = v.findViewById(R.id.business);
				v.setTag(h);
			}else
				h = (H) v.getTag();
			
			Group item = getItem(position);
			ImageLoader.getInstance().displayImage(item.getGroupAvaURL(), h.icon, 
					ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
			
			h.name.setText(item.getGroupName());
			h.sign.setText(item.getGroupSign());
			
			// Reset to visible first so that a recycled row keeps no INVISIBLE state from an
			// earlier item. A status that is neither BUSINESS nor NORMAL leaves it visible.
			h.business.setVisibility(View.VISIBLE);
			if (item.getGroupStatus()==Group.BUSINESS) {
				h.business.setVisibility(View.VISIBLE);
			} else if (item.getGroupStatus() == Group.NORMAL) {
				h.business.setVisibility(View.INVISIBLE);
			}
			
			return v;
		}
		
		/**
		 * Holds a row's child views so they are looked up once per inflated row.
		 */
		private class H{
			ImageView icon;
			TextView name;
			TextView sign;
			View business;
		}
	}
}
