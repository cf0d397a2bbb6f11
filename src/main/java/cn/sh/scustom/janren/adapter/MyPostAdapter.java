/*
 * Feeds a pull-to-refresh list with one of two paged post lists, chosen by the type given at
 * construction: 1 loads saved posts and 2 loads the signed-in user's own posts, while any other
 * value loads nothing. init asks for page 1 and nextPage asks for the page after the last one
 * loaded. Each server callback stores the returned page index and total page count, clears the
 * list when page 1 arrives, appends the posts, redraws, and ends the refresh state. getView binds
 * each post to a recycled row with its time, a coloured trip date before the text, location, tags
 * and image grid, plus click handlers for the profile, detail, full-size images, cancel-favourite
 * and an edit/close popup. Cancelling a favourite and closing a post both reload from page 1 when
 * the server reports success.
 */
package cn.sh.scustom.janren.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.FavoriteListRes;
import cn.mirilix.jr.model.PersonPostListRes;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.PostImg;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.NewPostActivity;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.task.OkPostTask;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.widget.FixGridLayout;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MyPostAdapter extends BasicAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private ImageLoader loader;
    private MyApplication app;
    /**
     * Rows shown by the adapter. The two load callbacks replace its contents when page 1 arrives
     * and append to it for later pages.
     */
    private List<ListPost> list = new ArrayList<ListPost>();
    /**
     * Last page number the server reported. nextPage compares it with totalPage to decide whether
     * another request is made.
     */
    private int pageIndex;
    private int totalPage;
    /**
     * Action popup for the user's own post. initMyPostPw rebuilds it on every tap so its buttons
     * act on the tapped post, and its button handlers read this field to dismiss it.
     */
    private PopupWindow pw;
    private int type; // 1 收藏贴 2 我发的贴
    private NewsPullToRefreshListView_circle listview;
    private final Resources resources;

    /**
     * Side length in pixels of each image cell. It is computed once here and passed to every
     * PostPicAdapter.
     */
    private final int picH;
    /**
     * Also the column count used to divide the width for picH, and it is handed to each
     * PostPicAdapter.
     */
    private int showPicSize = 3;// 超过n张就显示张数提示

    public MyPostAdapter(Activity activity, int pagertype,
            NewsPullToRefreshListView_circle listview) {
        this.activity = activity;
        this.type = pagertype;
        this.listview = listview;
        inflater = LayoutInflater.from(activity);
        loader = ImageLoader.getInstance();
        app = MyApplication.getInstance();
        resources = activity.getResources();

        // Screen width minus six 5dp gaps, split across showPicSize columns. For example, a 1080px
        // screen with a 15px gap gives (1080 - 90) / 3 = 330px per image; integer division drops
        // any remainder.
        int spaceNum = DisplayUtil.getDimenSize(activity, R.dimen.space_5dp);
        int w = (DisplayUtil.getScreenWidth(activity) - (spaceNum * 6))
                / showPicSize;
        picH = w;
    }

    @Override
    public void nextPage() {
        // Before any load both counters are 0, so only the toast path runs. With pageIndex 3 and
        // totalPage 3 no request is made, and onRefreshComplete is called here because no callback
        // will call it.
        if (pageIndex < totalPage) {
            if (type == 1) {
                favoriteList(pageIndex + 1);
            } else if (type == 2) {
                personPostList(pageIndex + 1);
            }
        } else {
            Toast.makeText(activity, "已无更多帖子!", Toast.LENGTH_LONG).show();
            listview.onRefreshComplete();
        }
    }

    @Override
    public void init() {
        // Always asks for page 1. The callback then sees pageIndex 1 and clears the list before
        // adding, which is how a reload after cancelling a favourite or closing a post replaces
        // rows instead of duplicating them.
        if (type == 1) {
            favoriteList(1);
        } else if (type == 2) {
            personPostList(1);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hold holder;
        // Views are looked up only when a row is first inflated, and the Hold is kept in the
        // view's tag. A reused row brings its old values, so every field below is set again for
        // each post, including visibility that is reset and then set (vip, realname).
        if (convertView == null) {
            holder = new Hold();
            convertView = inflater.inflate(R.layout.adapter_post_send_collect,
                    null);

            holder.headIcon = (ImageView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.lable);
            holder.sex_age = (TextView) convertView.findViewById(R.id.sexage);
            holder.realname = convertView.findViewById(R.id.realname);
            holder.vip = convertView.findViewById(R.id.vip);
            holder.actions = (ImageView) convertView
                    .findViewById(R.id.adapter_post_actions);

            holder.horListView = (GridView) convertView
                    .findViewById(R.id.listview);
            holder.location = (TextView) convertView
                    .findViewById(R.id.adapter_home_location);
            holder.good = (TextView) convertView
                    .findViewById(R.id.adapter_home_good);
            holder.comment = (TextView) convertView
                    .findViewById(R.id.adapter_home_comment);
            holder.detail = (TextView) convertView
                    .findViewById(R.id.adapter_home_detail);
            holder.tags = (FixGridLayout) convertView.findViewById(R.id.tags);
            holder.v_tag = convertView.findViewById(R.id.v_tag);
            holder.picSize = (TextView) convertView.findViewById(R.id.picSize);

            holder.collect = convertView.findViewById(R.id.collect);
            convertView.setTag(holder);
        } else {
            holder = (Hold) convertView.getTag();
        }
        final ListPost listPost = getItem(position);

        String time = "";
        // Reformats "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm". If parsing throws, time still holds
        // the raw server string and that is shown; a null post time shows an empty label.
        try {
            if (listPost.getPostTime() != null) {
                time = listPost.getPostTime();
                time = TimeUtil.long2String(
                        TimeUtil.string2Long(time, "yyyy-MM-dd HH:mm:ss"),
                        "MM-dd HH:mm");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.time.setText(time);
        // The trip date text is placed in front of the post text. The span below colours exactly
        // that prefix by using the length of a second time2md call as its end index, so both calls
        // must yield the same text.
        holder.detail.setText(TimeUtil.time2md(listPost.getTripTime())
                + listPost.getPostContext());
        try {
            Spannable span = new SpannableString(holder.detail.getText());
            span.setSpan(
                    new ForegroundColorSpan(resources
                            .getColor(R.color.appcolor)), 0,
                    TimeUtil.time2md(listPost.getTripTime()).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.detail.setText(span);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        loader.displayImage(listPost.getPostAuthorAvatar(), holder.headIcon,
                ImageOption.getInstance().getOptions_head(),
                new HeadLoadingListener());

        holder.name.setText(listPost.getPostAuthorName());
        String place = listPost.getPostPlace();
        // Strips the "(null)", "<null>" and "null" markers after trimming; for example "(null)"
        // becomes "" and the label is hidden. INVISIBLE rather than GONE keeps the label's space
        // in the row.
        if (!TextUtils.isEmpty(place)) {
            place = place.trim().replace("(null)", "").replace("<null>", "")
                    .replace("null", "");
        }
        if (TextUtils.isEmpty(place)) {
            holder.location.setVisibility(View.INVISIBLE);
        } else {
            if (!place.contains("null")) {
                holder.location.setVisibility(View.VISIBLE);
                holder.location.setText("我在" + place);
            } else {
                holder.location.setVisibility(View.INVISIBLE);
            }
        }

        // The sex/age view is selected only for "m"; a null or any other value leaves it
        // unselected.
        if (listPost.getPostAuthorSex() != null) {
            if ("m".equals(listPost.getPostAuthorSex())) {
                holder.sex_age.setSelected(true);
            } else {
                holder.sex_age.setSelected(false);
            }
        } else {
            holder.sex_age.setSelected(false);
        }
        holder.vip.setVisibility(View.GONE);
        if (listPost.isVip()) {
            holder.vip.setVisibility(View.VISIBLE);
        }
        holder.sex_age.setText("" + listPost.getPostAge());
        holder.good.setText("浏览 " + listPost.getOkCount());
        holder.comment.setText("评论 " + listPost.getReviewCount());
        holder.realname.setVisibility(View.GONE);
        // The realname badge shows only when getLocalsVerified returns 2; every other value hides
        // it.
        if (listPost.getLocalsVerified() == 2) {
            holder.realname.setVisibility(View.VISIBLE);
        }
        // Tags from the row's previous post are cleared first. The tag row is hidden only when
        // there is neither a take-place nor any label; otherwise the take-place tag comes first,
        // followed by the labels in list order.
        holder.tags.removeAllViews();
        if (TextUtils.isEmpty(listPost.getTakePlace())
                && (listPost.getLabelList() == null || listPost.getLabelList()
                        .isEmpty())) {
            holder.v_tag.setVisibility(View.GONE);
        } else {
            holder.v_tag.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(listPost.getTakePlace())) {
                holder.tags.addView(getLableView(listPost.getPostId(),
                        listPost.getTakePlace(), "", listPost.getPostType()));
            }
            if (listPost.getLabelList() != null) {
                for (String label : listPost.getLabelList()) {
                    holder.tags.addView(getLableView(listPost.getPostId(), "",
                            label, listPost.getPostType()));
                }
            }
        }
        // This is called on the post before its image list is read for the count and for the grid.
        ObjectConver.ListPostImgConver(listPost);

        // For example, 5 images with showPicSize 3 shows "5张". Three or fewer images hide the hint
        // but keep its space.
        if (listPost.getPostImgs().size() > showPicSize) {
            holder.picSize.setVisibility(View.VISIBLE);
            holder.picSize.setText(listPost.getPostImgs().size() + "张");
        } else {
            holder.picSize.setVisibility(View.INVISIBLE);
        }

        // A new grid adapter is built on each bind, so the grid always shows the images of the
        // current post at the precomputed cell size.
        PostPicAdapter picAdapter = new PostPicAdapter(activity,
                listPost.getPostImgs(), picH);
        picAdapter.setShowPicSize(showPicSize);
        holder.horListView.setAdapter(picAdapter);
        holder.horListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // The adapter is read from the parent at click time rather than captured.
                        // A null item sends the finishPostDetailActivity broadcast and opens the
                        // post detail. Otherwise it calls OkPostTask.okPostUp with the post id and
                        // opens the full-size viewer at the clicked position with the adapter's
                        // whole image list.
                        PostPicAdapter adapter = (PostPicAdapter) parent
                                .getAdapter();
                        PostImg postImg = adapter.getItem(position);
                        if (postImg == null) {
                            activity.sendBroadcast(new Intent(
                                    "finishPostDetailActivity"));
                            IntentUtil.go2PostDetail(activity, listPost);
                        } else {
                            OkPostTask.okPostUp(listPost.getPostId());
                            // 进入大图界面
                            ArrayList<PostImg> postImgs = adapter.getPostImgs();
                            IntentUtil.go2HighPic(activity, 4, position,
                                    postImgs);
                        }
                    }
                });

        holder.headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sendBroadcast(new Intent("finishPostDetailActivity"));
                IntentUtil.go2HomePage(activity, listPost.getPostAuthorId());
            }
        });
        // The actions button shows for the user's own posts, and the collect button shows for
        // everyone else's. If no user is signed in or the user has no id, neither visibility is
        // touched, so the row keeps its inflated or recycled state.
        if (app != null && app.isLogin() && app.getLocalUser() != null
                && app.getLocalUser().getId() != null) {
            if (app.getLocalUser().getId().equals(listPost.getPostAuthorId())) {
                holder.actions.setVisibility(View.VISIBLE);
                holder.collect.setVisibility(View.GONE);
            } else {
                holder.collect.setVisibility(View.VISIBLE);
                holder.actions.setVisibility(View.GONE);
            }
        }
        // Listeners are attached again on every bind so they capture this row's current listPost,
        // not the post the row showed earlier.
        holder.actions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initMyPostPw(listPost);
                // The popup is rebuilt for this post, then dropped down from the tapped button,
                // shifted 200px left and 100px up.
                pw.showAsDropDown(v, -200, -100);
            }
        });

        holder.collect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                favoritePost(listPost);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.go2PostDetail(activity, listPost);
            }
        });
        return convertView;
    }

    private class Hold {
        ImageView headIcon;
        TextView name;
        TextView time;
        TextView sex_age;
        View realname;
        View vip;
        View v_tag;

        ImageView actions;

        TextView location;
        TextView good;
        TextView comment;
        GridView horListView;
        TextView detail;
        FixGridLayout tags;
        TextView picSize;

        View collect;
    }

    /* 标签lable */
    private View getLableView(final String postId, final String place,
            final String lable, final int postType) {
        // Place tags and label tags differ only in text colour, and a non-empty place takes
        // precedence over the label. A click passes the trimmed shown text, the post id and the
        // post type to go2PostList.
        final TextView tv = new TextView(activity);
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
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.go2PostList(activity, postId, postType, tv
                        .getText().toString().trim());
            }
        });
        return tv;
    }

    private void personPostList(final int pageindex) {

        // A signed-in local user is required because the request is made with that user's id;
        // without one a toast is shown and no request is sent.
        if (!MyApplication.getInstance().isLogin()
                || MyApplication.getInstance().getLocalUser() == null) {
            ToastUtil.toastShow(activity, "数据出错了,请退出后重新打开!");
            return;
        }

        JRHTTPAPIService.personPostList(MyApplication.getInstance().getLocalUser()
                .getId(), pageindex, new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo,
                    String strMsg, String responseString) {
                if (listview != null) {
                    listview.onRefreshComplete();
                }
            }

            @Override
            public void responseResult(boolean isSuccess, String url,
                    BasicRes response) {

                // Paging state and the list change only on success with status 2000. Any other
                // result leaves the rows as they were but still ends the refresh.
                if (isSuccess
                        && response.getStatusCode() == JRErrorCode.STATUS_2000
                                .getValue()) {
                    PersonPostListRes res = (PersonPostListRes) response;
                    pageIndex = res.getPageIndex();
                    totalPage = res.getTotalPage();
                    // Page 1 replaces the rows, and later pages append. For example, a response
                    // with page 2 of 4 adds its posts after the first page, and nextPage will then
                    // ask for page 3.
                    if (pageIndex == 1) {
                        list.clear();
                    }
                    list.addAll(res.getPosts());
                    notifyDataSetChanged();
                }
                listview.onRefreshComplete();
            }
        });
    }

    /**
     * 取消收藏帖子
     * 
     * @param post
     */
    private void favoritePost(final ListPost post) {
        // Sends the post id with "0". On status 2000, init reloads page 1 of whichever list this
        // adapter shows, so the change is reflected in the rows.
        JRHTTPAPIService.favoritePost(post.getPostId(), "0", new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo,
                    String strMsg, String responseString) {
                ToastUtil.toastShow(activity, "网络连接错误!");
            }

            @Override
            public void responseResult(boolean isSuccess, String url,
                    BasicRes response) {
                if (isSuccess) {
                    if (response.getStatusCode() == JRErrorCode.STATUS_2000
                            .getValue()) {
                        init();
                        ToastUtil.toastShow(activity, "成功取消收藏!");
                    } else {
                        ToastUtil.toastShow(activity, "取消收藏失败!");
                    }
                } else {
                    ToastUtil.toastShow(activity, "网络连接错误!");
                }
                listview.onRefreshComplete();
            }
        });
    }

    private void closePost(final ListPost post) {
        // On status 2000 the post list is reloaded from page 1 through init. Failure and error
        // paths only show a toast and end the refresh.
        JRHTTPAPIService.closePost(post.getPostId(), new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo,
                    String strMsg, String responseString) {
                ToastUtil.toastShow(activity, "网络连接错误!");
                listview.onRefreshComplete();
            }

            @Override
            public void responseResult(boolean isSuccess, String url,
                    BasicRes response) {
                if (isSuccess) {
                    if (response.getStatusCode() == JRErrorCode.STATUS_2000
                            .getValue()) {
                        ToastUtil.toastShow(activity, "成功关闭帖子!");

                        init();
                    } else {
                        ToastUtil.toastShow(activity, "操作失败了!");
                    }
                } else {
                    ToastUtil.toastShow(activity, "网络连接错误!");
                }
                listview.onRefreshComplete();
            }
        });
    }

    /**
     * Uses the same paging rules as personPostList but reads getFavorites, makes no login check,
     * and shows a toast when the status is not 2000.
     */
    private void favoriteList(final int pageindex) {
        JRHTTPAPIService.favoriteList(pageindex, new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo,
                    String strMsg, String responseString) {
                listview.onRefreshComplete();
                ToastUtil.toastShow(activity, "网络连接错误!");
            }

            @Override
            public void responseResult(boolean isSuccess, String url,
                    BasicRes response) {
                if (isSuccess) {
                    if (response.getStatusCode() == JRErrorCode.STATUS_2000
                            .getValue()) {
                        FavoriteListRes res = (FavoriteListRes) response;
                        pageIndex = res.getPageIndex();
                        totalPage = res.getTotalPage();
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        list.addAll(res.getFavorites());
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.toastShow(activity, "获取收藏贴失败!");
                    }
                } else {
                    ToastUtil.toastShow(activity, "网络连接错误!");
                }
                listview.onRefreshComplete();
            }
        });
    }

    /** 初始化 我的帖子操作（修改 关闭）操作框 */
    private void initMyPostPw(final ListPost listPost) {
        // Edit stores the post on the application object and starts NewPostActivity for a result,
        // with request code 11 and the extra "modifierpost" set to 11. Close calls closePost.
        // Every button dismisses the popup through the pw field, which is assigned below before
        // any click can happen.
        View popupView = inflater.inflate(R.layout.popup_mypost_actions, null);
        TextView modifier = (TextView) popupView
                .findViewById(R.id.mypost_modifier);
        TextView close = (TextView) popupView.findViewById(R.id.mypost_close);
        ImageView dismiss = (ImageView) popupView
                .findViewById(R.id.mypost_dismiss);

        modifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.setListpost(listPost);
                activity.startActivityForResult(
                        new Intent(activity, NewPostActivity.class).putExtra(
                                "modifierpost", 11), 11);
                pw.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePost(listPost);
                pw.dismiss();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        // The popup is created focusable, with a transparent background drawable and outside touch
        // enabled, so a touch outside it dismisses it.
        pw = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setAnimationStyle(R.style.mypost);
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
    }
}
