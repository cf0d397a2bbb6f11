/*
 * Shows one event's detail page: a list whose header holds a cover image, a title and a tab bar,
 * with the list body switched between a detail adapter, an info adapter and a paged comment
 * adapter. initData asks the server for the event's booking calendar and for its details. The
 * detail response decides which tabs appear, builds the adapters and enables the controls, while
 * the calendar response builds the booking popup. The bottom action button opens that popup, opens
 * the comment screen or sends the user to login, depending on the selected tab, the login state
 * and the join status. A second copy of the tab bar is shown over the list once the header scrolls
 * off, and setLineVisibile keeps both copies in step.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.ActApplyCalRes;
import cn.mirilix.jr.model.ActDetailReq;
import cn.mirilix.jr.model.ActDetailRes;
import cn.mirilix.jr.model.data.ActMenu;
import cn.mirilix.jr.model.data.ClubCalYM;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.GoodsComAdapter;
import cn.sh.scustom.janren.adapter.goods.GoodsDetailAdapter;
import cn.sh.scustom.janren.adapter.goods.GoodsInfoAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.popup.ClubPopup;
import cn.sh.scustom.janren.popup.PopupClubCalendar1;
import cn.sh.scustom.janren.popup.PopupShare;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the event-detail response through the JRHTTPResponse callbacks below; the calendar
 * request uses its own anonymous callback instead.
 */
public class GoodsDetailActivity extends BasicActivity implements JRHTTPResponse
{
    /**
     * Tab labels and underlines inside the list header; the xf-prefixed fields hold the same
     * widgets from the activity layout, found under the same ids.
     */
    private TextView detail, info, com;
    
    private TextView action;
    
    private View detailLine, infoLine, comLine;
    
    private ListView listView;
    
    private View headView;
    
    /**
     * Tab codes compared with showFragmentIndex; the comment tabs store 3 (Fragment_comment), not
     * 2.
     */
    private final int Fragment_detail = 0;
    
    private final int Fragment_info = 1;
    
    private final int Fragment_chat = 2;
    
    private final int Fragment_comment = 3;
    
    /**
     * Currently selected tab, one of the Fragment_ codes; it decides what the action button does
     * and whether reaching the list end loads another comment page.
     */
    private int showFragmentIndex = 0;
    
    private TextView share;
    
    private int count;
    
    private GoodsDetailAdapter adapter1;
    
    private GoodsInfoAdapter adapter2;
    
    private GoodsComAdapter adapter3;
    
    /**
     * Confirmation popup shown over the list after a booking returns successfully.
     */
    private ClubPopup dialog;
    
    /**
     * Stays null until the calendar request succeeds, so the action button does nothing on the
     * detail and info tabs before then.
     */
    private PopupClubCalendar1 pcc;
    
    // 顶上的菜单
    private ActMenu detailMenu, infoMenu, comMenu;
    
    private TextView xfdetail, xfinfo, xfcom;
    
    private RelativeLayout xfmenu1, xfmenu2, xfmenu3, xfmenu4;
    
    private LinearLayout loading;
    
    private RelativeLayout menu1, menu2, menu3, menu4;
    
    /**
     * Saved scroll state shared by all tabs: scrollPos is the first visible row, scrollTop the
     * pixel offset of the top child, both reapplied with setSelectionFromTop whenever the adapter
     * is swapped.
     */
    private int scrollPos, scrollTop;
    
    private ImageView clubImg;
    
    private TextView back;
    
    private MyApplication app;
    
    private ImageLoader loader;
    
    /**
     * -1 until the detail response arrives; 1 marks an ended event, which disables booking.
     */
    private int actStatus = -1;
    
    /**
     * -1 until known; 1 allows opening the comment screen. It is set from the comment menu's data
     * or after a booking returns RESULT_OK.
     */
    private int joinStatus = -1;
    
    private PopupShare ppShare;
    
    private TextView title;
    
    /**
     * Snapshot image reused for sharing; it is only rebuilt when it is null or has been deleted.
     */
    private File file;
    
    /**
     * Read from the intent first, then replaced by the id in the detail response.
     */
    private String actId;
    
