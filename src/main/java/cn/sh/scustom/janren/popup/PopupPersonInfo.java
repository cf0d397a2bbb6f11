/*
 * Builds a bottom-anchored popup with a wheel picker for a single profile field, chosen by one of
 * the TYPE_ constants: height, weight, profession, relationship status or sex. The constructor
 * fills the choice arrays, picks one as values for the wheel's adapter, centres the wheel, and
 * sizes its text by screen width. The sure button passes the picked string and the type back
 * through IPersonInfo and then closes the window. The class wraps a PopupWindow rather than
 * extending one, and show, dismiss and isShowing delegate to it.
 */
package cn.sh.scustom.janren.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.widget.WheelAdapter;
import cn.sh.scustom.janren.widget.WheelView;

public class PopupPersonInfo {
	/**
	 * Filled in the constructor with 140cm through 210cm (i + 140 for i = 0 to 70).
	 */
	private String[] heights = new String[71];
	/**
	 * Filled with 35kg through 100kg (i + 35 for i = 0 to 65).
	 */
	private String[] weights = new String[66];
	private String[] profession = new String[] { "学生", "事业机关", "企业白领","时尚娱乐", "文化传媒", "金融保险", "医疗服务", "互联网", "自由职业","其他" };
	private String[] marrage = new String[] { "单身", "恋爱中", "已婚", "保密" };
	private String[] sexs = new String[] { "男", "女"};
	/**
	 * The constructor's switch uses the literals 1 to 5, which equal these constants.
	 */
	public static final int TYPE_HEIGHT = 1;
	public static final int TYPE_WEIGHT = 2;
	public static final int TYPE_PROFESSION = 3;
	public static final int TYPE_MARRAGE = 4;
	public static final int TYPE_SEX = 5;
	private PopupWindow pw;
	private DisplayMetrics dm;
	/**
	 * The array chosen by type; ValuesAdapter reads it for both the count and the item text.
	 */
	private String[] values;

	public PopupPersonInfo(final Context context, final int type,final IPersonInfo back) {
		// Both numeric arrays are filled for every instance, even when the type uses neither.
		for (int i = 0; i < heights.length; i++) {
			heights[i] = (i + 140) + "cm";
		}
		for (int i = 0; i < weights.length; i++) {
			weights[i] = (i + 35) + "kg";
		}
		View v = LayoutInflater.from(context).inflate(R.layout.popup_editinfo, null);
		TextView title = (TextView) v.findViewById(R.id.editinfo_title);
		TextView sure = (TextView) v.findViewById(R.id.editinfo_sure);
		final WheelView wv = (WheelView) v.findViewById(R.id.editinfo_values);
		dm = new DisplayMetrics();
		// 获取手机屏幕
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// 获取屏幕分辨率
		wm.getDefaultDisplay().getMetrics(dm);

		// Any type outside 1 to 5 leaves values null, and values.length on the next step then
		// throws NullPointerException.
		switch (type) {
		case 1:
			title.setText("身高");
			values = heights;
			break;
		case 2:
			title.setText("体重");
			values = weights;
			break;
		case 3:
			title.setText("职业");
			values = profession;
			break;
		case 4:
			title.setText("婚恋状态");
			values = marrage;
			break;
		case 5:
			title.setText("性别");
			values = sexs;
			break;
		}
		// The wheel starts in the middle: heights 71/2 = 35 gives 175cm, weights 66/2 = 33 gives
		// 68kg, and sexs 2/2 = 1 picks the second entry.
		int defaultItem=values.length/2;
		int textSize=adjustFontSize();
		wv.setAdapter(new ValuesAdapter());
		wv.setCurrentItem(defaultItem);
		wv.setCyclic(false);
		// Text size comes from adjustFontSize, which needs dm filled above.
		wv.TEXT_SIZE=textSize;
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ValuesAdapter adapter = (ValuesAdapter) wv.getAdapter();
				// The value sent back is the displayed string at the wheel's current index, for
				// example 175cm.
				back.getTypeValue(type, adapter.getItem(wv.getCurrentItem()));
				dismiss();
			}
		});
		pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setAnimationStyle(R.style.PopupAnimation);
		// A background drawable is set so that, together with setOutsideTouchable, touches outside
		// the window dismiss it.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOutsideTouchable(true);
		pw.setTouchable(true);
	}

	public void show(View parent) {
		if (pw != null) {
			pw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}
	public void dismiss(){
		pw.dismiss();
	}
	public boolean isShowing(){
		return pw==null?false:pw.isShowing();
	}
	
	public interface IPersonInfo {
		public void getTypeValue(int type, String value);
	}

	private class ValuesAdapter implements WheelAdapter {
		@Override
		public int getItemsCount() {
			return values.length;
		}

		@Override
		public String getItem(int index) {
			return values[index];
		}

		@Override
		public int getMaximumLength() {
			return 0;
		}
	}
	/**
	 * Maps screen width in pixels to a wheel text size: up to 240 gives 13, up to 320 gives 17, up
	 * to 480 gives 27, up to 540 gives 29, and anything wider gives 33, so a 720-pixel screen gets
	 * 33.
	 */
	private int adjustFontSize(){
		int fontSize=33;
		int screenWidth=dm.widthPixels;
		int screenHeight=dm.heightPixels;
		if (screenWidth<=240) {
			fontSize=13;
		}else if (screenWidth<=320) {
			fontSize=17;
		}else if (screenWidth<=480) {
			fontSize=27;
		}else if (screenWidth<=540) {
			fontSize=29;
		}else {
			fontSize=33;
		}	
		return fontSize;
	}
}
