/*
 * Home-page section showing a user's home city, job, zodiac sign and marriage status. freshUI
 * reads the LocalUser given to setUser, which must be set first. It looks up the city name in the
 * local city table and derives the sign from the birthday using two lookup arrays. Missing values
 * show "未填写" or "保密", and a blank birthday hides the sign line.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.jr.model.data.City;
import cn.mirilix.jr.model.data.LocalUser;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.sqlite.SqlCity;
import cn.sh.scustom.janren.tools.DisplayUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人信息
 * 
 */
public class HomeViewInfo extends HomeView {
	private TextView home, job, constellation, hun;
	
	private LocalUser user;
	
	private View icon;
	
	public void setUser(LocalUser user) {
		this.user = user;
	}
	
	public HomeViewInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HomeViewInfo(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.homeview_info;
	}

	@Override
	public void initComp() {
		icon = findViewById(R.id.icon);
		home = (TextView) findViewById(R.id.home);
		job = (TextView) findViewById(R.id.job);
		constellation = (TextView) findViewById(R.id.constellation);
		hun = (TextView) findViewById(R.id.hun);
	}

	@Override
	public void initListener() {
	}

	/**
	 * dayArr[i] is the day on which month i+1 switches to the next sign. constellationArr has 13
	 * entries with 摩羯座 at both ends, so late December wraps back to it.
	 */
	private static final int[] dayArr = new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final String[] constellationArr = new String[] { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
	
	@Override
	public void freshUI() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		
		int marginLeft = DisplayUtil.getDimenSize(context, R.dimen.space_27dp) - DisplayUtil.getDrawableWidth(context, R.drawable.homepage_icon_goods)/2;
		lp.leftMargin = marginLeft;
		lp.topMargin = DisplayUtil.getDimenSize(context, R.dimen.space_25dp);
		setLayoutParams(lp);
		
		// An unknown city id yields null and shows "未填写".
		City city = SqlCity.getInstance(context).queryCityById("city", user.getCity());
		home.setText(city==null ? "未填写" : city.getCityName());
		
		// Only null shows "未填写"; an empty profession string is displayed as is.
		job.setText(user.getProfession()==null ? "未填写" : user.getProfession());
		
		String str_star = "未知";
		if(!TextUtils.isEmpty(user.getBirthday())){
			String bir = user.getBirthday();
			// Expects yyyy-MM-dd. On a parse failure the sign stays "未知" and is still shown.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = format.parse(bir);
				Time t = new Time();
				t.set(date.getTime());
				// Time.month is zero-based, so 1 is added before the lookup.
				str_star = getConstellation(t.month+1, t.monthDay);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			constellation.setText(str_star);
		}else{
			constellation.setVisibility(View.GONE);
		}
		
		String str_marray = "";
		// Only the codes "0", "1" and "3" map to a status; anything else, including null, shows
		// "保密".
		if("0".equals(user.getMarriageStatus())){
			str_marray = "单身";
		}else if("1".equals(user.getMarriageStatus())){
			str_marray = "已婚";
		}else if("3".equals(user.getMarriageStatus())){
			str_marray = "恋爱中";
		}else{
			str_marray = "保密";
		}
		hun.setText(str_marray);
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * Example: March 20 compares 20 with dayArr[2]=21, which is less, giving 双鱼座; March 21 gives
	 * constellationArr[3], 白羊座; December 23 is not below 22 and gives index 12, 摩羯座. An
	 * out-of-range month is caught and returns an empty string.
	 */
	private String getConstellation(int month, int day) {
		String s = "";
		try {
			if (day < dayArr[month - 1])
				s = constellationArr[month - 1];
			else
				s = constellationArr[month];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
}
