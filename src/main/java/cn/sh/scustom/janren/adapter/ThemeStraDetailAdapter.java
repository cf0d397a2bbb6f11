/*
 * Backs a pull-to-refresh list of strategy entries for one theme, fetched page by page through
 * JRHTTPAPIService.getStraList. init requests page 1 and nextPage requests the page after the last
 * one received; both go through getStraList, whose isRunning flag allows only one request in
 * flight. The response callback owns the shared stras, pageIndex and totalPage state. Page 1
 * replaces the list and later pages append to it, then the list view's refresh indicator is
 * stopped and the optional end callback is told whether any rows exist. Avatars are loaded with
 * this adapter as the ImageLoader listener so they are drawn rounded.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.StraListReq;
import cn.mirilix.jr.model.StraListRes;
import cn.mirilix.jr.model.data.Stra;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.imp.IAdapterEndCallback;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ThemeStraDetailAdapter extends BasicAdapter implements ImageLoadingListener{
	private IAdapterEndCallback callback;
	private Context c;
	private List<Stra> stras;
	/**
	 * True from the moment a request is sent until its success or failure callback runs; while it
	 * is set, further page requests are dropped, not queued.
	 */
	private boolean isRunning;
	/**
	 * Both come from the last successful response and start at 0, so nextPage before any success
	 * sends nothing.
	 */
	private int pageIndex;
	private int totalPage;
	private NewsPullToRefreshListView_circle listView;
	private String themeId;
	public ThemeStraDetailAdapter(Context c,NewsPullToRefreshListView_circle listView,String themeId) {
		this.c=c;
		this.listView=listView;
		this.themeId=themeId;
	}
	@Override
	public int getCount() {
		return stras==null?0:stras.size();
	}

	@Override
	public Stra getItem(int position) {
		return stras.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v==null) {
			v=View.inflate(c, R.layout.adapter_theme_stra_detail, null);
			h=new Hold();
			h.age=(TextView) v.findViewById(R.id.sexage);
			h.comment=(TextView) v.findViewById(R.id.comment);
			h.content=(WebView) v.findViewById(R.id.content);
			h.head=(ImageView) v.findViewById(R.id.head);
			h.nick=(TextView) v.findViewById(R.id.nick);
			h.zan=(TextView) v.findViewById(R.id.zan);
			v.setTag(h);
		}else {
			h=(Hold) v.getTag();
		}
		Stra item = getItem(position);
		h.zan.setText(item.getPraiseCount()+"");
		h.age.setText(item.getAge()+"");
		// Passing this as the listener lets onLoadingComplete replace the loaded avatar with a
		// rounded copy.
		ImageLoader.getInstance().displayImage(item.getAvatarMiddle(), h.head, ImageOption.getInstance().getOptions_head(), this);
		h.comment.setText(item.getCommentCount()+"");
		// Each bind reloads the WebView, including when a recycled row now shows a different
		// entry.
		h.content.loadDataWithBaseURL(null, item.getSumContent(), "", "","");
		h.nick.setText(item.getNickName());
		// The praise view is selected only when getIsParise() returns exactly 1; any other value
		// clears it, which matters because rows are recycled.
		h.zan.setSelected(item.getIsParise()==1?true:false);
		return v;
	}
	

	@Override
	public void nextPage() {
		// Example: after page 2 of 5 has arrived, pageIndex is 2, so page 3 is requested; once
		// pageIndex equals totalPage nothing is sent.
		if (pageIndex<totalPage) {
			getStraList(pageIndex+1);
		}
	}

	@Override
	public void init() {
		getStraList(1);
	}
	private void getStraList(int page) {
		if (!isRunning) {
			isRunning=true;
			StraListReq req=new StraListReq(MyApplication.getInstance(),page,themeId);
			JRHTTPAPIService.getStraList(req, new JrhttpRes()  {
				@Override
				public void responseResult(boolean isSuccess, String reqUrl,
						BasicRes res) {
					// The refresh indicator is stopped before the result is examined, so it also
					// ends on unsuccessful responses.
					listView.onRefreshComplete();
					if (isSuccess) {
						StraListRes res1=(StraListRes) res;
						pageIndex=res1.getPageIndex();
						totalPage=res1.getTotalPage();
						// A pageIndex of 1 replaces the list with the new page, and above 1
						// appends, which needs an earlier page to have set stras; 0 or below
						// leaves the list unchanged.
						if (pageIndex==1) {
							stras=res1.getStras();
						}else if (pageIndex>1) {
							stras.addAll(res1.getStras());
						}
						notifyDataSetChanged();
					}
					// Cleared here and in the failure path so that the next page request can be
					// sent.
					isRunning=false;
					// The callback gets false when no rows are held and true otherwise, so a
					// failure after earlier pages still reports true.
					if (callback!=null) {
						if (getCount()==0) {
							callback.onAdapterEndCallback(false);
						}else {
							callback.onAdapterEndCallback(true);
						}
					}
			
				}
				
				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
						String className) {
					listView.onRefreshComplete();
			
					isRunning=false;
					if (callback!=null) {
						if (getCount()==0) {
							callback.onAdapterEndCallback(false);
						}else {
							callback.onAdapterEndCallback(true);
						}
					}
				}
			});
		}
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Both the target view and the bitmap are checked before the view is cast to ImageView and
		// given the rounded copy.
		if (view!=null&&loadedImage!=null) {
			ImageView iv=(ImageView) view;
			iv.setImageBitmap(BitmapTools.toRoundBitmap(loadedImage));
		}
	}
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
	private class Hold{
		TextView comment;
		WebView content;
		TextView nick;
		TextView zan;
		TextView age;
		ImageView head;
		
	}
	public IAdapterEndCallback getCallback() {
		return callback;
	}
	public void setCallback(IAdapterEndCallback callback) {
		this.callback = callback;
	}
	

}
