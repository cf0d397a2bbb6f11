/*
 * Shows the comments held by a CommentPostRes, one row per comment with the author name, the
 * content, a change button and a delete button. Tapping change passes the row's Comments item to
 * the IComment callback. Tapping delete opens a MyDialog confirmation, and confirming runs
 * delComment, which posts a DelCommentReq. On a success status it removes the item from the list,
 * reports to callBack when the list has become empty, and redraws. Every delete request carries
 * the type field, which the constructor sets to TYPE_JIANREN.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.CommentPostRes;
import cn.mirilix.jr.model.DelCommentReq;
import cn.mirilix.jr.model.DelCommentRes;
import cn.mirilix.jr.model.data.Comments;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.imp.ICommentListener;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.MyDialog;

import java.util.List;

/**点评列表Adapter*/
public class CommentsAdapter extends BaseAdapter{
	
	/**
	 * Comment kinds that can be sent as the type of a DelCommentReq; the constructor fixes type to
	 * TYPE_JIANREN.
	 */
	private final int TYPE_JIANREN=1;//V建人
	private final int TYPE_DONGTAI=2;//用户动态
	
	/**
	 * May be null, and getCount then reports 0; getItem and delComment assume it is non-null.
	 */
	private List<Comments> comments;
	private Context context;
	private MyApplication app;
	private LayoutInflater inflater;
	private IComment iComment;
	private MyDialog dialog;
	/**
	 * Not a row index. It is the caller's own position, handed back through
	 * callBack.isMyCommentClear when the last comment is deleted, so the caller can tell which
	 * list emptied.
	 */
	private int position;
	private ICommentListener callBack;
	private int type;
	public CommentsAdapter(Context context,CommentPostRes res,int position,ICommentListener callBack,IComment iComment) {
		this.context=context;
		this.position=position;
		this.callBack=callBack;
		this.iComment=iComment;
		comments=res.getComments();
		app=MyApplication.getInstance();
		inflater=LayoutInflater.from(context);
		type=TYPE_JIANREN;
	}
	@Override
	public int getCount() {
		
		return comments==null?0:comments.size();
	}

	@Override
	public Comments getItem(int position) {
		
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		final ViewHold hold;
		// The findViewById lookups run only when a new row is inflated; a recycled row reuses the
		// ViewHold stored in its tag.
		if (v==null) {
			hold=new ViewHold();
			v=inflater.inflate(R.layout.adapter_comments, null);
			hold.change=(TextView)v.findViewById(R.id.comments_change);
			hold.delet=(TextView)v.findViewById(R.id.comments_delet);
			hold.content=(TextView)v.findViewById(R.id.comments_content);
			hold.name=(TextView)v.findViewById(R.id.comments_name);
			v.setTag(hold);
		}else {
			hold=(ViewHold)v.getTag();
		}
		final Comments item=getItem(position);
		hold.name.setText(item.getCommentAuthorName()+":");
		hold.content.setText(item.getCommentContent());
		// Listeners are set again on every bind, so a recycled row acts on its current item rather
		// than the item it was first built for.
		hold.change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (iComment!=null) {
					iComment.getCommentItem(item);
				}
			}
		});
		hold.delet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new dialog is built on each tap and replaces the previous reference in the
				// field; the negative button gets no listener.
				dialog=new MyDialog(context);
				dialog.setTitleVisibility(View.GONE);
				dialog.setLineVisibility(View.VISIBLE);
				dialog.setLine1Visibility(View.VISIBLE);
				dialog.setContent("确定要删除么?");
				dialog.setOnPositiveClick("确定", new MyDialog.DialogClick() {
					
					@Override
					public void onClick() {
						delComment(item);
					}
				});
				dialog.setOnNegativeClick("返回", null);
				dialog.show();
				
			}
		});
		return v;
	}
	private class ViewHold{
		TextView change;
		TextView delet;
		TextView content;
		TextView name;
	}
	
	public interface IComment{
		public void getCommentItem(Comments comments);
	}
	public void setiComment(IComment iComment) {
		this.iComment = iComment;
	}
	/**
	 * Sends the delete request for one comment and updates the list only when the server reports
	 * success.
	 */
	private void delComment(final Comments item){
		DelCommentReq req=new DelCommentReq(app, item.getCommentId(), type);
		JsonService.getInstance().post(BasicConfig.delComment, req, new SimpleJsonHandler() {
			
			@Override
			public void onSuccess(String t) {
				DelCommentRes res=Tools.json2Obj(t, DelCommentRes.class);
				// A reply that fails to parse (null) or has any status other than STATUS_2000
				// falls through to the failure toast and leaves the list unchanged.
				if (res!=null&&res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()) {
					comments.remove(item);
					// Checked after the removal, so with one comment left the delete brings the
					// count to 0 and calls isMyCommentClear(true, position).
					if (getCount()==0) {
						callBack.isMyCommentClear(true, position);
					}
					notifyDataSetChanged();
				}else {
					Toast.makeText(context, "删除评论失败!", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(context, "删除评论失败!", Toast.LENGTH_LONG).show();
				// The toast is shown first, then the base handler's own failure handling runs.
				super.onFailure(t, errorNo, strMsg);
			}

			// Left empty because the reply is handled in onSuccess.
			@Override
			public void resHandler(JsonRes result) {
			}
		});
	}
}
