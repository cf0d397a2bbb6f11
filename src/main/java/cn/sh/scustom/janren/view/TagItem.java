/*
 * A tag chip. The four-argument constructor inflates a checkbox showing the tag text with its
 * button graphic hidden, plus a delete label that is visible only in edit mode.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;

public class TagItem extends RelativeLayout {

	private CheckBox cb;
	private TextView tv;
	private LayoutInflater inflater;
	private MyApplication app;

	/**
	 * Inflates nothing; cb and tv stay null until they are passed to the setters.
	 */
	public TagItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagItem(Context context, String tag, boolean isEdit, int type) {
		super(context);
		app = MyApplication.getInstance();
		inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.view_tag_layout, this);
		cb = (CheckBox) v.findViewById(R.id.tag_item);
		tv = (TextView) v.findViewById(R.id.tag_item_delete);
		cb.setButtonDrawable(android.R.color.transparent);
		cb.setText(tag);
		if (isEdit) {
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}
		// Type 1 keeps the layout's own background; any other type swaps in tag_checked.
		if (type != 1) {
			cb.setBackgroundResource(R.drawable.tag_checked);
		}
	}

	public TagItem(Context context) {
		super(context);
	}

	public CheckBox getCb() {
		return cb;
	}

	public void setCb(CheckBox cb) {
		this.cb = cb;
	}

	public TextView getTv() {
		return tv;
	}

	public void setTv(TextView tv) {
		this.tv = tv;
	}

}
