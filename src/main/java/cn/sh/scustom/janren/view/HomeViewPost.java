/*
 * Fills a home-page block with the first post of a list (its time, text, place, counts and a
 * three-column picture grid), or shows an empty placeholder when there are no posts. setPosts and
 * setUser only store their arguments. freshUI reads them to build the UI, and the click handlers
 * read them again at tap time, so both setters should run before freshUI and before the user can
 * tap. Every action works on posts.get(0), and the more button opens a search result filtered by
 * the stored user's id and nickname.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.PostImg;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.HomePageActivity;
import cn.sh.scustom.janren.adapter.PostPicAdapter;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.task.OkPostTask;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPost extends HomeView {
	/**
	 * Only element 0 is displayed or opened; the list size only decides whether the divider and
	 * more button appear.
	 */
	private List<ListPost> posts;
	private View v_post;
	private View v_null;
	private View v_line;
	private View more;
	private View icon;
	private TextView postTime;
	private TextView detail;
	private GridView pics;
	private TextView location;
	private TextView comment;
	private TextView skip;
	/**
	 * Passed to the search page by the more button; while null, that button shows a toast instead.
	 */
	private LocalUser user;

	@Override
	public int getLayoutId() {
		return R.layout.homeview_post;
	}

	public HomeViewPost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeViewPost(Context context) {
		super(context);
	}

	@Override
	public void initComp() {

		v_line = findViewById(R.id.v_line);
		icon = findViewById(R.id.icon);
		v_post = findViewById(R.id.v_post);
		v_null = findViewById(R.id.v_null);
		more = findViewById(R.id.more);
		postTime = (TextView) findViewById(R.id.posttime);
		detail = (TextView) findViewById(R.id.detail);
		pics = (GridView) findViewById(R.id.pics);
		location = (TextView) findViewById(R.id.location);
		comment = (TextView) findViewById(R.id.comment);
		skip = (TextView) findViewById(R.id.skip);
	}

	@Override
	public void initListener() {
		v_post.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Broadcasts the "finishPostDetailActivity" action before opening the detail page
				// for the first post, so a receiver registered for that action can act first.
				context.sendBroadcast(new Intent("finishPostDetailActivity"));
				IntentUtil.go2PostDetail(context, posts.get(0));
			}
		});
		// 点击到pics跳转到大图模式
		pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PostPicAdapter postPicAdapter = (PostPicAdapter) parent.getAdapter();
				PostImg postImg = postPicAdapter.getItem(position);
				// The adapter can return null for a position; such a tap opens the post detail,
				// just like tapping the post body.
				if (postImg == null) {
					context.sendBroadcast(new Intent("finishPostDetailActivity"));
					IntentUtil.go2PostDetail(context, posts.get(0));
				} else {
					// A real picture first calls OkPostTask.okPostUp with the post id, then opens
					// the picture viewer at the tapped position over all of the adapter's images.
					OkPostTask.okPostUp(posts.get(0).getPostId());
					// 跳转大图模式
					ArrayList<PostImg> postImgs = postPicAdapter.getPostImgs();
					IntentUtil.go2HighPic(context, 4, position, postImgs);
				}
			}
		});
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a stored user there is no id to search by, so only a toast is shown.
				if (user == null) {

					ToastUtil.toastShow(context, "网络出现问题,请尝试重新登陆!");

				} else {
					IntentUtil.go2AdvancedSearchResult(context, HomePageActivity.class.getName(), "", "", "", "", "",
							user.getId(), user.getNickName(), null);

				}

			}
		});
	}

	@Override
	public void freshUI() {
		// 调整布局边距
		int goodsWidth = DisplayUtil.getDrawableWidth(context, R.drawable.homepage_icon_goods);
		// The cast needs the parent to be a LinearLayout and the params to exist already, so this
		// must run after the view has been added to its parent.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		int tempPaddingLeft = goodsWidth / 2;
		// The margin is pulled left by half the goods icon width so the icon centres on the 27dp
		// guide; e.g. a 54px dimension and a 40px icon give 54 - 20 = 34px.
		int paddingLeft = DisplayUtil.getDimenSize(context, R.dimen.space_27dp) - tempPaddingLeft;
		params.leftMargin = paddingLeft;
		params.topMargin = DisplayUtil.getDimenSize(context, R.dimen.space_25dp);
		setLayoutParams(params);

		if (posts != null && !posts.isEmpty()) {
			v_post.setVisibility(View.VISIBLE);
			v_null.setVisibility(View.GONE);
			// The divider and more button are shown only when there is more than one post.
			if (posts.size() > 1) {
				v_line.setVisibility(View.VISIBLE);
				more.setVisibility(View.VISIBLE);
			}
			ListPost cPost = posts.get(0);
			if (cPost != null) {
				postTime.setText(cPost.getPostTime());
				detail.setText(cPost.getPostContext());
				location.setText(cPost.getPostPlace());
				skip.setText("浏览" + cPost.getOkCount());
				comment.setText("评论" + cPost.getReviewCount());
				// 转换数据
				ObjectConver.ListPostImgConver(cPost);
				// 赋值pic 图片异步加载 计算高度
				int totalWidth = DisplayUtil.getScreenWidth(context) - goodsWidth - paddingLeft - DisplayUtil.getDimenSize(context, R.dimen.space_10dp) * 3
						- DisplayUtil.getDimenSize(context, R.dimen.space_5dp) * 2;
				// Picture height is a third of the width left after the icon, the left margin,
				// three 10dp gaps and two 5dp gaps; e.g. 1080 - 40 - 34 - 3×20 - 2×10 = 926px
				// gives 308px by integer division.
				int picHeight = totalWidth / 3;
				ObjectConver.ListPostImgConver(cPost);
				PostPicAdapter adapter = new PostPicAdapter(context, cPost.getPostImgs(), picHeight);
				adapter.setShowPicSize(3);
				pics.setAdapter(adapter);
			} else {
				v_post.setVisibility(View.VISIBLE);
				v_null.setVisibility(View.GONE);
			}
		} else {
			v_null.setVisibility(View.VISIBLE);
			v_post.setVisibility(View.GONE);
		}
		// The whole block is made visible at the end of every refresh, whichever branch ran.
		setVisibility(View.VISIBLE);
	}

	public void setPosts(List<ListPost> posts) {
		this.posts = posts;
	}

	public void setUser(LocalUser user) {
		this.user = user;
	}
}
