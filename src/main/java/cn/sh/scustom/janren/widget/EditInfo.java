/*
 * Inflates a layout holding two text views, a tip and an info, into this RelativeLayout and gives
 * each its own padding. From XML, init(TypedArray) first reads the editinfo attributes into the
 * eight padding fields, and only then does init() inflate the views and apply them. The public
 * methods forward text, colors, sizes, drawables and padding to one of the two views, and getInfo
 * hands out the info view for anything else.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sh.scustom.janren.R;

public class EditInfo extends RelativeLayout {

	private TextView tip;
	private TextView info;

	/** 左，右，上，下 */
	private int tipLeftPadding;
	private int tipRightPadding;
	private int tipTopPadding;
	private int tipBottomPadding;

	
	private int infoLeftPadding;
	private int infoRightPadding;
	private int infoTopPadding;
	private int infoBottomPadding;

	/**
	 * defStyle goes only to the superclass; obtainStyledAttributes is called without it, so a
	 * style cannot supply these padding defaults.
	 */
	public EditInfo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.editinfo);
		init(mTypedArray);
	}

	public EditInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.editinfo);
		init(mTypedArray);
	}

	/**
	 * Without attributes all eight paddings stay 0, so init() sets both views to zero padding.
	 */
	public EditInfo(Context context) {
		super(context);
		init();
	}

	/**
	 * tipPadding seeds all four tip paddings; the four side attributes then override left, right,
	 * top and bottom, each keeping the shared value when unset.
	 */
	private void init(TypedArray mTypedArray) {
		tipBottomPadding = tipTopPadding = tipRightPadding = tipLeftPadding = (int) mTypedArray
				.getDimension(R.styleable.editinfo_tipPadding, 0);
		tipLeftPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_tipLeftPadding, tipLeftPadding);
		tipRightPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_tipRightPadding, tipRightPadding);
		tipTopPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_tipTopPadding, tipTopPadding);
		tipBottomPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_tipBottomPadding, tipBottomPadding);
		
		// Info paddings follow the tip's rule: infoPadding seeds all four, each side attribute
		// overrides one, and the int cast drops fractions, 8.6 px to 8.
		infoTopPadding = infoRightPadding = infoLeftPadding = infoBottomPadding =  (int) mTypedArray
				.getDimension(R.styleable.editinfo_infoPadding, 0);
		infoLeftPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_infoLeftPadding, infoLeftPadding);
		infoRightPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_infoRightPadding, infoRightPadding);
		infoTopPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_infoTopPadding, infoTopPadding);
		infoBottomPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_infoBottomPadding, infoBottomPadding);
		
		mTypedArray.recycle();
		init();
	}

	private void init() {
		// Passing this as parent attaches the inflated children here, which is what lets
		// findViewById below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_editinfo,
				this);
		tip = (TextView) findViewById(R.id.w_edit_tip);
		info = (TextView) findViewById(R.id.w_edit_info);
		// These calls replace any padding the layout file gave tip and info, even when every field
		// is 0.
		tip.setPadding(tipLeftPadding, tipTopPadding, tipRightPadding,
				tipBottomPadding);
		info.setPadding(infoLeftPadding, infoTopPadding, infoRightPadding, infoBottomPadding);
	}


	public void setTipText(String tipString) {
		tip.setText(tipString);
	}

	public void setTipText(Spannable tipString) {
		tip.setText(tipString);
	}

	public void setTipTextColor(int color) {
		tip.setTextColor(color);
	}

	public void setInfoText(String infoString) {
		info.setText(infoString);
	}

	public void setInfoTextColor(int color) {
		info.setTextColor(color);
	}

	public void setInfoHint(String infoHint) {
		info.setHint(infoHint);
	}

	public void setInfoHintColor(int color) {
		info.setHintTextColor(color);
	}
	
	/**
	 * setMaxLines runs second, so maxlines is the last line limit applied.
	 */
	public void setInfoLine(boolean single,int maxlines){
		info.setSingleLine(single);
		info.setMaxLines(maxlines);
	}

	public String getInfoText() {
		return info.getText().toString();
	}

	/**
	 * 将info右边的图片重置为默认箭头
	 */
	public void clearInfoComponentDrawable() {
		// The zeros also remove any left, top and bottom drawables of info.
		info.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.smallarrow2, 0);
	}

	public void setInfoRightDrawable(int rightDrawable) {
		info.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);
	}

	public void setTipLeftDrawable(int leftDrawable) {
		tip.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
	}

	public void setTipCompoundDrawablePadding(int size) {
		tip.setCompoundDrawablePadding(size);
	}

	public void setTipTextSize(int size) {
		// TextView.setTextSize(float) reads the value as scaled pixels, so 14 means 14sp.
		tip.setTextSize(size);
	}

	public void setInfoTextSize(int size) {
		info.setTextSize(size);
	}
	
	public TextView getInfo(){
		return info;
	}

	/**
	 * tip 的padding设置
	 * @param left
	 * @param right
	 * @param top
	 * @param bottom
	 */
	public void setTipTextPadding(int left, int right,int top,int bottom){
		// Arguments come as left, right, top, bottom and are reordered into setPadding's left,
		// top, right, bottom.
		tip.setPadding(left, top, right, bottom);
	}
	
	/**
	 * info 的padding设置
	 * @param left
	 * @param right
	 * @param top
	 * @param bottom
	 */
	public void setInfoTextPadding(int left, int right,int top,int bottom){
		info.setPadding(left, top, right, bottom);
	}

	public void setInfoCompoundDrawablePadding(int size){
		info.setCompoundDrawablePadding(size);
	}

	public String getTipText() {
		return tip.getText().toString();
	}
	
	
}
