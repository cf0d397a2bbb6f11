/*
 * Collects a new custom channel's name, destination, time range and sex filter, and returns it to
 * the calling activity as a ChannelItem. initComp binds and sizes the views, and initListener
 * wires the clicks. The time field launches RankCalActivity with request code 4, and
 * onActivityResult writes the chosen dates into timeSection. The three type buttons store their
 * choice in the sex field. Save rejects a blank name, a name already held by a stored channel, or
 * a form with neither destination nor time; otherwise it returns the item with RESULT_OK and
 * finishes.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.model.ChannelType;
import cn.sh.scustom.janren.sqlite.channel.ChannelSharedPreferences;
import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;
import cn.sh.scustom.janren.sqlite.channel.bean.LastChannel;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.ActionbarView;

import java.util.Date;

/**
 * 新建频道
 * 
 */
public class AddChannelActivity extends BasicActivity {
	
	private ActionbarView actionbarView;
	private EditText name;
	private EditText destination;
	private TextView timeSection;
	private LinearLayout types;
	private ImageView typeBg;
	private View all;
	private View male;
	private View female;
	private View save;
	/**
	 * Sex filter put on the saved item: the literal string "null" for the all option, which is
	 * also the default, or "m" or "f".
	 */
	private String sex = "null";

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_add_channel;
	}

	@Override
	protected void initComp() {
		actionbarView = (ActionbarView) this.findViewById(R.id.actionbar);
		name = (EditText) this.findViewById(R.id.name);
		destination = (EditText) this.findViewById(R.id.destination);
		timeSection = (TextView) this.findViewById(R.id.timeSection);
		typeBg = (ImageView) this.findViewById(R.id.typeBg);
		types = (LinearLayout) this.findViewById(R.id.typeGroup);
		// Moves the type button group to the top of its parent's drawing order so it draws above
		// the other children there.
		types.bringToFront();
		all = this.findViewById(R.id.typeAll);
		male = this.findViewById(R.id.typeM);
		female = this.findViewById(R.id.typeF);
		save = this.findViewById(R.id.save);
		
		// 宽高
		int w = DisplayUtil.getDrawableWidth(context, R.drawable.channel_all)/3;
		int h = DisplayUtil.getDrawableHeight(context, R.drawable.channel_all);
		ViewGroup.LayoutParams lp = all.getLayoutParams();
		lp.height=h;lp.width=w;
		all.setLayoutParams(lp);
		lp = male.getLayoutParams();
		lp.height=h;lp.width=w;
		male.setLayoutParams(lp);
		lp = female.getLayoutParams();
		lp.height=h;lp.width=w;
		female.setLayoutParams(lp);

	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddChannelActivity.this.finish();
			}
		});
		timeSection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 4 must match the check in onActivityResult, which fills timeSection
				// with the chosen range.
				AddChannelActivity.this.startActivityForResult(new Intent(context, RankCalActivity.class), 4);
			}
		});
		all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = "null";
				typeBg.setImageResource(R.drawable.channel_all);
			}
		});
		male.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typeBg.setImageResource(R.drawable.channel_m);
				sex = "m";
			}
		});
		female.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = "f";
				typeBg.setImageResource(R.drawable.channel_f);
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strName = AddChannelActivity.this.name.getText().toString().trim();
				String strDestination = AddChannelActivity.this.destination.getText().toString().trim();
				String strTimeSection = AddChannelActivity.this.timeSection.getText().toString().trim();
				if(!TextUtils.isEmpty(strName)){
					LastChannel lastChannel = ChannelSharedPreferences.readChannel(context);
					// Becomes true once a channel in any stored channel type has exactly the
					// trimmed name; the inner break ends the current type and the outer check ends
					// the whole scan.
					boolean endeav = false;
					if(!lastChannel.getAllChannels().isEmpty()){
						for(ChannelType channelType: lastChannel.getAllChannels()){
							for(ChannelItem channel : channelType.getChannels()){
								if(strName.equals(channel.getName())){
									endeav = true;
									break;
								}
							}
							if(endeav){
								break;
							}
						}
					}
					if(!endeav){
						// 目的地&& 时间, 至少写一个！
						if (!TextUtils.isEmpty(strDestination) || !TextUtils.isEmpty(strTimeSection)) {
							// At least one of the two is filled here; a missing time range becomes
							// " , " and a missing destination the string "null", so neither field
							// is stored empty.
							if (TextUtils.isEmpty(strTimeSection)) strTimeSection = " , ";
							if (TextUtils.isEmpty(strDestination)) strDestination = "null";
							ChannelItem item = new ChannelItem();
							// Spaces in the destination become dashes, e.g. "West Lake" becomes
							// "West-Lake", and the "start~end" text from onActivityResult becomes
							// "start,end".
							item.setDestination(strDestination.replace(" ", "-"));
							item.setName(strName);
							item.setSex(AddChannelActivity.this.sex);
							item.setTimeSection(strTimeSection.replace("~", ","));
							// The same fixed id, item type and selection 0 are set on every
							// channel created here.
							item.setId("c99999");
							item.setItemType("-20");
							item.setSelected(0);
							// Adds the item under "value" to the intent that started this
							// activity, so the caller receives its own extras back together with
							// the new channel.
							final Intent intent = AddChannelActivity.this.getIntent().putExtra("value", item);
							AddChannelActivity.this.setResult(Activity.RESULT_OK, intent);
							AddChannelActivity.this.finish();
						} else ToastUtil.toastShow(context, "目的地和时间区间至少要填一个");
					}else{
						ToastUtil.toastShow(context, "已存在相同频道名称!");
					}
					
				}else{
					ToastUtil.toastShow(context, "请为您自己的频道取个名字吧!");
				}
			}
		});
	}

	@Override
	protected void initData() {
	}
	
	// 返回日历时间
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 4 && resultCode == Activity.RESULT_OK){
			// Both extras are read as Date objects; the range is shown as two yyyy-MM-dd dates
			// joined by "~", which save later rewrites with a comma.
			Date start = (Date) data.getSerializableExtra("start");
			Date end = (Date) data.getSerializableExtra("end");
			String s = TimeUtil.long2String(start.getTime(), "yyyy-MM-dd") + "~" + TimeUtil.long2String(end.getTime(), "yyyy-MM-dd");
			timeSection.setText(s);
		}
	}
}
