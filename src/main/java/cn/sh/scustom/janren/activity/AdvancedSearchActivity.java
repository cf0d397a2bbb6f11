/*
 * Builds a search form for a destination keyword, a date range and a sex filter, then opens the
 * results screen with them. Three preset radio buttons fill the start and end fields with today
 * and today plus 7, 30 or 90 days. Tapping either date field opens a picker, and a picked date
 * unchecks all presets. The sex buttons store "", "m" or "f" in the shared sex field. On search,
 * the dates are re-read from the displayed text; both must be non-empty and the start must parse
 * earlier than the end before IntentUtil.go2AdvancedSearchResult is called.
 */
package cn.sh.scustom.janren.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.OnDateTimeSetListener;
import cn.sh.scustom.janren.widget.wheelview.MyDateTimePickerDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 挖热活动搜索
 * 
 */
public class AdvancedSearchActivity extends BasicActivity {

	private EditText destination;
	private RadioButton week;
	private RadioButton month3;
	private RadioButton sexAll;
	private RadioButton sexMale;
	private RadioButton sexWoman;
	private RadioButton month;
	private TextView search;
	private TextView sDate;
	private TextView eDate;

	private ActionbarView abView;
	/**
	 * Captured once in initComp; its year sets each picker's range from that year to two years
	 * later.
	 */
	private Calendar calendar;
	private MyDateTimePickerDialog dialog;
	private String keyWords;
	/**
	 * Also written by the pickers, but the search handler overwrites both from the date TextViews,
	 * so only the displayed text reaches the search.
	 */
	private String sDates;
	private String eDates;
	/**
	 * Empty string means no sex filter; otherwise "m" or "f", passed to the search unchanged.
	 */
	private String sex = "";
	private int days = 0;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_advanced_search;
	}

	@Override
	public void initComp() {
		// 获取当前日期
		this.calendar = Calendar.getInstance();
		this.destination = (EditText) this.findViewById(R.id.advanced_destination);
		this.week = (RadioButton) this.findViewById(R.id.advanced_week);// 最近一周
		this.month3 = (RadioButton) this.findViewById(R.id.advanced_month3);// 最近3个月
		this.sexAll = (RadioButton) this.findViewById(R.id.advanced_sex_all);// 性别不限
		this.sexMale = (RadioButton) this.findViewById(R.id.advanced_sex_male);// 男性
		this.sexWoman = (RadioButton) this.findViewById(R.id.advanced_sex_woman);// 女性
		this.month = (RadioButton) this.findViewById(R.id.advanced_month);// 一个月
		this.search = (TextView) this.findViewById(R.id.advanced_search);// 搜索按钮
		this.sDate = (TextView) this.findViewById(R.id.advanced_sdate);// 开始时间
		this.eDate = (TextView) this.findViewById(R.id.advanced_edate);// 结束时间
		this.abView = (ActionbarView) this.findViewById(R.id.actionbar);

	}

	@Override
	public void initListener() {

		this.abView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdvancedSearchActivity.this.finish();
			}
		});

		// 一个月
		this.month.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking highlights this preset with appColor4, greys the other two and sets the
				// range from today to today plus 30 days, as formatted by TimeUtil.getDateAfter;
				// unchecking only greys this button.
				if (isChecked) {
					AdvancedSearchActivity.this.month.setTextColor(getResources().getColor(R.color.appColor4));
					AdvancedSearchActivity.this.month3.setTextColor(0xFF949494);
					AdvancedSearchActivity.this.week.setTextColor(0xFF949494);
					AdvancedSearchActivity.this.sDate.setText(TimeUtil.getDateAfter(new Date(), 0));// 当前时间
					AdvancedSearchActivity.this.eDate.setText(TimeUtil.getDateAfter(new Date(), 30));// +30
				} else AdvancedSearchActivity.this.month.setTextColor(0xFF949494);
			}
		});

		// 3个月
		this.month3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					AdvancedSearchActivity.this.month3.setTextColor(getResources().getColor(R.color.appColor4));
					AdvancedSearchActivity.this.month.setTextColor(0xFF949494);
					AdvancedSearchActivity.this.week.setTextColor(0xFF949494);
					AdvancedSearchActivity.this.sDate.setText(TimeUtil.getDateAfter(new Date(), 0));// 当前时间
					AdvancedSearchActivity.this.eDate.setText(TimeUtil.getDateAfter(new Date(), 90));// +90
				} else AdvancedSearchActivity.this.month3.setTextColor(0xFF949494);
			}
		});

		// 1周
		this.week.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Here the highlight colours are applied before the isChecked test, and on
				// unchecking, the else branch then sets this button back to the unselected colour.
				AdvancedSearchActivity.this.week.setTextColor(getResources().getColor(R.color.appColor4));
				AdvancedSearchActivity.this.month3.setTextColor(0xFF949494);
				AdvancedSearchActivity.this.month.setTextColor(0xFF949494);
				if (isChecked) {
					AdvancedSearchActivity.this.sDate.setText(TimeUtil.getDateAfter(new Date(), 0));// 当前时间
					AdvancedSearchActivity.this.eDate.setText(TimeUtil.getDateAfter(new Date(), 7));// +7
				} else AdvancedSearchActivity.this.week.setTextColor(0xFF949494);
			}
		});

		// 不限
		this.sexAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each sex button follows the same pattern: the checked one sets the sex field,
				// and the one losing its check is set to the unselected colour.
				AdvancedSearchActivity.this.sexAll.setTextColor(getResources().getColor(R.color.appColor4));
				if (isChecked) {
					AdvancedSearchActivity.this.sex = "";
				} else AdvancedSearchActivity.this.sexAll.setTextColor(0xFF949494);
			}
		});

		// 男
		this.sexMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AdvancedSearchActivity.this.sexMale.setTextColor(getResources().getColor(R.color.appColor4));
				if (isChecked) {
					AdvancedSearchActivity.this.sex = "m";
				} else AdvancedSearchActivity.this.sexMale.setTextColor(0xFF949494);
			}
		});

		// 女
		this.sexWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AdvancedSearchActivity.this.sexWoman.setTextColor(getResources().getColor(R.color.appColor4));
				if (isChecked) {
					AdvancedSearchActivity.this.sex = "f";
				} else AdvancedSearchActivity.this.sexWoman.setTextColor(0xFF949494);
			}
		});

		// 起始时间
		this.sDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdvancedSearchActivity.this.closeInput();// 关闭键盘
				// 获取当前系统时间,设置日期和起始时间
				AdvancedSearchActivity.this.dialog =
						new MyDateTimePickerDialog(AdvancedSearchActivity.this,
								"捡人时间", AdvancedSearchActivity.this.calendar.get(Calendar.YEAR),
								AdvancedSearchActivity.this.calendar.get(Calendar.YEAR) + 2, new OnDateTimeSetListener() {
									@Override
									public void dismiss() {}
	
									@Override
									public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour,
											int minute) {
										String MonthStr, dayStr;
										// Month and day are zero-padded to two digits, e.g. 3 and
										// 5 give "03" and "05", so the text matches the yyyy-MM-dd
										// pattern that the search handler parses.
										if (monthOfYear < 10) MonthStr = "0" + monthOfYear;
										else MonthStr = "" + monthOfYear;
										if (dayOfMonth < 10) dayStr = "0" + dayOfMonth;
										else dayStr = "" + dayOfMonth;
	
										/**
										 * 更换时三个月按钮恢复初始状态
										 */
										AdvancedSearchActivity.this.month.setChecked(false);
										AdvancedSearchActivity.this.month3.setChecked(false);
										AdvancedSearchActivity.this.week.setChecked(false);
	
										AdvancedSearchActivity.this.sDate.setText(year + "-" + MonthStr + "-" + dayStr);
										AdvancedSearchActivity.this.sDates = year + "-" + MonthStr + "-" + dayStr;
									}
								}, false, true);
				AdvancedSearchActivity.this.dialog.show(v);
			}
		});

		// 结束时间
		this.eDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The end field stays disabled while its picker is open, so repeated taps cannot
				// open more dialogs; both dismiss and onDateTimeSet enable it again.
				AdvancedSearchActivity.this.eDate.setEnabled(false);// 设置按钮不可用
				AdvancedSearchActivity.this.closeInput();// 关闭键盘
				// 获取当前系统时间,设置日期和起始时间
				AdvancedSearchActivity.this.dialog = new MyDateTimePickerDialog(AdvancedSearchActivity.this, "捡人时间",
						AdvancedSearchActivity.this.calendar.get(Calendar.YEAR), AdvancedSearchActivity.this.calendar.get(Calendar.YEAR) + 2, new OnDateTimeSetListener() {
							@Override
							public void dismiss() {
								AdvancedSearchActivity.this.eDate.setEnabled(true);// 设置按钮可用
							}

							@Override
							public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour,
									int minute) {
								String MonthStr, dayStr;
								if (monthOfYear < 10) MonthStr = "0" + monthOfYear;
								else MonthStr = "" + monthOfYear;
								if (dayOfMonth < 10) dayStr = "0" + dayOfMonth;
								else dayStr = "" + dayOfMonth;
								// 更换时三个月按钮恢复初始状态
								AdvancedSearchActivity.this.eDate.setEnabled(true);
								AdvancedSearchActivity.this.month.setChecked(false);
								AdvancedSearchActivity.this.month3.setChecked(false);
								AdvancedSearchActivity.this.week.setChecked(false);
								AdvancedSearchActivity.this.eDate.setText(year + "-" + MonthStr + "-" + dayStr);
								AdvancedSearchActivity.this.eDates = year + "-" + MonthStr + "-" + dayStr;
							}
						}, false, true);
				AdvancedSearchActivity.this.dialog.show(v);
			}
		});
		
		this.search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关键字
				if (AdvancedSearchActivity.this.destination.getText() != null &&
						!AdvancedSearchActivity.this.destination.getText().equals(AdvancedSearchActivity.this.destination.getHint())) {
					AdvancedSearchActivity.this.keyWords = AdvancedSearchActivity.this.destination.getText().toString();
				} else AdvancedSearchActivity.this.keyWords = "";

				AdvancedSearchActivity.this.sDates = AdvancedSearchActivity.this.sDate.getText().toString().trim();
				AdvancedSearchActivity.this.eDates = AdvancedSearchActivity.this.eDate.getText().toString().trim();
				
				if(!TextUtils.isEmpty(AdvancedSearchActivity.this.sDates) && !TextUtils.isEmpty(AdvancedSearchActivity.this.eDates)){
					
					try {
						long sTime = TimeUtil.string2Long(AdvancedSearchActivity.this.sDates, "yyyy-MM-dd");
						long eTime = TimeUtil.string2Long(AdvancedSearchActivity.this.eDates, "yyyy-MM-dd");
						// The comparison is strict, so equal start and end dates, e.g. the same
						// day in both fields, are refused with a toast.
						if (sTime < eTime) {
							// Passes this class's name as the source, the keyword, both date
							// strings and the sex filter; the three empty strings and the null
							// that follow are fixed here.
							IntentUtil.go2AdvancedSearchResult(AdvancedSearchActivity.this.context, AdvancedSearchActivity.class.getName(), AdvancedSearchActivity.this.keyWords,
									AdvancedSearchActivity.this.sDates, AdvancedSearchActivity.this.eDates, AdvancedSearchActivity.this.sex, "", "", "",null);
						} else {
							ToastUtil.toastShow(context, "请确认起止时间是否正确!");
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
				}else{
					ToastUtil.toastShow(context, "起止时间不能为空");
				}
			}
		});

	}

	@Override
	public void initData() {
	}

}
