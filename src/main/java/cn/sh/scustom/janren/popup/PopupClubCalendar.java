/*
 * Shows a popup where the user picks a month tab, a day and a head count, and reports the choice
 * through OnClubCalenderSelector as a yyyy-MM-dd string plus the count. setClubCals loads the
 * months into the horizontal tag list. Whenever TagsAdapter draws the selected tab, it builds a
 * CalAdapter from that month's days and sets it on the grid. The reduce and plus buttons read and
 * rewrite the number held in the num view, bounded by the chosen day's dCount. The next button
 * checks the state and then calls the listener. initComp must run before initListener and
 * setClubCals, because both use the views it looks up.
 */
package cn.sh.scustom.janren.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.ClubCalD;
import cn.mirilix.jr.model.data.ClubCalYM;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.widget.HorizontalListView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PopupClubCalendar extends BasicPopupWindow {

	private GridView gridview;
	private HorizontalListView tags;
	private TextView num;

	/**
	 * Context used for the toasts and for inflating adapter rows.
	 */
	private Context c;
	/**
	 * Month text and day number that the next button joins into the date it reports; initData sets
	 * both to today.
	 */
	private String selectMonth;
	private int selectDate = 0;

	/**
	 * Today's month text and day; only initData writes them.
	 */
	private String todayMonth;
	private int todayDate;

	private List<ClubCalYM> clubCals;

	private TagsAdapter tagsAdapter;
	private OnClubCalenderSelector onClubCalenderSelector;

	/**
	 * Chosen day: its dCount caps the count and gates the next button, and null means no day has
	 * been chosen.
	 */
	private ClubCalD selectClubDate;

	public ClubCalD getSelectClubDate() {
		return selectClubDate;
	}

	public OnClubCalenderSelector getOnClubCalenderSelector() {
		return onClubCalenderSelector;
	}

	public void setOnClubCalenderSelector(OnClubCalenderSelector onClubCalenderSelector) {
		this.onClubCalenderSelector = onClubCalenderSelector;
	}

	/**
	 * Passes the calendar layout and window size to the base popup; if the listener is null, a
	 * valid next press neither reports nor closes.
	 */
	public PopupClubCalendar(Context c, int width, int height,
			boolean focusable, OnClubCalenderSelector onClubCalenderSelector) {
		super(c, R.layout.view_club_calendar, width, height, focusable);
		this.c = c;
		this.onClubCalenderSelector = onClubCalenderSelector;
	}

	@Override
	public void initComp() {
		tags = (HorizontalListView) findViewById(R.id.tags);
		gridview = (GridView) findViewById(R.id.gridview);
		num = (TextView) findViewById(R.id.num);

	}

	@Override
	public void initListener() {
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.black).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Lowers the count by one but never below 0; the count view must hold a plain integer or
		// parseInt throws.
		findViewById(R.id.reduce).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int int_num = Integer.parseInt(num.getText().toString());

				if (int_num > 0) {
					int_num--;
					num.setText("" + int_num);
				}
			}
		});
		// Raises the count only while it is below the chosen day's dCount: with 3 spots a count of
		// 2 becomes 3 and a count of 3 stays, and with no day chosen it never moves.
		findViewById(R.id.pluse).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int int_num = Integer.parseInt(num.getText().toString());
				if (selectClubDate != null && selectClubDate.getdCount() > int_num) {
					int_num++;
					num.setText("" + int_num);
				}
			}
		});
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int int_num = Integer.parseInt(num.getText().toString());
				// The no-spots check runs before the zero-count check, so a full day shows the
				// spots message even when the count is 0. With no day chosen, as in
				// PopupClubCalendar1, only the selection message shows.
				if (selectClubDate == null) {
					ToastUtil.toastShow(c, "您尚未选中报名日期!");
				} else if(selectClubDate.getdCount() == 0){
					ToastUtil.toastShow(c, "当天已无剩余名额,请尝试其他日期!");
				}else if(int_num == 0){
					ToastUtil.toastShow(c, "请确认当天报名人数!");
				}else{
					// The month text, day number and 日 are parsed as one date and reformatted as
					// yyyy-MM-dd for the listener; the popup closes only after that call.
					if (onClubCalenderSelector != null) {
						Date date = TimeUtil.str2Date(selectMonth + selectDate + "日",
								"yyyy年MM月dd日");
						onClubCalenderSelector.getSelectClubDate(
								TimeUtil.long2String(date.getTime(), "yyyy-MM-dd"),int_num);
						dismiss();
					}
				}				
			}
		});
		// Only a different tab changes the selection; setSelect redraws the tabs, and the newly
		// selected tab's getView puts its days in the grid.
		tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != tagsAdapter.getSelect()) {
					tagsAdapter.setSelect(position);
				}
			}
		});
	}

	/**
	 * Writes today's month as yyyy年MM月 and today's day of month into both the today and selected
	 * fields, so until they change the next button reports today.
	 */
	@Override
	public void initData() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		selectMonth = todayMonth = TimeUtil.long2String(System.currentTimeMillis(),
				"yyyy年MM月");
		selectDate = todayDate = Calendar.getInstance().get(
				Calendar.DAY_OF_MONTH);
	}

	/**
	 * Uses the tag list, so it needs initComp first; each call makes a new adapter, which puts the
	 * selection back on the first month.
	 */
	public void setClubCals(List<ClubCalYM> clubCals) {
		this.clubCals = clubCals;
		tagsAdapter = new TagsAdapter();
		tags.setAdapter(tagsAdapter);
	}

	/**
	 * Month tabs; select is the highlighted position and starts at 0.
	 */
	private class TagsAdapter extends BaseAdapter {
		private int select = 0;

		public TagsAdapter() {
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list never asks getItem for a row.
			return clubCals == null ? 0 : clubCals.size();
		}

		@Override
		public ClubCalYM getItem(int position) {
			return clubCals.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View view = View.inflate(c, R.layout.adapter_cal, null);
			TextView tv = (TextView) view.findViewById(R.id.month);

			ClubCalYM item = getItem(position);

			List<ClubCalD> clubDates = item.getdTimes();

			tv.setText(item.getmName());
			// The selected tab is drawn in the highlight colour and also builds a CalAdapter from
			// its month name and days for the grid; other tabs are grey. This runs on every redraw
			// of that row.
			if (position == select) {
				tv.setTextColor(0xff33cc99);
				CalAdapter adapter = new CalAdapter(item.getmName(), clubDates);
				gridview.setAdapter(adapter);
			} else {
				tv.setTextColor(0xff969696);
			}
			return view;
		}

		public int getSelect() {
			return select;
		}

		public void setSelect(int select) {
			this.select = select;
			notifyDataSetChanged();
		}

	}

	/**
	 * Grid adapter for one month's days; month keeps the tab name it was built from.
	 */
	private class CalAdapter extends BaseAdapter {
		private String month;
		private List<ClubCalD> clubDates;

		private CalAdapter(String month, List<ClubCalD> clubDates) {
			this.month = month;
			this.clubDates = clubDates;
			ClubCalD clubCalD = clubDates == null || clubDates.isEmpty() ? null : clubDates.get(0);
		}

		@Override
		public int getCount() {
			// A null day list counts as empty.
			return clubDates == null ? 0 : clubDates.size();
		}

		@Override
		public ClubCalD getItem(int position) {
			return clubDates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			Hold h;
			// A row is inflated only when the grid offers none to reuse, and its text views are
			// cached in a Hold tag so later calls skip findViewById.
			if (v == null) {
				v = View.inflate(c, R.layout.adapter_cal_date, null);
				h = new Hold();
				h.date = (TextView) v.findViewById(R.id.date);
				h.num = (TextView) v.findViewById(R.id.num);
				v.setTag(h);
			} else {
				h = (Hold) v.getTag();
			}
			getItem(position);
			return v;
		}

		private class Hold {
			TextView date;
			TextView num;
		}

		public String getMonth() {
			return month;
		}

		public void setMonth(String month) {
			this.month = month;
		}
	}

	/**
	 * Receives the chosen day as yyyy-MM-dd and the head count.
	 */
	public interface OnClubCalenderSelector {
		void getSelectClubDate(String dateStr,int count);
	}
}
