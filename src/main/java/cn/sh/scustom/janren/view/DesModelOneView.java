/*
 * A destination-page menu tile whose icon, title and tap action depend on the module type of its
 * BasicBody. setBasicBody picks a placeholder style by type and shows the icon and name. The ids
 * and destination name are plain fields that the tap handler reads when tapped, so they should be
 * set before the user taps. A tap dispatches on type 1, 5, 6, 7 or 8 to a list, adviser, group,
 * strategy or web screen. For a single group it first asks the server whether the logged-in user
 * is a member.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.IsGroupMemberReq;
import cn.mirilix.jr.model.IsGroupMemberRes;
import cn.mirilix.jr.model.data.BasicBody;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.DestinationGroupsActivity;
import cn.sh.scustom.janren.activity.HtmlActivity;
import cn.sh.scustom.janren.activity.ThemeStraDetailActivity;
import cn.sh.scustom.janren.activity.ThemeStraListActivity;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DesModelOneView extends LinearLayout {
	private View v;
	private ImageView icon;
	private TextView title;
	private BasicBody basicBody;
	/**
	 * Numbered after the module types they serve; setBasicBody maps types 1, 5, 6 and 7 to them.
	 */
	private DisplayImageOptions options1, options5, options6, options7;
	/**
	 * Read only at tap time, so setting them after setBasicBody still works.
	 */
	private String destinationId, themeId, groupId;// 目的地Id
	private String destinationName;
	private Context context;

	public DesModelOneView(Context context) {
		super(context);
		init();
	}

	public DesModelOneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DesModelOneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The four option sets cache in memory and on disk and decode as RGB_565. They differ only in
	 * the drawable shown while loading, on failure or for an empty URI, and in scale type: only
	 * options6 uses EXACTLY_STRETCHED.
	 */
	private void options() {
		BitmapFactory.Options listOption = new BitmapFactory.Options();
		listOption.inJustDecodeBounds = false;
		options1 = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.decodingOptions(listOption).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.destination_local)
				.showImageOnFail(R.drawable.destination_local)
				.showImageOnLoading(R.drawable.destination_local)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		options5 = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.decodingOptions(listOption).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).showImageForEmptyUri(R.drawable.partner)
				.showImageOnFail(R.drawable.partner)
				.showImageOnLoading(R.drawable.partner)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		options6 = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.decodingOptions(listOption).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.destination_group)
				.showImageOnFail(R.drawable.destination_group)
				.showImageOnLoading(R.drawable.destination_group)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		options7 = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.decodingOptions(listOption).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).showImageForEmptyUri(R.drawable.straicon)
				.showImageOnFail(R.drawable.straicon)
				.showImageOnLoading(R.drawable.straicon)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	private void init() {
		options();
		context = getContext();
		// The layout is inflated into this view before any lookup, so the findViewById calls below
		// search the inflated content.
		LayoutInflater.from(getContext()).inflate(R.layout.v_des_global, this);
		v = findViewById(R.id.v_one);
		icon = (ImageView) findViewById(R.id.icon);
		title = (TextView) findViewById(R.id.title);
		// Only the v_one child is clickable, not the whole tile.
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Taps before setBasicBody are ignored.
				if (basicBody == null)
					return;
				if (basicBody.getModuleOneType() == 1) {
					IntentUtil.go2DestinationList(context, destinationId,
							basicBody.getMenuName());
				} else if (basicBody.getModuleOneType() == 5) {
					IntentUtil.go2DestinationIndigene(context, destinationName
							+ "·顾问", destinationId);
				} else if (basicBody.getModuleOneType() == 6) {
					// For type 6, a count of 1 goes through the membership check, and a count
					// above 1 opens the group list. A count of 0 or below does nothing, as does a
					// single group whose id is empty.
					if (basicBody.getModuleOntCount() == 1) {// 有一个群时，直接按业务处理
						if (!TextUtils.isEmpty(groupId)) {
							isGroupMember(groupId);
						}
					} else if (basicBody.getModuleOntCount() > 1) {// 有多个群时，跳转到群列表分页
						context.startActivity(new Intent(context,
								DestinationGroupsActivity.class).putExtra(
								"destinationId", destinationId));
					}
				} else if (basicBody.getModuleOneType() == 7) {
					// For type 7, a count of 1 opens one strategy by themeId; any other count,
					// including 0, opens the list by destinationId.
					if (basicBody.getModuleOntCount() == 1) {
						context.startActivity(new Intent(context,
								ThemeStraDetailActivity.class).putExtra(
								"value", themeId).putExtra("destination_CITY",
								destinationName));
					} else {

						context.startActivity(new Intent(context,
								ThemeStraListActivity.class).putExtra("value",
								destinationId).putExtra("destination_CITY",
								destinationName));
					}
				} else if (basicBody.getModuleOneType() == 8) {
					// The user id is appended only when a login with a non-null id exists. With
					// destinationId "12" and user id "34" the path ends "/fx/actServices/12-34";
					// when logged out it ends "12-".
					if (MyApplication.getInstance().isLogin()
							&& MyApplication.getInstance().getLocalUser() != null
							&& MyApplication.getInstance().getLocalUser().getId() != null) {
						context.startActivity(new Intent(context,
								HtmlActivity.class).putExtra(
								"url",
								BasicConfig.appurl + "/fx/actServices/"
										+ destinationId + "-"
										+ MyApplication.getInstance().getLocalUser()
										.getId()).putExtra("type", "no_title"));
					} else {
						context.startActivity(new Intent(context,
								HtmlActivity.class).putExtra(
								"url",
								BasicConfig.appurl + "/fx/actServices/"
										+ destinationId + "-" )
										.putExtra("type", "no_title"));
					}

				}
			}
		});
	}

	public String getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	/**
	 * A logged-out user goes straight to the group info screen without a request. Otherwise the
	 * server answer decides: member flag 1 opens the group chat and 0 opens group info. A failed
	 * parse, a status other than 2000 or any other flag value leaves the user where they are.
	 */
	private void isGroupMember(final String groupId) {
		if (!MyApplication.getInstance().isLogin()) {
			IntentUtil.go2GroupInfo(context, groupId);
			return;
		}
		IsGroupMemberReq req = new IsGroupMemberReq(MyApplication.getInstance(), groupId);
		JsonService.getInstance().post(BasicConfig.isGroupMember, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.printLogE("判断用户是否已加入群", t);
				IsGroupMemberRes res = Tools.json2Obj(t, IsGroupMemberRes.class);
				if (res != null
						&& JRErrorCode.STATUS_2000
								.getValue() == res.getStatusCode()) {

					if (res.getIsGroupMember() == 1) {
						IntentUtil.go2ChatGroup(context, groupId);
					} else if (res.getIsGroupMember() == 0) {
						IntentUtil.go2GroupInfo(context, groupId);
					}
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}
		});

	}

	public BasicBody getBasicBody() {
		return basicBody;
	}

	/**
	 * Expects a non-null body, since its module type is read at once. Types without a mapped
	 * option, such as 8, leave option null, so no type-specific placeholder is chosen for the
	 * icon.
	 */
	public void setBasicBody(BasicBody basicBody) {
		this.basicBody = basicBody;
		DisplayImageOptions option = null;
		if (basicBody.getModuleOneType() == 1) {
			option = options1;
		} else if (basicBody.getModuleOneType() == 5) {
			option = options5;
		} else if (basicBody.getModuleOneType() == 6) {
			option = options6;
		} else if (basicBody.getModuleOneType() == 7) {
			option = options7;
		}
		ImageLoader.getInstance().displayImage(basicBody.getMenuImgURL(), icon,
				option);
		title.setText(basicBody.getMenuName());
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

}
