/*
 * Shows a popup where the user picks a month tab, a day in a MonthItemView and a head count, and
 * reports the choice as a yyyy-MM-dd string plus the count. The month view reports day clicks to
 * onCurrMonthDayClick, which stores the year-month text and the clicked day. The tab adapter hands
 * the selected month to the month view whenever it draws that tab. The num view holds a count that
 * the reduce and plus buttons keep between 1 and the day's dCount. Their text turns grey when no
 * further step that way is possible. Changing the month clears the chosen day, and the next button
 * checks the state before calling the listener.
 */
package cn.sh.scustom.janren.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.ClubCalD;
import cn.mirilix.jr.model.data.ClubCalYM;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.widget.HorizontalListView;
import cn.sh.scustom.janren.widget.MonthItemView;

import java.util.Date;
import java.util.List;

public class PopupClubCalendar1 extends BasicPopupWindow implements
		MonthItemView.OnDayClickStringListener {

	private HorizontalListView tags;
	private MonthItemView miv;
	private TextView num;
	/**
	 * Count buttons whose text colour shows whether a step is possible: grey at the limit,
	 * highlight colour otherwise.
	 */
	private TextView reduce, pluse;

	private Context c;

	private List<ClubCalYM> clubCals;

	private TagsAdapter tagsAdapter;
	private OnClubCalenderSelector onClubCalenderSelector;

	/**
	 * Day last clicked in the month view; its dCount caps the count, and a month change clears it.
	 */
	private ClubCalD clubCalDSelector;
	/**
	 * Year-month text sent with the day click; next joins it with the day's dName.
	 */
	private String ymdTime;

	public OnClubCalenderSelector getOnClubCalenderSelector() {
		return onClubCalenderSelector;
	}

	public void setOnClubCalenderSelector(
			OnClubCalenderSelector onClubCalenderSelector) {
		this.onClubCalenderSelector = onClubCalenderSelector;
	}

	public PopupClubCalendar1(Context c, int width, int height,
			boolean focusable, OnClubCalenderSelector onClubCalenderSelector) {
		super(c, R.layout.view_club_calendar1, width, height, focusable);
		this.c = c;
		this.onClubCalenderSelector = onClubCalenderSelector;
		this.setOutsideTouchable(true);
		this.setTouchable(true);
	}

	@Override
	public void initComp() {
		tags = (HorizontalListView) findViewById(R.id.tags);
		miv = (MonthItemView) findViewById(R.id.miv);
		num = (TextView) findViewById(R.id.num);
		reduce = (TextView) findViewById(R.id.reduce);
		pluse = (TextView) findViewById(R.id.pluse);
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
		// Here the floor is 1. For example, a count of 2 becomes 1, reduce turns grey, and plus
		// lights when the day has more than 1 spot; with no day chosen, only a toast shows.
		reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int int_num = Integer.parseInt(num.getText().toString());
				if (clubCalDSelector != null) {
					if (int_num > 1) {
						int_num--;
						num.setText("" + int_num);
						if (int_num == 1) {
							reduce.setTextColor(0xff969696);
						} else {
							reduce.setTextColor(0xff0dcb9d);
						}

						if (clubCalDSelector.getdCount() > int_num) {
							pluse.setTextColor(0xff0dcb9d);
						} else {
							pluse.setTextColor(0xff969696);
						}
					}
				} else {
					ToastUtil.toastShow(c, "您尚未选择报名日期");
				}
			}
		});
		// Example: with 3 spots, a count of 2 becomes 3, plus turns grey because 3 is not below 3,
		// and reduce lights because the count is now above 1.
		pluse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int int_num = Integer.parseInt(num.getText().toString());
				if (clubCalDSelector != null) {
					if (clubCalDSelector.getdCount() > int_num) {
						int_num++;
						num.setText("" + int_num);
						if (clubCalDSelector.getdCount() > int_num) {
							pluse.setTextColor(0xff0dcb9d);
						} else {
							pluse.setTextColor(0xff969696);
						}
						reduce.setTextColor(0xff0dcb9d);
					}
				} else {
					ToastUtil.toastShow(c, "您尚未选择报名日期");
				}
			}
		});
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count is parsed only once a day is known, and the no-spots check comes
				// before the zero-count check.
				if (clubCalDSelector == null) {
					ToastUtil.toastShow(c, "您尚未选中报名日期!");
				} else {
					int int_num = Integer.parseInt(num.getText().toString());
					if (clubCalDSelector.getdCount() == 0) {
						ToastUtil.toastShow(c, "当天已无剩余名额,请尝试其他日期!");
					} else if (int_num == 0) {
						ToastUtil.toastShow(c, "请确认当天报名人数!");
					} else {
						if (onClubCalenderSelector != null) {
							// The year-month text, the day's dName and 日 are parsed as one date,
							// reformatted as yyyy-MM-dd and sent to the listener before the popup
							// closes.
							Date date = TimeUtil.str2Date(ymdTime
									+ clubCalDSelector.getdName() + "日",
									"yyyy年MM月d日");
							onClubCalenderSelector.getSelectClubDate(
									TimeUtil.long2String(date.getTime(), "yyyy-MM-dd"),
									int_num);
							dismiss();
						}
					}
				}
			}
		});
		tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Switching months drops the chosen day, so the count buttons and next ask for a
				// new one; the count text itself is kept.
				if (position != tagsAdapter.getSelect()) {
					clubCalDSelector = null;
					tagsAdapter.setSelect(position);
				}
			}
		});
		// Day clicks from the month view arrive in onCurrMonthDayClick.
		miv.setOnDayClickStringListener(this);
	}

	@Override
	public void initData() {
		// Date.getMonth counts from 0, so 1 is added; getYear counts years from 1900 and is passed
		// on unchanged.
		Date t = new Date();
		t.setTime(System.currentTimeMillis());
		miv.setParams(t.getMonth() + 1, t.getYear());
		// Sets the button colours from the count the layout starts with; with no day chosen yet,
		// plus is grey.
		int int_num = Integer.parseInt(num.getText().toString());
		if (int_num == 1) {
			reduce.setTextColor(0xff969696);
		} else {
			reduce.setTextColor(0xff0dcb9d);
		}
		if(clubCalDSelector!=null&&clubCalDSelector.getdCount() > int_num) {
			pluse.setTextColor(0xff0dcb9d);
		}else{
			pluse.setTextColor(0xff969696);
		}

	}

	/**
	 * Uses the tag list, so it needs initComp first; a new adapter puts the selection back on the
	 * first month.
	 */
	public void setClubCals(List<ClubCalYM> clubCals) {
		this.clubCals = clubCals;
		tagsAdapter = new TagsAdapter();
		tags.setAdapter(tagsAdapter);
	}

	private class TagsAdapter extends BaseAdapter {
		private int select = 0;

		public TagsAdapter() {
		}

		@Override
		public int getCount() {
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

		@SuppressWarnings("unused")
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View view = View.inflate(c, R.layout.adapter_cal, null);
			TextView tv = (TextView) view.findViewById(R.id.month);

			ClubCalYM item = getItem(position);

			List<ClubCalD> clubDates = item.getdTimes();

			tv.setText(item.getmName());
			// The selected tab hands its month to the month view on every redraw of that row,
			// including the redraw after setSelect.
			if (position == select) {
				tv.setTextColor(0xff33cc99);
				miv.setClubCalYM(clubCals.get(position));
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

	public interface OnClubCalenderSelector {
		void getSelectClubDate(String dateStr, int count);
	}


	/**
	 * clubCalD must not be null. Example: a count of 4 and a day with 2 spots resets the count to
	 * 1, greys reduce and lights plus since 2 is above 1. A day with 0 spots leaves the count at 1
	 * with plus grey, and next then shows the no-spots toast.
	 */
	@Override
	public void onCurrMonthDayClick(String ymdTime, ClubCalD clubCalD) {
		this.ymdTime = ymdTime;
		this.clubCalDSelector = clubCalD;
		int int_num = Integer.parseInt(num.getText().toString());
		if(int_num>clubCalD.getdCount()){
			int_num = 1;
			num.setText(""+int_num);
		}
		if (int_num == 1) {
			reduce.setTextColor(0xff969696);
		} else {
			reduce.setTextColor(0xff0dcb9d);
		}

		if (clubCalD.getdCount() > int_num) {
			pluse.setTextColor(0xff0dcb9d);
		} else {
			pluse.setTextColor(0xff969696);
		}
	}

}
