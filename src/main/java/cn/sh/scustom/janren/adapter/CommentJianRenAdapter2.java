/*
 * Renders post rows with the same layout and tag logic as CommentJianRenAdapter, but does no
 * loading itself. Callers fill the list returned by getList and then notify the adapter. Each bind
 * shortens the post time, shows separate real-name and VIP badges, and hands the picture grid to
 * PostPicAdapter. In that grid, a null item opens the post detail and any other item opens the
 * image viewer. The avatar opens the author's home page. An optional IComment set through
 * setiComment is passed on to every row's CommentsAdapter.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import cn.sh.scustom.janren.imp.ICommentListener;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.task.OkPostTask;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.widget.FixGridLayout;
import cn.sh.scustom.janren.widget.MyAutoHeightListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CommentJianRenAdapter2 extends BaseAdapter implements ICommentListener {

	/**
	 * 大于这么多张图片的显示底部张数提示
	 */
	private int showPicSize = 3;

	/**
	 * Null until getList is first called; getCount treats null as an empty list.
	 */
	private List<ListPost> list;
	private Context c;
	private ImageLoader loader;
	private LayoutInflater inflater;
	private Resources resources;
	private int picH;
	/**
	 * Stays null unless setiComment is called, and is read at bind time for each row.
	 */
	private CommentsAdapter.IComment iComment;

	public CommentJianRenAdapter2(Context c) {
		this.c = c;
		this.inflater = LayoutInflater.from(c);
		this.loader = ImageLoader.getInstance();
		picH = (DisplayUtil.getScreenWidth(c) - DisplayUtil.getDimenSize(c,
				R.dimen.space_8dp) * 2 - DisplayUtil.getDimenSize(c,
				R.dimen.space_5dp) * 6) / 3;// 计算3个图标占用的空间之后得到的单个图形的显示区域的边长
		resources = c.getResources();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public ListPost getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View vv, ViewGroup parent) {

		// A local holder, fetched from the row's tag when the row is recycled.
		Hold h;
		if (vv == null) {
			h = new Hold();
			vv = inflater.inflate(R.layout.adapter_comment_jianren, null);
			h.headIcon = (ImageView) vv.findViewById(R.id.head);
			h.name = (TextView) vv.findViewById(R.id.name);
			h.time = (TextView) vv.findViewById(R.id.lable);
			h.sex_age = (TextView) vv.findViewById(R.id.sexage);
			h.horListView = (GridView) vv.findViewById(R.id.listview);
			h.location = (TextView) vv.findViewById(R.id.adapter_comment_location);
			h.good = (TextView) vv.findViewById(R.id.adapter_comment_good);
			h.comment = (TextView) vv.findViewById(R.id.adapter_comment_comment);
			h.detail = (TextView) vv.findViewById(R.id.adapter_comment_detail);
			h.realname = vv.findViewById(R.id.realname);
			h.vip = vv.findViewById(R.id.vip);
			h.container = (RelativeLayout) vv.findViewById(R.id.hotlist_container);
			h.tags = (FixGridLayout) vv.findViewById(R.id.tags);
			h.v_tag = vv.findViewById(R.id.v_tag);
			h.picSize = (TextView) vv.findViewById(R.id.picSize);
			h.commentslist = (MyAutoHeightListView) vv.findViewById(R.id.adapter_comment_listview);
			vv.setTag(h);
		} else {
			h = (Hold) vv.getTag();
		}
		final ListPost item = getItem(position);
		ObjectConver.ListPostImgConver(item);

		// A timestamp in yyyy-MM-dd HH:mm:ss is cut down to month-day hour:minute. Text that fails
		// to parse is shown exactly as received.
		String time = item.getPostTime() == null ? "" : item.getPostTime();
		if(!TextUtils.isEmpty(time)) {
			try {
				time = TimeUtil.long2String(TimeUtil.string2Long(time, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm");
			} catch (ParseException e) {
				time = item.getPostTime() == null ? "" : item.getPostTime();
			}
		}
		h.time.setText(time);

		h.detail.setText(TimeUtil.time2md(item.getTripTime())
				+ item.getPostContext());

		Spannable span = new SpannableString(h.detail.getText());
		span.setSpan(new ForegroundColorSpan(resources
				.getColor(R.color.appcolor)), 0, TimeUtil.time2md(
				item.getTripTime()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		h.detail.setText(span);

		loader.displayImage(item.getPostAuthorAvatar(), h.headIcon, ImageOption
				.getInstance().getOptions_head(),new HeadLoadingListener());
		h.name.setText(item.getPostAuthorName());

		String place = item.getPostPlace();
		if (!TextUtils.isEmpty(place)) {
			// The cleaned value decides visibility and is also what gets shown.
			place = place.trim().replace("(null)", "").replace("<null>", "")
					.replace("null", "");
		}
		if (TextUtils.isEmpty(place)) {
			h.location.setVisibility(View.INVISIBLE);
		} else {
			h.location.setVisibility(View.VISIBLE);
			h.location.setText("我在" + place);
		}
		
		// Sex only toggles the selected state here; no badge is chosen from it.
		if (item.getPostAuthorSex() != null) {
			if ("m".equals(item.getPostAuthorSex())) {
				h.sex_age.setSelected(true);
			} else {
				h.sex_age.setSelected(false);
			}
		} else {
			h.sex_age.setSelected(false);
		}
		//是否显示认证图标
		h.realname.setVisibility(View.GONE);
		if(item.getLocalsVerified() == 2) {
			h.realname.setVisibility(View.VISIBLE);
		}
		h.vip.setVisibility(View.GONE);
		if(item.isVip()) {
			h.vip.setVisibility(View.VISIBLE);
		}
		
		h.sex_age.setText(item.getPostAge() + "");
		h.good.setText("浏览 " + item.getOkCount());
		h.comment
				.setText("评论 " + item.getReviewCount());
		//没有地点
		//有地点且没有标签
		//有地点且有标签
		//无地点无标签
		h.tags.removeAllViews();
		// Hidden only when both the take place and the labels are absent. The place chip, when
		// present, precedes the label chips.
		if (TextUtils.isEmpty(item.getTakePlace())
				&& (item.getLabelList() == null || item.getLabelList()
						.isEmpty())) {
			h.v_tag.setVisibility(View.GONE);
		} else {
			h.v_tag.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(item.getTakePlace())) {
				h.tags.addView(getLableView(item.getPostId(),
						item.getTakePlace(), "", item.getPostType()));
			}
			if (item.getLabelList() != null) {
				for (String str : item.getLabelList()) {
					h.tags.addView(getLableView(item.getPostId(), "", str,
							item.getPostType()));
				}
			}
		}
		if (item.getPostImgs().size() > showPicSize) {
			h.picSize.setVisibility(View.VISIBLE);
			h.picSize.setText(item.getPostImgs().size() + "张");
		} else {
			h.picSize.setVisibility(View.INVISIBLE);
		}

		// picH is the cell size used by PostPicAdapter, and 3 is the same threshold as
		// showPicSize.
		PostPicAdapter postPicAdapter = new PostPicAdapter(c,item.getPostImgs(),picH);
		postPicAdapter.setShowPicSize(3);
		h.horListView.setAdapter(postPicAdapter);
		h.horListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						PostPicAdapter adapter = (PostPicAdapter) parent.getAdapter();
						PostImg postImg = adapter.getItem(position);
						if(postImg == null) {
							//空项 表示点击事件为进入帖子详细
							c.sendBroadcast(new Intent("finishPostDetailActivity"));
							IntentUtil.go2PostDetail(c, item);
						} else {
							// A real image records the view through okPostUp, then opens the
							// viewer at the tapped index with the adapter's image list.
							OkPostTask.okPostUp(item.getPostId());
							ArrayList<PostImg> postImgs = adapter.getPostImgs();
							IntentUtil.go2HighPic(c, 4, position, postImgs);
						}
					}
				});

		h.headIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c.sendBroadcast(new Intent("finishPostDetailActivity"));
				// Unlike a row tap, the avatar leads to the author's home page, keyed by the
				// author id.
				IntentUtil.go2HomePage(c, item.getPostAuthorId());
			}
		});
		// iComment may be null here; it is passed unchanged together with this adapter as the
		// ICommentListener.
		h.commentslist.setAdapter(new CommentsAdapter(c, item
				.getPersonComment(), position, this, iComment));

		vv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c.sendBroadcast(new Intent("finishPostDetailActivity"));
				IntentUtil.go2PostDetail(c, item);
			}
		});
		return vv;
	}

	/**
	 * Builds one tag chip. A non-empty place wins with green text; otherwise the label is grey. A
	 * tap opens the post list for the chip's trimmed text.
	 */
	private View getLableView(final String postId, String place, String lable,
			final int postType) {
		final TextView tv = new TextView(c);
		if (!TextUtils.isEmpty(place)) {
			tv.setTextColor(0xff48826E);
			tv.setText(place);
		} else {
			tv.setText(lable);
			tv.setTextColor(0xff787878);
		}
		tv.setBackgroundResource(R.drawable.tagbg);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(10F);
		tv.setSingleLine(true);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.go2PostList(c, postId, postType, tv.getText()
						.toString().trim());
			}
		});

		return tv;
	}

	

	/**
	 * Affects only rows bound after the call, because each CommentsAdapter receives the value when
	 * its row is bound.
	 */
	public void setiComment(CommentsAdapter.IComment iComment) {
		this.iComment = iComment;
	}

	@Override
	public void isMyCommentClear(boolean isClear, int position) {
		// position is the row index given to CommentsAdapter. Removing it shifts every later row
		// down by one.
		if (isClear) {
			list.remove(position);
			this.notifyDataSetChanged();
		}
	}

	private class Hold {
		public ImageView headIcon;
		public TextView name, time, sex_age, location, good, comment, picSize;
		public TextView detail;
		public GridView horListView;
		public View realname;
		public View vip;
		public MyAutoHeightListView commentslist;
		public RelativeLayout container;
		public View v_tag;
		public FixGridLayout tags;
	}
	/**
	 * Returns the live backing list, creating it on the first call. Callers add posts to it
	 * directly and must call notifyDataSetChanged for the rows to update.
	 */
	public List<ListPost> getList() {
		if(list == null)
			list = new ArrayList<ListPost>();
		return list;
	}

}
