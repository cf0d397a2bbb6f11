/*
 * Loads and shows the comments of one post, page by page, through
 * JRHTTPAPIService.postCommentList. pageIndex and totalPage come from each response: page 1
 * replaces the list, and later pages are appended. setCommentPostRes applies the same rule to a
 * CommentPostRes supplied from outside. Tapping a row passes the comment to ImpPostDetailCom if
 * the user is logged in, and opens login otherwise. Tapping the avatar sends a
 * "finishHomePageActivity" broadcast, then opens the author's home page. The isFavorite flag from
 * the latest list response is kept for callers.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.CommentPostRes;
import cn.mirilix.jr.model.PostCommentListRes;
import cn.mirilix.jr.model.data.Comments;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.imp.ImpPostDetailCom;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论列表<br>
 */
public class CommentAdapter extends BasicAdapter {

    private Context context;
    private NewsPullToRefreshListView_circle listview;
    private String postId;
    private List<Comments> comments;
    private int isFavorite;

    /**
     * Both counters are 0 until a response arrives, so nextPage does nothing before init has
     * loaded page 1.
     */
    private int pageIndex;
    private int totalPage;
    private ImpPostDetailCom impPostDetailCom;

    public CommentAdapter(Context context, String postId, NewsPullToRefreshListView_circle listview, ImpPostDetailCom impPostDetailCom) {
        this.context = context;
        this.postId = postId;
        this.listview = listview;
        this.impPostDetailCom = impPostDetailCom;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Comments getItem(int position) {
        return comments.get(position);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Hold h;
        // Rows are reused, and the views found on first inflation are cached in the tag.
        if (v == null) {
            v = View.inflate(context, R.layout.adapter_dt_comment, null);
            h = new Hold();
            h.content = (TextView) v.findViewById(R.id.adapter_dt_comment_content);
            h.headicon = (ImageView) v.findViewById(R.id.adapter_dt_comment_headicon);
            h.nick = (TextView) v.findViewById(R.id.adapter_dt_comment_nick);
            h.time = (TextView) v.findViewById(R.id.adapter_dt_comment_time);
            h.verIcon=(TextView) v
					.findViewById(R.id.adapter_dt_comment_vericon);
            v.setTag(h);
        } else {
            h = (Hold) v.getTag();
        }

        final Comments item = getItem(position);
        ImageLoader.getInstance().displayImage(item.getCommentAvatarMiddle(), h.headicon, ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
        h.nick.setText(item.getCommentAuthorName());
        h.time.setText(item.getCommentTime());


        CharSequence content;
        if (TextUtils.isEmpty(item.getReNickName())) {
            content = item.getCommentContent();
        } else {
            // For a reply to "Amy" the text reads "回复 Amy：" followed by the comment. The prefix
            // "回复 " is 3 characters, so the span from 3 to 6 colors exactly the name.
            content = "回复 " + item.getReNickName() + "：" + item.getCommentContent();
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0XFF1F96FE);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the name is not colored.
            builder.setSpan(redSpan, 3, 3 + item.getReNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content = builder;
        }
        h.content.setText(content);

        final String time = item.getCommentTime();
        // Replaces the raw time set above with the text Tools.CountTime makes from it.
        h.time.setText(Tools.CountTime(time));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getInstance().isLogin()) {
                    IntentUtil.go2Login(context);
                } else {
                    impPostDetailCom.getCommentItem(item);
                }


            }
        });
        h.headicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The broadcast is sent before the home page is opened.
                context.sendBroadcast(new Intent("finishHomePageActivity"));
                IntentUtil.go2HomePage(context, item.getCommentAuthorId());
            }
        });
        // The verified mark shows only for the value 2; every other value hides it.
        if (item.getLocalsVerified() == 2) {
            h.verIcon.setVisibility(View.VISIBLE);
        } else {
            h.verIcon.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void nextPage() {
        // With pageIndex 2 and totalPage 2 nothing is requested.
        if (pageIndex < totalPage) {
            postCommentList(pageIndex + 1);
        }
    }

    @Override
    public void init() {
        postCommentList(1);
    }

    public int getIsFavorite() {
        return isFavorite;
    }

	public void setCommentPostRes(CommentPostRes res) {
		this.pageIndex = res.getPageIndex();
		this.totalPage = res.getTotalPage();
		// Appending needs an existing list, so page 1 must be applied before any later page.
		if (pageIndex==1) {
			this.comments = res.getComments();
		}else {
			this.comments.addAll(res.getComments());
		}
		notifyDataSetChanged();
		listview.onRefreshComplete();
	}

    private void postCommentList(int pindex) {
        JRHTTPAPIService.postCommentList(postId, pindex, new JrhttpRes() {
            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                // A response with isSuccess false keeps the current data but still ends the
                // refresh.
                if (isSuccess) {
                    PostCommentListRes res = (PostCommentListRes) ress;
                    pageIndex = res.getPageIndex();
                    totalPage = res.getTotalPage();
                    isFavorite = res.getIsFavorite();
                    // The page number in the response, not the one requested, decides between
                    // replacing and appending.
                    if (pageIndex == 1) {
                        comments = res.getComments();
                    } else {
                        comments.addAll(res.getComments());
                    }
                    notifyDataSetChanged();
                }
                listview.onRefreshComplete();
            }

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                listview.onRefreshComplete();
            }
        });
    }

    /**
     * View holder stored in each row's tag so getView skips repeated findViewById calls.
     */
    private class Hold {
        ImageView headicon;
        TextView nick;
        TextView time;
        TextView content;
        TextView verIcon;
    }


}
