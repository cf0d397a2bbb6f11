/*
 * Shows a server-paged list of posts as rows: author, a trip date coloured at the start of the
 * text, place, tag chips, a picture grid and a nested comment list. The constructor requests page
 * 1 at once, and nextPage asks for later pages. Each response stores the paging counters from the
 * server. It then either adopts or extends the backing list, sends MyCommentActivity.handler
 * message 1 (failure or empty) or 2 (data), and notifies the list. getView binds a recycled row
 * through a Hold holder. This adapter is also handed to each row's CommentsAdapter as its
 * ICommentListener, so removals come back through isMyCommentClear.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.PersonRePostListReq;
import cn.mirilix.jr.model.PersonRePostListRes;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.PostImg;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.MyCommentActivity;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.imp.ICommentListener;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.task.OkPostTask;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.tools.UtilsAnimation;
import cn.sh.scustom.janren.widget.FixGridLayout;
import cn.sh.scustom.janren.widget.MyAutoHeightListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommentJianRenAdapter extends BaseAdapter implements ICommentListener {

	/**
	 * 当前页
	 */
	private int pageIndex;
	/**
	 * 总页数
	 */
	private int totalPage;
	/**
	 * 每页数量
	 */
	private int pageSize = 100;
	/**
	 * 大于这么多张图片的显示底部张数提示
	 */
	private int showPicSize = 3;

	/**
	 * Reassigned on every getView call, so it refers to the row bound most recently.
	 */
	private Hold h;
	/**
	 * Null until the first page with posts arrives, which then becomes the response's own list
	 * object; later pages are appended to that same object.
	 */
	private List<ListPost> list;
	private Context c;
	private ImageLoader loader;
	private MyApplication app;
	private LayoutInflater inflater;
	private Resources resources;

	/**
	 * Fallback cell side in pixels: screen width minus two 8dp margins and six 5dp gaps, divided
	 * by three. For example, a 1080px screen with 24px and 15px dimens gives (1080 - 48 - 90) / 3
	 * = 314.
	 */
	private int picH;

	public CommentJianRenAdapter(Context c) {
		this.c = c;
		this.app = MyApplication.getInstance();
		this.inflater = LayoutInflater.from(c);
		this.loader = ImageLoader.getInstance();
		picH = (DisplayUtil.getScreenWidth(c) - DisplayUtil.getDimenSize(c,
				R.dimen.space_8dp) * 2 - DisplayUtil.getDimenSize(c,
				R.dimen.space_5dp) * 6) / 3;// 计算3个图标占用的空间之后得到的单个图形的显示区域的边长
		resources = c.getResources();
		// Rows stay empty (getCount returns 0) until this first response arrives.
		personRePostList(1);
	}

	/**
	 * Does nothing before any response, when both counters are still 0, or once the last page is
	 * loaded. With pageIndex 2 and totalPage 3 it requests page 3.
	 */
	public void nextPage() {
		if (pageIndex < totalPage) {
			personRePostList(pageIndex + 1);
		}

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

		// A recycled row keeps everything from its previous post, so every view below is reset for
		// each bind rather than only set when a value exists.
		if (vv == null) {
			h = new Hold();
			vv = inflater.inflate(R.layout.adapter_comment_jianren, null);
			h.headIcon = (ImageView) vv.findViewById(R.id.head);
			h.name = (TextView) vv.findViewById(R.id.name);
			h.time = (TextView) vv.findViewById(R.id.lable);
			h.sex_age = (TextView) vv.findViewById(R.id.sexage);
			h.horListView = (GridView) vv.findViewById(R.id.listview);
			h.location = (TextView) vv
					.findViewById(R.id.adapter_comment_location);
			h.good = (TextView) vv.findViewById(R.id.adapter_comment_good);
			h.comment = (TextView) vv.findViewById(R.id.adapter_comment_comment);
			h.detail = (TextView) vv.findViewById(R.id.adapter_comment_detail);
			h.verIcon = (TextView) vv.findViewById(R.id.bvicon);
			h.container = (RelativeLayout) vv.findViewById(R.id.hotlist_container);
			h.tags = (FixGridLayout) vv.findViewById(R.id.tags);
			h.v_tag = vv.findViewById(R.id.v_tag);
			h.picSize = (TextView) vv.findViewById(R.id.picSize);
			h.commentslist = (MyAutoHeightListView) vv
					.findViewById(R.id.adapter_comment_listview);
			vv.setTag(h);
		} else {
			h = (Hold) vv.getTag();
		}
		final ListPost item = getItem(position);
		ObjectConver.ListPostImgConver(item);

		h.time.setText(item.getPostTime() == null ? "" : item.getPostTime());

		// The text is the trip date prefix followed by the content. The span below colours exactly
		// the prefix length: a five-character prefix colours characters 0 to 4.
		h.detail.setText(TimeUtil.time2md(item.getTripTime())
				+ item.getPostContext());

		Spannable span = new SpannableString(h.detail.getText());
		span.setSpan(new ForegroundColorSpan(resources
				.getColor(R.color.appcolor)), 0, TimeUtil.time2md(
				item.getTripTime()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		h.detail.setText(span);

		loader.displayImage(item.getPostAuthorAvatar(), h.headIcon,
				ImageOption.getInstance().getOptions_head(),
				new HeadLoadingListener());
		h.name.setText(item.getPostAuthorName());

		String place = item.getPostPlace();
		if (!TextUtils.isEmpty(place)) {
			// "(null)" and "<null>" are removed before "null", so no brackets are left behind. The
			// cleaned value decides visibility and is also what gets shown.
			place = place.trim().replace("(null)", "").replace("<null>", "")
					.replace("null", "");
		}
		// An empty place, or one made only of null markers, hides the label but keeps its space
		// (INVISIBLE, not GONE).
		if (TextUtils.isEmpty(place)) {
			h.location.setVisibility(View.INVISIBLE);
		} else {
			h.location.setVisibility(View.VISIBLE);
			h.location.setText("我在" + place);
		}
		// Only the exact value "m" selects the male state and badge. Any other value, and null,
		// fall to the female state.
		if (item.getPostAuthorSex() != null) {

			if ("m".equals(item.getPostAuthorSex())) {
				h.sex_age.setSelected(true);
				h.verIcon.setBackgroundResource(R.drawable.vericon_male);
			} else {
				h.sex_age.setSelected(false);
				h.verIcon.setBackgroundResource(R.drawable.vericon_woman);
			}
		} else {
			h.verIcon.setBackgroundResource(R.drawable.vericon_woman);
			h.sex_age.setSelected(false);
		}
		h.sex_age.setText(item.getPostAge() + "");
		h.good.setText("浏览 " + item.getOkCount());
		h.comment
				.setText("评论 " + item.getReviewCount());

		// Cleared first because recycled rows still hold the chips of their previous post.
		h.tags.removeAllViews();
		// The tag area is hidden only when there is neither a take place nor any label. Otherwise
		// the place chip comes first, then one chip per label in list order.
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
		// The count badge appears only above three images: 5 images shows "5张", and 3 shows
		// nothing.
		if (item.getPostImgs().size() > showPicSize) {
			h.picSize.setVisibility(View.VISIBLE);
			h.picSize.setText(item.getPostImgs().size() + "张");
		} else {
			h.picSize.setVisibility(View.INVISIBLE);
		}
		// 是否显示认证图标
		if (item.getLocalsVerified() == 2) {
			h.verIcon.setVisibility(View.VISIBLE);
		} else {
			h.verIcon.setVisibility(View.GONE);
		}
		// A new PicAdapter is set on every bind. The click handler reads the images back from the
		// grid's adapter, and the cast there requires the post's image list to be an ArrayList.
		h.horListView.setAdapter(new PicAdapter(item.getPostImgs()));
		h.horListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						PicAdapter adapter = (PicAdapter) parent.getAdapter();
						OkPostTask.okPostUp(item.getPostId());
						ArrayList<PostImg> postImgs = (ArrayList<PostImg>) adapter.postImgs;
						IntentUtil.go2HighPic(c, 4, position, postImgs);

					}
				});

		h.headIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same broadcast-then-open sequence is used for taps on the whole row below.
				c.sendBroadcast(new Intent("finishPostDetailActivity"));
				IntentUtil.go2PostDetail(c, item);
			}
		});

		// The row position and this adapter are passed so a cleared comment can call
		// isMyCommentClear for this row. No IComment callback is supplied.
		h.commentslist.setAdapter(new CommentsAdapter(c, item
				.getPersonComment(), position, this, null));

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
	 * Builds one tag chip. A non-empty place wins and gets green text; otherwise the label is
	 * shown in grey. Tapping opens the post list for the post id and type, keyed by the chip's
	 * trimmed text.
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
	 * Feeds one post's images to the row grid. It inflates a fresh cell on every call and never
	 * reuses convertView.
	 */
	private class PicAdapter extends BaseAdapter {
		List<PostImg> postImgs;

		public PicAdapter(List<PostImg> postImgs) {
			this.postImgs = postImgs;
		}

		@Override
		public int getCount() {
			return postImgs == null ? 0 : postImgs.size();
		}

		@Override
		public PostImg getItem(int position) {
			return postImgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(c).inflate(
					R.layout.adapter_picsitem, null);
			ImageView iv = (ImageView) view.findViewById(R.id.adapter_picitem_iv);
			
			// 动态设置宽高
			int hor_w = parent.getWidth();
			// Each cell is a third of the grid width after two 30px gaps: 960px gives (960 - 60) /
			// 3 = 300. Before layout, getWidth() is 0, so the screen-based picH is used instead.
			int iv_height = hor_w > 30 * 2 ? (hor_w - 30 * 2) / 3 : picH;
			// Setting the grid's own height to one cell keeps it to a single visible row. The cast
			// assumes the grid sits inside a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent
					.getLayoutParams();
			params.height = iv_height;

			parent.setLayoutParams(params);
			// 对每一个iv
			android.widget.RelativeLayout.LayoutParams params_iv = new android.widget.RelativeLayout.LayoutParams(
					iv_height, iv_height);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 设置每个图片的间距
			if (position != 0) {
				// Only cells after the first get the 30px left gap, which matches the two gaps
				// subtracted above.
				params_iv.leftMargin = 30;
			}
			iv.setLayoutParams(params_iv);
			iv.setAnimation(UtilsAnimation.alphaInAnimation(c));
			loader.displayImage(getItem(position).getPostImgUrl(), iv, ImageOption
					.getInstance().getOptions_pics());
			return view;
		}
	}

	/**
	 * 个人游记
	 */
	private void personRePostList(int page) {
		// Posts the page request. All list changes and handler messages happen in onSuccess.
		PersonRePostListReq req = new PersonRePostListReq(page);
		JsonService.getInstance().post(BasicConfig.personRePostList, req,
				new SimpleJsonHandler() {
					@Override
					public void onSuccess(String t) {
						PersonRePostListRes res = Tools.json2Obj(t,
								PersonRePostListRes.class);
						// A response that fails to parse, or any status other than 2000, sends
						// message 1 and shows the "no more" toast. The list is left unchanged.
						if (res == null
								|| res.getStatusCode() != JRErrorCode.STATUS_2000
										.getValue()) {
							// 失败
							MyCommentActivity.handler.sendEmptyMessage(1);
							Toast.makeText(c, "已无更多", Toast.LENGTH_LONG).show();
						} else {
							// 2000:成功,则处理Posts
							pageIndex = res.getPageIndex();
							totalPage = res.getTotalPage();
							
							// On the first load, an empty posts list sends 1 and returns without
							// notifying. A null posts list is assigned as-is, so the count stays 0
							// while message 2 is still sent.
							if(list == null || list.size() == 0 ) {
								if(res.getPosts() != null && res.getPosts().size() <= 0){
									MyCommentActivity.handler.sendEmptyMessage(1);
									return ;
								}
								list = res.getPosts();
								MyCommentActivity.handler.sendEmptyMessage(2);
							} else {
								// For later pages, getPosts must be non-null, because addAll is
								// called on it directly.
								list.addAll(res.getPosts());
								MyCommentActivity.handler.sendEmptyMessage(2);
							}
							notifyDataSetChanged();
						}
					}

					@Override
					public void resHandler(JsonRes arg0) {
					}
				});
	}

	@Override
	public void isMyCommentClear(boolean isClear, int position) {
		// position is the row index given to CommentsAdapter in getView. Removing it shifts every
		// later row down by one.
		if (isClear) {
			list.remove(position);
			this.notifyDataSetChanged();
		}
		
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	private class Hold {
		public ImageView headIcon;
		public TextView name, time, sex_age, location, good, comment, picSize;
		public TextView detail;
		public TextView verIcon;
		public GridView horListView;
		public ListView commentslist;
		public RelativeLayout container;
		public View v_tag;
		public FixGridLayout tags;
	}
}