    /**
     * Set when the list end is reached so that further end events do nothing until setFlag(false)
     * clears it.
     */
    private boolean flag = false;
    
    private ImageView comDataNull;
    
    private View xfdetailLine, xfinfoLine, xfcomLine;
    
    private LinearLayout xuanfuMenu;
    
    /**
     * Once setNull has run this stays true, so each later switch to the comment tab shows the
     * empty-data image again.
     */
    private boolean nullFlag = false;
    
    @Override
    protected int getActivityLayoutId()
    {
        return R.layout.activity_goods_detail;
    }
    
    /**
     * Inflated without a parent and later added as the list header, so the header's views scroll
     * with the list body.
     */
    private void initHeadView()
    {
        headView = getLayoutInflater().inflate(R.layout.headview_goods, null);
        detail = (TextView)headView.findViewById(R.id.club_title_detail);
        info = (TextView)headView.findViewById(R.id.club_title_info);
        com = (TextView)headView.findViewById(R.id.club_title_comment);
        detailLine = headView.findViewById(R.id.club_title_detail_line);
        infoLine = headView.findViewById(R.id.club_title_info_line);
        comLine = headView.findViewById(R.id.club_title_comment_line);
        share = (TextView)headView.findViewById(R.id.club_share);
        title = (TextView)headView.findViewById(R.id.club_title);
        clubImg = (ImageView)headView.findViewById(R.id.club_img);
        back = (TextView)headView.findViewById(R.id.club_back);
        xfmenu1 = (RelativeLayout)headView.findViewById(R.id.menu1);
        xfmenu2 = (RelativeLayout)headView.findViewById(R.id.menu2);
        xfmenu3 = (RelativeLayout)headView.findViewById(R.id.menu3);
        xfmenu4 = (RelativeLayout)headView.findViewById(R.id.menu4);
    }
    
