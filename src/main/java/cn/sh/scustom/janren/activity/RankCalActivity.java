package cn.sh.scustom.janren.activity;

import android.app.Activity;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;

import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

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
		calendar.setCellClickRankListener(new CalendarPickerView.CellClickRankListener() {
			@Override
			public void onCellClickRank(Date s,Date e) {
				setResult(Activity.RESULT_OK, getIntent().putExtra("start", s)
						.putExtra("end", e));
				finish();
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
