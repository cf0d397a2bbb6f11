/*
 * Header view for a post-detail screen. It binds one ListPost's author, text, tags, cover image
 * and extra pictures into an inflated layout, then fills the topic, related places, ad, "want"
 * members and itineraries from a server call. setListPost is the entry point: it stores the post,
 * asks whether the author is followed, binds the local fields at once through initData, and then
 * asks for destination data. The view fields looked up in initComp must be set before setListPost
 * runs, because initData and the listeners use them. Network callbacks later update the same
 * views, and the `will` view's selected state and tag (a group id) are shared by several listeners
 * and by postWant.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetUserIsFollowRes;
import cn.mirilix.jr.model.PostDestinationRes;
import cn.mirilix.jr.model.PostWantRes;
import cn.mirilix.jr.model.data.JRGroupData;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.PostDestination;
import cn.mirilix.jr.model.data.PostImg;
import cn.mirilix.jr.model.data.PostListNew;
import cn.mirilix.jr.model.data.SearchStraData;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.MemberAdapter;
import cn.sh.scustom.janren.adapter.PostDetailAdapter;
import cn.sh.scustom.janren.adapter.postdetail.PostDestinationAdapter;
import cn.sh.scustom.janren.adapter.search.SearchResultStraAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.model.PostModel;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.basic.BasicView;
import cn.sh.scustom.janren.widget.AlphaFreshListView;
import cn.sh.scustom.janren.widget.FixGridLayout;
import cn.sh.scustom.janren.widget.HorizontalListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HeadPostDetail extends BasicView {

	private ImageView head;
	private TextView name, sexage, content;
	private FixGridLayout tags;
	private View vip;
	private ImageView cover;
	private View v_cover;
	private TextView location;
	private ListView picsListView;
	private PostDetailAdapter picAdapter;
	private View play;
	private View sendMSG, attention;
	private View tip;
	private View realname;

	/**
	 * Guard for favoritePost: set before its request goes out and cleared in both callbacks, so a
	 * second tap while a request is pending returns early instead of sending another toggle.
	 */
	private boolean isCollecting;

	private TextView willNum;
	private HorizontalListView willListView;
	/**
	 * Its selected state means the user has marked the post as wanted; its tag holds the group id
	 * that getPostDestination stores.
	 */
	private View will;
	private View v_will, v_willlist;

	private LinearLayout v_ad;
	private View v_relation_d;
	private TextView relationTitle;
	private HorizontalListView destinationPicsListView;
	private ListView straListview;
	private View v_stra;
	private TextView stratitle;

	/**
	 * The post shown; set only through setListPost, and every click listener below reads it.
	 */
	private ListPost listPost;
	/**
	 * Optional; when set, it receives the measured cover height once the cover image loads.
	 */
	private AlphaFreshListView alphaListView;

	public HeadPostDetail(Context context) {
		super(context);
	}

	public HeadPostDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_head_postdetail;
	}

	@Override
	public void initComp() {
		willNum = (TextView) findViewById(R.id.willNum);
		v_will = findViewById(R.id.v_will);
		v_willlist = findViewById(R.id.v_willlist);
		will = findViewById(R.id.will);

		willListView = (HorizontalListView) findViewById(R.id.willListView);

		v_cover = findViewById(R.id.v_cover);
		cover = (ImageView) findViewById(R.id.cover);
		play = findViewById(R.id.play);

		sendMSG = findViewById(R.id.sendmsg);
		tip = findViewById(R.id.tip);
		attention = findViewById(R.id.attention);

		v_tagitem = findViewById(R.id.v_tagitem);
		taghead = (ImageView) findViewById(R.id.taghead);
		tagname = (TextView) findViewById(R.id.tagname);
		tagsign = (TextView) findViewById(R.id.tagsign);

		v_tag = findViewById(R.id.v_tag);
		head = (ImageView) findViewById(R.id.head);
		name = (TextView) findViewById(R.id.name);

		realname = findViewById(R.id.realname);
		vip = findViewById(R.id.vip);
		sexage = (TextView) findViewById(R.id.sexage);
		tags = (FixGridLayout) findViewById(R.id.tags);
		content = (TextView) findViewById(R.id.content);
		picsListView = (ListView) findViewById(R.id.picslistview);
		location = (TextView) findViewById(R.id.location);
		// 广告
		v_ad = (LinearLayout) findViewById(R.id.v_ad);
		// 相关目的地
		v_relation_d = findViewById(R.id.v_relation_destination);
		relationTitle = (TextView) findViewById(R.id.destinationtitle);
		destinationPicsListView = (HorizontalListView) findViewById(R.id.destinations);
		// 行程社
		v_stra = findViewById(R.id.v_stra);
		stratitle = (TextView) findViewById(R.id.stratitle);
		straListview = (ListView) findViewById(R.id.stralistview);

		// Shown or hidden only through setNullViewVisible.
		v_null = findViewById(R.id.v_null);
	}

	@Override
	public void initListener() {
		// Opens the topic's post list with tagId, which stays null until the getPostDestination
		// response has a topic with a group name.
		v_tagitem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.go2ThemePost(context, tagId);
			}
		});
		
		head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//finishHomePageActivity
				context.sendBroadcast(new Intent("finishHomePageActivity"));
				ListPost listpost = MyApplication.getInstance().getListpost();
				if (listpost != null && !TextUtils.isEmpty(listpost.getPostAuthorId())) {
					IntentUtil.go2HomePage(context, listpost.getPostAuthorId());
				}
			}
		});
		picsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (picAdapter != null) {
					// The picture list skips the first image, so a tapped row has to be mapped
					// back to an index in the full image list. For type 0 the offset is 1. For
					// type 1 with more than one image the offset is also 1. Otherwise the index
					// stays 0.
					int p = 0;
					ArrayList<PostImg> postImgs = (ArrayList<PostImg>) listPost
							.getPostImgs();
					PostImg postImg = postImgs.get(0);
					new ArrayList<String>();
					if (postImg.getType() == 0) {
						p = position + 1;
					} else if (postImg.getType() == 1) {
						if (listPost.getPostImgs().size() > 1) {
							p = position + 1;
						}
					}
					// The tapped image list is the post's full list, so the viewer gets the mapped
					// index p and all images, including the cover image.
					IntentUtil.go2HighPic(context, 4, p, postImgs);
				}
			}
		});

		// Both play and cover open the viewer at index 0, the first image, which is the one shown
		// as the cover.
		play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2HighPic(context, 4, 0,
						(ArrayList<PostImg>) listPost.getPostImgs());
			}
		});

		cover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2HighPic(context, 4, 0,
						(ArrayList<PostImg>) listPost.getPostImgs());
			}
		});

		will.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing false makes postWant toggle, cancelling if `will` is selected and
				// wanting otherwise.
				postWant(false);
			}
		});

		sendMSG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().isLogin()) {
					IntentUtil.go2ChatPerson(context, ObjectConver
							.listpost2PersonalUser(listPost));
				} else {
					IntentUtil.go2Login(context);
				}
			}
		});

		attention.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().isLogin()) {
					userFollow();
				} else {
					IntentUtil.go2Login(context);
				}
			}
		});

		v_willlist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Object tag = will.getTag();
				// When the user already wants the post and a group id has arrived, this goes
				// straight to the group chat; otherwise it sends want=1 with skip, whose success
				// opens the chat.
				if (will.isSelected() && tag != null && tag instanceof String) {
					String groupId = (String) tag;
					IntentUtil.go2ChatGroup(context, groupId);
				} else {
					postWant(true);
				}

			}
		});

		willListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Same rule as the v_willlist click, so tapping a member avatar acts like
						// tapping the row.
						Object tag = will.getTag();
						if (will.isSelected() && tag != null
								&& tag instanceof String) {
							String groupId = (String) tag;
							IntentUtil.go2ChatGroup(context, groupId);
						} else {
							postWant(true);
						}

					}
				});

	}

	@Override
	public void initData() {

		List<PostImg> postImgs = listPost.getPostImgs();

		ObjectConver.ListPostImgConver(listPost);

		name.setText(listPost.getPostAuthorName());
		ImageLoader.getInstance().displayImage(listPost.getPostAuthorAvatar(),
				head, ImageOption.getInstance().getOptions_head(),
				new HeadLoadingListener());

		// 报名人数
		String string = listPost.getTakeCount() + "人报名";
		ForegroundColorSpan span = new ForegroundColorSpan(0xff3b3b3b);
		SpannableStringBuilder s = new SpannableStringBuilder(string);
		// The span covers all but the last three characters, which are the fixed suffix, so only
		// the count is coloured; for a count of 12 the text "12人报名" has length 5 and the span is 0
		// to 2.
		s.setSpan(span, 0, (string.length() - 3), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The formatted trip time is put before the post text and coloured with the app colour
		// over exactly its own length; with no trip time the plain text is shown.
		if (!TextUtils.isEmpty(listPost.getTripTime())) {
			String s2 = TimeUtil.time2md(listPost.getTripTime());
			String c = s2 + listPost.getPostContext();
			Spannable sp = new SpannableString(c);
			if (!TextUtils.isEmpty(s2)) {
				sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.appcolor)),
						0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			content.setText(sp);
		} else {
			content.setText(listPost.getPostContext());
		}

		// Selected state picks the male look; the age text is set the same way in both branches.
		if ("m".equals(listPost.getPostAuthorSex())) {// 男
			sexage.setSelected(true);
			sexage.setText(listPost.getPostAge() + "");
		} else {
			sexage.setSelected(false);
			sexage.setText(listPost.getPostAge() + "");
		}

		// Runs after the sex branch and overrides it: an age of 0 or an empty sex shows "18" with
		// the unselected look.
		if (listPost.getPostAge() == 0
				|| TextUtils.isEmpty(listPost.getPostAuthorSex())) {
			sexage.setSelected(false);
			sexage.setText("18");
		}

		// Cleared first so that calling setListPost again rebuilds the chips instead of adding
		// more; the place chip, if any, comes before the label chips.
		tags.removeAllViews();
		if (TextUtils.isEmpty(listPost.getTakePlace())
				&& (listPost.getLabelList() == null || listPost.getLabelList()
						.isEmpty())) {
			// 都为空
			v_tag.setVisibility(View.GONE);
		} else {
			v_tag.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(listPost.getTakePlace())) {
				// 地标
				tags.addView(getLableView(listPost.getPostId(),
						listPost.getTakePlace(), "", listPost.getPostType()));
			}
			if (listPost.getLabelList() != null) {

				for (String str : listPost.getLabelList()) {
					tags.addView(getLableView(listPost.getPostId(), "", str,
							listPost.getPostType()));
				}
			}
		}

		// 实名
		realname.setVisibility(View.GONE);
		// Only the value 2 shows the real-name badge; any other value leaves it hidden.
		if (listPost.getLocalsVerified() == 2) {
			realname.setVisibility(View.VISIBLE);
		}
		// vip
		vip.setVisibility(View.GONE);
		if (listPost.isVip()) {
			vip.setVisibility(View.VISIBLE);
		}

		// The location line is hidden when the place is empty or contains the substring "null"
		// anywhere.
		if (!TextUtils.isEmpty(listPost.getPostPlace())
				&& !listPost.getPostPlace().contains("null")) {
			location.setVisibility(View.VISIBLE);
			location.setText("我在 " + listPost.getPostPlace());
		} else {
			location.setVisibility(View.GONE);
		}

		// The whole media block (play button, will and attention visibility, cover, picture list)
		// runs only when the post has images; with none, picAdapter stays null and those views
		// keep their previous state.
		if (postImgs != null && !postImgs.isEmpty()) {
			PostImg postImg = postImgs.get(0);
			if (postImg.getType() == 1) {
				play.setVisibility(View.VISIBLE);
			}

			if (!MyApplication.getInstance().isLogin()) {
				will.setVisibility(View.VISIBLE);
				attention.setVisibility(View.VISIBLE);
			} else {
				// 本人不能想去
				if (listPost.getPostAuthorId().equals(
						MyApplication.getInstance().getLocalUser().getId())) {
					will.setVisibility(View.GONE);
					attention.setVisibility(View.GONE);
				} else {
					will.setVisibility(View.VISIBLE);
					attention.setVisibility(View.VISIBLE);
				}
			}

			String bgurl = "";
			List<PostImg> temps = new ArrayList<PostImg>();
			// Type 0 uses the first image as cover and lists the rest; type 1 does the same but
			// lists the rest only when there is more than one image; any other type gets an empty
			// cover URL and an empty list. For example, three type 0 images give a list of two,
			// which matches the offset of 1 in the picture click handler.
			if (postImg.getType() == 0) {
				bgurl = postImg.getPostDetailImgUrl();
				temps = listPost.getPostImgs().subList(1,
						listPost.getPostImgs().size());
			} else if (postImg.getType() == 1) {
				bgurl = postImg.getPostDetailImgUrl();
				if (listPost.getPostImgs().size() > 1) {
					temps = listPost.getPostImgs().subList(1,
							listPost.getPostImgs().size());
				}
			}
			// After loading, the cover is scaled to screen width keeping the image's aspect ratio:
			// a 1080-pixel screen and an 800x600 bitmap give 1080*600/800 = 810. The integer
			// division comes after the multiply, so precision is kept.
			ImageLoader.getInstance().displayImage(bgurl, cover,
					ImageOption.getInstance().getOptions_none(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							int width = loadedImage.getWidth();
							int height = loadedImage.getHeight();
							ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
							int h = DisplayUtil.getScreenWidth(context) * height / width;
							layoutParams.height = h;
							view.setLayoutParams(layoutParams);

							// The container gets the same height, and that height is passed to
							// alphaListView as the range for its scroll effect, together with the
							// action bar height.
							layoutParams = v_cover.getLayoutParams();
							layoutParams.height = h;
							v_cover.setLayoutParams(layoutParams);

							// 设置listView的滚动
							if (alphaListView != null) {
								alphaListView.initRank(0, layoutParams.height,
										DisplayUtil.getActionbarHeight(context));
							}

						}
					});

			// temps is a subList view over the post's own image list, not a copy.
			picAdapter = new PostDetailAdapter(context, temps);
			picsListView.setAdapter(picAdapter);
		}

	}

	/**
	 * Builds one tag chip: a non-empty place gets the place colour and text, otherwise the label
	 * is used. Tapping it opens the post list for this post id and type, filtered by the chip's
	 * trimmed text.
	 */
	private View getLableView(final String postId, String place, String lable,
			final int postType) {
		final TextView tv = new TextView(context);

		if (!TextUtils.isEmpty(place)) {
			tv.setTextColor(0xff48826e);
			tv.setText(place);
		} else {
			tv.setText(lable);
			tv.setTextColor(0xff787878);
		}
		tv.setBackgroundResource(R.drawable.tagbg);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(12);
		tv.setSingleLine(true);

		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.go2PostList(context, postId, postType, tv.getText()
						.toString().trim());
			}
		});

		return tv;
	}

	/**
	 * One request fills the topic item, related places, ad, want members, the `will` state and
	 * tag, and the itineraries. A failed request or an unsuccessful result hides only the
	 * related-places section, and the others keep whatever they showed before.
	 */
	private void getPostDestination() {

		JRHTTPAPIService.postDestination(listPost.getPostId(),
				new JrhttpRes() {

					@Override
					public void onJRHttpRequestFailure(Throwable t,
							int errorNo, String strMsg, String className) {
						v_relation_d.setVisibility(View.GONE);
					}

					@Override
					public void responseResult(boolean isSuccess,
							String jbStatus, BasicRes ress) {
						if (!isSuccess) {
							v_relation_d.setVisibility(View.GONE);
							return;
						}

						PostDestinationRes res = (PostDestinationRes) ress;
						// 话题
						JRGroupData postwTag = res.getPostwTag();
						// The topic item shows only when the topic has a non-empty group name; its
						// tag id is kept for the topic click.
						if (postwTag != null
								&& !TextUtils.isEmpty(postwTag.getGroupName())) {
							v_tagitem.setVisibility(View.VISIBLE);
							
							tagId = postwTag.getTagId();
							
							ImageLoader.getInstance().displayImage(
									postwTag.getGroupAvaURL(), taghead,
									ImageOption.getInstance().getOptions_head(),
									new HeadLoadingListener());
							tagname.setText(postwTag.getGroupName());
							tagsign.setText(postwTag.getGroupSign());
						} else {
							v_tagitem.setVisibility(View.GONE);
						}

						// 相关地点
						List<PostDestination> postdestinations = res
								.getPostdestination();
						if (postdestinations == null
								|| postdestinations.size() == 0) {
							v_relation_d.setVisibility(View.GONE);
						} else {
							v_relation_d.setVisibility(View.VISIBLE);
							PostDestinationAdapter adapter = new PostDestinationAdapter(
									context, postdestinations,
									destinationPicsListView);
							destinationPicsListView.setAdapter(adapter);
						}

						// 广告
						PostListNew actSup = res.getAd();
						// The ad shows only when its act type is above 0; old ad views are removed
						// first so that a repeated response replaces the ad rather than adding a
						// second one.
						if (actSup != null && actSup.getActType() > 0) {
							v_ad.setVisibility(View.VISIBLE);
							v_ad.removeAllViews();
							PostModel adView = new PostModel(context);
							adView.setShowPicSize(9);
							View view = adView.initView(null, actSup);
							v_ad.addView(view);
						} else {
							v_ad.setVisibility(View.GONE);
						}

						// 想去
						MemberAdapter mAdapter = new MemberAdapter(context,
								res.getLikePerson());
						willListView.setAdapter(mAdapter);

						// An empty member list uses INVISIBLE so the row keeps its height while
						// the tip text takes its place.
						if (mAdapter.getCount() == 0) {
							willListView.setVisibility(View.INVISIBLE);
							tip.setVisibility(View.VISIBLE);
						} else {
							willListView.setVisibility(View.VISIBLE);
							tip.setVisibility(View.INVISIBLE);
						}
						willNum.setText("(" + mAdapter.getCount() + ")");
						// The server's isLike only sets the selected state for a logged-in user;
						// otherwise it is forced to false.
						if (MyApplication.getInstance().isLogin()) {
							will.setSelected(res.isLike());
						} else
							will.setSelected(false);
						// 心愿团tag
						will.setTag(res.getGroupId());

						// 行程社
						List<SearchStraData> stras = res.getStras();
						if (stras == null || stras.size() == 0) {
							v_stra.setVisibility(View.GONE);
						} else {
							v_stra.setVisibility(View.VISIBLE);
							SearchResultStraAdapter adapter = new SearchResultStraAdapter(
									context, stras);
							straListview.setAdapter(adapter);
						}
					}
				});

	}

	/**
	 * Order matters: initData runs at once on the new post, while the follow and destination
	 * requests finish later in any order; they update separate views (attention and the
	 * destination sections).
	 */
	public void setListPost(ListPost listPost) {
		this.listPost = listPost;
		getUserIsFollow();
		initData();
		getPostDestination();
	}

	// 获取第一张图的缓存。
	public File getFirstPic() {
		// Looks up the disk cache by getPostImgUrl, not by the detail URL used for the cover; it
		// needs at least one image, since it reads index 0 directly.
		PostImg postImg = listPost.getPostImgs().get(0);
		File file = ImageLoader.getInstance().getDiskCache()
				.get(postImg.getPostImgUrl());
		return file;
	}

	private View v_null;

	/**
	 * true shows the empty-state view, false removes it from layout with GONE.
	 */
	public void setNullViewVisible(boolean tag) {
		if (tag)
			v_null.setVisibility(View.VISIBLE);
		else
			v_null.setVisibility(View.GONE);
	}

	public void setCommentNum(int num) {
	}

	public void setFavorite(boolean boo) {
		// Lets the owner screen set the want state from outside, for example from its own data.
		will.setSelected(boo);
	}

	/*** 收藏帖子 */
	private void favoritePost() {
		if (!MyApplication.getInstance().isLogin()) {
			IntentUtil.go2Login(context);
			return;
		}
		if (isCollecting) {
			return;
		}
		isCollecting = true;
		// The extra value is "0" when `will` is already selected and empty otherwise, so the same
		// call toggles either way.
		final String extra = will.isSelected() ? "0" : "";
		JRHTTPAPIService.favoritePost(listPost.getPostId(), extra,
				new JrhttpRes() {
					@Override
					public void onJRHttpRequestFailure(Throwable t,
							int errorNo, String strMsg, String className) {
						isCollecting = false;
						ToastUtil.toastShow(context, context.getResources().getString(
								R.string.error_net));
					}

					@Override
					public void responseResult(boolean isSuccess,
							String jbStatus, BasicRes ress) {
						if (isSuccess) {
							// The state flips only on status 2000; other codes show a toast with
							// the code and leave the state as it was.
							if (ress.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
								will.setSelected(!will.isSelected());
							} else {
								ToastUtil.toastShow(context,
										"收藏失败!" + ress.getStatusCode());
							}
						} else {
							ToastUtil.toastShow(context, context.getResources().getString(
									R.string.error_net));
						}
						isCollecting = false;
					}
				});
	}

	private void getUserIsFollow() {
		// Skipped for guests; the attention view then keeps whatever selected state it had.
		if (MyApplication.getInstance().isLogin()) {
			JRHTTPAPIService.getUserIsFollow(listPost.getPostAuthorId(),
					new JrhttpRes() {

						@Override
						public void onJRHttpRequestFailure(Throwable t,
								int errorNo, String strMsg, String className) {
							ToastUtil.toastShow(context, context.getResources().getString(
									R.string.error_net));
						}

						@Override
						public void responseResult(boolean isSuccess,
								String jbStatus, BasicRes ress) {
							if (isSuccess) {
								// Any status other than 2000 is ignored with no toast; only a
								// selected state of followed or not-followed is set.
								if (ress.getStatusCode() == JRErrorCode.STATUS_2000
										.getValue()) {
									GetUserIsFollowRes res = (GetUserIsFollowRes) ress;
									attention
											.setSelected(res.getObject() == GetUserIsFollowRes.type_followed);
								}
							} else {
								ToastUtil.toastShow(context, context.getResources().getString(
										R.string.error_net));
							}
						}
					});
		}
	}

	private void userFollow() {
		// Sends 0 when currently followed and 1 otherwise, and flips the selected state only on
		// status 2000, so the view always reflects the last answer the server accepted.
		JRHTTPAPIService.userFollow(listPost.getPostAuthorId(), "1", "",
				attention.isSelected() ? 0 : 1, new JrhttpRes() {
					@Override
					public void onJRHttpRequestFailure(Throwable t,
							int errorNo, String strMsg, String className) {
						ToastUtil.toastShow(context, context.getResources().getString(
								R.string.error_net));
					}

					@Override
					public void responseResult(boolean isSuccess,
							String jbStatus, BasicRes ress) {
						if (isSuccess) {
							if (ress.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
								attention
										.setSelected(!attention.isSelected());
							}
						} else {
							ToastUtil.toastShow(context, context.getResources().getString(
									R.string.error_net));
						}
					}
				});
	}

	/**
	 * Set from the topic in the destination response; read by the topic item's click listener.
	 */
	private String tagId;
	private ImageView taghead;
	private TextView tagname;
	private TextView tagsign;
	private View v_tag;
	private View v_tagitem;

	private void postWant(final boolean skip) {
		if (!MyApplication.getInstance().isLogin()) {
			IntentUtil.go2Login(context);
			return;
		}

		// 是否想去 0=取消 1=想去
		int want = 0;

		// With skip the request always asks to want (1); without it the request is the opposite of
		// the current selected state.
		if (skip) {
			want = 1;
		} else {
			want = will.isSelected() ? 0 : 1;
		}
		JRHTTPAPIService.postWant(listPost.getPostId(), want,
				new JrhttpRes() {

					@Override
					public void onJRHttpRequestFailure(Throwable t,
							int errorNo, String strMsg, String className) {
						ToastUtil.toastShow(context,
								context.getString(R.string.error_net));
					}

					@Override
					public void responseResult(boolean isSuccess,
							String jbStatus, BasicRes ress) {
						if (isSuccess) {
							// On status 2000 the member list is rebuilt from the response rather
							// than patched, the count is reset, and `will` flips; other codes show
							// the server's description.
							if (ress.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {

								// 成功之后刷新数据
								PostWantRes res = (PostWantRes) ress;
								MemberAdapter mAdapter = new MemberAdapter(
										context, res.getList());
								willListView.setAdapter(mAdapter);

								if (mAdapter.getCount() == 0) {
									willListView
											.setVisibility(View.INVISIBLE);
									tip.setVisibility(View.VISIBLE);
								} else {
									willListView.setVisibility(View.VISIBLE);
									tip.setVisibility(View.INVISIBLE);
								}
								willNum.setText("("
										+ mAdapter.getCount() + ")");

								will.setSelected(!will.isSelected());

								// With skip, a successful request goes on to the group chat using
								// the tag set by getPostDestination.
								if (skip) {
									String groupId = (String) will.getTag();
									IntentUtil.go2ChatGroup(context, groupId);
								}
							} else {
								ToastUtil.toastShow(context, ress.getDiscribe());
							}
						} else {
							ToastUtil.toastShow(context,
									context.getString(R.string.error_net));
						}
					}
				});
	}

	/**
	 * Must be called before the cover image finishes loading, or the cover height is not passed to
	 * the list.
	 */
	public void setAlphaListView(AlphaFreshListView alphaListView) {
		this.alphaListView = alphaListView;
	}
	
	
}
