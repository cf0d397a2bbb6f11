/*
 * Drives a hostel search form with a hostel header, a destination city, check-in and check-out
 * dates with a night count, and a button that opens the hostel list with those values. City and
 * dates are chosen in separate activities, started through the host Fragment if one was set and
 * otherwise through the host Activity. The host must pass its onActivityResult calls on to this
 * view, where request code 22 carries dates and 23 carries the city. setHostel stores the hostel
 * and reruns initData, which resets dates and city. A broadcast receiver registered in initComp
 * fills the city from the app's location data, but only while the city field is empty.
 */
package cn.sh.scustom.janren.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.Hostel;
import cn.sh.scustom.janren.Constant;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.HostelCityChooseActivity;
import cn.sh.scustom.janren.activity.HostelDateChooseActivity;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.basic.BasicView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;

public class HostelBookView extends BasicView {
	private ImageView head;
	private TextView name;
	private TextView lable;
	private TextView place;
	private TextView inTime;
	private TextView outTime;
	private TextView total;
	private View book;
	private View choose;
	private Activity activity;
	private Fragment fragment;
	private Hostel hostel;
	/**
	 * Check-in and check-out as epoch milliseconds; the night count and both date labels are
	 * always derived from these two fields.
	 */
	private long lInTime;
	private long lOutTime;
	private String strInTime;
	private String strOutTime;

	private BroadcastReceiver br = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constant.INTENT_ACTION_LOCATION.equals(action)) {
				// Only an empty field is filled, so a city that was chosen or set by initData is
				// not overwritten by a location update.
				String cityin = place.getText().toString().trim();
				if (TextUtils.isEmpty(cityin)) {
					// Any failure while reading the location chain or converting the name is
					// printed, and the field stays empty.
					try {
						String cityConver = ObjectConver.cityConver(MyApplication.getInstance().getLocationData()
								.getCity().getCityName());
						place.setText(cityConver);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.view_book_hostle;
	}

	public HostelBookView(Context context) {
		super(context);
	}

	@Override
	public void initComp() {
		head = (ImageView) findViewById(R.id.head);
		name = (TextView) findViewById(R.id.name);
		lable = (TextView) findViewById(R.id.lable);
		place = (TextView) findViewById(R.id.place);
		inTime = (TextView) findViewById(R.id.inTime);
		outTime = (TextView) findViewById(R.id.outTime);
		total = (TextView) findViewById(R.id.total);
		book = findViewById(R.id.book);
		choose = findViewById(R.id.choose);
		context.registerReceiver(br, new IntentFilter(Constant.INTENT_ACTION_LOCATION));
	}

	@Override
	public void initListener() {
		head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		place.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a hostel or its city list there is nothing to choose from, so the tap is
				// ignored.
				if (hostel == null || hostel.getCityList() == null) {
					return;
				}
				// Starting from the fragment sends the result to the fragment's onActivityResult;
				// with neither host set the tap does nothing. The city list must be an ArrayList
				// at runtime for the cast used as the extra.
				if (fragment != null) {
					fragment.startActivityForResult(
							new Intent(context, HostelCityChooseActivity.class).putExtra("name",
									place.getText().toString().trim()).putExtra("value", (ArrayList) hostel.getCityList()),
							23);
				} else if (activity != null) {
					activity.startActivityForResult(
							new Intent(context, HostelCityChooseActivity.class).putExtra("name",
									place.getText().toString().trim()).putExtra("value", (ArrayList) hostel.getCityList()),
							23);
				}
			}
		});
		choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current dates go to the picker as its starting values, along with type 1.
				if (fragment != null) {
					fragment.startActivityForResult(
							new Intent(context, HostelDateChooseActivity.class).putExtra("intime", lInTime)
									.putExtra("type", 1).putExtra("outtime", lOutTime), 22);
				} else if (activity != null) {
					activity.startActivityForResult(
							new Intent(context, HostelDateChooseActivity.class).putExtra("intime", lInTime)
									.putExtra("type", 1).putExtra("outtime", lOutTime), 22);
				}

			}
		});
		book.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2HostelList(context, place.getText().toString(), "", lInTime, lOutTime);
			}
		});
	}

	@Override
	public void initData() {
		// On a ParseException the two fields keep their earlier values (zero on the first call),
		// and the method carries on with them.
		try {
			lInTime = TimeUtil.leaveDay(System.currentTimeMillis());
			// Check-out defaults to exactly 24 hours (86400000 ms) after check-in.
			lOutTime = TimeUtil.leaveDay(System.currentTimeMillis()) + 86400000L;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Nights are the day difference rounded up: 86400000 ms gives 1, and 1.5 days gives 1 + 1
		// = 2; a remainder rounds up only when it is positive.
		long days = (lOutTime - lInTime) / 86400000;
		if ((lOutTime - lInTime) % 86400000 > 0) {
			days += 1;
		}
		total.setText("共" + days + "晚");
		strInTime = TimeUtil.long2String(lInTime, "MM月dd日");
		strOutTime = TimeUtil.long2String(lOutTime, "MM月dd日");
		inTime.setText(strInTime);
		outTime.setText(strOutTime);
		// Every call, including each setHostel, resets the city to this fixed label and the dates
		// to their defaults, discarding earlier choices.
		place.setText("全国");

		// A call made with no hostel leaves the name and head image untouched.
		if (hostel != null) {
			name.setText(hostel.getActName());
			ImageLoader.getInstance().displayImage(hostel.getImgURL(), head, ImageOption.getInstance().getOptions_head());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK both branches need a non-null data Intent; missing date extras fall back to
		// the current dates.
		if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
			lInTime = data.getLongExtra("intime", lInTime);
			lOutTime = data.getLongExtra("outtime", lOutTime);
			strInTime = TimeUtil.long2String(lInTime, "MM月dd日");
			strOutTime = TimeUtil.long2String(lOutTime, "MM月dd日");
			// Same rounded-up night count as in initData.
			long days = (lOutTime - lInTime) / 86400000;
			if ((lOutTime - lInTime) % 86400000 > 0) {
				days += 1;
			}
			total.setText("共" + days + "晚");
			inTime.setText(strInTime);
			outTime.setText(strOutTime);
		} else if (requestCode == 23 && resultCode == Activity.RESULT_OK) {

			try {
				// A missing or unconvertible city throws inside the try, and the field keeps its
				// previous text.
				String cityConver = ObjectConver.cityConver(data.getStringExtra("city"));
				place.setText(cityConver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setHostel(Hostel hostel) {
		this.hostel = hostel;
		initData();
	}
}