    @Override
    protected void initComp()
    {
        
        // The header is inflated before the activity-level lookups below, and it is attached to
        // the list only at the end of this method, after those lookups, since both layouts use the
        // same ids.
        ppShare = new PopupShare(context, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initHeadView();
        dialog = new ClubPopup(this, "恭喜您！报名成功", "报名被确认后，我们将通过信息通知到您");
        listView = (ListView)this.findViewById(R.id.club_listview);
        xfdetail = (TextView)this.findViewById(R.id.club_title_detail);
        xfinfo = (TextView)this.findViewById(R.id.club_title_info);
        xfcom = (TextView)this.findViewById(R.id.club_title_comment);
        xfdetailLine = this.findViewById(R.id.club_title_detail_line);
        xfinfoLine = this.findViewById(R.id.club_title_info_line);
        xfcomLine = this.findViewById(R.id.club_title_comment_line);
        action = (TextView)this.findViewById(R.id.action);
        menu1 = (RelativeLayout)this.findViewById(R.id.menu1);
        menu2 = (RelativeLayout)this.findViewById(R.id.menu2);
        menu3 = (RelativeLayout)this.findViewById(R.id.menu3);
        menu4 = (RelativeLayout)this.findViewById(R.id.menu4);
        loading = (LinearLayout)this.findViewById(R.id.club_loading);
        comDataNull = (ImageView)this.findViewById(R.id.datanull);
        xuanfuMenu = (LinearLayout)this.findViewById(R.id.club_xuanfumenu);
        listView.addHeaderView(headView);
    }
    
    @Override
    protected void initListener()
    {
        
        // Needs initComp to have run first; otherwise these listener calls hit null fields.
        back.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                GoodsDetailActivity.this.finish();
                
            }
        });
        
        share.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Writes the list snapshot to file before the share data is built, since the popup
                // receives that file.
                saveDetailByPic();
                
                // The share link is the app base URL plus the detail path with the current actId
                // as the query value.
                ppShare.setShareData(1,
                                     title.getText().toString(),
                                     title.getText().toString(),
                                     file,
                                     BasicConfig.appurl + "/fx/actDetail?actId=" + actId);
                ppShare.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                
            }
        });
        
        action.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Without login every tab sends the user to the login screen.
                if (MyApplication.getInstance().isLogin() == true)
                {
                    // On the detail and info tabs the button opens the booking calendar; the
                    // comment tab is stored as Fragment_comment (3).
                    if (showFragmentIndex == Fragment_detail || showFragmentIndex == Fragment_info)
                    {
                        // 预约活动
                        if (pcc != null)
                        {
                            pcc.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                        }
                    }
                    else if (showFragmentIndex == Fragment_comment)
                    {
                        // 进去评论
                        if (joinStatus == 1)
                        {
                            // The comment screen gets the event id and the trimmed title shown in
                            // the header.
                            startActivity(new Intent(context, NewClubComActivity.class).putExtra("actid", actId)
                                .putExtra("title", title.getText().toString().trim()));
                        }
                        else
                        {
                            ToastUtil.toastShow(context, "您还没有参加这个活动哦");
                        }
                    }
                }
                else
                {
                    IntentUtil.go2Login(context);
                }
            }
        });
        detail.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The highlight is refreshed on every tap, but the adapter is only swapped and the
                // scroll restored when the tab actually changes.
                GoodsDetailActivity.this.setLineVisibile(0);
                if (showFragmentIndex != Fragment_detail)
                {
                    showFragmentIndex = 0;
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(scrollPos, scrollTop);
                }
            }
        });
        info.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                GoodsDetailActivity.this.setLineVisibile(1);
                if (showFragmentIndex != Fragment_info)
                {
                    showFragmentIndex = 1;
                    listView.setAdapter(adapter2);
                    listView.setSelectionFromTop(scrollPos, scrollTop);
                }
            }
        });
        com.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                
                GoodsDetailActivity.this.setLineVisibile(2);
                if (showFragmentIndex != Fragment_comment)
                {
                    // Stores 3 so that the scroll listener's Fragment_comment check enables
                    // paging; init is called after setAdapter on each switch to the comment tab.
                    showFragmentIndex = 3;
                    listView.setAdapter(adapter3);
                    adapter3.init();
                    listView.setSelectionFromTop(scrollPos, scrollTop);
                }
            }
        });
        // Tracks scroll state for tab switches, loads comment pages at the list end, and toggles
        // the overlay tab bar.
        listView.setOnScrollListener(new OnScrollListener()
        {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // The first visible row is saved only once scrolling stops, while the top offset
                // below is read on every state change.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)
                {
                    scrollPos = listView.getFirstVisiblePosition();
                }
                // With no child rows, getChildAt(0) is null and the offset falls back to 0.
                if (listView.getAdapter() != null)
                {
                    View c = listView.getChildAt(0);
                    scrollTop = c == null ? 0 : c.getTop();
                }
                // The last visible position equals count - 1 at the bottom, header included; for
                // example, with the header plus 9 comment rows, count is 10 and the end is reached
                // when position 9 is visible.
                if (view.getLastVisiblePosition() == view.getCount() - 1)
                {
                    // Only the first end event passes until flag is cleared, and only the comment
                    // tab asks for another page.
                    if (!flag)
                    {
                        flag = true;
                        count++;
                        if (showFragmentIndex == Fragment_comment)
                        {
                            adapter3.nextPage();
                            
                        }
                    }
                    
                }
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Position 0 is the header, so a first visible item of 1 or more means the
                // header's tab bar has scrolled off and the overlay copy is shown in its place.
                if (firstVisibleItem >= 1)
                {
                    xuanfuMenu.setVisibility(View.VISIBLE);
                }
                else
                {
                    xuanfuMenu.setVisibility(View.GONE);
                }
            }
        });
        initHeadViewListener();
    }
    
    /**
     * Controls stay disabled until the detail response arrives; the calendar request is started
     * before the detail request, using the actId from the intent.
     */
    @Override
    protected void initData()
    {
        loader = ImageLoader.getInstance();
        setButtonEnable(false);
        app = MyApplication.getInstance();
        actId = getIntent().getStringExtra("actid");
        actApplyCal();
        ActDetailReq req = new ActDetailReq(app, actId);
        JRHTTPAPIService.actDetail(this, req);
    }
    
    /**
     * Request code 800 comes from the booking contact screen started in actApplyCal; on success
     * the user counts as joined, the calendar is reloaded and the confirmation popup is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 800 && RESULT_OK == resultCode)
        {
            joinStatus = 1;
            actApplyCal();
            dialog.showPopup(listView);
        }
        
        if (ppShare != null)
        {
            if (ppShare.getTencent() != null)
            {
                
            }
        }
    }
    
    /**
     * Back first closes the booking calendar if it is open, and only otherwise leaves the screen.
     */
    @Override
    public void onBackPressed()
    {
        if (pcc != null && pcc.isShowing())
        {
            pcc.dismiss();
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onJRHttpRequestSuccess(Object result, String className)
    {
        // Every object result is cast to ActDetailRes; null is reported as a network error.
        ActDetailRes res = (ActDetailRes)result;
        if (res == null)
        {
            ToastUtil.toastShow(context, "网络连接错误!");
        }
        else
        {
            // Only STATUS_2000 counts as success; any other code is shown in the toast.
            if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue())
            {
                if (res.getAct() == null)
                {
                    ToastUtil.toastShow(context, "获取活动详情失败,请重试");
                    setButtonEnable(false);
                }
                else
                {
                    loading.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // An ended event (status 1) relabels and disables the action button straight
                    // away.
                    actStatus = res.getAct().getActStatus();
                    if (actStatus == 1)
                    {
                        action.setText("活动已结束");
                        action.setEnabled(false);
                    }
                    // Menu types pick the tabs: 1 builds the detail adapter, 2 the info adapter, 4
                    // the comment adapter, and every other type falls to default and is skipped.
                    for (int i = 0; i < res.getAct().getMenus().size(); i++)
                    {
                        switch (res.getAct().getMenus().get(i).getMenuType())
                        {
                        case 1:
                            detailMenu = res.getAct().getMenus().get(i);
                            adapter1 = new GoodsDetailAdapter(this, res, detailMenu);
                            menu1.setVisibility(View.VISIBLE);
                            xfmenu1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            infoMenu = res.getAct().getMenus().get(i);
                            adapter2 = new GoodsInfoAdapter(this, res, this, infoMenu);
                            info.setVisibility(View.VISIBLE);
                            xfinfo.setVisibility(View.VISIBLE);
                            menu2.setVisibility(View.VISIBLE);
                            xfmenu2.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            // The comment adapter gets the screen width less 80dp; on a 1080 px
                            // screen at density 3, 80dp is 240 px, so w is 840.
                            DisplayMetrics dm;
                            dm = getResources().getDisplayMetrics();
                            // 根据屏幕大小计算每个图片显示的大小
                            int w = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.space_80dp);
                            comMenu = res.getAct().getMenus().get(i);
                            adapter3 = new GoodsComAdapter(context, actId, listView, w, this);
                            com.setVisibility(View.VISIBLE);
                            xfcom.setVisibility(View.VISIBLE);
                            menu4.setVisibility(View.VISIBLE);
                            xfmenu4.setVisibility(View.VISIBLE);
                            break;
                        
                        default:
                            break;
                        }
                    }
                    // Join status comes from the comment menu's data, so it keeps -1 when no
                    // type-4 menu is present.
                    if (comMenu != null)
                    {
                        joinStatus = comMenu.getData().getIsApplyed();
                    }
                    
                    actId = res.getAct().getActId();
                    
                    loader.displayImage(res.getAct().getActImgURL(),
                                        clubImg,
                                        ImageOption.getInstance().getOptions_campaign());
                    // The detail adapter is shown first, matching the initial showFragmentIndex of
                    // 0.
                    listView.setAdapter(adapter1);
                    title.setText(res.getAct().getActName());
                    
                    // Re-enabling all controls would undo the earlier disable, so an ended event
                    // disables the action button again afterwards.
                    setButtonEnable(true);
                    if (actStatus == 1)
                    {
                        action.setEnabled(false);
                    }
                }
            }
            else
            {
                ToastUtil.toastShow(context, "获取活动详情失败!" + res.getStatusCode());
            }
        }
    }
    
    /**
     * Fetches the bookable dates; a failure is ignored and leaves pcc unchanged.
     */
    private void actApplyCal()
    {
        JRHTTPAPIService.actApplyCal(actId, new JrhttpRes()
        {
            
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className)
            {
                
            }
            
            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes res)
            {
                if (isSuccess)
                {
                    // A new popup is built on each successful response, including the reload after
                    // a booking.
                    pcc = new PopupClubCalendar1(context,
                                                 LayoutParams.MATCH_PARENT,
                                                 LayoutParams.MATCH_PARENT,
                                                 true,
                                                 new PopupClubCalendar1.OnClubCalenderSelector()
                                                 {
                                                     
                                                     @Override
                                                     public void getSelectClubDate(String value, int applyCount)
                                                     {
                                                         // Picking a date opens the contact screen with the
                                                         // event id, the chosen value and the apply count,
                                                         // using request code 800 so onActivityResult can
                                                         // react.
                                                         startActivityForResult(new Intent(context,
                                                                                           GoodsContactActivity.class)
                                                             .putExtra("actid", actId)
                                                             .putExtra("value", value)
                                                             .putExtra("applyCount", applyCount),
                                                                                                    800);
                                                         
                                                     }
                                                 });
                    ActApplyCalRes ress = (ActApplyCalRes)res;
                    List<ClubCalYM> clubCals = ress.getmTimes();
                    
                    // A missing or empty date list is replaced by one month entry named after the
                    // current month in the yyyy年MM月 pattern, so the calendar still has a month to
                    // show.
                    if (clubCals == null || clubCals.size() == 0)
                    {
                        clubCals = new ArrayList<ClubCalYM>();
                        ClubCalYM ym = new ClubCalYM();
                        ym.setmName(TimeUtil.long2String(System.currentTimeMillis(), "yyyy年MM月"));
                        clubCals.add(ym);
                    }
                    pcc.setClubCals(clubCals);
                }
                
            }
        });
    }
    
    @Override
    public void onJRHttpRequestSuccess(String result, String className)
    {
    
    }
    
    /**
     * Any failed detail request ends in the same network-error toast.
     */
    @Override
    public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className)
    {
        ToastUtil.toastShow(context, "网络连接错误!");
    }
    
    /**
     * Public so that code outside this class can clear the end-of-list guard.
     */
    public void setFlag(boolean f)
    {
        flag = f;
    }
    
    /**
     * Gives the overlay tab bar the same tab-switching behaviour as the header tab bar.
     */
    private void initHeadViewListener()
    {
        // 悬浮
        xfdetail.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                setLineVisibile(0);
                if (showFragmentIndex != Fragment_detail)
                {
                    showFragmentIndex = 0;
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(scrollPos, scrollTop);
                }
                
            }
        });
        
        xfinfo.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                setLineVisibile(1);
                if (showFragmentIndex != Fragment_info)
                {
                    showFragmentIndex = 1;
                    listView.setAdapter(adapter2);
                    listView.setSelectionFromTop(scrollPos, scrollTop);
                }
                
            }
        });
        xfcom.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                setLineVisibile(2);
                if (showFragmentIndex != Fragment_comment)
                {
                    showFragmentIndex = 3;
                    listView.setAdapter(adapter3);
                    adapter3.init();
                    listView.setSelectionFromTop(scrollPos, scrollTop);
                }
                
            }
        });
    }
    
    /**
     * Takes 0 for detail, 1 for info and 2 for comments, a separate numbering from the Fragment_
     * codes, and updates both tab bars together.
     */
    private void setLineVisibile(int position)
    {
        switch (position)
        {
        case 0:
            comDataNull.setVisibility(View.GONE);
            xfdetailLine.setVisibility(View.VISIBLE);
            // The selected tab uses the app colour; the others use an opaque grey (ARGB
            // 0xFF969696).
            xfdetail.setTextColor(getResources().getColor(R.color.appcolor));
            xfinfo.setTextColor(0xFF969696);
            xfcom.setTextColor(0xFF969696);
            xfinfoLine.setVisibility(View.INVISIBLE);
            xfcomLine.setVisibility(View.INVISIBLE);
            
            detailLine.setVisibility(View.VISIBLE);
            detail.setTextColor(getResources().getColor(R.color.appcolor));
            info.setTextColor(0xFF969696);
            com.setTextColor(0xFF969696);
            infoLine.setVisibility(View.INVISIBLE);
            comLine.setVisibility(View.INVISIBLE);
            // Leaving the comment tab restores the booking label unless the event has ended.
            if (actStatus != 1)
            {
                action.setText("预约报名");
            }
            else
            {
                action.setText("活动已结束");
                action.setEnabled(false);
            }
            break;
        case 1:
            comDataNull.setVisibility(View.GONE);
            xfdetailLine.setVisibility(View.INVISIBLE);
            xfinfoLine.setVisibility(View.VISIBLE);
            xfcomLine.setVisibility(View.INVISIBLE);
            xfdetail.setTextColor(0xFF969696);
            xfinfo.setTextColor(getResources().getColor(R.color.appcolor));
            xfcom.setTextColor(0xFF969696);
            
            detailLine.setVisibility(View.INVISIBLE);
            infoLine.setVisibility(View.VISIBLE);
            comLine.setVisibility(View.INVISIBLE);
            detail.setTextColor(0xFF969696);
            info.setTextColor(getResources().getColor(R.color.appcolor));
            com.setTextColor(0xFF969696);
            
            if (actStatus != 1)
            {
                action.setText("预约报名");
            }
            else
            {
                action.setText("活动已结束");
                action.setEnabled(false);
            }
            break;
        case 2:
            // The empty-data image is shown only after setNull has run at least once.
            if (nullFlag)
            {
                comDataNull.setVisibility(View.VISIBLE);
            }
            xfdetailLine.setVisibility(View.INVISIBLE);
            xfinfoLine.setVisibility(View.INVISIBLE);
            xfcomLine.setVisibility(View.VISIBLE);
            xfdetail.setTextColor(0xFF969696);
            xfinfo.setTextColor(0xFF969696);
            xfcom.setTextColor(getResources().getColor(R.color.appcolor));
            
            detailLine.setVisibility(View.INVISIBLE);
            infoLine.setVisibility(View.INVISIBLE);
            comLine.setVisibility(View.VISIBLE);
            detail.setTextColor(0xFF969696);
            info.setTextColor(0xFF969696);
            com.setTextColor(getResources().getColor(R.color.appcolor));
            // The comment tab always enables the button, even for an ended event, since commenting
            // is checked against joinStatus on tap.
            action.setText("评价");
            action.setEnabled(true);
            break;
        }
    }
    
    /**
     * Captures the list as it appears on screen into a timestamp-named file; once the file exists,
     * later shares reuse it unchanged.
     */
    private void saveDetailByPic()
    {
        if (file == null || !file.exists())
        {
            file = FileUtils.getFile("" + System.currentTimeMillis());
            // The old drawing cache is destroyed and rebuilt so the bitmap reflects the current
            // tab and scroll position.
            listView.setDrawingCacheEnabled(true);
            listView.destroyDrawingCache();
            listView.buildDrawingCache();
            Bitmap cache = listView.getDrawingCache();
            try (FileOutputStream out = new FileOutputStream(file))
            {
                // JPEG at quality 80; an IOException is only printed, and file still points to the
                // path that was opened.
                cache.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Toggles the three header tabs, the action button and the share button together; the overlay
     * tabs are left unchanged.
     */
    private void setButtonEnable(boolean f)
    {
        detail.setEnabled(f);
        info.setEnabled(f);
        com.setEnabled(f);
        action.setEnabled(f);
        share.setEnabled(f);
    }
    
    /**
     * Marks the comment list as empty and sets the empty-data image to the given visibility.
     */
    public void setNull(int v)
    {
        nullFlag = true;
        comDataNull.setVisibility(v);
    }
    
}
