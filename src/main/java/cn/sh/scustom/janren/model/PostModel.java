/*
 * Builds and binds the rows of a mixed feed list, where each PostListNew item carries a numeric
 * act type that selects its layout, its data and its tap action. initView first gets a row: it
 * reuses convertView when that view carries the holder tag for the item's type, and otherwise
 * calls createHold. createHold inflates the layout from getLayoutId and has initComp look up the
 * child views into a holder, which it stores on the row under a type-specific tag key. The bind
 * step then fills the holder from the item, and a row-wide click listener dispatches on the type
 * again when tapped. Carousel rows run a Handler that turns the page every three seconds, re-armed
 * by PointsChangeListener on each page change. setShowPicSize and setBookView only affect rows
 * bound after they are called.
 */
package cn.sh.scustom.janren.model;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.ActBrowseReq;
import cn.mirilix.jr.model.ActBrowseRes;
import cn.mirilix.jr.model.IsGroupMemberReq;
import cn.mirilix.jr.model.IsGroupMemberRes;
import cn.mirilix.jr.model.data.ActionItem;
import cn.mirilix.jr.model.data.KeyWord;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.PostImg;
import cn.mirilix.jr.model.data.PostListNew;
import cn.mirilix.jr.model.data.ThemeBlock;
import cn.mirilix.jr.model.data.postlistnew.ActSup;
import cn.mirilix.jr.model.data.postlistnew.PostGroup;
import cn.mirilix.jr.model.data.postlistnew.PostTag;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicViewPagerAdapter;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.SearchResultActivity;
import cn.sh.scustom.janren.adapter.PostPicAdapter;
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
import cn.sh.scustom.janren.view.HomeCarouseView;
import cn.sh.scustom.janren.view.HostelBookView;
import cn.sh.scustom.janren.view.PostThemePageView;
import cn.sh.scustom.janren.widget.EditInfo;
import cn.sh.scustom.janren.widget.FixGridLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PostModel {
	/**
	 * Number of pictures a normal post shows; more pictures than this make the count label appear.
	 * The value is also handed to each PostPicAdapter.
	 */
	private int showPicSize = 3;
	/**
	 * Side length in pixels for one picture cell, computed once in the constructor from the screen
	 * width.
	 */
	private final int picH;
	private Context context;
	private ImageLoader loader;
	private Resources resources;
	private DisplayMetrics dm;
	/**
	 * Shared hostel view that is returned for every type 102 row; it is null until setBookView is
	 * called.
	 */
	private HostelBookView bookView;
	private MyApplication app;

	public PostModel(Context context) {
		this.context = context;
		// c and context hold the same Context, and the click handlers below use either one.
		this.c = context;
		this.app = MyApplication.getInstance();
		loader = ImageLoader.getInstance();
		resources = context.getResources();
		dm = resources.getDisplayMetrics();
		// Three cells fill the screen width less two 8dp margins and six 5dp gaps. For example, at
		// 1080 px with 8dp = 24 px and 5dp = 15 px, the result is (1080 - 48 - 90) / 3 = 314 px;
		// integer division drops any remainder.
		picH = (DisplayUtil.getScreenWidth(context)
				- DisplayUtil.getDimenSize(context, R.dimen.space_8dp) * 2 - DisplayUtil
					.getDimenSize(context, R.dimen.space_5dp) * 6) / 3;
	}

	/**
	 * Returns the row view for one feed item. Types with no case in either switch fall through: a
	 * fresh call yields an empty View, while a recycled convertView is returned unchanged apart
	 * from the new click listener.
	 */
	public View initView(View convertView, final PostListNew item) {

		// A fresh holder of every kind is created on each call, so createHold can fill whichever
		// one matches the type. On reuse, the matching holder is replaced by the one found in the
		// row's tag, and the others are dropped.
		Normal normal = new Normal();
		RecommandNormal recommandNormal = new RecommandNormal();
		AdKey adKey = new AdKey();
		GroupH groupH = new GroupH();
		GroupAd groupAd = new GroupAd();
		Tags tags = new Tags();
		AD ad = new AD();
		ADC adc = new ADC();
		ADBC adbc = new ADBC();
		ADAction adAction = new ADAction();

		// Type codes used throughout: 10 normal post, 20 recommended post, 30 activity, 40 group,
		// 50 group invite, 60 theme tags, 70/80 single ad image, 71/81 ad carousel, 90/91
		// HomeCarouseView, 100 action item, 102 hostel.
		int type = item.getActType();

		if (null == convertView) {
			convertView = createHold(normal, recommandNormal, adKey, groupH,
					groupAd, tags, ad, adc, adbc, adAction, type);
		} else {
			// A recycled row may have been built for another type. Its getTag for this type's key
			// then returns null, and a new row is inflated instead of binding into the wrong
			// layout.
			switch (type) {
			case 10:
				Normal normalTag = (Normal) convertView.getTag(R.id.normal);
				if (normalTag == null) {
					convertView = createHold(normal, recommandNormal, adKey,
							groupH, groupAd, tags, ad, adc, adbc, adAction,
							type);
				} else {
					normal = normalTag;
				}
				break;
			case 20:
				RecommandNormal recommandNormalTag = (RecommandNormal) convertView
						.getTag(R.id.recommandNormal);
				if (recommandNormalTag == null) {
					convertView = createHold(normal, recommandNormal, adKey,
							groupH, groupAd, tags, ad, adc, adbc, adAction,
							type);
				} else {
					recommandNormal = recommandNormalTag;
				}
				break;
			case 30:
				AdKey adKeyTag = (AdKey) convertView.getTag(R.id.adKey);
				if (adKeyTag == null) {
					convertView = createHold(normal, recommandNormal, adKey,
							groupH, groupAd, tags, ad, adc, adbc, adAction,
							type);
				} else {
					adKey = adKeyTag;
				}
				break;
			case 40:
				GroupH groupHTag = (GroupH) convertView.getTag(R.id.groupH);
				if (groupHTag == null) {
					convertView = createHold(normal, recommandNormal, adKey,
							groupH, groupAd, tags, ad, adc, adbc, adAction,
							type);
				} else {
					groupH = groupHTag;
				}
				break;
			case 50:
				GroupAd groupAdTag = (GroupAd) convertView.getTag(R.id.groupAd);
				if (groupAdTag == null) {
					convertView = createHold(normal, recommandNormal, adKey,
							groupH, groupAd, tags, ad, adc, adbc, adAction,
							type);
				} else {
					groupAd = groupAdTag;
				}
				break;
			case 60:
				Tags tagsTag = (Tags) convertView.getTag(R.id.tagss);
				if (tagsTag == null) {
					convertView = createHold(normal, recommandNormal, adKey,
							groupH, groupAd, tags, ad, adc, adbc, adAction,
							type);
				} else {
					tags = tagsTag;
				}
				break;
			case 70:
				// Types 70 and 80 share the AD holder but use different tag keys. A large-ad row
				// is therefore never reused for a small ad, because initComp fixed a different
				// image height on each.
				AD adLargeTag = (AD) convertView.getTag(R.id.ad_l);
				if (adLargeTag == null) {
					convertView = createHold(normal, recommandNormal, adKey,
							groupH, groupAd, tags, ad, adc, adbc, adAction,
							type);
				} else {
					ad = adLargeTag;
				}
				break;
			case 71:
				ADC adcLargeTag = (ADC) convertView.getTag(R.id.ad_l_c);
				if (adcLargeTag == null) {
					convertView = createHold(normal, recommandNormal, adKey,
							groupH, groupAd, tags, ad, adc, adbc, adAction,
							type);
				} else {
					adc = adcLargeTag;
				}
				break;
			case 80:
				AD adSmallTag = (AD) convertView.getTag(R.id.ad_s);
				if (adSmallTag == null) {
					convertView = createHold(normal, recommandNormal, adKey,
							groupH, groupAd, tags, ad, adc, adbc, adAction,
							type);
				} else {
					ad = adSmallTag;
				}
				break;
			case 81:
				ADC adcSmallTag = (ADC) convertView.getTag(R.id.ad_s_c);
				if (adcSmallTag == null) {
					convertView = createHold(normal, recommandNormal, adKey,
							groupH, groupAd, tags, ad, adc, adbc, adAction,
							type);
				} else {
					adc = adcSmallTag;
				}
				break;
			case 90:
			case 91:
				// 90 and 91 share one layout and one tag key, so a row built for either type is
				// reused for the other.
				ADBC adbcTag = (ADBC) convertView.getTag(R.id.ad_bc);
				if (adbcTag == null) {
					convertView = createHold(normal, recommandNormal, adKey,
							groupH, groupAd, tags, ad, adc, adbc, adAction,
							type);
				} else {
					adbc = adbcTag;
				}
				break;
			case 100:
				ADAction adActionTag = (ADAction) convertView.getTag(R.id.ad_action);
				if (adActionTag == null) {
					convertView = createHold(normal, recommandNormal, adKey,
							groupH, groupAd, tags, ad, adc, adbc, adAction,
							type);
				} else {
					adAction = adActionTag;
				}
				break;
			// The hostel row is whatever setBookView supplied, or an empty View while none is set.
			// The bind step and the click step both check for null.
			case 102:
				convertView = bookView != null ? bookView : new View(context);
				break;
			}
		}

		// By this point the holder that matches the type has its views set, either from the row
		// tag or from createHold. Each case writes every field it uses, so nothing from a previous
		// item stays on a recycled row.
		switch (item.getActType()) {
		case 10:
			// 普通帖子
			final ListPost listPost = item.getListPost();

			// 左上角时间
			String time;
			// A null post time becomes empty text. A time in "yyyy-MM-dd HH:mm:ss" form is shown
			// as "MM-dd HH:mm", which drops the year and seconds.
			if (listPost.getPostTime() == null) {
				time = "";
			} else {
				time = listPost.getPostTime();
			}
			if (!TextUtils.isEmpty(time)) {
				try {
					long l = TimeUtil.string2Long(time,
								"yyyy-MM-dd HH:mm:ss");
					time = TimeUtil.long2String(l,
								"MM-dd HH:mm");
				} catch (ParseException e) {
					// If parsing fails, the raw server text is shown as received.
					if (listPost.getPostTime() == null) {
						time = "";
					} else {
						time = listPost.getPostTime();
					}
				}
			}
			normal.time.setText(time);

			// 时间 + 内容
			normal.detail.setText(TimeUtil.time2md(listPost.getTripTime())
						+ listPost.getPostContext());
			// The span colours exactly the leading time2md text. time2md is called again for the
			// span length, so both calls must give the same string or the colour will cover the
			// wrong characters.
			Spannable span = new SpannableString(normal.detail.getText());
			span.setSpan(new ForegroundColorSpan(resources.getColor(R.color.appcolor)), 0, TimeUtil.time2md(listPost.getTripTime()).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			normal.detail.setText(span);

			loader.displayImage(listPost.getPostAuthorAvatar(),
						normal.headIcon,
						ImageOption.getInstance().getOptions_head(),new HeadLoadingListener());
			normal.name.setText(listPost.getPostAuthorName());

			// 发布坐标
			String place = listPost.getPostPlace();
			if (!TextUtils.isEmpty(place)) {
				// "(null)" and "<null>" must be stripped before "null", or their brackets would be
				// left behind. The cleaned value decides visibility and is also what gets shown.
				place = place.trim().replace("(null)", "")
							.replace("<null>", "").replace("null", "");
			}
			// INVISIBLE rather than GONE keeps the location's space in the layout when no usable
			// place remains.
			if (!TextUtils.isEmpty(place)
						&& !place.contains("null")) {
				normal.location.setVisibility(View.VISIBLE);
				normal.location.setText("我在"
							+ place);
			} else {
				normal.location.setVisibility(View.INVISIBLE);
			}

			// Only the exact value "m" selects the sex/age badge. null or any other value clears
			// the selection, which a recycled row needs.
			if (listPost.getPostAuthorSex() != null) {
				if ("m".equals(listPost.getPostAuthorSex())) {
					normal.sex_age.setSelected(true);
				} else {
					normal.sex_age.setSelected(false);
				}
			} else {
				normal.sex_age.setSelected(false);
			}
			// Reset to GONE before the check so a recycled row does not keep the badge from a
			// previous post; only the value 2 shows it.
			normal.realname.setVisibility(View.GONE);
			if (2 == listPost.getLocalsVerified()) {
				normal.realname.setVisibility(View.VISIBLE);
			}
			
			normal.vip.setVisibility(View.GONE);
			if (listPost.isVip()) {
				normal.vip.setVisibility(View.VISIBLE);
			}

			normal.sex_age.setText("" + listPost.getPostAge());
			normal.good.setText("浏览 " + listPost.getOkCount());
			normal.comment.setText("评论 " + listPost.getReviewCount());

			// 旅行地点标签 + 标签列表
			normal.tags.removeAllViews();
			// The tag strip is hidden only when there is neither a take place nor any label.
			// Otherwise the place tag comes first, followed by each label in list order, all
			// rebuilt after the removeAllViews above.
			if (TextUtils.isEmpty(listPost.getTakePlace())&&(listPost.getLabelList()==null||listPost.getLabelList().isEmpty())) {
				normal.v_tag.setVisibility(View.GONE);
			}else{
				normal.v_tag.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(listPost.getTakePlace())) {
					// A non-empty place and an empty label select the place styling in
					// getLableView; label tags pass an empty place instead.
					normal.tags.addView(getLableView(listPost.getPostId(),
								listPost.getTakePlace(), "",listPost.getPostType()));
				}
				if (listPost.getLabelList() != null) {
					for (String str : listPost.getLabelList()) {
						normal.tags.addView(getLableView(
									listPost.getPostId(), "", str,listPost.getPostType()));
					}
				}
			}
			
			ObjectConver.ListPostImgConver(listPost);
			// For example, 5 pictures with the default showPicSize of 3 show the label "5张". With
			// 3 or fewer pictures the label is INVISIBLE.
			if (listPost.getPostImgs().size() > showPicSize) {
				normal.picSize.setVisibility(View.VISIBLE);
				normal.picSize.setText(listPost.getPostImgs().size() + "张");
			}else{
				normal.picSize.setVisibility(View.INVISIBLE);
			}
			
			//gridview图片列表
			PostPicAdapter picAdapter = new PostPicAdapter(context, listPost.getPostImgs(), picH);
			picAdapter.setShowPicSize(showPicSize);
			normal.horListView.setAdapter(picAdapter);
			normal.horListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
								public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								PostPicAdapter adapter = (PostPicAdapter) parent.getAdapter();
								PostImg postImg = adapter.getItem(position);
								// A null item at the tapped position opens the post detail rather
								// than the picture viewer. The finishPostDetailActivity broadcast
								// is sent first.
								if (null == postImg) {
									c.sendBroadcast(new Intent("finishPostDetailActivity"));
									IntentUtil.go2PostDetail(
												c,
												item.getListPost());
									return;
								}
								
								// For a real picture, okPostUp is called for this post, and then
								// the picture viewer opens at the tapped position with the
								// adapter's whole image list.
								OkPostTask.okPostUp(listPost.getPostId());
								ArrayList<PostImg> postImgs = adapter.getPostImgs();
								IntentUtil.go2HighPic(context,4,position, postImgs);
							}
						});

			// This listener sits on the avatar, so a tap there opens the author's home page and is
			// not handled by the row-wide listener set at the end.
			normal.headIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtil.go2HomePage(c, listPost.getPostAuthorId());
				}
			});
			break;
		case 20:
			// 推荐帖子
			ListPost listPostR = item.getListPost();
			recommandNormal.name.setText(listPostR.getPostAuthorName());
			// Unlike type 10, the recommended row shows the post time exactly as received, without
			// reformatting.
			recommandNormal.time.setText(listPostR.getPostTime());
			recommandNormal.text
						.setText(listPostR.getActName() == null ? ""
									: listPostR.getActName());
			loader.displayImage(listPostR.getImgURL(), recommandNormal.img,
						ImageOption.getInstance().getOptions_bg());
			loader.displayImage(listPostR.getPostAuthorAvatar(),
						recommandNormal.headIcon,
						ImageOption.getInstance().getOptions_head(),new HeadLoadingListener());

			if (listPostR.getPostAuthorSex() != null) {
				if ("m".equals(listPostR.getPostAuthorSex())) {
					recommandNormal.sex_age.setSelected(true);
				} else {
					recommandNormal.sex_age.setSelected(false);
				}
			} else {
				recommandNormal.sex_age.setSelected(false);
			}

			String recommandPlace = listPostR.getPostPlace();
			if (!TextUtils.isEmpty(recommandPlace)) {
				recommandPlace = recommandPlace.trim()
							.replace("(null)", "").replace("<null>", "")
							.replace("null", "");
			}
			// The place gets the same "null" cleanup as type 10, but here only emptiness decides
			// whether it is shown.
			if (TextUtils.isEmpty(recommandPlace)) {
				recommandNormal.location.setVisibility(View.INVISIBLE);
			}else{
				recommandNormal.location.setVisibility(View.VISIBLE);
				recommandNormal.location.setText("我在   "
							+ recommandPlace);
			}
			ObjectConver.ListPostImgConver(listPostR);

			recommandNormal.sex_age.setText("" + listPostR.getPostAge());
			recommandNormal.good.setText("浏览 " + listPostR.getOkCount());
			recommandNormal.comment.setText("评论 " + listPostR.getReviewCount());
			break;
		case 30:
			// 活动,sup帖子
			ActSup actSup = item.getActSup();
			loader.displayImage(actSup.getImgURL(), adKey.img, ImageOption
						.getInstance().getOptions_pics());
			adKey.text
						.setText(actSup.getActName() == null ? "" : actSup
									.getActName());
			// The keyword strip is visible only when the list has at least one entry. Its views
			// are cleared and rebuilt on every bind.
			if (actSup.getKeywords() != null && actSup.getKeywords().size() > 0) {
				adKey.tags.setVisibility(View.VISIBLE);
			} else {
				adKey.tags.setVisibility(View.GONE);
			}
			adKey.tags.removeAllViews();
			if (actSup.getKeywords() != null) {
				for (KeyWord keyword : actSup.getKeywords()) {
					TextView tv = getKeyWordTV(keyword);
					adKey.tags.addView(tv);
				}
			}
			adKey.look.setText("浏览 " + actSup.getBrowseCount());
			break;
		case 40:
			// 群组帖子
			final PostGroup postGroup = item.getPostGroup();
			loader.displayImage(postGroup.getGroupAvaURL(),
						groupH.head,
						ImageOption.getInstance().getOptions_head(),new HeadLoadingListener());
			groupH.info.setText(postGroup.getGroupsign());
			groupH.location.setText(postGroup.getGroupCity());
			groupH.nick.setText(postGroup.getGroupName());
			// Shows used over total size; for example, 12 used of 50 reads "12 / 50". The sex view
			// is always hidden for groups.
			groupH.numCount.setText(postGroup.getGroupUsedSize() + " / "
						+ postGroup.getGroupSize());
			groupH.sex.setVisibility(View.GONE);
			break;
		case 50:
			// 群组邀请帖子
			final PostGroup inviteGroup = item.getPostGroup();
			loader.displayImage(inviteGroup.getGroupImgURL(),
						groupAd.img, ImageOption.getInstance().getOptions_bg(),new HeadLoadingListener());
			groupAd.labelMale.setText("男 " + inviteGroup.getManCount());
			groupAd.labelWoman.setText("女 " + inviteGroup.getWomanCount());
			groupAd.look.setText("浏览  " + inviteGroup.getBrowseCount());
			groupAd.title.setText(inviteGroup.getGroupName() + "邀请您加入");
			break;
		case 60:
			// 主题标签帖子
			try {
				List<View> fragmentList = new ArrayList<View>();
				// points starts as an empty array, so a null block list gives no dots and the
				// pager gets an empty page list.
				View[] points = new View[] {};
				PostTag postTag = item.getPostTag();
				List<ThemeBlock> themeBlocks = postTag.getThemeBlock();
				int size = 6;
				tags.group.removeAllViews();
				if (themeBlocks != null) {
					// Page count rounds up. For example, 14 blocks give 14 / 6 = 2 with remainder
					// 2, so 3 pages covering [0,6), [6,12) and [12,14).
					int page = themeBlocks.size() / size;
					if (themeBlocks.size() % size > 0) {
						page += 1;
					}
					points = new View[page];

					for (int i = 0; i < page; i++) {
						List<ThemeBlock> themeBlock;
						// Only the last page takes the remainder; every earlier page holds exactly
						// six blocks.
						if (page == i + 1) {
							themeBlock = themeBlocks.subList(i * size,
									themeBlocks.size());
						} else {
							themeBlock = themeBlocks.subList(i * size, (i + 1)
									* size);
						}

						PostThemePageView view = new PostThemePageView(c);
						view.setThemeBlock(themeBlock);
						fragmentList.add(view);

						points[i] = new View(c);
						points[i]
									.setBackgroundResource(R.drawable.point_circle_appcolor);

						int pointWidth = resources
									.getDimensionPixelOffset(R.dimen.space_7dp);
						int width = pointWidth;
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);

						// The first dot starts selected to match page 0. Each later dot gets a 5dp
						// left margin; every dot is 7dp square.
						if (i == 0) {
							points[0].setSelected(true);
						} else {
							lp.leftMargin = resources
										.getDimensionPixelOffset(R.dimen.space_5dp);
						}
						tags.group.addView(points[i], lp);
					}
				}

				tags.title.setTipText(postTag.getThemeName());
				tags.title.setTipCompoundDrawablePadding(10);
				tags.title.setTipLeftDrawable(R.drawable.title_green);

				tags.vp.setAdapter(new BasicViewPagerAdapter(fragmentList, true));
				tags.vp.setOnPageChangeListener(new PointsChangeListener(
								points));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 70:
			loader.displayImage(item.getActSup().getImgURL(), ad.iv,
						ImageOption.getInstance().getOptions_pics());
			break;
		case 71:
		case 81:
			List<View> ivs = new ArrayList<View>();

			// Final copies let the Handler and click listeners below reach this bind's holder and
			// ad list.
			final ADC finalAdc = adc;
			final List<ActSup> actList = item.getActList();
			final View[] points = new View[actList.size()];

			// 每 3 秒自动翻到下一页
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					int arg1 = msg.arg1;
					// Clearing pending what=0 messages leaves at most one tick queued.
					removeMessages(0);

					// A pager that is no longer attached to a window is skipped. No new tick is
					// posted then, so the cycle stops.
					if (points != null && finalAdc.vp.getWindowToken() != null) {
						int index = finalAdc.vp.getCurrentItem() + 1;
						// Wraps from the last page to the first. For example, with 3 ads on page
						// 2, index becomes 3, which equals the length, so it goes to 0. With one
						// ad the target equals the current page, so no page change is reported and
						// no further tick is queued.
						if (index == points.length) {
							index = 0;
						}
						finalAdc.vp.setCurrentItem(index);
					}
					super.handleMessage(msg);
				}
			};

			// The dots are rebuilt on every bind. Each image's tap opens its own ActSup, not the
			// row's.
			adc.group.removeAllViews();
			for (int i = 0; i < actList.size(); i++) {
				final ActSup actSupItem = actList.get(i);
				ImageView iv = new ImageView(c);
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
				loader.displayImage(actSupItem.getImgURL(), iv,
							ImageOption.getInstance().getOption_main());

				ivs.add(iv);
				iv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						IntentUtil.actSupIntent(c, actSupItem);
					}
				});
				points[i] = new View(c);
				points[i].setBackgroundResource(R.drawable.point_circle);

				int pointWidth = resources
							.getDimensionPixelOffset(R.dimen.space_7dp);
				int width = pointWidth;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);

				if (i == 0) {
					points[0].setSelected(true);
				} else {
					lp.leftMargin = resources
								.getDimensionPixelOffset(R.dimen.space_5dp);
				}
				adc.group.addView(points[i], lp);
			}

			// The listener is given the handler, so every page change, whether from a swipe or the
			// timer, marks the right dot and restarts the three-second wait.
			adc.vp.setOnPageChangeListener(new PointsChangeListener(points,
						handler));
			adc.vp.setAdapter(new BasicViewPagerAdapter(ivs, true));

			// The first automatic turn is queued three seconds after binding.
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.arg1 = 0;
			handler.sendMessageDelayed(msg, 3000);
			break;
		case 80:
			loader.displayImage(item.getActSup().getImgURL(), ad.iv,
						ImageOption.getInstance().getOptions_pics());
			break;
		case 90:
			// 90 gives the carousel a single ActSup, while 91 gives it the item's whole list.
			adbc.hcv.setActSup(item.getActSup());
			break;
		case 91:
			adbc.hcv.setActSups(item.getActList());
			break;
		case 100:
			final ActionItem actionItem = item.getActionItem();

			ImageLoader.getInstance()
				.displayImage(actionItem.getCoverImg(), adAction.iv, 
					ImageOption.getInstance().getOptions_none());
			adAction.will.setText(actionItem.getLikePersonCount() + " 人想去");
			adAction.title.setText(actionItem.getGoodsName());
			// The price text is the RMB string resource followed directly by the minimum price.
			adAction.price.setText(new StringBuilder()
						.append(context.getResources().getString(R.string.RMB))
						.append(actionItem.getMinPrice()).toString());
			adAction.time.setText(actionItem.getDateTime());

			break;
		case 102:
			// With no bookView set, the row is an empty View and there is nothing to bind.
			if (bookView != null) {
				bookView.setHostel(item.getHostel());
			}
			break;
		}

		if (convertView != null) {
			// The tap action is chosen by the item's type at click time. Types 60, 71, 81, 90, 91
			// and 102 have no row-wide action here.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (item.getActType()) {
					case 10:
						c.sendBroadcast(new Intent("finishPostDetailActivity"));
						IntentUtil
								.go2PostDetail(c, item.getListPost());
						break;
					case 20:
						// Recommended posts first record a browse of their activity id, then open
						// the post detail like a normal post.
						actBrowse(item.getListPost().getActId());
						c.sendBroadcast(new Intent("finishPostDetailActivity"));
						IntentUtil
									.go2PostDetail(c, item.getListPost());
						break;
					case 30:
					case 70:
					case 80:
						IntentUtil.actSupIntent(c, item.getActSup());
						break;
					case 40:
					case 50:
							// Group and invite rows record a browse of the group's activity id
							// before routing through go2Group.
							actBrowse(item.getPostGroup().getActId());
							go2Group(item.getPostGroup());
						break;
					case 100:
						IntentUtil.go2ActionItem(context, item.getActionItem());
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Affects only rows bound after this call, for both the count label and the adapter's limit.
	 */
	public void setShowPicSize(int showPicSize) {
		this.showPicSize = showPicSize;
	}

	/**
	 * The same instance is returned for every type 102 row and is rebound with each item's hostel.
	 */
	public void setBookView(HostelBookView bookView) {
		this.bookView = bookView;
	}

	/**
	 * Asks the server whether the current user belongs to the group, then routes on the reply.
	 */
	private void isGroupMember(final PostGroup item) {
		IsGroupMemberReq req = new IsGroupMemberReq(app, item.getGroupId());
		JsonService.getInstance().post(BasicConfig.isGroupMember, req,
				new SimpleJsonHandler() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						LogUtil.printLogE("判断用户是否已加入群", t);
						IsGroupMemberRes res = Tools.json2Obj(t,
								IsGroupMemberRes.class);

						// A reply that cannot be parsed shows a generic failure toast. Each known
						// error code shows its own name, and any other code is shown as a number.
						if (res == null) {
							ToastUtil.toastShow(c, "获取数据失败");
						} else if (res
								.getStatusCode() == JRErrorCode.STATUS_4201
								.getValue()) {
							ToastUtil.toastShow(c, JRErrorCode.STATUS_4201.getName());
						} else if (res
								.getStatusCode() == JRErrorCode.STATUS_4002
								.getValue()) {
							ToastUtil.toastShow(c, JRErrorCode.STATUS_4002.getName());
						} else if (res
								.getStatusCode() == JRErrorCode.STATUS_4003
								.getValue()) {
							ToastUtil.toastShow(c, JRErrorCode.STATUS_4003.getName());
						} else if (res
								.getStatusCode() == JRErrorCode.STATUS_4004
								.getValue()) {
							ToastUtil.toastShow(c, JRErrorCode.STATUS_4004.getName());
						} else if (res
								.getStatusCode() == JRErrorCode.STATUS_2000
								.getValue()) {
							// On success, 1 opens the group chat and 0 opens the group info page.
							// Any other value does nothing.
							if (res.getIsGroupMember() == 1) { // 1已加入
								IntentUtil.go2ChatGroup(c,
										item.getGroupId(),
										item.getGroupName());
							} else if (res.getIsGroupMember() == 0) { // 0未加入
								IntentUtil.go2GroupInfo(c, item.getGroupId());
							}
						} else {
							ToastUtil.toastShow(c, "错误代码:" + res.getStatusCode());
						}
					}

					@Override
					public void resHandler(JsonRes jsonRes) {

					}
				});
	}

	private void go2Group(final PostGroup item) {
		// Only a logged-in user is checked for membership; anyone else goes straight to the group
		// info page.
		if (MyApplication.getInstance().isLogin()) {

			isGroupMember(item);
		} else {
			IntentUtil.go2GroupInfo(c, item.getGroupId());
		}
	}

	/**
	 * 浏览活动
	 * 
	 * @param actId
	 */
	private void actBrowse(String actId) {
		// Posts a browse record for the activity. A null or empty id sends no request, and nothing
		// in the feed changes based on the reply.
		if (!TextUtils.isEmpty(actId)) {
			ActBrowseReq actBrowseReq = new ActBrowseReq(MyApplication.getInstance(),actId);
			JsonService.getInstance().post(BasicConfig.actBrowse, actBrowseReq,
	                new SimpleJsonHandler() {
						@Override
						public void onSuccess(String t) {
							ActBrowseRes resp = Tools.json2Obj(t, ActBrowseRes.class);
							if(null==resp){
								return;
							}
							if (resp.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
								
							} else {
								
							}
						}
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
						}

						@Override
						public void resHandler(JsonRes jsonRes) {
							
						}
					});
		}

	}

	/**
	 * Builds one clickable tag. A non-empty place gets the place colour; otherwise the label text
	 * gets the grey colour.
	 */
	private View getLableView(final String postId, String place, String lable,final int postType) {
		final TextView tv = new TextView(context);
		if (!TextUtils.isEmpty(place)) {
			tv.setTextColor(0xff48826E);
			tv.setText(place);
		} else {
			tv.setText(lable);
			tv.setTextColor(0xff787878);
		}
		tv.setBackgroundResource(R.drawable.tagbg);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(10);
		tv.setSingleLine(true);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text passed on is whatever the tag shows, trimmed: the place for a place
				// tag, the label for a label tag.
				IntentUtil.go2PostList(context,postId,postType, tv
						.getText().toString().trim());
			}
		});
		return tv;
	}

	/**
	 * Builds one "#word#" keyword view and stores the KeyWord itself as the view's tag.
	 */
	private TextView getKeyWordTV(final KeyWord keyword) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(resources.getDimensionPixelSize(R.dimen.tagsmargin), 0, 0, 0);
		tv.setTextColor(resources.getColor(R.color.appcolor));
		tv.setTextSize(13);
		tv.setText("#" + keyword.getKeywords() + "#");
		tv.setTag(keyword);
		tv.setSingleLine(true);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// keyType 1 opens search with the keyword text, 2 opens the destination, and 3
				// opens the theme posts. Other types, or an empty id or text, ignore the tap.
				if (keyword.getKeyType() == 1) {
					if (!TextUtils.isEmpty(keyword.getKeywords())) {
						context.startActivity(new Intent(context,
								SearchResultActivity.class).putExtra(
								"keyWords", keyword.getKeywords()));
					}
				} else if (keyword.getKeyType() == 2) {
					if (!TextUtils.isEmpty(keyword.getDestinationId())) {
						IntentUtil.go2Destination(context, keyword.getDestinationId());
					}
				} else if(keyword.getKeyType() == 3){
					if (!TextUtils.isEmpty(keyword.getTagId())) {
						IntentUtil.go2ThemePost(context,keyword.getTagId());
					}
				}
			}
		});
		return tv;
	}

	/**
	 * Empty common base so initComp and createHold can accept any holder kind.
	 */
	private class Hold {
	}

	/**
	 * Child views of a type 10 row, found once in initComp and reused while the row is recycled.
	 */
	private class Normal extends Hold {
		ImageView headIcon;
		TextView name;
		TextView sex_age;
		GridView horListView;
		TextView location;
		TextView good;
		TextView comment;
		TextView time;
		TextView detail;
		TextView picSize;
		View realname;
		View vip;
		FixGridLayout tags;
		RelativeLayout container;
		View v_tag;

	}

	private class RecommandNormal extends Hold {
		ImageView headIcon;
		TextView name;
		TextView sex_age;
		TextView location;
		TextView good;
		TextView comment;
		ImageView img;
		TextView text;
		TextView time;

	}

	private class AdKey extends Hold {
		ImageView img;
		TextView text;
		TextView look;
		LinearLayout tags;

	}

	private class GroupH extends Hold {
		private ImageView head;
		private TextView info;
		private TextView location;
		private TextView nick;
		private TextView numCount;
		private TextView sex;

	}

	private class GroupAd extends Hold {
		ImageView img;
		TextView title;
		TextView labelMale;
		TextView labelWoman;
		TextView look;

	}

	/**
	 * Views of a type 60 row: the title, the page pager and the dot strip.
	 */
	private class Tags extends Hold {
		private EditInfo title;
		private ViewPager vp;
		private LinearLayout group;

	}

	/**
	 * Single ad image used by both 70 and 80; only the image height set in initComp differs.
	 */
	private class AD extends Hold {
		ImageView iv;

	}

	/**
	 * Pager and dot strip shared by the 71 and 81 carousels.
	 */
	private class ADC extends Hold {
		ViewPager vp;
		LinearLayout group;

	}

	private class ADBC extends Hold {
		HomeCarouseView hcv;

	}

	private class ADAction extends Hold {
		ImageView iv;
		TextView title;
		TextView will;
		TextView time;
		TextView price;

	}
	
	/**
	 * Keeps the dot strip in step with the pager. When given a handler, it also restarts the
	 * three-second auto-turn after every page change.
	 */
	private class PointsChangeListener implements ViewPager.OnPageChangeListener {
		private View[] points;
		private Handler handler;

		public PointsChangeListener(View[] points) {
			this(points, null);
		}

		public PointsChangeListener(View[] points, Handler handler) {
			this.points = points;
			this.handler = handler;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Every dot is cleared before the current one is set, so exactly one dot stays
			// selected.
			if (points != null) {
				for (View v : points) {
					v.setSelected(false);
				}
				points[position % points.length].setSelected(true);
				
				if (handler != null) {
					// Replacing any queued tick makes a manual swipe wait a full three seconds
					// before the next automatic turn.
					handler.removeMessages(0);
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.arg1 = position;
					handler.sendMessageDelayed(msg, 3000);
				}
			}
		}
	}

	private Context c;

	/**
	 * Maps a type to its row layout. Types with no case, including 102, return 0 so createHold
	 * skips inflation.
	 */
	private int getLayoutId(int type) {
		int layout = 0;
		switch (type) {
		case 10:
			layout = R.layout.adapter_homelist;
			break;
		case 20:
			layout = R.layout.view_post_recommend;
			break;
		case 30:
			layout = R.layout.view_post_act;
			break;
		case 40:
			layout = R.layout.view_post_group;
			break;
		case 50:
			layout = R.layout.view_post_group_invite;
			break;
		case 60:
			layout = R.layout.view_post_theme;
			break;
		case 70:
		case 80:
			layout = R.layout.view_ad;
			break;
		case 71:
		case 81:
			layout = R.layout.view_ad_c;
			break;
		case 90:
		case 91:
			layout = R.layout.view_bc;
			break;
		case 100:
			layout = R.layout.item_ad_action;
			break;
		}
		return layout;
	}

	/**
	 * Finds the child views of a freshly inflated row, stores them in the given holder and tags
	 * the row with that holder under its type's key. The holder must match the type, because the
	 * cast would fail otherwise.
	 */
	private void initComp(int type, View v, Hold h) {
		switch (type) {
		case 10:
			Normal normal = (Normal) h;
			normal.headIcon = (ImageView) v.findViewById(R.id.head);
			normal.name = (TextView) v.findViewById(R.id.name);
			normal.time = (TextView) v.findViewById(R.id.lable);
			normal.sex_age = (TextView) v.findViewById(R.id.sexage);
			normal.horListView = (GridView) v.findViewById(R.id.listview);
			normal.location = (TextView) v
					.findViewById(R.id.adapter_home_location);
			normal.good = (TextView) v.findViewById(R.id.adapter_home_good);
			normal.comment = (TextView) v
					.findViewById(R.id.adapter_home_comment);
			normal.detail = (TextView) v.findViewById(R.id.adapter_home_detail);
			normal.realname = v.findViewById(R.id.realname);
			normal.vip = v.findViewById(R.id.vip);
			normal.container = (RelativeLayout) v
					.findViewById(R.id.hotlist_container);
			normal.tags = (FixGridLayout) v.findViewById(R.id.tags);
			normal.v_tag = v.findViewById(R.id.v_tag);
			normal.picSize = (TextView) v.findViewById(R.id.picSize);
			v.setTag(R.id.normal, normal);

			break;
		case 20:
			RecommandNormal recommandNormal = (RecommandNormal) h;
			recommandNormal.headIcon = (ImageView) v.findViewById(R.id.head);
			recommandNormal.name = (TextView) v.findViewById(R.id.name);
			recommandNormal.time = (TextView) v.findViewById(R.id.lable);
			recommandNormal.sex_age = (TextView) v.findViewById(R.id.sexage);
			recommandNormal.location = (TextView) v
					.findViewById(R.id.view_recommend_location);
			recommandNormal.good = (TextView) v
					.findViewById(R.id.view_recommend_good);
			recommandNormal.comment = (TextView) v
					.findViewById(R.id.view_recommend_comment);
			recommandNormal.img = (ImageView) v
					.findViewById(R.id.view_recommend_img);
			recommandNormal.text = (TextView) v
					.findViewById(R.id.view_recommend_text);
			v.setTag(R.id.recommandNormal, recommandNormal);
			break;
		case 30:
			AdKey adKey = (AdKey) h;
			adKey.tags = (LinearLayout) v.findViewById(R.id.tags);
			adKey.look = (TextView) v.findViewById(R.id.view_act_comment);
			adKey.img = (ImageView) v.findViewById(R.id.view_act_img);
			adKey.text = (TextView) v.findViewById(R.id.view_act_text);
			v.setTag(R.id.adKey, adKey);
			break;
		case 40:
			GroupH groupH = (GroupH) h;
			groupH.head = (ImageView) v.findViewById(R.id.view_group_headicon);
			groupH.info = (TextView) v.findViewById(R.id.view_group_info);
			groupH.location = (TextView) v
					.findViewById(R.id.view_group_location);
			groupH.nick = (TextView) v.findViewById(R.id.view_group_name);
			groupH.numCount = (TextView) v.findViewById(R.id.view_group_num);
			groupH.sex = (TextView) v.findViewById(R.id.view_group_sex_age);
			v.setTag(R.id.group, groupH);
			break;
		case 50:
			GroupAd groupAd = (GroupAd) h;
			groupAd.img = (ImageView) v.findViewById(R.id.view_group_invite_img);
			groupAd.title = (TextView) v.findViewById(R.id.view_group_invite_title);
			groupAd.labelMale = (TextView) v.findViewById(R.id.view_group_invite_lable_male);
			groupAd.labelWoman = (TextView) v.findViewById(R.id.view_group_invite_lable_woman);
			groupAd.look = (TextView) v.findViewById(R.id.view_group_invite_comment);
			v.setTag(R.id.groupAd, groupAd);
			break;
		case 60:
			Tags tags = (Tags) h;
			tags.title = (EditInfo) v.findViewById(R.id.view_post_theme_title);
			tags.vp = (ViewPager) v.findViewById(R.id.view_post_theme_viewpager);
			tags.group = (LinearLayout) v.findViewById(R.id.view_post_theme_group);
			v.setTag(R.id.tagss, tags);
			break;
		case 70:
			AD ad = (AD) h;
			// The large ad height keeps a 282:640 ratio to the screen width. For example, 720 px
			// wide gives 720 * 282 / 640 = 317 px. Multiplying before dividing limits the rounding
			// loss.
			int he = dm.widthPixels * 282 / 640;
			ad.iv = (ImageView) v.findViewById(R.id.iv);
			ViewGroup.LayoutParams lp = ad.iv.getLayoutParams();
			lp.height = he;
			ad.iv.setLayoutParams(lp);
			v.setTag(R.id.ad_l, ad);
			break;
		case 71:
			ADC adcs = (ADC) h;
			int he1 = dm.widthPixels * 282 / 640;
			adcs.group = (LinearLayout) v.findViewById(R.id.v_points);
			adcs.vp = (ViewPager) v.findViewById(R.id.vp);
			ViewGroup.LayoutParams lp1 = adcs.vp.getLayoutParams();
			lp1.height = he1;
			adcs.vp.setLayoutParams(lp1);
			v.setTag(R.id.ad_l_c, adcs);
			break;
		case 80:
			AD ads = (AD) h;
			ads.iv = (ImageView) v.findViewById(R.id.iv);
			// The small ad uses 150:640. For example, 720 px wide gives 720 * 150 / 640 = 168 px
			// after integer division.
			int he2 = dm.widthPixels * 150 / 640;
			ViewGroup.LayoutParams lp2 = ads.iv.getLayoutParams();
			lp2.height = he2;
			ads.iv.setLayoutParams(lp2);
			v.setTag(R.id.ad_s, ads);
			break;
		case 81:
			ADC adc = (ADC) h;
			int he3 = dm.widthPixels * 150 / 640;
			adc.vp = (ViewPager) v.findViewById(R.id.vp);
			adc.group = (LinearLayout) v.findViewById(R.id.v_points);
			ViewGroup.LayoutParams lp3 = adc.vp.getLayoutParams();
			lp3.height = he3;
			adc.vp.setLayoutParams(lp3);
			v.setTag(R.id.ad_s_c, adc);
			break;
		case 90:
		case 91:
			ADBC adbc = (ADBC) h;
			adbc.hcv = (HomeCarouseView) v.findViewById(R.id.atv);
			v.setTag(R.id.ad_bc, adbc);
			break;
		case 100:
			ADAction adAction = (ADAction) h;
			adAction.iv = (ImageView) v.findViewById(R.id.iv);
			adAction.price = (TextView) v.findViewById(R.id.price);
			adAction.time = (TextView) v.findViewById(R.id.startTime);
			adAction.title = (TextView) v.findViewById(R.id.title);
			adAction.will = (TextView) v.findViewById(R.id.will);

			// The action image uses 360:640. For example, 720 px wide gives 720 * 360 / 640 = 405
			// px.
			int he4 = dm.widthPixels * 360 / 640;
			ViewGroup.LayoutParams lp4 = adAction.iv.getLayoutParams();
			lp4.height = he4;
			adAction.iv.setLayoutParams(lp4);

			v.setTag(R.id.ad_action, adAction);
			break;
		}
	}

	/**
	 * Creates a row for the type and fills the matching holder, then returns the row so initView
	 * can bind into that holder.
	 */
	private View createHold(Normal normal, RecommandNormal recommandNormal,
			AdKey adKey, GroupH groupH, GroupAd groupAd, Tags tags, AD ad,
			ADC adc, ADBC adbc, ADAction adAction, int type) {
		View vv = null;
		int layoutId = getLayoutId(type);
		if (layoutId != 0) {
			vv = View.inflate(context, layoutId, null);
		}

		switch (type) {
		case 10:
			initComp(type, vv, normal);
			break;
		case 20:
			initComp(type, vv, recommandNormal);
			break;
		case 30:
			initComp(type, vv, adKey);
			break;
		case 40:
			initComp(type, vv, groupH);
			break;
		case 50:
			initComp(type, vv, groupAd);
			break;
		case 60:
			initComp(type, vv, tags);
			break;
		case 70:
		case 80:
			initComp(type, vv, ad);
			break;
		case 71:
		case 81:
			initComp(type, vv, adc);
			break;
		case 90:
		case 91:
			initComp(type, vv, adbc);
			break;
		case 100:
			initComp(type, vv, adAction);
			break;
		case 102:
			// Type 102 gets no holder or tag; the shared bookView is the row itself.
			vv = bookView;
			break;
		}
		
		// Unknown types, or a 102 row with no bookView set, get an empty View, so initView always
		// receives a non-null row.
		if (vv == null) {// default
			vv = new View(context);
		}
		
		return vv;
	}

}
