package cn.sh.scustom.janren.activity;

import android.app.Activity;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;

import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RankCalActivity extends BasicActivity {
	private CalendarPickerView calendar;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_rankcal;
	}

	@Override
	protected void initComp() {
		calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
	}
	@Override
	protected void initListener() {
		// On a range pick, start and end go back on the launching intent as "start" and "end", and
		// the screen closes.
		// times-square 1.6.5 reports each pick; a range is complete once it holds a start and an end.
		calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				List<Date> range = calendar.getSelectedDates();
				if (range.size() < 2) {
					return;
				}
				Date s = range.get(0), e = range.get(range.size() - 1);
				setResult(Activity.RESULT_OK, getIntent().putExtra("start", s)
						.putExtra("end", e));
				finish();
			}

			@Override
			public void onDateUnselected(Date date) {
			}
		});
	}

	@Override
	protected void initData() {
		// Selectable dates run from now to ten years ahead.
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 10);
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, 0);
		Calendar today = Calendar.getInstance();
		ArrayList<Date> dates = new ArrayList<Date>();
		today.add(Calendar.DAY_OF_MONTH, 3);
		dates.add(today.getTime());
		today.add(Calendar.DAY_OF_MONTH, 5);
		dates.add(today.getTime());
		calendar.setDecorators(Collections.emptyList());
		// RANGE mode lets the user pick a start and an end. The listener receives both.
		calendar.init(new Date(), nextYear.getTime())
				.inMode(CalendarPickerView.SelectionMode.RANGE);
	}
}
