/*
 * Wraps a tip text view and an editable info field, inflated from a layout into this
 * RelativeLayout, as a label-and-input row. When built from XML, each view's padding comes from
 * the editinfo attributes, and init() applies it after inflating, so the fields are set before the
 * views exist to take them. Setters forward to the tip or the field, getInfoText reads what the
 * user typed, and getInfo and getTip expose the views themselves.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sh.scustom.janren.R;

public class EditTextInfo extends RelativeLayout {

	private TextView tip;
	private EditText info;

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
	 * Only the superclass sees defStyle; the editinfo attributes are read from attrs alone.
	 */
	public EditTextInfo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.editinfo);
		init(mTypedArray);
	}

	public EditTextInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.editinfo);
		init(mTypedArray);
	}

	/**
	 * This path reads no attributes, so init() gives both views zero padding.
	 */
	public EditTextInfo(Context context) {
		super(context);
		init();
	}

	/**
	 * tipPadding seeds the four tip paddings and the side attributes override single sides; the
	 * casts truncate the pixel floats, 10.7 to 10.
	 */
	private void init(TypedArray mTypedArray) {
		tipBottomPadding = tipTopPadding = tipRightPadding = tipLeftPadding = (int) mTypedArray
				.getDimension(R.styleable.editinfo_tipPadding, 0);
		tipLeftPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_tipLeftPadding, tipLeftPadding);
		tipRightPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_tipRightPadding, tipRightPadding);
		tipTopPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_tipTopPadding, tipTopPadding);
		tipBottomPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_tipBottomPadding, tipBottomPadding);
		
		// infoPadding seeds all four info sides and each side attribute overrides one, as for the
		// tip.
		infoTopPadding = infoRightPadding = infoLeftPadding = infoBottomPadding =  (int) mTypedArray
				.getDimension(R.styleable.editinfo_infoPadding, 0);
		infoLeftPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_infoLeftPadding, infoLeftPadding);
		infoRightPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_infoRightPadding, infoRightPadding);
		infoTopPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_infoTopPadding, infoTopPadding);
		infoBottomPadding = (int) mTypedArray.getDimension(R.styleable.editinfo_infoBottomPadding, infoBottomPadding);
		
		// Recycled before init(), which uses only the fields already copied out of the array.
		mTypedArray.recycle();
		init();
	}

	private void init() {
		// The cast below needs the view with id w_edittext_info to be an EditText, or it throws
		// ClassCastException.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_edittext,
				this);
		tip = (TextView) findViewById(R.id.w_edittext_tip);
		info = (EditText) findViewById(R.id.w_edittext_info);
		tip.setPadding(tipLeftPadding, tipTopPadding, tipRightPadding,
				tipBottomPadding);
		// Applied on every construction path, replacing any padding the layout file set.
		info.setPadding(infoLeftPadding, infoTopPadding, infoRightPadding, infoBottomPadding);
	}


	public void setTipText(String tipString) {
		tip.setText(tipString);
	}

	public void setTipTextColor(int color) {
		tip.setTextColor(color);
	}

	public void setInfoText(String infoString) {
		// Replaces whatever the user has typed in the field.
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

	public String getInfoText() {
		// Reflects the field's current contents, including user edits.
		return info.getText().toString();
	}

	/**
	 * 将info右边的图片重置为默认箭头
	 */
	public void clearInfoComponentDrawable() {
		// Zeros drop any left, top and bottom drawables; only the right slot keeps the arrow.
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
		// The value is read as scaled pixels, so 16 gives 16sp.
		tip.setTextSize(size);
	}


	
	/**
	 * Returned as the live EditText, so listeners or input types can be set on it directly.
	 */
	public EditText getInfo(){
		return info;
	}
	
	public TextView getTip(){
		return tip;
	}

	/**
	 * tip 的padding设置
	 * @param left
	 * @param right
	 * @param top
	 * @param bottom
	 */
	public void setTipTextPadding(int left, int right,int top,int bottom){
		// Reordered from left, right, top, bottom to setPadding's left, top, right, bottom.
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

	public String getTipText() {
		return tip.getText().toString();
	}
	
	
}
