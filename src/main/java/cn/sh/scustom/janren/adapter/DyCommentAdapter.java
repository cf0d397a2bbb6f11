/*
 * Shows a post's comments, fetched page by page with JRHTTPAPIService.dyCommentList or pushed in
 * through setCommentPostRes. Each row shows the avatar, nick, a time computed by Tools.CountTime,
 * the content and a verification badge. init fetches page 1, which replaces the list, and nextPage
 * asks for pageIndex + 1 only while totalPage is larger; later pages are appended. Tapping a row
 * sends the item to impPostDetailCom if the user is logged in and opens login otherwise. Each
 * response path, and setCommentPostRes, ends with listview.onRefreshComplete so the
 * pull-to-refresh indicator stops.
 */
package cn.sh.scustom.janren.adapter;

import android.annotation.SuppressLint;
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

import cn.mirilix.jr.model.CommentDyRes;
import cn.mirilix.jr.model.DyCommentListRes;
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

/** 用户评论列表*/
public class DyCommentAdapter extends BasicAdapter{
	
	private Context context;
	private List<Comments> comments;
	private int totalRow;
	/**
	 * pageIndex and totalPage come from the latest server response, not from the page that was
	 * requested, and they decide whether nextPage fetches more.
	 */
	private int pageIndex;
	private int totalPage;
	private String postId;
	private NewsPullToRefreshListView_circle listview;
	private ImpPostDetailCom impPostDetailCom;
	
	public DyCommentAdapter(Context context,String postId,NewsPullToRefreshListView_circle listview,ImpPostDetailCom impPostDetailCom) {
		this.context=context;
		this.postId=postId;
		this.listview=listview;
		this.impPostDetailCom=impPostDetailCom;
	}
	
	@Override
	public int getCount() {
		
		return comments==null?0:comments.size();
	}

	@Override
	public Comments getItem(int item) {
		
		return comments.get(item);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View view;
		Hold h;
		if(convertView==null){
			view=View.inflate(context, R.layout.adapter_dt_comment, null);
			h=new Hold();
			h.content=(TextView)view.findViewById(R.id.adapter_dt_comment_content);
			h.headicon=(ImageView)view.findViewById(R.id.adapter_dt_comment_headicon);
			h.nick=(TextView)view.findViewById(R.id.adapter_dt_comment_nick);
			h.time=(TextView)view.findViewById(R.id.adapter_dt_comment_time);
			h.verIcon=(TextView)view.findViewById(R.id.adapter_dt_comment_vericon);
			view.setTag(h);
		}else{
			view=convertView;
			h=(Hold)view.getTag();
		}
		final Comments item=getItem(position);
		ImageLoader.getInstance().displayImage(item.getCommentAvatarMiddle(), h.headicon,ImageOption.getInstance().getOptions_head(),new HeadLoadingListener());
		h.nick.setText(item.getCommentAuthorName());
		h.time.setText(item.getCommentTime());
		CharSequence content;
		// A comment without a reply target shows its text unchanged; otherwise the text is
		// prefixed with the reply label and the target's nick.
		if (TextUtils.isEmpty(item.getReNickName())) {
	    content = item.getCommentContent();
    }else {
    	content = "回复 " + item.getReNickName() + "："+  item.getCommentContent();
			ForegroundColorSpan redSpan = new ForegroundColorSpan(0xff1f96fe);  
			SpannableStringBuilder builder = new SpannableStringBuilder(content);  
			// The prefix literal is three characters long, so the span runs from 3 to 3 + nick
			// length and colours just the nick. For the nick "Ann" it covers indexes 3 to 6, and
			// the colon after it is left uncoloured.
			builder.setSpan(redSpan, 3, 3+item.getReNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			content = builder;
    }
		h.content.setText(content);
		
		// The time shown is Tools.CountTime applied to the comment time, and it replaces the raw
		// time text set above.
		String time=item.getCommentTime();
		h.time.setText(Tools.CountTime(time));
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			  if(!MyApplication.getInstance().isLogin()){
			  	IntentUtil.go2Login(context);
			  }else{
			  	impPostDetailCom.getCommentItem(item);
			  }
			}
		});
		h.headicon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The broadcast is sent before the author's home page is opened, so any receiver
				// listening for it can close first.
				context.sendBroadcast(new Intent("finishHomePageActivity"));
				IntentUtil.go2HomePage(context, item.getCommentAuthorId());
			}
		});
		
		// A null sex and any value other than "m" both get the woman drawable.
		if (item.getSex()!=null) {
			if (item.getSex().equals("m")) {
				h.verIcon.setBackgroundResource(R.drawable.vericon_male);
			}else {
				h.verIcon.setBackgroundResource(R.drawable.vericon_woman);
			}
		}else {
			h.verIcon.setBackgroundResource(R.drawable.vericon_woman);
		}
		// The badge is visible only when getLocalsVerified() is exactly 2, and hidden for any
		// other value.
		if(item.getLocalsVerified()==2){
			h.verIcon.setVisibility(View.VISIBLE);
		}else{
			h.verIcon.setVisibility(View.GONE);
		}
		return view;
	}
	
	private class Hold{
		ImageView headicon;
		TextView verIcon;
		TextView nick;
		TextView time;
		TextView content;
	}

	@Override
	public void nextPage() {
		// With pageIndex 2 and totalPage 3 this requests page 3; once pageIndex reaches totalPage
		// nothing is requested.
		if(totalPage>pageIndex){
			dyCommentList(pageIndex+1);
		}
	}

	@Override
	public void init() {
		dyCommentList(1);
	}
	
	/** 接口 -- 获取用户动态评论列表 */
	private void dyCommentList(int page){
		JRHTTPAPIService.dyCommentList(postId,page,new JrhttpRes() {
			
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String url) {
				listview.onRefreshComplete();
			}
			
			@Override
			public void responseResult(boolean success,String url, BasicRes _res) {
				// A failed result leaves the list and paging state unchanged but still stops the
				// refresh indicator. The cast assumes this call always returns a DyCommentListRes.
				if(success){
					DyCommentListRes res=(DyCommentListRes)_res;
					totalRow=res.getTotalRow();
					totalPage=res.getTotalPage();
					pageIndex=res.getPageIndex();
					// Page 1 replaces the list and any later page is appended; a pageIndex below 1
					// does neither but still triggers a redraw.
					if(pageIndex==1){
						comments=res.getComments();
					}else if(pageIndex>1){
						comments.addAll(res.getComments());
					}
					notifyDataSetChanged();
				}
				listview.onRefreshComplete();
			}
		});
	}
	/** 用户评论列表及回复列表*/
	public void setCommentPostRes(CommentDyRes res){
		pageIndex=res.getPageIndex();
		totalPage=res.getTotalPage();
		// Unlike the fetch path, any page other than 1 is appended here, including 0.
		if(pageIndex==1){
			comments=res.getComments();
		}else{
			comments.addAll(res.getComments());
		}
		notifyDataSetChanged();
		listview.onRefreshComplete();
	}
	
}
