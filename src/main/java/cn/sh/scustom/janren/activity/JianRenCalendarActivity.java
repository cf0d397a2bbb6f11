/*
 * Shows a month grid of post counts for one destination, passed in as "tag_id", over two years in
 * a row. initData titles the screen with the device year and calls tagPostList. Its success
 * handler stores the server's two year lists in cals1 and cals2, shows cals1 and only then builds
 * the year popup with initPW. Tapping the title opens that popup once it exists, and each option
 * swaps the grid contents and the title year. Tapping a month that has posts opens
 * JianRenCalendarPostListActivity with the tag id and that month's ymtime.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.DestinationCalReq;
import cn.mirilix.jr.model.DestinationCalRes;
import cn.mirilix.jr.model.data.Cal;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.JianRenCalendarAdapter;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能：捡人日历
 */
public class JianRenCalendarActivity extends BasicActivity{
	private MyApplication app;
	private GridView gridView;//用于显示 选人日历 内容
	private JianRenCalendarAdapter calAdapter;//选人日历适配器
	/**
	 * Holds the first of the two years; the second option's title uses year + 1.
	 */
	private int year;//当前年份
	private String tag_id;//目的地id
	/**
	 * Each successful fetch replaces this list with the server's first-year list; it is shown
	 * after loading and again when the first popup option is picked.
	 */
	private List<Cal> cals1 = new ArrayList<Cal>();;//构造由 选人日历 实体构成的 15 年的List
	private List<Cal> cals2 = new ArrayList<Cal>();;//构造由 选人日历 实体构成的 16 年的List
	private ActionbarView actionbarView;//列表的头布局view
	/**
	 * Stays null until the first successful calendar response, so tapping the title before that
	 * does nothing.
	 */
	private PopupWindow pw;//一个弹出窗口
	
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_jianren_calendar;
    }

	/***
	 * 初始化组件
	 */
	@Override
	public void initComp() {
		app = MyApplication.getInstance();
       	gridView = (GridView) findViewById(R.id.jianrencalendar_grid);
    	actionbarView = (ActionbarView) findViewById(R.id.actionbar);
    	//构造
    	calAdapter = new JianRenCalendarAdapter(this, new ArrayList<Cal>());
    	//为gridView设置适配器
    	gridView.setAdapter(calAdapter);
	}

	/***
	 * 初始化监听器
	 */
	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击返回键,弹出页面
				onBackPressed();
			}
		});
		actionbarView.setMidOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击标题,弹出选年份PopupWindow
				if(pw != null)
				pw.showAsDropDown(v);
			}
		});
		//如果当前的日历有日期，设置gridView的监听器,可以进行跳转,如果没有，提示暂时没有内容
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
									long id) {
				Cal cal = calAdapter.getItem(position);
				// A month whose count is zero or below shows a toast instead of opening an empty
				// list.
				if(cal.getCount() <= 0){
					ToastUtil.toastShow(context, "当月没有捡人哦~");
				}else{		
					startActivity(new Intent(JianRenCalendarActivity.this, JianRenCalendarPostListActivity.class)
							.putExtra("tag_id", tag_id) //目的地id
							.putExtra("time", cal.getYmtime()) //年月
							);
				}
			}
		});
	}
	/***
	 * 初始化数据  
	 */
	@Override
	public void initData() {
		// Taken from the device clock until the calendar comes, then from its first year; the
		// title and both popup options are labeled from this value.
		year = Calendar.getInstance().get(Calendar.YEAR);
		//显示当前年份  当前设为 actionbar的标题
		actionbarView.setMidTxt("捡人日历 (" + year + ")");
		tag_id = getIntent().getStringExtra("tag_id");
		tagPostList();
	}
	

	/**
	 * 功能：初始化PopupWindow点击标题后弹出的选择PopupWindow
	 * 1 显示当前年份和下一年
	 * 2 点击年份后切换显示对应年份的日历
	 */
	private void initPW() {
		View v = getLayoutInflater().inflate(R.layout.popup_calendar_chooseyear,null);
		TextView year1 = (TextView) v.findViewById(R.id.pop_chooseyear1);
		final TextView year2 = (TextView) v.findViewById(R.id.pop_chooseyear2);
		year1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each option empties the adapter's list, refills it from its own year's list and
				// redraws, so the grid never mixes the two years.
				if(calAdapter.getDatas() != null)
					calAdapter.getDatas().clear();
				actionbarView.setMidTxt("捡人日历 (" + year + ")");
				calAdapter.getDatas().addAll(cals1);
				calAdapter.notifyDataSetChanged();
				pw.dismiss();
			}
		});
		
		year2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(calAdapter.getDatas() != null)
					calAdapter.getDatas().clear();
				actionbarView.setMidTxt("捡人日历 (" + (year + 1) + ")");
				calAdapter.getDatas().addAll(cals2);
				calAdapter.notifyDataSetChanged();
				pw.dismiss();
			}
		});
		// A focusable, outside-touchable popup with a transparent background and the drop
		// animation; it is rebuilt on each successful load.
		pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.setBackgroundDrawable(new ColorDrawable(0));
		pw.setAnimationStyle(R.style.PopupDropAnimation);
		pw.setTouchable(true);
	}
	
	/**
	 * 功能：获取 选人日历 的数据
	 */
	private void tagPostList(){
		DestinationCalReq req = new DestinationCalReq(app, tag_id);
		JsonService.getInstance().post(BasicConfig.tagCal, req, new SimpleJsonHandler() {
			
			@Override
			public void onSuccess(String t) {
				DestinationCalRes res = Tools.json2Obj(t, DestinationCalRes.class);
				if(res == null || res.getStatusCode() != JRErrorCode.STATUS_2000.getValue())//响应为空或者statusCode不为2000的时候返回
					return;
				// A response that fails the check above leaves the old lists, grid and popup as
				// they were.
				if(cals1 != null){
					cals1.clear();//每次进入的时候，先使cals1清空
				}
				if(cals2 != null){
					cals2.clear();
				}
				cals1 = res.getTagcal15();
				cals2 = res.getTagcal16();
				// The server's two lists are two fixed years in a row, so the title follows their year.
				if(!cals1.isEmpty()){
					// For example, a first entry whose ytime is "2015" sets year to 2015, so the
					// second popup option retitles the screen to 2016.
					year = Integer.parseInt(cals1.get(0).getYtime());
					actionbarView.setMidTxt("捡人日历 (" + year + ")");
				}

				//如果gridView中的数据不为空，那么给它置为空
				if(calAdapter.getDatas() != null)
					calAdapter.getDatas().clear();
				//同时将cals1的值赋值给gridView，联动显示
				calAdapter.getDatas().addAll(cals1);
				calAdapter.notifyDataSetChanged();
				//初始化PopupWindow
				initPW();
			}
			
			@Override
			public void resHandler(JsonRes jsonRes) {
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A failure goes only to the base handler, so the grid stays empty and the popup
				// is never built.
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	

}
