/*
 * Binds travel posts from search results to rows that show an avatar, the author's name, a
 * shortened post time and the content, led by a coloured trip date. The app colour is read once in
 * the constructor and is reused by every bind for the date span.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.ListPost;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.List;

/**
 * 搜索结果里的结伴帖列表: 头像、昵称、发帖时间和 "出发日期 + 内容"。
 */
public class ListPostAdapter extends BaseAdapter {

	private List<ListPost> posts;
	private LayoutInflater inflater;
	private ImageLoader loader;
	private int appColor;

	public ListPostAdapter(Context context, List<ListPost> posts) {
		this.posts = posts;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
		appColor = context.getResources().getColor(R.color.appcolor);
	}

	@Override
	public int getCount() {
		return posts == null ? 0 : posts.size();
	}

	@Override
	public ListPost getItem(int position) {
		return posts.get(position);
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
			v = inflater.inflate(R.layout.adapter_listpost, null);
			h.head = (ImageView) v.findViewById(R.id.head);
			h.name = (TextView) v.findViewById(R.id.name);
			h.time = (TextView) v.findViewById(R.id.time);
			h.content = (TextView) v.findViewById(R.id.content);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		ListPost item = getItem(position);
		loader.displayImage(item.getPostAuthorAvatar(), h.head,
				ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
		h.name.setText(item.getPostAuthorName());

		// "yyyy-MM-dd HH:mm:ss" is shown as "MM-dd HH:mm"; anything else is shown as given.
		String time = item.getPostTime() == null ? "" : item.getPostTime();
		// A null time became an empty string above, and an empty string skips parsing, so the time
		// field is simply cleared.
		if (!TextUtils.isEmpty(time)) {
			try {
				// string2Long parses with the long pattern and long2String reformats with the
				// short one, which drops the year and seconds; a ParseException keeps the original
				// text.
				time = TimeUtil.long2String(TimeUtil.string2Long(time, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm");
			} catch (ParseException e) {
				time = item.getPostTime();
			}
		}
		h.time.setText(time);

		// The trip date leads the content in the app colour, e.g. "7月26日 ...".
		String trip = TextUtils.isEmpty(item.getTripTime()) ? null : TimeUtil.time2md(item.getTripTime());
		// A null body becomes empty, so the concatenation below never shows the text "null".
		String content = item.getPostContext() == null ? "" : item.getPostContext();
		if (trip == null) {
			// Plain text is set when there is no trip date, which also replaces any span left on a
			// recycled row.
			h.content.setText(content);
		} else {
			// The span covers only trip.length() characters, so the space and the body keep the
			// default colour; SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text
			// inserted at either edge.
			Spannable span = new SpannableString(trip + " " + content);
			span.setSpan(new ForegroundColorSpan(appColor), 0, trip.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			h.content.setText(span);
		}
		return v;
	}

	private class Hold {
		ImageView head;
		TextView name;
		TextView time;
		TextView content;
	}
}
