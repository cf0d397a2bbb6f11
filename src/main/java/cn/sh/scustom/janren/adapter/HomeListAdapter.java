/*
 * Binds a list of home-feed entries to list rows, choosing one of seven row layouts from each
 * entry's actType code and caching the row's views in a per-layout holder object stored as the
 * row's tag. getItemViewType writes the chosen layout index into the shared currentType field, and
 * getView reads that field to cast a recycled row's holder. Each bind fills the views from the
 * entry's HomePost, builds keyword and label tags, picture strips and theme pages, and attaches a
 * row click listener that usually reports a browse through actBrowse before navigating with
 * IntentUtil or an activity intent. Group rows ask the server over JsonService whether the user is
 * a member, then open either the group chat or the group info screen.
 */
package cn.sh.scustom.janren.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.ActBrowseReq;
import cn.mirilix.jr.model.ActBrowseRes;
import cn.mirilix.jr.model.IsGroupMemberReq;
import cn.mirilix.jr.model.IsGroupMemberRes;
import cn.mirilix.jr.model.data.DyImg;
import cn.mirilix.jr.model.data.DyInfo;
import cn.mirilix.jr.model.data.HomeListData;
import cn.mirilix.jr.model.data.HomePost;
import cn.mirilix.jr.model.data.KeyWord;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.model.data.PostImg;
import cn.mirilix.jr.model.data.ThemeBlock;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.DestinationActivity;
import cn.sh.scustom.janren.activity.GroupDongTaiDetailActivity;
import cn.sh.scustom.janren.activity.HtmlActivity;
import cn.sh.scustom.janren.activity.SearchResultActivity;
import cn.sh.scustom.janren.fragment.PostThemePageFragment;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.task.OkPostTask;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.EditInfo;
import cn.sh.scustom.janren.widget.FixGridLayout;
import cn.sh.scustom.janren.widget.HorizontalListView;
import cn.sh.scustom.janren.zing.JRWaiter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends BaseAdapter  implements JRHTTPResponse{
	/**
	 * Backing list for every position-based method; getCount treats null as empty, but getItem and
	 * getView index into it directly.
	 */
	private List<HomeListData> posts;
	private LayoutInflater inflater;
	private ImageLoader loader;
	private Context context;
	private Context c;
	private Dialog dialog_login;
	private Activity act;
	private Resources resources;
	private Fragment fr;
	/**
	 * These values equal the actType codes that getItemViewType and getView switch on, where they
	 * are written as literals.
	 */
	private static final int T_Normal = 10;
	private static final int T_Recomand_post = 20;
	private static final int T_Web = 31;
	private static final int T_Post = 32;
	private static final int T_Destinal= 33;
	private static final int T_JrWaiter = 34;
	private static final int T_PostList = 35;
	private static final int T_ThemePost = 36;
	private static final int T_Goods_detail = 37;
	private static final int T_Group = 40;
	private static final int T_Group_ad=50;
	private static final int T_Group_dy = 11;
	private static final int T_Tags = 60;
	/**
	 * Number of pictures a normal post row shows. It is passed to each PostPicAdapter, and when a
	 * post has more images than this, the row shows its total picture count.
	 */
	private int showPicSize = 3; 
	/**
	 * Side length in pixels of one picture cell in a normal post row, computed once in the
	 * constructor.
	 */
	private int picH;
	/**
	 * pageIndex and totalPage are only stored and read back through their accessors; nothing else
	 * in this class uses them.
	 */
	private int pageIndex = 1;
	private int totalPage;
	private MyApplication app;
	private int firstVisible;
	/**
	 * When true, the head icon of a group-dynamic row gets a click listener during binding.
	 */
	private boolean headClickAble = true;

	public List<HomeListData> getPosts() {
		return posts;
	}

	/**
	 * Swaps the backing list in place; rows already on screen keep the views bound from the old
	 * list until they are bound again.
	 */
	public void setPosts(List<HomeListData> posts) {
		this.posts = posts;
	}
	public void setShowPicSize(int showPicSize) {
		this.showPicSize = showPicSize;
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
	/**
	 * The Activity constructor is the only one that sets act.
	 */
	public HomeListAdapter(Activity act , List<HomeListData> posts){
		// context and c point to the same Activity here, and the two names are used
		// interchangeably throughout.
		this.context = act;
		c = act;
		resources = c.getResources();
		this.act = act;
		this.posts = posts;
		this.inflater = LayoutInflater.from(act);
		this.loader = ImageLoader.getInstance();
		app = MyApplication.getInstance();
		// Three square cells share the screen width after six 5dp gaps are taken away. For
		// example, a 1080 px screen with a 15 px gap gives (1080 - 90) / 3 = 330 px per cell.
		picH = (DisplayUtil.getScreenWidth(context) - DisplayUtil.getDimenSize(context, R.dimen.space_5dp)*6)/3; 
	}
	
     /**
      * The Fragment constructor is the only one that sets fr, whose child fragment manager then
      * holds the pages of theme rows (actType 60).
      */
     public HomeListAdapter(Fragment fr, List<HomeListData> posts){
    	 // This constructor leaves act null, so rows of type 60 bound from here rely on fr
    	 // instead.
    	 this.c = fr.getActivity();
    	 resources = c.getResources();
		this.fr = fr;
		this.posts = posts;
		this.inflater = LayoutInflater.from(fr.getActivity());
		this.loader = ImageLoader.getInstance(); 
		app = MyApplication.getInstance();
		this.context = c;
		picH = (DisplayUtil.getScreenWidth(context) - DisplayUtil.getDimenSize(context, R.dimen.space_5dp)*6)/3; 
	}
    /**
     * Maps an entry's actType to a layout index from 0 to 6: 10→0, 20→1, 31–37→2, 40→3, 50→4,
     * 60→5, 11→6. For example, actType 33 gives 2, the shared activity-card layout. The result is
     * also stored in currentType, which getView reads.
     */
    @Override
	public int getItemViewType(int position) {
		int type = posts.get(position).getActType();
		switch (type) {
		case 10:
			currentType = 0;
			break;
		case 11: //群动态
			currentType = 6;
			break;	
		case 20:
			currentType = 1;
			break;		
		case 31:
			currentType = 2;
			break;	
		case 32:
			currentType = 2;
			break;	
		case 33:
			currentType = 2;
			break;	
		case 34:
			currentType = 2;
			break;	
		case 35:
			currentType = 2;
			break;	
		case 36:
			currentType = 2;
			break;	
		case 37:  //商品/服务明细
			currentType = 2;
			break;	
		case 40:  //群推广
			currentType = 3;
			break;	
		case 50:  //邀请入群
			currentType = 4;
			break;	
		case 60:  //主题攻略
			currentType = 5;
			break;
		// An unknown actType leaves currentType at the value from the previous call, so the row
		// reuses whatever layout index was computed last.
		default:
			break;
		}
		return currentType;
	}
    /**
     * Must stay one greater than the highest index getItemViewType can return (6), so that the
     * recycler keeps a separate scrap pool for each layout.
     */
    @Override
	public int getViewTypeCount() {
		return 7;
	}
	/**
	 * A null list yields zero rows rather than an exception.
	 */
	@Override
	public int getCount() {
		return posts == null ? 0 : posts.size();
	}

	@Override
	public HomeListData getItem(int p) {
		return posts.get(p);
	}

	/**
	 * Every row reports id 0, so the list cannot tell rows apart by id.
	 */
	@Override
	public long getItemId(int p) {
		return 0;
	}
	
	/**
	 * getView runs in three phases: it obtains or inflates the row and its holder, fills the
	 * holder's views from the entry's HomePost according to actType, and then replaces the row's
	 * click listener.
	 */
	@Override
	public View getView(final int postion, final View vv, ViewGroup g) {
		Hold h = null;
		Hold1 h1 = null;
		Hold2 h2 = null;
		Hold3 h3 = null;
		Hold4 h4 = null;
		Hold5 h5 = null;
		Hold6 h6 = null;
		// type is the raw actType and drives both inflation and binding. Recycled rows pick their
		// holder through currentType instead, so the two must agree for this position.
		final int type = posts.get(postion).getActType();
		View view = vv;
		// A fresh row is inflated from the layout that matches its actType, and its views are
		// looked up once and cached in the holder through setTag.
		if(vv==null){
			switch (type) {
			case 10:
				h = new Hold();
				view = this.inflater.inflate(R.layout.adapter_homelist, null);
				h.headIcon = (ImageView) view.findViewById(R.id.head);
				h.name = (TextView) view.findViewById(R.id.name);
				h.time = (TextView) view.findViewById(R.id.lable);
				h.sex_age = (TextView) view.findViewById(R.id.sexage);
				h.horListView = (GridView) view.findViewById(R.id.listview);
				h.location = (TextView) view.findViewById(R.id.adapter_home_location);
				h.good = (TextView) view.findViewById(R.id.adapter_home_good);
				h.comment = (TextView) view.findViewById(R.id.adapter_home_comment);
				h.detail = (TextView) view.findViewById(R.id.adapter_home_detail);
				h.realname = view.findViewById(R.id.realname);
				h.vip = view.findViewById(R.id.vip);
				h.container = (RelativeLayout) view.findViewById(R.id.hotlist_container);
				h.tags = (FixGridLayout)view.findViewById(R.id.tags);
				h.v_tag = view.findViewById(R.id.v_tag);
				h.picSize = (TextView)view.findViewById(R.id.picSize);
				view.setTag(h);
				break;
			case 11: //群动态
				h6 = new Hold6();
				view = this.inflater.inflate(R.layout.view_groupdongtai, null);
				h6.headIcon = (ImageView) view.findViewById(R.id.head);
				h6.name = (TextView) view.findViewById(R.id.name);
				h6.time = (TextView) view.findViewById(R.id.lable);
				h6.sex_age = (TextView) view.findViewById(R.id.sexage);
				h6.horListView = (HorizontalListView) view.findViewById(R.id.adapter_home_pics);
				h6.location = (TextView) view.findViewById(R.id.adapter_home_location);
				h6.good = (TextView) view.findViewById(R.id.adapter_home_good);
				h6.comment = (TextView) view.findViewById(R.id.adapter_home_comment);
				h6.detail = (TextView) view.findViewById(R.id.adapter_home_detail);
				h6.verIcon = (TextView) view.findViewById(R.id.bvicon);
				h6.container = (RelativeLayout) view.findViewById(R.id.hotlist_container);
				
				//群动态评论
				h6.commentlayout =(LinearLayout)view.findViewById(R.id.commentlayout);
				h6.commentHeadView = (ImageView) view.findViewById(R.id.adapter_dt_comment_headicon);
				h6.commentVericon = (TextView) view.findViewById(R.id.adapter_dt_comment_vericon);
				h6.nick = (TextView) view.findViewById(R.id.adapter_dt_comment_nick);
				h6.content = (TextView) view.findViewById(R.id.adapter_dt_comment_content);
				h6.commentTime = (TextView) view.findViewById(R.id.adapter_dt_comment_time);
				h6.commentReply = (TextView) view.findViewById(R.id.adapter_dt_comment_reply);
				view.setTag(h6);
				break;
			case 20:
				h1 = new Hold1();
				view = this.inflater.inflate(R.layout.view_post_recommend, null);
				h1.headIcon = (ImageView) view.findViewById(R.id.head);
				h1.name = (TextView) view.findViewById(R.id.name);
				h1.time = (TextView) view.findViewById(R.id.lable);
				h1.sex_age = (TextView) view.findViewById(R.id.sexage);
				h1.location = (TextView) view.findViewById(R.id.view_recommend_location);
				h1.good = (TextView) view.findViewById(R.id.view_recommend_good);
				h1.comment = (TextView) view.findViewById(R.id.view_recommend_comment);
				h1.img = (ImageView) view.findViewById(R.id.view_recommend_img);
				h1.text = (TextView) view.findViewById(R.id.view_recommend_text);
				view.setTag(h1);
				break;
			
			// Codes 31 to 37 all inflate the same activity-card layout with a Hold2 holder and
			// differ only in how they are bound and clicked.
			case 31:
				h2 = new Hold2();
				view = this.inflater.inflate(R.layout.view_post_act, null);
				h2.tags = (LinearLayout) view.findViewById(R.id.tags);
				h2.look = (TextView) view.findViewById(R.id.view_act_comment);
				h2.img = (ImageView) view.findViewById(R.id.view_act_img);
				h2.text = (TextView) view.findViewById(R.id.view_act_text);
				view.setTag(h2);
				break;
			case 32:
				h2 = new Hold2();
				view = this.inflater.inflate(R.layout.view_post_act, null);
				h2.tags = (LinearLayout) view.findViewById(R.id.tags);
				h2.look = (TextView) view.findViewById(R.id.view_act_comment);
				h2.img = (ImageView) view.findViewById(R.id.view_act_img);
				h2.text = (TextView) view.findViewById(R.id.view_act_text);
				view.setTag(h2);
				break;
			case 33:
				h2 = new Hold2();
				view = this.inflater.inflate(R.layout.view_post_act, null);
				h2.tags = (LinearLayout) view.findViewById(R.id.tags);
				h2.look = (TextView) view.findViewById(R.id.view_act_comment);
				h2.img = (ImageView) view.findViewById(R.id.view_act_img);
				h2.text = (TextView) view.findViewById(R.id.view_act_text);
				view.setTag(h2);
				break;
			case 34:
				h2 = new Hold2();
				view = this.inflater.inflate(R.layout.view_post_act, null);
				h2.tags = (LinearLayout) view.findViewById(R.id.tags);
				h2.look = (TextView) view.findViewById(R.id.view_act_comment);
				h2.img = (ImageView) view.findViewById(R.id.view_act_img);
				h2.text = (TextView) view.findViewById(R.id.view_act_text);
				view.setTag(h2);
				break;
			case 35:
				h2 = new Hold2();
				view = this.inflater.inflate(R.layout.view_post_act, null);
				h2.tags = (LinearLayout) view.findViewById(R.id.tags);
				h2.look = (TextView) view.findViewById(R.id.view_act_comment);
				h2.img = (ImageView) view.findViewById(R.id.view_act_img);
				h2.text = (TextView) view.findViewById(R.id.view_act_text);
				view.setTag(h2);
				break;
			case 36:
				h2 = new Hold2();
				view = this.inflater.inflate(R.layout.view_post_act, null);
				h2.tags = (LinearLayout) view.findViewById(R.id.tags);
				h2.look = (TextView) view.findViewById(R.id.view_act_comment);
				h2.img = (ImageView) view.findViewById(R.id.view_act_img);
				h2.text = (TextView) view.findViewById(R.id.view_act_text);
				view.setTag(h2);
				break;
			case 37://商品详情推荐
				h2 = new Hold2();
				view = this.inflater.inflate(R.layout.view_post_act, null);
				h2.tags = (LinearLayout) view.findViewById(R.id.tags);
				h2.look = (TextView) view.findViewById(R.id.view_act_comment);
				h2.img = (ImageView) view.findViewById(R.id.view_act_img);
				h2.text = (TextView) view.findViewById(R.id.view_act_text);
				view.setTag(h2);
				break;
			case 40://群推广
				h5 = new Hold5();
				view = this.inflater.inflate(R.layout.view_post_group, null);
				h5.head =  (ImageView) view.findViewById(R.id.view_group_headicon);
				h5.info = (TextView) view.findViewById(R.id.view_group_info);
				h5.location = (TextView) view.findViewById(R.id.view_group_location);
				h5.nick = (TextView) view.findViewById(R.id.view_group_name);
				h5.numCount = (TextView) view.findViewById(R.id.view_group_num);
				h5.sex = (TextView) view.findViewById(R.id.view_group_sex_age);
				view.setTag(h5);
				break;
			case 50://邀请入群
				h3 = new Hold3();
				view = this.inflater.inflate(R.layout.view_post_group_invite, null);
				h3.img =  (ImageView) view.findViewById(R.id.view_group_invite_img);
				h3.title =  (TextView) view.findViewById(R.id.view_group_invite_title);
				h3.labelMale =  (TextView) view.findViewById(R.id.view_group_invite_lable_male);
				h3.labelWoman =  (TextView) view.findViewById(R.id.view_group_invite_lable_woman);
				h3.look =  (TextView) view.findViewById(R.id.view_group_invite_comment);
				view.setTag(h3);
				break;
			case 60://攻略
				h4 = new Hold4();
				view = this.inflater.inflate(R.layout.view_post_theme, null);
				h4.title =  (EditInfo) view.findViewById(R.id.view_post_theme_title);
				h4.vp =  (ViewPager) view.findViewById(R.id.view_post_theme_viewpager);
				h4.group =  (ViewGroup) view.findViewById(R.id.view_post_theme_group);
				view.setTag(h4);
				break;
			default:
				break;
			}
		}else{
			// A recycled row's holder is recovered by casting its tag according to currentType,
			// the index getItemViewType stored for this position. If the two disagree, the cast
			// fails.
			switch (currentType) {
			case 0:
				h = (Hold) view.getTag();
				break;
			case 1:
				h1 = (Hold1) view.getTag();
				break;
			case 2:
				h2 = (Hold2) view.getTag();
				break;
			case 3:
				h5 = (Hold5) view.getTag();
				break;
			case 4:
				h3 = (Hold3) view.getTag();
				break;
			// Theme rows are never reused. Even with a recycled view, a new theme layout and a new
			// Hold4 are inflated, so each bind starts with a fresh ViewPager.
			case 5:
				h4 = new Hold4();
				view = this.inflater.inflate(R.layout.view_post_theme, null);
				h4.title =  (EditInfo) view.findViewById(R.id.view_post_theme_title);
				h4.vp =  (ViewPager) view.findViewById(R.id.view_post_theme_viewpager);
				h4.group =  (ViewGroup) view.findViewById(R.id.view_post_theme_group);
				view.setTag(h4);
				break;
			case 6:
				h6 = (Hold6) view.getTag();
				break;	
			default:
				break;
			}
		}
		
		// Every row type binds from the same HomePost payload, reading only the getters that its
		// actType uses.
		final HomePost item = getItem(postion).getData();
		switch (type) {
		case 10:
			String time = null;
			// A null post time becomes an empty string, which skips reformatting and clears the
			// label.
			if (item.getPostTime() == null) {
				time = "";
			} else {
				time = item.getPostTime();
			}
			// A time in the full pattern is shortened to month-day and hour:minute. If parsing
			// throws, the raw text is shown unchanged.
			if (!TextUtils.isEmpty(time)){				
				try {
					long l = TimeUtil.string2Long(time, "yyyy-MM-dd HH:mm:ss");
					time = TimeUtil.long2String(l,"MM-dd HH:mm");
				} catch (ParseException e) {
					if (item.getPostTime() == null) {
						time = "";
					} else {
						time = item.getPostTime();
					}
				}
			}
			h.time.setText(time);
			
			// The trip date in month-day form is placed before the post text. The span below
			// colours exactly that prefix by taking the length of a second time2md result.
			h.detail.setText(TimeUtil.time2md(item.getTripTime()) + item.getPostContext());
			Spannable span = new SpannableString(h.detail.getText());
			span.setSpan(new ForegroundColorSpan(c.getResources().getColor(R.color.appcolor)), 0,
					TimeUtil.time2md(item.getTripTime()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			h.detail.setText(span);
			
			loader.displayImage(item.getPostAuthorAvatar(), h.headIcon, ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
			h.name.setText(item.getPostAuthorName());
			// Placeholder text is stripped after trimming. For example, "(null)Park" becomes
			// "Park". The location line is hidden while keeping its space when nothing is left.
			String place = item.getPostPlace();
			//检查是否有无效信息
			if (!TextUtils.isEmpty(place))
				place = place.trim().replace("(null)", "").replace("<null>", "").replace("null", "");
			if(TextUtils.isEmpty(place) || place.contains("null")){
				h.location.setVisibility(View.INVISIBLE);
			}else{
				h.location.setVisibility(View.VISIBLE);
				h.location.setText("我在"+place);
			}

			// The sex/age badge is selected only for "m"; a null or any other value leaves it
			// unselected.
			if (item.getPostAuthorSex() != null) {
				if ("m".equals(item.getPostAuthorSex())) {
					h.sex_age.setSelected(true);
				} else {
					h.sex_age.setSelected(false);
				}
			} else {
				h.sex_age.setSelected(false);
			}
			// Visibility is reset to GONE before the check, so a recycled row never keeps the
			// badge from an earlier post.
			h.realname.setVisibility(View.GONE);
			if(item.getLocalsVerified()==2)
				h.realname.setVisibility(View.VISIBLE);
			h.vip.setVisibility(View.GONE);
			
			// If the age concatenates to the text null, the badge shows 18 instead.
			String postAge = ""+item.getPostAge();
			if(TextUtils.isEmpty(postAge) || "null".equals(postAge))
				postAge = "18";
			h.sex_age.setText(postAge);
			
			String string = item.getTakeCount()+"人报名";
            ForegroundColorSpan span2 = new ForegroundColorSpan(0xFF3B3B3B);
            SpannableStringBuilder builder = new SpannableStringBuilder(string);  
            builder.setSpan(span2, 0, string.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			h.good.setText("浏览 "+item.getOkCount());
			h.comment.setText("评论 "+item.getReviewCount());
			// The tag container is cleared first because a recycled row still holds the tags of
			// the post it showed before.
			h.tags.removeAllViews();
			if(TextUtils.isEmpty(item.getTakePlace()) && (item.getLabelList() == null || item.getLabelList().isEmpty())) {
				h.v_tag.setVisibility(View.GONE);
			}else {
				h.v_tag.setVisibility(View.VISIBLE);
				// The take-place tag, when present, comes first, followed by one tag for each
				// label, all built by getLableView.
				if(!TextUtils.isEmpty(item.getTakePlace()))
				h.tags.addView(getLableView(item.getPostId(),item.getTakePlace(),"",item.getPostType()));
				if (item.getLabelList() != null) {
			        for (String str : item.getLabelList()) {
			        	h.tags.addView(getLableView(item.getPostId(),"",str,item.getPostType()));
					}
				}
			}
			// The count label appears only when the post has more images than the row shows. For
			// example, 5 images with showPicSize 3 shows the text 5 followed by the picture-count
			// suffix.
			if(item.getPostImgs().size() > showPicSize){
				h.picSize.setVisibility(View.VISIBLE);
				h.picSize.setText(item.getPostImgs().size()+"张");
			}else {
				h.picSize.setVisibility(View.INVISIBLE);
			}
			
			// Runs before the picture adapter is built from the same item's image list.
			ObjectConver.HomePostImgConver(item);
			try {
				PostPicAdapter picAdapter = new PostPicAdapter(context,
						item.getPostImgs(), picH);
				picAdapter.setShowPicSize(showPicSize);
				h.horListView.setAdapter(picAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The listener reads the adapter back from the grid, so it always uses the adapter set
			// during this bind.
			h.horListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					PostPicAdapter adapter = (PostPicAdapter)parent.getAdapter();
					PostImg postImg = adapter.getItem(position);
					// A null picture entry opens the post detail screen, after the broadcast that
					// precedes every post-detail launch here. A real picture records a count
					// through okPostUp and opens the full-size viewer at the tapped index.
					if(postImg == null){
						c.sendBroadcast(new Intent("finishPostDetailActivity"));
						IntentUtil.go2PostDetail(c, ObjectConver.homePost2ListPost(item));
					}else{
						//统计点赞访问量
						OkPostTask.okPostUp(item.getPostId());
						ArrayList<PostImg> postImgs = adapter.getPostImgs();
						IntentUtil.go2HighPic(context, 4, position, postImgs);
					}
				}
			});
			// Tapping the avatar does the same as tapping the row: broadcast, then open post
			// detail.
			h.headIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					c.sendBroadcast(new Intent("finishPostDetailActivity"));
					IntentUtil.go2PostDetail(c, ObjectConver.homePost2ListPost(item));
				}
			});
			
			// The highlighted background is chosen only when a logged-in user with an id is known.
			// Otherwise the background is left as it was, which on a recycled row may be the
			// previous post's.
			if(app != null && app.isLogin() && app.getLocalUser() != null
					&& app.getLocalUser().getId() != null){
				if(app.getLocalUser().getId().equals(item.getPostAuthorId())){
					h.container.setBackgroundResource(R.drawable.postbg_mypost);
				}else{
					h.container.setBackgroundResource(R.drawable.tvbg_white_border_gray);
				}
			}
			break;
			
		case 11: //群动态
			// A null dynamic time shows as empty. Unlike normal posts, the text is shown without
			// reformatting.
			h6.time.setText(item.getDyTime() == null ? "" : item.getDyTime());
			h6.detail.setText(item.getDyContext());
			
			loader.displayImage(item.getDyAuthorAvatar(), h6.headIcon, ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
			h6.name.setText(item.getDyAuthorName());
			// Same placeholder stripping as normal posts. Here an empty result alone hides the
			// location.
			String place6 = item.getDyPlace();
			//检查是否有无效信息
			if (!TextUtils.isEmpty(place6))
				place6 = place6.trim().replace("(null)", "").replace("<null>", "").replace("null", "");
			if(TextUtils.isEmpty(place6)){
				h6.location.setVisibility(View.INVISIBLE);
			}else{
				h6.location.setVisibility(View.VISIBLE);
				h6.location.setText("我在"+place6);
			}
			h6.content = (TextView) view.findViewById(R.id.adapter_dt_comment_content);
			h6.commentTime = (TextView) view.findViewById(R.id.adapter_dt_comment_time);
			h6.commentReply = (TextView) view.findViewById(R.id.adapter_dt_comment_reply);
			
			// The latest comment's block is shown only when the dynamic has one; otherwise the
			// whole block is hidden.
			if(item.getLastDyComment() != null){
				loader.displayImage(item.getLastDyComment().getCommentAvatarMiddle(), h6.commentHeadView, ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
				// The comment's verified icon depends on the dynamic author's verification level,
				// not on the commenter's.
				if(item.getDyAuthLocalsVerified() == 2){
					h6.commentVericon.setVisibility(View.VISIBLE);
				}else{
					h6.commentVericon.setVisibility(View.GONE);
				}
				h6.nick.setText(item.getLastDyComment().getCommentAuthorName());
				h6.content.setText(item.getLastDyComment().getCommentContent());
				h6.commentTime.setText(item.getLastDyComment().getCommentTime());
				h6.commentlayout.setVisibility(View.VISIBLE);
			}else{
				h6.commentlayout.setVisibility(View.GONE);
			}
			// Sex sets both the badge's selected state and the icon background. Null and any value
			// other than "m" use the woman drawable.
			if (item.getDyAuthorSex() != null) {
				if ("m".equals(item.getDyAuthorSex())) {
					h6.sex_age.setSelected(true);
					h6.verIcon.setBackgroundResource(R.drawable.vericon_male);
				} else {
					h6.sex_age.setSelected(false);
					h6.verIcon.setBackgroundResource(R.drawable.vericon_woman);
				}
			} else {
				h6.verIcon.setBackgroundResource(R.drawable.vericon_woman);
				h6.sex_age.setSelected(false);
			}
			// Unlike normal posts, the dynamic age is shown without a fallback.
			h6.sex_age.setText(""+item.getDyAge());

			h6.good.setText("浏览 "+item.getBrowseCount());
			h6.comment.setText("评论 "+item.getReviewCount());
			// The horizontal picture strip is shown only when the dynamic has at least one image.
			// Each bind creates a new PicAdapter, which also replaces the picAdapter field.
			if(item.getDyImgs() != null && item.getDyImgs().size() > 0){
				h6.horListView.setVisibility(View.VISIBLE);
				picAdapter = new PicAdapter(item.getDyImgs(), h6.horListView);
				h6.horListView.setAdapter(picAdapter);
				h6.horListView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						//点击量+1
						JRHTTPAPIService.dyBrowse(item.getDyId());
						PicAdapter adapter = (PicAdapter)parent.getAdapter();
						//统计点赞访问量
						OkPostTask.okPostUp(item.getPostId());
						// The tap opens the full-size viewer in mode 3 at the tapped index, after
						// the dynamic's browse count and a post count have both been reported.
						ArrayList<DyImg> postImgs = (ArrayList) adapter.postImgs;
						IntentUtil.go2HighPic(c, 3, position, postImgs);
					}
				});
			}else{
				h6.horListView.setVisibility(View.GONE);
			}
			
			// Whether the avatar gets a listener depends only on headClickAble; while it is false,
			// nothing is attached here.
			if(headClickAble){
				h6.headIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			}
			
			//加V标识
			if(item.getDyAuthLocalsVerified() == 2){
				h6.verIcon.setVisibility(View.VISIBLE);
			}else{
				h6.verIcon.setVisibility(View.GONE);
			}
			break;	
		// Recommended-post rows show the post time exactly as received. A null activity name
		// becomes empty text.
		case 20:
			h1.name.setText(item.getPostAuthorName());
			h1.time.setText(item.getPostTime());
			h1.text.setText(item.getActName() == null ? "" : item.getActName());
			loader.displayImage(item.getImgURL(), h1.img,
					ImageOption.getInstance().getOptions_bg());
			loader.displayImage(item.getPostAuthorAvatar(), h1.headIcon,
					ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
			if (item.getPostAuthorSex() != null) {
				if ("m".equals(item.getPostAuthorSex())) {
					h1.sex_age.setSelected(true);
				} else {
					h1.sex_age.setSelected(false);
				}
			} else {
				h1.sex_age.setSelected(false);
			}
			String place2 = item.getPostPlace();
			//检查是否有无效信息
			if (!TextUtils.isEmpty(place2))
				place2 = place2.trim().replace("(null)", "").replace("<null>", "").replace("null", "");
			if(TextUtils.isEmpty(place2)){
				h1.location.setVisibility(View.INVISIBLE);
			}else{
				h1.location.setVisibility(View.VISIBLE);
				// This location prefix carries extra spaces, unlike the other row types.
				h1.location.setText("我在   "+place2);
			}
			h1.sex_age.setText(""+item.getPostAge());
			h1.good.setText("浏览 "+item.getOkCount());
			h1.comment.setText("评论 "+item.getReviewCount());
			break;
		// Codes 31, 32, 33, 35 and 36 bind identically: image, name, one "#keyword#" tag per
		// keyword (hidden when there are none), and the browse count. They differ only in the row
		// click target.
		case 31:
			loader.displayImage(item.getImgURL(), h2.img,
					ImageOption.getInstance().getOptions_bg());
			h2.text.setText(item.getActName() == null ? "" : item.getActName());
			if(item.getKeywords() != null && item.getKeywords().size() > 0){
				h2.tags.setVisibility(View.VISIBLE);
			}else{
				h2.tags.setVisibility(View.GONE);
			}
			// The tags are cleared after the visibility is set but before they are rebuilt, so a
			// recycled row never shows keywords from another entry.
			h2.tags.removeAllViews();
			if (item.getKeywords() != null) {
				for (KeyWord keyWord : item.getKeywords()) {
					TextView tv = getKeyWordTV(keyWord);
					h2.tags.addView(tv);
				}
			}
			h2.look.setText("浏览 "+item.getBrowseCount());
			break;
		case 32:
			loader.displayImage(item.getImgURL(), h2.img,
					ImageOption.getInstance().getOptions_bg());
			h2.text.setText(item.getActName() == null ? "" : item.getActName());
			if(item.getKeywords() != null && item.getKeywords().size() > 0){
				h2.tags.setVisibility(View.VISIBLE);
			}else{
				h2.tags.setVisibility(View.GONE);
			}
			h2.tags.removeAllViews();
			if (item.getKeywords() != null) {
				for (KeyWord keyWord : item.getKeywords()) {
					TextView tv = getKeyWordTV(keyWord);
					h2.tags.addView(tv);
				}
			}
			h2.look.setText("浏览 "+item.getBrowseCount());
			break;
		case 33:
			loader.displayImage(item.getImgURL(), h2.img,
					ImageOption.getInstance().getOptions_bg());
			h2.text.setText(item.getActName() == null ? "" : item.getActName());
			h2.tags.removeAllViews();
			if(item.getKeywords() != null && item.getKeywords().size() > 0){
				h2.tags.setVisibility(View.VISIBLE);
			}else{
				h2.tags.setVisibility(View.GONE);
			}
			if (item.getKeywords() != null) {
				for (KeyWord keyWord : item.getKeywords()) {
					TextView tv = getKeyWordTV(keyWord);
					h2.tags.addView(tv);
				}
			}
			h2.look.setText("浏览 "+item.getBrowseCount());
			break;
		// The customer-chat row ignores keywords. It always shows a single fixed chat tag, which
		// behaves the same as tapping the row.
		case 34:
			h2.text.setText(item.getActName() == null ? "" : item.getActName());
			loader.displayImage(item.getImgURL(), h2.img,
					ImageOption.getInstance().getOptions_bg());
			h2.tags.removeAllViews();
			h2.tags.setVisibility(View.VISIBLE);
			// Styled to match getKeyWordTV (same padding, colour and size) but without hashes or a
			// keyword tag.
			TextView tv = new TextView(c);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(resources.getDimensionPixelSize(R.dimen.tagsmargin), 0,
					0, 0);
			tv.setTextColor(resources.getColor(R.color.appcolor));
			tv.setTextSize(13);
			tv.setSingleLine(true);
			tv.setText("捡人客服聊天");
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Users who are not logged in go to the login screen; others open a chat with
					// the user that JRWaiter provides.
					if (!MyApplication.getInstance().isLogin()) {
						IntentUtil.go2Login(c);
					} else {
						PersonalUser user = JRWaiter.getInstance().getJR();
						IntentUtil.go2ChatPerson(c, user);
					}
				}
			});
			h2.tags.addView(tv);
			h2.look.setText("浏览 "+item.getBrowseCount());
			break;
		case 35:
			h2.text.setText(item.getActName() == null ? "" : item.getActName());
			loader.displayImage(item.getImgURL(), h2.img,
					ImageOption.getInstance().getOptions_bg());
			if(item.getKeywords() != null && item.getKeywords().size() > 0){
				h2.tags.setVisibility(View.VISIBLE);
			}else{
				h2.tags.setVisibility(View.GONE);
			}
			h2.tags.removeAllViews();
			if (item.getKeywords() != null) {
				for (KeyWord keyWord : item.getKeywords()) {
					TextView tv3 = getKeyWordTV(keyWord);
					h2.tags.addView(tv3);
				}
			}
			h2.look.setText("浏览 "+item.getBrowseCount());
			break;
		case 36:
			h2.text.setText(item.getActName() == null ? "" : item.getActName());
			loader.displayImage(item.getImgURL(), h2.img,
					ImageOption.getInstance().getOptions_bg());
			if(item.getKeywords() != null && item.getKeywords().size() > 0){
				h2.tags.setVisibility(View.VISIBLE);
			}else{
				h2.tags.setVisibility(View.GONE);
			}
			h2.tags.removeAllViews();
			if (item.getKeywords() != null) {
				for (KeyWord keyWord : item.getKeywords()) {
					TextView tv4 = getKeyWordTV(keyWord);
					h2.tags.addView(tv4);
				}
			}
			h2.look.setText("浏览 "+item.getBrowseCount());
			break;
		// Goods rows build the keyword tags before choosing visibility; the result is the same as
		// for the other card types.
		case 37:  //商品/服务明细
			h2.text.setText(item.getActName() == null ? "" : item.getActName());
			loader.displayImage(item.getImgURL(), h2.img,
					ImageOption.getInstance().getOptions_bg());
			h2.tags.removeAllViews();
			//keywords 放到tag中
			if(item.getKeywords() != null && item.getKeywords().size() > 0){
				for (KeyWord keyWord  : item.getKeywords()) {
					TextView tv4 = getKeyWordTV(keyWord);
					h2.tags.addView(tv4);
				}
				h2.tags.setVisibility(View.VISIBLE);
			}else{
				h2.tags.setVisibility(View.GONE);
			}
			//浏览条数
			h2.look.setText("浏览 "+item.getBrowseCount());
			break;
		// Group-promotion rows show the member count as used over capacity, for example "12 / 50".
		case 40:
			// 活动-->群推广
			loader.displayImage(item.getGroupAvaURL(), h5.head,
					ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
			h5.info.setText(item.getGroupsign());
			h5.location.setText(item.getGroupCity());
			h5.nick.setText(item.getGroupName());
			h5.numCount.setText(item.getGroupUsedSize()+ " / "+item.getGroupSize());
			// The sex view is shown only when group status equals 1.
			if(item.getGroupStatus() == 1){
				h5.sex.setVisibility(View.VISIBLE);
			}else{
				h5.sex.setVisibility(View.GONE);
			}
			break;
		// The invitation row shows separate male and female member counts and the group name
		// followed by an invitation phrase.
		case 50:
			// 邀请入群-->群推广
			loader.displayImage(item.getGroupImgURL(),h3.img,
					ImageOption.getInstance().getOptions_bg());
			h3.labelMale.setText("男 "+item.getManCount());
			h3.labelWoman.setText("女 "+item.getWomanCount());
			h3.look.setText("浏览  "+item.getBrowseCount());
			h3.title.setText(item.getGroupName()+"邀请您加入");
			break;
		// Theme blocks are split into pages of at most six, each becoming one
		// PostThemePageFragment. For example, 14 blocks give pages of 6, 6 and 2. An empty block
		// list gives no pages.
		case 60:
			// 攻略页增加主题标签
			List<Fragment> fragmentList = new ArrayList<Fragment>();
			ArrayList<ThemeBlock> tempData = new ArrayList<ThemeBlock>();
			for (int i = 0; i < item.getThemeBlock().size(); i++) {
				tempData.add(item.getThemeBlock().get(i));
				// A page is closed when it reaches six blocks or when the last block has been
				// added, so the final, shorter page is not lost.
				if(tempData.size()%6 == 0 || i == item.getThemeBlock().size() - 1){
					fragmentList.add(PostThemePageFragment.getInstance(tempData));
					tempData = new ArrayList<ThemeBlock>();
				}
			}
			// The title shows the theme name with a left drawable padded by 10.
			h4.title.setTipText(item.getThemeName());
			h4.title.setTipCompoundDrawablePadding(10);
			h4.title.setTipLeftDrawable(R.drawable.title_green);
			// The Fragment constructor's pages go to fr's child fragment manager, the Activity
			// constructor's to the activity's own.
			h4.vp.setAdapter(new FragmentViewPagerAdapter(fr != null ? fr.getChildFragmentManager() : ((FragmentActivity) act).getSupportFragmentManager(),fragmentList));
			break;
		default:
			break;
		}
		// The row listener is replaced on every bind, so it always acts on the item and type of
		// the current position.
		if (view != null) {
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Most types report a browse through actBrowse before navigating. Types 10, 11
					// and 37 skip it.
					switch (type) {
					case 10:
						c.sendBroadcast(new Intent("finishPostDetailActivity"));
						IntentUtil.go2PostDetail(c, ObjectConver.homePost2ListPost(item));
						break;
					// The detail screen gets the dynamic through the application object: setDyInfo
					// must run before the activity starts.
					case 11:  //群动态
						DyInfo dy = ObjectConver.HomePost2DyInfo(item);
						app.setDyInfo(dy);
						c.startActivity(new Intent(c,GroupDongTaiDetailActivity.class));
						break;	
					case 20:
						actBrowse(item.getActId());
						c.sendBroadcast(new Intent("finishPostDetailActivity"));
						IntentUtil.go2PostDetail(c, ObjectConver
								.homePost2ListPost(item));
						break;
					// Web rows open HtmlActivity with the activity id, name and URL as extras.
					case 31:
						actBrowse(item.getActId());
						c.startActivity(new Intent(c, HtmlActivity.class)
								.putExtra("type", "action_share")
								.putExtra("hotId", item.getActId())
								.putExtra("title", item.getActName())
								.putExtra("url", item.getActURL()));
						break;
					// Unlike type 10, this opens the post carried by the activity rather than a
					// post converted from the item.
					case 32:
						actBrowse(item.getActId());
						c.sendBroadcast(new Intent("finishPostDetailActivity"));
						IntentUtil.go2PostDetail(c, item.getActPost());
						break;
					// Destination rows pass a back-button label and the destination id to
					// DestinationActivity.
					case 33:
						actBrowse(item.getActId());
						Intent in = new Intent(c,	DestinationActivity.class);
						in.putExtra("backName", "首页");
						in.putExtra("destinationid", item.getDestinationId());
						c.startActivity(in);
						break;
					case 34:
						actBrowse(item.getActId());
						if (!MyApplication.getInstance().isLogin()) {
							IntentUtil.go2Login(c);
						} else {
							PersonalUser user = JRWaiter.getInstance().getJR();
							IntentUtil.go2ChatPerson(c, user);
						}
						break;
					case 35:
						actBrowse(item.getActId());
						// Opens the advanced search result screen in mode "35" with only the
						// item's post list filled in.
						IntentUtil.go2AdvancedSearchResult(c, "35", "", "","", "", "", "", "", item.getPostList());
						break;
					case 36:
						actBrowse(item.getActId());
						IntentUtil.go2ThemePost(c, item.getTagId());
						break;
					case 37:
						IntentUtil.go2StoreDetailOri(c, item.getGoodsId());
						break;
					// Both group-promotion and invitation rows go through go2Group, which checks
					// login and membership.
					case 40:
						actBrowse(item.getActId());
						go2Group(item);
						break;
					case 50:
						actBrowse(item.getActId());
						go2Group(item);
						break;
					// Tapping a theme row only records the browse; navigation happens inside its
					// pages.
					case 60:
						actBrowse(item.getActId());
						break;
					default:
						break;
					}
				}
			});
		}
		return view;
	}
	/**
	 * Builds a clickable "#word#" tag. The KeyWord is stored as the view's tag, and the click
	 * target depends on keyType. A type with no matching branch, or an empty target id, does
	 * nothing.
	 */
	private TextView getKeyWordTV(final KeyWord keyWord){
		TextView tv = new TextView(c);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(resources.getDimensionPixelSize(R.dimen.tagsmargin), 0,
				0, 0);
		tv.setTextColor(resources.getColor(R.color.appcolor));
		tv.setTextSize(13);
		tv.setText("#" + keyWord.getKeywords() + "#");
		tv.setTag(keyWord);
		//0：无，1：关键字，2目的地, 3话题  
		tv.setSingleLine(true);
		tv.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// Type 1 searches the keyword text, type 2 opens the destination, and type 3 opens
				// the theme posts for the tag id.
				if (keyWord.getKeyType() == 1) {
					if(!TextUtils.isEmpty(keyWord.getKeywords()))
						c.startActivity(new Intent(c, SearchResultActivity.class).putExtra("keyWords",keyWord.getKeywords()));
				} else if (keyWord.getKeyType() == 2) {
					if(!TextUtils.isEmpty(keyWord.getDestinationId()))
						IntentUtil.go2Destination(c, keyWord.getDestinationId());
				} else if (keyWord.getKeyType() == 3 ) {
					if(!TextUtils.isEmpty( keyWord.getTagId() ))
						IntentUtil.go2ThemePost(c, keyWord.getTagId());
				}
			}
		});
		return tv;
	}
	/**
	 * 去群组信息
	 * @param item
	 */
	private void go2Group(HomePost item ){
		// Logged-in users need a membership check before the screen is chosen; users who are not
		// logged in go straight to the group info screen.
		if(MyApplication.getInstance().isLogin()){
			isGroupMember(item);
		}else{
			//未登录可以看到详细信息
			IntentUtil.go2GroupInfo(c, item.getGroupId());
		}
	}
	/**
	 * 是否是群组成员
	 * @param item 群组信息
	 */
	private void isGroupMember(final HomePost item){
		// The request and its reply are asynchronous, so the navigation happens later inside
		// onSuccess, not before this method returns.
		IsGroupMemberReq req = new IsGroupMemberReq(app,item.getGroupId());
		JsonService.getInstance().post(BasicConfig.isGroupMember, req, new SimpleJsonHandler(){
			@Override
			public void resHandler(JsonRes jsonRes) {
			}
			@Override
			public void onSuccess(String t) {
				// The superclass runs first, then the reply is logged and parsed.
				super.onSuccess(t);
				LogUtil.printLogE("判断用户是否已加入群",t);
				// A reply that cannot be parsed gives a generic failure toast. The known error
				// codes toast their names; any other code toasts with the numeric value.
				IsGroupMemberRes res = Tools.json2Obj(t, IsGroupMemberRes.class);
				if(res == null){
					toast("获取数据失败");
				}else if(res.getStatusCode() == JRErrorCode.STATUS_4201.getValue()){
					toast(JRErrorCode.STATUS_4201.getName());
				}else if(res.getStatusCode() == JRErrorCode.STATUS_4002.getValue()){
					toast(JRErrorCode.STATUS_4002.getName());
				}else if(res.getStatusCode() == JRErrorCode.STATUS_4003.getValue()){
					toast(JRErrorCode.STATUS_4003.getName());
				}else if(res.getStatusCode() == JRErrorCode.STATUS_4004.getValue()){
					toast(JRErrorCode.STATUS_4004.getName());
				}else if(res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){
					// On success, a member (1) opens the group chat and a non-member (0) opens the
					// group info screen. Any other value does nothing.
					if(res.getIsGroupMember() == 1){ 
						//0：不是群成员 1：是群成员
						IntentUtil.go2ChatGroup(c, item.getGroupId(), item.getGroupName());
					}else if(res.getIsGroupMember() == 0){
						IntentUtil.go2GroupInfo(c, item.getGroupId());
					}
				}else{
					toast("错误代码:"+res.getStatusCode());
				}
			}
		});
	}
	/**
	 * Builds a tag that shows the place when it is non-empty and the label otherwise, in different
	 * colours. Callers pass one of the two as an empty string. A click opens the post list
	 * filtered by the trimmed tag text.
	 */
	private View getLableView(final String postId,String place,String lable,int postType) {
		final TextView tv = new TextView(c);
		if (!TextUtils.isEmpty(place)) {
			tv.setTextColor(0xFF48826E);
			tv.setText(place);
		} else {
			tv.setText(lable);
			tv.setTextColor(0xFF787878);
		}
		
		tv.setBackgroundResource(R.drawable.tagbg);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(12);
		tv.setSingleLine(true);
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.go2PostList(c, postId, postType, tv.getText().toString().trim());
			}
		});
		return tv;
	}
	/**
	 * 吐司
	 * 
	 * @param o
	 */
	public void toast(Object o) {
		// o must be non-null, because its toString result becomes the message.
		Toast.makeText(c, o.toString(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * View cache for normal post rows (actType 10), filled once when the row is inflated.
	 */
	private class Hold {
		TextView name;
		TextView time;
		TextView sex_age;
		GridView horListView;
		TextView good;
		TextView comment;
		TextView detail;
		TextView location;
		View realname;
		View vip;
		ImageView headIcon;
		FixGridLayout tags;
		RelativeLayout container;
		View v_tag;
		TextView picSize;
	}

	/**
	 * View cache for recommended-post rows (actType 20).
	 */
	private class Hold1 {
		TextView name;
		TextView time;
		TextView sex_age;
		TextView good;
		TextView comment;
		TextView location;
		ImageView headIcon;
		ImageView img;
		TextView text;
		
	}
	
	/**
	 * View cache shared by every activity-card type, 31 through 37.
	 */
	private class Hold2 {
		ImageView img;
		LinearLayout tags;
		TextView text;
		TextView look;
	}
	/**
	 * View cache for group invitation rows (actType 50).
	 */
	private class Hold3 {
		ImageView img;
		TextView labelMale;
		TextView labelWoman;
		TextView look;
		TextView title;
		
	}	
	/**
	 * View cache for theme rows (actType 60). It is rebuilt on every bind, including for recycled
	 * rows.
	 */
	private class Hold4 {
		private EditInfo title;
		private ViewPager vp;
		private ViewGroup group;
	}	
	/**
	 * View cache for group-promotion rows (actType 40).
	 */
	private class Hold5 {
		private ImageView head;
		private TextView nick;
		private TextView location;
		private TextView sex;
		private TextView info;
		private TextView numCount;
	}	
	/**
	 * View cache for group-dynamic rows (actType 11), including the views of the latest-comment
	 * block.
	 */
	private class Hold6 {
		TextView name;
		TextView time;
		TextView sex_age;
		HorizontalListView horListView;
		TextView good;
		TextView comment;
		TextView detail;
		TextView location;
		TextView verIcon;
		ImageView headIcon;
		RelativeLayout container;
		
		//群动态评论内容
		LinearLayout commentlayout;
		ImageView commentHeadView;
		TextView commentVericon;
		TextView nick;
		TextView content;
		TextView commentTime;
		TextView commentReply;
	}

	/**
	 * Stores the first visible position; nothing else in this class reads it.
	 */
	public void setFirstVisible(int firstVisible) {
		this.firstVisible = firstVisible;
	}

	private boolean topFresh;

	/**
	 * flag is only stored and returned through this pair of accessors.
	 */
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	
	int iv_w_s=0;
	private boolean flag = false;
	/**
	 * Written by getItemViewType and read by getView for recycled rows, so it carries the layout
	 * index from one call to the next.
	 */
	private int currentType;
	/**
	 * Holds the adapter of the group-dynamic row bound most recently; each bind replaces it.
	 */
	private PicAdapter picAdapter;
	/**
	 * The adapter's own requests report through anonymous SimpleJsonHandler callbacks, not through
	 * these interface methods.
	 */
	@Override
	public void onJRHttpRequestSuccess(String responseInfo,String className) {
	}

	@Override
	public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,String className) {
	}
	
	@Override
	public void onJRHttpRequestSuccess(Object obj,String className) {
	}
	
	/**
	 * Reports a browse of the activity. The reply is parsed, but neither outcome changes anything
	 * on screen, and failures go only to the superclass handler.
	 */
	private void actBrowse(String actId)  {
		ActBrowseReq req = new ActBrowseReq(app, actId);
		JsonService.getInstance().post(BasicConfig.actBrowse, req, new SimpleJsonHandler(){
			
			@Override
			public void onSuccess(String t) {
				ActBrowseRes res = Tools.json2Obj(t, ActBrowseRes.class);
				if(res == null){
				}else if(res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes jsonRes) {
			}
		});
	}
	/**
	 * Feeds a group dynamic's images into a HorizontalListView, sizing each picture as a square
	 * from the strip's current width.
	 */
	private class PicAdapter extends BaseAdapter{
		List<DyImg> postImgs;
		int select;
		HorizontalListView horListView;
		/**
		 * Leaves horListView null, and getView reads it, so only instances built with the
		 * two-argument constructor can draw rows.
		 */
		public PicAdapter(List<DyImg> postImgs) {
			this.postImgs = postImgs;
		}
		
		public PicAdapter(List<DyImg> postImgs, HorizontalListView horListview) {
			this.postImgs = postImgs;
			this.horListView = horListview;		
		}
	
		@Override
		public int getCount() {
			return postImgs == null ? 0 : postImgs.size();
		}

		@Override
		public DyImg getItem(int postion) {
			return postImgs.get(postion);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A new item view is inflated on every call, and the strip's height is reset to one cell
		 * size each time.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(c).inflate(R.layout.adapter_picsitem, null);
			ImageView iv = (ImageView) view.findViewById(R.id.adapter_picitem_iv);
			
			//取得容器的宽度 减去item间距 除以容器个数的宽度（正方形）	
			int hor_w=horListView.getWidth();
			// The gap between pictures is a fixed 30 px, and three pictures share the width. For
			// example, a 960 px strip gives (960 - 60) / 3 = 300 px squares and a 300 px strip
			// height.
			int margin_w = 30;
			int iv_s = ( hor_w-2*margin_w )/3;
		    // The cast assumes the strip sits inside a RelativeLayout, so its layout params are
		    // RelativeLayout.LayoutParams.
		    RelativeLayout.LayoutParams params = (LayoutParams) horListView.getLayoutParams();
		    params.height = iv_s;
			horListView.setLayoutParams(params);
			
			RelativeLayout.LayoutParams params_iv = new RelativeLayout.LayoutParams(iv_s,iv_s);
			iv.setScaleType(ScaleType.CENTER_CROP);
			// Only pictures after the first get the left gap, so three squares plus two gaps fill
			// the width exactly.
			if(position != 0){
				params_iv.leftMargin = margin_w;
			}
			iv.setLayoutParams(params_iv);	
			loader.displayImage(getItem(position).getDyImgUrl(), iv,ImageOption.getInstance().getOptions_pics());
			return view;
		}
		
	}
	
}
