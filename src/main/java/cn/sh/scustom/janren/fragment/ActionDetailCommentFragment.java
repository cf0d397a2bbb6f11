/*
 * Fragment that lists the comments for one goodsId passed in its arguments, loads them a page at a
 * time, and posts new comments or replies. The inner Adapter owns the paging counters and the
 * comment list. init requests page 1 and nextPage requests the following page while pages remain.
 * Both the fetch and the post responses clear the list when the server returns page 1 and append
 * otherwise. A row click forwards the comment to the ImpActionDetailCom listener, provided the
 * user is logged in, and an avatar click opens that user's home page. initComp must run before
 * initListener and initData, because both use listview and adapter.
 */
package cn.sh.scustom.janren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.AddActivityCommentRes;
import cn.mirilix.jr.model.GetActivityCommentRes;
import cn.mirilix.jr.model.data.ActivityComment;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.imp.ImpActionDetailCom;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.MyAutoHeightListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActionDetailCommentFragment extends BasicFragment {
    private MyAutoHeightListView listview;
    private Adapter adapter;
    private String goodsId;
    private ImpActionDetailCom impActionDetailCom;

    /**
     * The id is stored under the key "value", which onCreate reads back.
     */
    public static ActionDetailCommentFragment newInstance(String goodsId) {
        ActionDetailCommentFragment fragment = new ActionDetailCommentFragment();
        Bundle args = new Bundle();
        args.putString("value", goodsId);
        fragment.setArguments(args);
        return fragment;
    }

    public ActionDetailCommentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments goodsId stays null, and that null is what getActivityComment sends.
        if (getArguments() != null) {
            goodsId = getArguments().getString("value");
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_action_detail_comment;
    }

    @Override
    protected void initComp() {
        listview = (MyAutoHeightListView) findViewById(R.id.listview);
        adapter = new Adapter();
        listview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // ListView positions count header rows, so the header count is subtracted to get the list
        // index. For example, with one header, position 3 maps to item 2.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityComment ac = adapter.getItem(position - listview.getHeaderViewsCount());
                if (impActionDetailCom != null) {
                    impActionDetailCom.getActionComment(ac);

                }
            }
        });
    }

    @Override
    protected void initData() {
        adapter.init();
    }

    /**
     * Delegates to the adapter, which does nothing once the last page has been loaded.
     */
    public void nextPage() {
        adapter.nextPage();
    }

    /**
     * Posts with the goodsId argument, not the fragment's field. The reply ids select which
     * comment and user are being answered.
     */
    public void sendMessage(String content, String goodsId, String reCommentId, String reUId) {
        adapter.addActivityComment(content, goodsId, reCommentId, reUId);
    }

    /**
     * Holds the comment list and the paging state from the latest successful response. This is
     * shared by fetching and posting, so whichever response arrives last decides the page
     * counters.
     */
    private class Adapter extends BasicAdapter {
        private int totalPage;// 总页数
        private int pageIndex;// 当前页
        private int allRecord;// 总记录数
        private List<ActivityComment> list = new ArrayList<ActivityComment>();

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public ActivityComment getItem(int i) {
            return list.get(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // View-holder pattern: child views are looked up once per inflated row and cached in
            // its tag, so recycled rows skip findViewById.
            Hold h = null;
            if (view == null) {
                view = View.inflate(context, R.layout.adapter_dt_comment, null);
                h = new Hold();
                h.content = (TextView) view.findViewById(R.id.adapter_dt_comment_content);
                h.headicon = (ImageView) view.findViewById(R.id.adapter_dt_comment_headicon);
                h.nick = (TextView) view.findViewById(R.id.adapter_dt_comment_nick);
                h.time = (TextView) view.findViewById(R.id.adapter_dt_comment_time);
                h.verIcon = (TextView) view.findViewById(R.id.adapter_dt_comment_vericon);
                view.setTag(h);
            } else {
                h = (Hold) view.getTag();
            }
            final ActivityComment item = getItem(i);
            ImageLoader.getInstance().displayImage(item.getAvatarMiddle(), h.headicon, ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
            h.nick.setText(item.getNickName());
            h.time.setText(item.getCommentTime());
            // With no reply target the plain comment text is shown. Otherwise the text is "回复 "
            // plus the nickname, a full-width colon and the content, with only the nickname
            // colored.
            CharSequence content = "";
            if (TextUtils.isEmpty(item.getReNickName())) {
                content = item.getCommentContent();
            } else {
                content = "回复 " + item.getReNickName() + "：" + item.getCommentContent();
                ForegroundColorSpan redSpan = new ForegroundColorSpan(0xff1f96fe);
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                // The prefix "回复 " is 3 characters, so for the nickname "abc" the span covers
                // indices 3 to 6. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                // uncolored.
                builder.setSpan(redSpan, "回复 ".length(), "回复 ".length() + item.getReNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content = builder;
            }
            h.content.setText(content);
            // Replaces the raw time set above with the text Tools.CountTime derives from it.
            final String time = item.getCommentTime();
            String cmTime = Tools.CountTime(time);
            h.time.setText(cmTime);
            // Listeners are recreated on each bind so that they capture the item now shown in this
            // recycled view. A logged-out user is sent to login instead of to the listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyApplication.getInstance().isLogin()) {
                        IntentUtil.go2Login(context);
                    } else {
                        if (impActionDetailCom != null) {
                            impActionDetailCom.getActionComment(item);
                        }
                    }
                }
            });
            h.headicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the finishHomePageActivity broadcast before opening the commenter's
                    // home page.
                    context.sendBroadcast(new Intent("finishHomePageActivity"));
                    IntentUtil.go2HomePage(context, item.getUserId());
                }
            });
            // The badge shows only when getLocalsVerified returns 2; any other value hides it.
            if (item.getLocalsVerified() == 2) {
                h.verIcon.setVisibility(View.VISIBLE);
            } else {
                h.verIcon.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public void nextPage() {
            // totalPage is 0 until a response arrives, so nextPage does nothing before the first
            // load. With pageIndex 2 and totalPage 3, it requests page 3.
            if (pageIndex < totalPage) {
                getActivityComment(pageIndex + 1);
            }
        }

        @Override
        public void init() {
            getActivityComment(1);
        }

        private void getActivityComment(int page) {
            // Request failures are ignored here; the list simply stays as it was.
            JRHTTPAPIService.getActivityComment(goodsId, page, new JrhttpRes() {

                @Override
                public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
                                                   String className) {

                }

                @Override
                public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                    if (isSuccess) {
                        // Only STATUS_2000 updates the counters and the list. Any other status, or
                        // an unsuccessful response, leaves everything unchanged and shows nothing.
                        if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                            GetActivityCommentRes res = (GetActivityCommentRes) ress;
                            totalPage = res.getAllPageNum();
                            pageIndex = res.getNowPageIndex();
                            allRecord = res.getAllRecordNum();
                            // A page-1 response replaces the list, so a reload does not duplicate
                            // rows; later pages append.
                            if (pageIndex == 1) {
                                list.clear();
                            }
                            list.addAll(res.getList());
                            notifyDataSetChanged();
                        }
                    }

                }
            });
        }

        /**
         * Sends a new comment or reply. A successful response carries a page of comments that is
         * applied just like a fetch result, and only then is the listener told that sending
         * succeeded.
         */
        public void addActivityComment(String commentContent, String goodsId, String reCommentId, String reUserId) {
            JRHTTPAPIService.addActivityComment(commentContent, goodsId, reCommentId, reUserId, new JrhttpRes() {
                @Override
                public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                    ToastUtil.toastShow(context, context.getResources().getString(R.string.error_net));
                }

                @Override
                public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                    if (isSuccess) {
                        if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                            AddActivityCommentRes res = (AddActivityCommentRes) ress;
                            totalPage = res.getAllPageNum();
                            pageIndex = res.getNowPageIndex();
                            allRecord = res.getAllRecordNum();
                            // When the response reports page 1, the list is rebuilt from it.
                            // Otherwise the returned comments are appended after the ones already
                            // shown.
                            if (pageIndex == 1) {
                                list.clear();
                            }
                            list.addAll(res.getList());
                            notifyDataSetChanged();
                            if (impActionDetailCom != null) {
                                impActionDetailCom.sendSuccess();
                            }
                        } else {
                            // A non-2000 status shows the server's description text, while an
                            // unsuccessful request shows the generic network error string.
                            ToastUtil.toastShow(context, ress.getDiscribe());
                        }
                    } else {
                        ToastUtil.toastShow(context, context.getResources().getString(R.string.error_net));
                    }
                }
            });
        }

        private class Hold {
            ImageView headicon;
            TextView content;
            TextView time;
            TextView nick;
            TextView verIcon;
        }
    }

    /**
     * Optional. Each use in this class checks for null, so leaving it unset only drops the click
     * and send-success notifications.
     */
    public void setImpActionDetailCom(ImpActionDetailCom impActionDetailCom) {
        this.impActionDetailCom = impActionDetailCom;
    }
}
