/*
 * Lets the user edit one profile item, chosen by the "key" extra, and returns the new value as the
 * "value" extra of the launching intent. initComp binds the views, initData shows either a text
 * box (nick, sign), a single-choice list (sex, marrage, profession) or the age and star rows
 * (age), and initListener wires back navigation, the remaining-character counter and the birthday
 * picker. The key, the adapter and the picked birthday are kept in fields so that onBackPressed
 * can read whichever one applies to the key and set the activity result before finishing.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.BaseInfoAdapter;
import cn.sh.scustom.janren.tools.AdnNameLengthFilter;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.EditInfo;
import cn.sh.scustom.janren.widget.OnDateTimeSetListener;
import cn.sh.scustom.janren.widget.wheelview.MyDateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 此界面代表 个人信息 那里的可修改的项
 * 
 */
public class EditActivity extends BasicActivity {

	private ActionbarView actionbarView; // 顶部标题栏
	private ListView listView; // 显示单选框的控件
	private EditText input; // 显示输入框的控件
	private EditInfo age;
	private EditInfo star;
	private View v_agestar;
	private View v_input;

	/**
	 * Initial value from the intent; for "age" it must parse as yyyy-MM-dd, otherwise the age and
	 * star rows are left unset.
	 */
	private String value; // 要修改的项的当前值
	private String key; // 要修改的项
	private String[] profession = { "学生", "事业机关", "企业白领", "时尚娱乐", "文化传媒",
			"金融保险", "医疗服务", "互联网", "自由职业", "其他" };
	private String[] marrage = { "单身", "恋爱中", "已婚", "保密" };
	private String[] sexs = { "男", "女" };
	private TextView num;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_edit;
	}

	// 生日星座计算
	private static final int[] dayArr = new int[] { 20, 19, 21, 20, 21, 22, 23,
			23, 23, 24, 23, 22 };
	/**
	 * Thirteen entries so that a late-December date can index month 12 and wrap back to the first
	 * sign.
	 */
	private static final String[] constellationArr = new String[] { "摩羯座",
			"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
			"天蝎座", "射手座", "摩羯座" };
	private MyDateTimePickerDialog dialog;
	private BaseInfoAdapter adapter;
	/**
	 * Birthday picked in the dialog as yyyy-MM-dd; stays null until a date is set, which
	 * onBackPressed uses to skip setting a result.
	 */
	private String birthday;

	@Override
	public void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		input = (EditText) findViewById(R.id.edit_input);
		num = (TextView) findViewById(R.id.edit_num);
		listView = (ListView) findViewById(R.id.edit_listview);
		v_agestar = findViewById(R.id.edit_v_agestar);
		v_input = findViewById(R.id.edit_v_input);
		age = (EditInfo) findViewById(R.id.edit_age);
		star = (EditInfo) findViewById(R.id.edit_star);
		// Drops the star row's compound drawables and widens its right padding by 20 so the text
		// does not sit flush at the edge.
		star.getInfo().setCompoundDrawables(null, null, null, null);
		int bottom = star.getInfo().getPaddingBottom();
		int left = star.getInfo().getPaddingLeft();
		int right = star.getInfo().getPaddingRight() + 20;
		int top = star.getInfo().getPaddingTop();
		star.getInfo().setPadding(left, top, right, bottom);
		listView.setSelector(android.R.color.transparent);
	}

	@Override
	public void initData() {

		Intent intent = getIntent(); // 获取传递的参数
		key = intent.getStringExtra("key");
		value = intent.getStringExtra("value");

		if ("nick".equals(key)) {

			input.setVisibility(View.VISIBLE);
			input.setText(value);

			String str = getIntent().getStringExtra("title");
			actionbarView.setMidTxt(TextUtils.isEmpty(str) ? "昵称" : str);

			// 昵称必须小于16个字
			InputFilter[] filters = { new AdnNameLengthFilter(this, 16) };
			input.setFilters(filters);
			input.setSingleLine();
			v_input.setVisibility(View.VISIBLE);
			// Puts the cursor after the existing text.
			input.setSelection(value.length());

		} else if ("sign".equals(key)) {

			input.setVisibility(View.VISIBLE);
			input.setText(value);
			actionbarView.setMidTxt("个性签名");

			// 个性签名限制60个字
			InputFilter[] filters = { new AdnNameLengthFilter(this, 60) };
			input.setFilters(filters);

			input.setLines(5);
			input.setGravity(Gravity.TOP | Gravity.LEFT);

			// Starts the counter at the characters left from 60, so a 12-character signature shows
			// 48.
			num.setText((60 - value.length()) + "");
			v_input.setVisibility(View.VISIBLE);
			num.setVisibility(View.VISIBLE);
		} else if ("sex".equals(key)) {
			v_input.setVisibility(View.INVISIBLE);
			actionbarView.setMidTxt("修改性别");
			v_input.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			adapter = new BaseInfoAdapter(this, sexs, value);

			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(adapter);
		} else if ("age".equals(key)) {
			try {
				v_input.setVisibility(View.GONE);
				v_agestar.setVisibility(View.VISIBLE);
				actionbarView.setMidTxt("修改生日");

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date d = sdf.parse(value);
				Time t = new Time();
				// Time.month is 0-based, hence the +1 before getConstellation.
				t.set(d.getTime());
				String str_star = getConstellation(t.month + 1, t.monthDay);
				star.setInfoText(str_star);
				star.setTipText("星座");

				int year = TimeUtil.age(t);
				str_star = year + "岁 ";
				age.setInfoText(str_star);
				age.setTipText("年龄");
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if ("marrage".equals(key)) {
			listView.setVisibility(View.VISIBLE);
			actionbarView.setMidTxt("修改婚恋");

			adapter = new BaseInfoAdapter(EditActivity.this, marrage, value);
			listView.setAdapter(adapter);
		} else if ("profession".equals(key)) {
			actionbarView.setMidTxt("修改职业");
			input.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			adapter = new BaseInfoAdapter(EditActivity.this, profession, value);
			listView.setAdapter(adapter);
		}

	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable edit) {
				// Runs for every key, but num is only made visible for "sign".
				num.setText((60 - edit.length()) + "");
			}
		});

		age.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled while the picker is open so a second tap cannot stack another dialog;
				// dismiss and onDateTimeSet re-enable it.
				age.setEnabled(false);
				Time t = new Time();
				t.setToNow();
				int year = t.year;
				closeInput();
				// The year bounds are 55 and 18 years before the current year.
				dialog = new MyDateTimePickerDialog(
						EditActivity.this,
						"",
						year - 55,
						year - 18,
						new OnDateTimeSetListener() { // 当用户设置好时间之后，该实现类的onDateTimeSet方法会被调用

							@Override
							public void dismiss() {
								age.setEnabled(true);
							}

							@Override
							public void onDateTimeSet(int year,
									int monthOfYear, int dayOfMonth, int hour,
									int minute) {
								// Zero-pads month and day, so 3 becomes "03", matching the
								// yyyy-MM-dd form parsed in initData.
								String MonthStr = "";
								if (monthOfYear < 10) {
									MonthStr = "0" + monthOfYear;
								} else
									MonthStr = monthOfYear + "";
								String dayStr = "";
								if (dayOfMonth < 10) {
									dayStr = "0" + dayOfMonth;
								} else
									dayStr = dayOfMonth + "";
								age.setEnabled(true);
								birthday = year + "-" + MonthStr + "-" + dayStr;

								// t is the time captured when the picker was opened; its month
								// is 0-based, monthOfYear 1-based.
								int years = t.year - year;
								// Subtracts a year when this year's birthday has not come yet:
								// picked month 8, current month index 5 (month 6), 6 < 8, so one
								// year is removed.
								if (t.month + 1 < monthOfYear || (t.month + 1 == monthOfYear && t.monthDay < dayOfMonth)) {
									years--;
								}
								age.setInfoText(years + "岁 ");
								String constellation = EditActivity.this
										.getConstellation(monthOfYear,
												dayOfMonth);
								star.setInfoText(constellation);
							}

						}, true);
				dialog.show(v);
				dialog.setCurrentItem(0, 0);
			}
		});
	}

	/**
	 * Takes a 1-based month; a day before that month's cutoff keeps the month's own sign,
	 * otherwise it moves to the next index. Example: month 12, day 25 is not below 22, so index 12
	 * is used. An out-of-range month throws inside the try and returns the empty string.
	 */
	private String getConstellation(int month, int day) {

		String value = "";
		try {
			if (day < dayArr[month - 1]) {
				value = constellationArr[month - 1];
			} else {
				value = constellationArr[month];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public void onBackPressed() {

		String text = input.getText().toString().trim();
		// An empty nickname sets no result, while an empty signature is still returned.
		if ("nick".equals(key)) {
			if (!TextUtils.isEmpty(text)) {
				setResult(RESULT_OK, getIntent().putExtra("value", text));
			}
		} else if ("sign".equals(key)) { // 个性签名
			setResult(RESULT_OK, getIntent().putExtra("value", text));
		} else if ("age".equals(key)) {
			text = birthday;
			if (text != null) {
				setResult(RESULT_OK, getIntent().putExtra("value", text));
			}
		} else {
			// For the list keys the value comes from the adapter's selection rather than from the
			// text box.
			String selected = adapter.getSelected();
			setResult(RESULT_OK, getIntent().putExtra("value", selected));
		}

		// The result must be set before finish so that the caller receives it.
		finish();
		super.onBackPressed();
	}

}
