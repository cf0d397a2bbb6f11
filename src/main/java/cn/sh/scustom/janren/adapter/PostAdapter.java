/*
 * Builds the rows of a post feed. Each row shows the author's avatar and name, a shortened post
 * time, the trip date highlighted ahead of the content, a cleaned-up location, tag chips, and a
 * nested grid of thumbnails backed by a fresh PostPicAdapter. Callers fill the list returned by
 * getPosts and refresh the adapter themselves. Clicks on the avatar, the row or a placeholder
 * thumbnail broadcast "finishPostDetailActivity" before navigating. A click on a real thumbnail
 * records a view for the post and opens the gallery at that image.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.PostImg;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.task.OkPostTask;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.widget.FixGridLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends BaseAdapter {
	private Context context;
	private List<ListPost> posts = new ArrayList<ListPost>();
	private PostPicAdapter picAdapter;
	private Resources resources;
	/**
	 * Number of cells in each thumbnail grid. It is also the threshold above which the badge with
	 * the total image count is shown.
	 */
	private int showPicSize = 3;
	private int picH;
	private boolean showTuijian;

	public PostAdapter(Context context) {
		this.context = context;
		resources = context.getResources();
		// Thumbnail side for three per row after six 5dp gaps. A 1080 px screen with 15 px gaps
		// gives (1080 - 90) / 3 = 330 px.
		picH = (DisplayUtil.getScreenWidth(context)-DisplayUtil.getDimenSize(context, R.dimen.space_5dp)*6)/3;
	}

	public void setShowTuijian(boolean showTuijian) {
		this.showTuijian = showTuijian;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Normal h;
		if (v == null) {
			h = new Normal();
			v = View.inflate(context, R.layout.adapter_homelist, null);
			h.headIcon = (ImageView) v.findViewById(R.id.head);
			h.name = (TextView) v.findViewById(R.id.name);
			h.time = (TextView) v.findViewById(R.id.lable);
			h.sex_age = (TextView) v.findViewById(R.id.sexage);
			h.horListView = (GridView) v.findViewById(R.id.listview);
			h.location = (TextView) v.findViewById(R.id.adapter_home_location);
			h.good = (TextView) v.findViewById(R.id.adapter_home_good);
			h.comment = (TextView) v.findViewById(R.id.adapter_home_comment);
			h.detail = (TextView) v.findViewById(R.id.adapter_home_detail);
			h.realname =  v.findViewById(R.id.realname);
			h.vip =  v.findViewById(R.id.vip);
			h.container = (RelativeLayout) v.findViewById(R.id.hotlist_container);
			h.tags = (FixGridLayout) v.findViewById(R.id.tags);
			h.v_tag = v.findViewById(R.id.v_tag);
			h.picSize = (TextView)v.findViewById(R.id.picSize);
			h.tuijian = v.findViewById(R.id.tuijian);
			v.setTag(h);
		} else {
			h = (Normal) v.getTag();
		}
		// The badge is set only when the flag is on, and then it shows on the first row alone.
		// With the flag off its visibility is left as it is.
		if (showTuijian) {//显示推荐
			if (position == 0) {
				h.tuijian.setVisibility(View.VISIBLE);
			} else {
				h.tuijian.setVisibility(View.GONE);
			}
		}
		final ListPost listPost = getItem(position);
		
		String time = "";
		if(listPost.getPostTime()==null){
			time = "";
		}else{
			time = listPost.getPostTime();
		}
		// The server time "yyyy-MM-dd HH:mm:ss" is shortened to "MM-dd HH:mm". If parsing fails,
		// the raw string is shown unchanged.
		if(!TextUtils.isEmpty(time)){
			try {
				long string2Long = TimeUtil.string2Long(time, "yyyy-MM-dd HH:mm:ss");
				time = TimeUtil.long2String(string2Long, "MM-dd HH:mm");
			} catch (ParseException e) {
				
				if(listPost.getPostTime()==null){
					time = "";
				}else{
					time = listPost.getPostTime();
				}
			}
		}
		h.time.setText(time);
		String time2md = TimeUtil.time2md(listPost.getTripTime());
		h.detail.setText(time2md +listPost.getPostContext());
		
		if(!TextUtils.isEmpty(listPost.getPostTime())){
			// Colors only the leading trip-date prefix with the app color. Its length comes from
			// the same time2md call used to build the text. Any failure while setting the span is
			// swallowed and the text stays plain.
			Spannable span = new SpannableString(h.detail.getText());
			try {
				span.setSpan(new ForegroundColorSpan(resources.getColor(R.color.appcolor)),
						0, TimeUtil.time2md(listPost.getTripTime()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
				h.detail.setText(span);
			} catch (Exception e) {
			}
		}
		
		ImageLoader.getInstance().displayImage(listPost.getPostAuthorAvatar(), h.headIcon,ImageOption.getInstance().getOptions_head(),new HeadLoadingListener());
		h.name.setText(listPost.getPostAuthorName());
		
		String place = listPost.getPostPlace();
		if(!TextUtils.isEmpty(place)){
			// "(null)" and "<null>" are stripped before the bare "null", because removing "null"
			// first would leave "()" or "<>" behind. For example " 上海(null) " becomes "上海", and an
			// empty result hides the location.
			place = place.trim().replace("(null)", "").replace("<null>", "").replace("null", "");
		}
		if(TextUtils.isEmpty(place)||place.contains("null")){
			h.location.setVisibility(View.INVISIBLE);
		}else{
			h.location.setVisibility(View.VISIBLE);
			h.location.setText("我在" + place);
		}
		if (listPost.getPostAuthorSex() != null) {
			// Only "m" selects the sex/age view; any other value, or null, leaves it unselected.
			if ("m".equals(listPost.getPostAuthorSex())) {
				h.sex_age.setSelected(true);
			} else {
				h.sex_age.setSelected(false);
			}
		} else {
			h.sex_age.setSelected(false);
		}
		
		// realname
		h.realname.setVisibility(View.GONE);
		// The realname icon is reset to GONE just above so a recycled row cannot keep it. It shows
		// only when getLocalsVerified() is 2.
		if (listPost.getLocalsVerified() == 2) {// 已经实名制，显示实名制图标
			h.realname.setVisibility(View.VISIBLE);
		} 

		h.vip.setVisibility(View.GONE);
		if(listPost.isVip()){
			h.vip.setVisibility(View.VISIBLE);
		}
		
		h.sex_age.setText(listPost.getPostAge() + "");
		h.good.setText("浏览 " + listPost.getOkCount());
		h.comment.setText("评论 " + listPost.getReviewCount());
		
		// Cleared first because recycled rows would otherwise pile up chips. The takePlace chip,
		// when present, is added before the label chips.
		h.tags.removeAllViews();
		if (!TextUtils.isEmpty(listPost.getTakePlace()) || (listPost.getLabelList() != null && !listPost.getLabelList().isEmpty())) {
			h.v_tag.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(listPost.getTakePlace())) {
				h.tags.addView(getLableView(listPost.getPostId(),listPost.getTakePlace(), "",listPost.getPostType()));
			}
			if(listPost.getLabelList() != null){
				for (String label : listPost.getLabelList()) {
					h.tags.addView(getLableView(listPost.getPostId(),"", label,listPost.getPostType()));
				}
			}
		}else{
			h.v_tag.setVisibility(View.GONE);
		}
		
		ObjectConver.ListPostImgConver(listPost);
		
		// The total count badge appears only when there are more images than cells, so five images
		// show "5张" over the three cells.
		if (listPost.getPostImgs().size() > showPicSize) {
			h.picSize.setVisibility(View.VISIBLE);
			h.picSize.setText(listPost.getPostImgs().size() + "张");
		} else {
			h.picSize.setVisibility(View.INVISIBLE);
		}
		// A new PostPicAdapter is made on each bind. setShowPicSize must run before the grid gets
		// the adapter, because its getCount depends on that value.
		picAdapter = new PostPicAdapter(context, listPost.getPostImgs(), picH);
		picAdapter.setShowPicSize(showPicSize);
		h.horListView.setAdapter(picAdapter);
		h.horListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PostPicAdapter adapter = (PostPicAdapter) parent.getAdapter();
				PostImg post = adapter.getItem(position);
				// A null item is a padding cell past the post's images, so it opens the post
				// detail just like a row click.
				if (post == null) {
					context.sendBroadcast(new Intent("finishPostDetailActivity"));
					IntentUtil.go2PostDetail(context, listPost);
				} else {
					OkPostTask.okPostUp(listPost.getPostId());// 发送浏览量
					ArrayList<PostImg> postImgs = adapter.getPostImgs();
					IntentUtil.go2HighPic(context,
							4, position, postImgs);
				}
				
			}
		});
		
		// 设置点击事件
		h.headIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.sendBroadcast(new Intent("finishPostDetailActivity"));
				IntentUtil.go2HomePage(context,listPost.getPostAuthorId());
			}
		});
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.sendBroadcast(new Intent("finishPostDetailActivity"));
				IntentUtil.go2PostDetail(context,listPost);
			}
		});
		return v;
	}

	/**
	 * Builds one clickable tag chip. A non-empty place takes priority and is drawn in one color;
	 * otherwise the label is drawn in grey. A click opens the post list for the chip's trimmed
	 * text, together with the post id and type.
	 */
	private View getLableView(final String postId,String place,String lable,final int postType){
		final TextView tv = new TextView(context);
		if(!TextUtils.isEmpty(place)){
			tv.setTextColor(0xff48826e);
			tv.setText(place);
		}else{
			tv.setText(lable);
			tv.setTextColor(0xff787878);
		}
		tv.setBackgroundResource(R.drawable.tagbg);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(12f);
		tv.setSingleLine(true);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2PostList(context,postId,postType,tv.getText().toString().trim());
			}
		});
		return tv;
	}
	
	
	@Override
	public int getCount() {
		return posts == null ? 0 : posts.size();
	}

	@Override
	public ListPost getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public List<ListPost> getPosts() {
		if (posts == null) {
			posts = new ArrayList<ListPost>();
		}
		return posts;
	}

	private class Normal {
		ImageView headIcon;
		TextView name;
		TextView time;
		TextView sex_age;
		GridView horListView;
		TextView location;
		TextView good;
		TextView comment;
		TextView detail;
		View realname;
		View vip;
		RelativeLayout container;
		FixGridLayout tags;
		View v_tag;
		TextView picSize;//大于三张图显示图标
		View tuijian;
	}
	
}
