/*
 * Lists tags, each showing its small image, its name and its post count. Every bind sets a click
 * listener on the whole row that passes that row's tag to the ImpSubjectSelector given through
 * setImpSubjectSelector. The selector is read at click time, so it can be set after the rows are
 * shown, and with none set a tap does nothing.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.JrTag;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 选择话题: one row per tag; tapping a row hands its tag to the ImpSubjectSelector.
 */
public class SubjectSelectorAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<JrTag> tags;
	/**
	 * Null until setImpSubjectSelector is called, and it can be replaced at any time.
	 */
	private ImpSubjectSelector impSubjectSelector;

	public SubjectSelectorAdapter(Context c, List<JrTag> tags) {
		inflater = LayoutInflater.from(c);
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags == null ? 0 : tags.size();
	}

	@Override
	public JrTag getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_subject_selector, parent, false);
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.name = (TextView) v.findViewById(R.id.name);
			h.count = (TextView) v.findViewById(R.id.count);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		// Declared final so the click listener captures this bind's tag object rather than the
		// position.
		final JrTag item = getItem(position);
		h.name.setText(item.getTagName());
		// The post count follows a fixed label: 3 posts shows "帖子 3".
		h.count.setText("帖子 " + item.getPostCount());
		ImageLoader.getInstance().displayImage(item.getTagSmallImgURL(), h.iv,
				ImageOption.getInstance().getOption_main());
		// Replaced on every bind, so a recycled row hands on its current tag.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (impSubjectSelector != null) {
					impSubjectSelector.getSelector(item);
				}
			}
		});
		return v;
	}

	public void setImpSubjectSelector(ImpSubjectSelector impSubjectSelector) {
		this.impSubjectSelector = impSubjectSelector;
	}

	private class Hold {
		ImageView iv;
		TextView name;
		TextView count;
	}

	/**
	 * Receives the tag that was tapped.
	 */
	public interface ImpSubjectSelector {
		/**
		 * Called from the row's onClick, on the UI thread, with the tag of the row that was
		 * tapped.
		 */
		void getSelector(JrTag jrTag);
	}
}
