/*
 * Shows a hotel's pictures in two grids, one for the list under the user-photo key and one for the
 * outdoor key, fetched with the id from the "value" extra. initComp binds the views and
 * initListener wires the back button, tap-to-enlarge and the expand/collapse toggles. initData
 * computes the cell width and starts the request, and because it reads the grid's column count the
 * views must be bound first. Both adapters stay null until a successful response creates them, so
 * the toggles return early and the grids stay empty before then.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetHotelImgListRes;
import cn.mirilix.jr.model.data.ImgVo;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HostelPicsAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HostelPicsActivity1 extends BasicActivity{
	private ActionbarView actionbarView;
	private TextView userpiccount;
	private TextView hostelpiccount;
	private GridView userPics;
	private GridView hostelPics;
	private TextView userSwitch;
	private TextView hostelSwitch;
	private HostelPicsAdapter.HostelPicAdapter userAdapter;
	private HostelPicsAdapter.HostelPicAdapter hostelAdapter;
	private View v_userswitch;
	private View v_hostelswitch;
	
	/**
	 * Side length in pixels of each grid cell, shared by both adapters; it is set in initData
	 * before the request starts, so it is ready when the response builds the adapters.
	 */
	private int picWidth;
	private String hId;
	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_hostel_pics;
	}

	@Override
	protected void initComp() {
		actionbarView=(ActionbarView) findViewById(R.id.actionbar);
		userpiccount=(TextView) findViewById(R.id.userpiccount);
		hostelpiccount=(TextView) findViewById(R.id.hostelpiccount);
		userPics=(GridView) findViewById(R.id.userPics);
		hostelPics=(GridView) findViewById(R.id.hostelPics);
		userSwitch=(TextView) findViewById(R.id.userSwitch);
		hostelSwitch=(TextView) findViewById(R.id.hostelSwitch);
		v_userswitch=findViewById(R.id.v_userswitch);
		v_hostelswitch=findViewById(R.id.v_hostelswitch);
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		userPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the enlarged viewer at the tapped index over this grid's image list; the
				// adapter exists here because a grid has no items to tap until setAdapter runs in
				// the response.
				IntentUtil.go2HighPic(context, 6, position,(ArrayList)userAdapter.getImgs());
			}
		});
		
		hostelPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				IntentUtil.go2HighPic(context, 6, position,(ArrayList)hostelAdapter.getImgs());
			}
		});
		
		v_hostelswitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No grid to flip until the image list has loaded.
				if(hostelAdapter==null){
					return;
				}
				// The switch's selected state doubles as the expanded flag: selected means
				// expanded with the label 收起, so a tap calls setHide(true) and relabels it 展开, and
				// notifyDataSetChanged makes the grid redraw in the new mode.
				if(hostelSwitch.isSelected()){
					hostelAdapter.setHide(true);
					hostelAdapter.notifyDataSetChanged();
					hostelSwitch.setText("展开");
					hostelSwitch.setSelected(false);
					
				}else{
					hostelAdapter.setHide(false);
					hostelAdapter.notifyDataSetChanged();
					hostelSwitch.setText("收起");
					hostelSwitch.setSelected(true);
				}
			}
		});
		
		v_userswitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle as the hostel grid, with the same guard against a tap before the
				// response arrives.
				if(userAdapter==null){
					return;
				}
				if(userSwitch.isSelected()){
					userAdapter.setHide(true);
					userAdapter.notifyDataSetChanged();
					userSwitch.setText("展开");
					userSwitch.setSelected(false);
					
				}else{
					userAdapter.setHide(false);
					userAdapter.notifyDataSetChanged();
					userSwitch.setText("收起");
					userSwitch.setSelected(true);
				}
			}
		});
		
	}

	@Override
	protected void initData() {
		hId = getIntent().getStringExtra("value");
		int w = DisplayUtil.getScreenWidth(context);
		int s = DisplayUtil.getDimenSize(context, R.dimen.space_3dp);
		// Splits the screen width into equal columns with a gap of s at both outer edges and
		// between cells, so there are columns+1 gaps; e.g. width 1080, gap 9 and 4 columns give
		// (1080-5*9)/4 = 258.
		picWidth=(w-(userPics.getNumColumns()+1)*s)/userPics.getNumColumns();
		getHotelImgList();
	}
	
	private void getHotelImgList(){
		JRHTTPAPIService.getHotelImgList(hId, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				ToastUtil.toastShow(context, getString(R.string.error_net));
			}

			@Override
			public void responseResult(boolean success, String reqClassName,
					BasicRes basicRes) {
				if(!success){
					ToastUtil.toastShow(context, getString(R.string.error_net));
				}else{
					if(basicRes.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
						GetHotelImgListRes res=(GetHotelImgListRes) basicRes;
						Map<String,List <ImgVo>> map=res.getMap();
						// Either key may be absent, so either list can be null; the counts below
						// then show 0 and the toggle is hidden.
						List<ImgVo> listuser =map.get("用户晒图");
						List<ImgVo> listhotel=map.get("室外环境");
						userpiccount.setText("("+(listuser==null?0:listuser.size())+"张)");
						hostelpiccount.setText("("+(listhotel==null?0:listhotel.size())+"张)");
						// With four or fewer pictures there is nothing to expand, so the toggle is
						// removed, and once it is GONE no click can reach it.
						if(listuser==null || listuser.size()<=4) {
							v_userswitch.setVisibility(View.GONE);
						}
						if(listhotel==null || listhotel.size()<=4) {
							v_hostelswitch.setVisibility(View.GONE);
						}
						// Adapters are built even for a null list, and they are the only holders
						// of the image lists, which the item-click handlers read back through
						// getImgs.
						userAdapter=new HostelPicsAdapter.HostelPicAdapter(context, listuser, picWidth);
						hostelAdapter=new HostelPicsAdapter.HostelPicAdapter(context, listhotel, picWidth);
						userPics.setAdapter(userAdapter);
						hostelPics.setAdapter(hostelAdapter);
					}else{
						// Any status other than 2000 is shown with its code, and the grids are
						// left without adapters.
						ToastUtil.toastShow(context, "获取数据失败! "+basicRes.getStatusCode());
					}
				}
				
			}
		});
	}
	
}
