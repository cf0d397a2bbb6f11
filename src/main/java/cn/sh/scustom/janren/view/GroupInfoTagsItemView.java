/*
 * One tag row on the group detail page: the layout is inflated into this RelativeLayout before
 * initComp looks up txt, since findViewById finds nothing until the children are attached.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sh.scustom.janren.R;

/**
 * 组详情页#标签
 */
public class GroupInfoTagsItemView extends RelativeLayout{
	public GroupInfoTagsItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_groupinfo_tags_item, this, true);
		initComp();
	}
	
	//主题文本
	private TextView txt;

	
	private void initComp(){
		txt = (TextView)findViewById(R.id.view_groupinfo_tags_item_txt);
	}

	public TextView getTxt() {
		return txt;
	}

	public void setTxt(TextView txt) {
		this.txt = txt;
	}

}
