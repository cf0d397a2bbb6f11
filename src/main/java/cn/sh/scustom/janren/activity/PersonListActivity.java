/*
 * Lists users passed in through the intent: the "value" extra holds a serialized ArrayList of
 * AvaVo, and the "title" extra sets the actionbar title. The adapter is attached in initComp
 * before any data exists, so getCount treats a null list as zero rows. initData then assigns the
 * list and notifies the adapter. Tapping a row opens that user's home page by user id.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.AvaVo;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PersonListActivity extends BasicActivity {

	private ActionbarView actionbarView;
	private Adapter adapter;
	private ListView listView;

	private ArrayList<AvaVo> list;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_person_list;
	}

	@Override
	protected void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new Adapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				AvaVo vo = adapter.getItem(position);
				IntentUtil.go2HomePage(context, vo.getUserId());
			}
		});
	}

	@Override
	protected void initData() {
		String title = getIntent().getStringExtra("title");
		actionbarView.setMidTxt(title);
		// The unchecked cast expects the sender to have put an ArrayList<AvaVo>. If the extra is
		// missing, the list stays null and shows no rows.
		list = (ArrayList<AvaVo>) getIntent().getSerializableExtra("value");
		adapter.notifyDataSetChanged();
	}

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public AvaVo getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handler works from the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			Hold h = null;
			// Inflates and caches child views in a Hold only for new rows. Recycled rows reuse the
			// holder stored in the tag.
			if (v == null) {
				h = new Hold();
				v = View.inflate(context, R.layout.item_userinfo_post, null);
				h.headIcon = (ImageView) v.findViewById(R.id.head);
				h.name = (TextView) v.findViewById(R.id.name);
				h.lable = (TextView) v.findViewById(R.id.lable);
				h.realname = v.findViewById(R.id.realname);
				h.sex_age = (TextView) v.findViewById(R.id.sexage);
				h.verIcon = v.findViewById(R.id.vip);
				v.setTag(h);
			} else {
				h = (Hold) v.getTag();
			}
			final AvaVo item = getItem(position);
			h.name.setText(item.getNickName());
			ImageLoader.getInstance().displayImage(item.getAvaImgURL(),
					h.headIcon,
					ImageOption.getInstance().getOptions_head(),
					new HeadLoadingListener());
			// Only the value "m" marks sex_age as selected. A null or any other value clears the
			// mark, which resets the state a recycled row may carry.
			if (item.getSex() != null) {
				if ("m".equals(item.getSex())) {
					h.sex_age.setSelected(true);
				} else {
					h.sex_age.setSelected(false);
				}
			} else {
				h.sex_age.setSelected(false);
			}
			// Reset to GONE before the check so a recycled row does not keep the badge. Only a
			// localsVerified value of 2 shows it.
			h.realname.setVisibility(View.GONE);
			if (item.getLocalsVerified() == 2) {
				h.realname.setVisibility(View.VISIBLE);
			}

			// VIP 标识始终隐藏
			h.verIcon.setVisibility(View.GONE);

			// Concatenating with "" passes a String; setText(int) would treat the age as a
			// resource id.
			h.sex_age.setText(item.getAge() + "");
			h.lable.setText(item.getManifesto());

			return v;
		}

		private class Hold {
			ImageView headIcon;
			TextView name;
			View realname;
			TextView sex_age;
			View verIcon;
			TextView lable;
		}
	}
}
