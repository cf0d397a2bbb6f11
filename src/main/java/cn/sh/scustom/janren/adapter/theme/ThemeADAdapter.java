/*
 * Shows a list of WheelAct entries as single-line text rows and turns a tap on a row into
 * navigation chosen by the entry's numeric type. getView binds the text and installs a click
 * listener. Depending on the type, the listener starts an activity directly, routes through
 * IntentUtil, or calls one of two private helpers. show opens a one-to-one chat, using the local
 * friend database first and falling back to a server lookup. isGroupMember asks the server about
 * group membership before opening either the group chat or the group info screen, and both network
 * helpers keep a loading dialog up until the request answers.
 */
package cn.sh.scustom.janren.adapter.theme;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.IsGroupMemberReq;
import cn.mirilix.jr.model.IsGroupMemberRes;
import cn.mirilix.jr.model.ShowReq;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.model.data.WheelAct;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.DestinationActivity;
import cn.sh.scustom.janren.activity.HtmlActivity;
import cn.sh.scustom.janren.activity.ThemePostActivity2;
import cn.sh.scustom.janren.dao.DBHelper;
import cn.sh.scustom.janren.dao.Frinds;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;

import java.util.List;

public class ThemeADAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The backing list is held by reference, and getCount and getView read it live, so changes
	 * made by the caller appear only after the adapter is notified.
	 */
	private List<WheelAct> datas;
	private LayoutInflater inflater;

	public ThemeADAdapter(Context context, List<WheelAct> datas) {
		super();
		this.datas = datas;
		this.context = context;
		// The inflater is built once from the same context that later starts activities and shows
		// toasts.
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not follow an entry if the list is
		// reordered.
		return position;
	}

	/**
	 * A view holder is cached in each row's tag so that recycled rows skip findViewById.
	 */
	private class Holder {
		TextView text;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// The row is inflated with a null parent, so the list does not apply the layout params
			// from the row's root.
			convertView = inflater.inflate(R.layout.adapter_themepost_ad, null);
			holder.text = (TextView) convertView.findViewById(R.id.adapter_themepost_ad_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The row text comes from getAct(), while the click targets below are all read from
		// getActs().
		holder.text.setText(datas.get(position).getAct().getBroadcast());
		// A fresh listener is set on every bind and replaces the one left from the row's previous
		// position. The final position is captured, and the list entry is re-read when the click
		// happens.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (datas.get(position).getType()) {
				case 98: {//加入群聊
					isGroupMember(datas.get(position).getActs().getGroupId());
					break;
				}
				case 95: {//目的地
					Intent in = new Intent(context, DestinationActivity.class);
					in.putExtra("backName", "首页");
					in.putExtra("destinationid",
							datas.get(position).getActs().getDestinationId());
					context.startActivity(in);
					break;
				}
				case 99: {//查看用户主页
					IntentUtil.go2HomePage(context, datas.get(position).getActs().getUserId());
					break;
				}
				case 94: {//查看指定帖子详情
					IntentUtil.go2PostDetail(context, datas.get(position).getActs().getPostId());
					break;
				}
				case 96: {//帖子标签
					context.startActivity(new Intent(context,
							ThemePostActivity2.class).putExtra("tagid",
							datas.get(position).getActs().getTagId()));
					break;
				}
				case 97: {//会话窗口
					show(datas.get(position).getActs()
							.getChatUserId());
					break;
				}
				case 91: {//网页
					context.startActivity(new Intent(context,
							HtmlActivity.class).putExtra("url",
							datas.get(position).getActs().getHtmlURL()));
					break;
				}
				// Any other type code leaves the tap with no effect.
				default: {
				}
				}
			}
		});
		return convertView;
	}
	
	private void show(final String userId) {
		// The local lookup runs synchronously, so only a miss costs a network round trip.
		Frinds friend = DBHelper.getInstance(context).getFriendByUid(userId);
		// friend为null说明手机没有这个好友，自然也没有数据库,需要从服务器获取资料
		if (friend != null) {
			// 进入聊天界面
			IntentUtil.go2ChatPerson(context, ObjectConver.friend2PersonalUser(friend));
		} else {

			final Dialog dialog = Tools.createLoadingDialog(context, "", false);
			dialog.show();

			// 从服务器获取最新资料
			ShowReq req = new ShowReq(MyApplication.getInstance());
			// Beyond whatever ShowReq takes from the application instance, the request carries
			// only the target user id.
			req.setId(userId);
			JsonService.getInstance().post(BasicConfig.show, req,
					new SimpleJsonHandler() {
						@Override
						public void onSuccess(String response) {
							super.onSuccess(response);
							dialog.dismiss();
							ShowRes showRes = Tools.json2Obj(response,
									ShowRes.class);
							// A null parse result is reported as a query error rather than
							// reaching getStatusCode.
							if (showRes == null) {
								Toast.makeText(context, "查询错误",
										Toast.LENGTH_LONG).show();
							} else {
								// 查询成功
								if (showRes.getStatusCode() == JRErrorCode.STATUS_2000
										.getValue()) {
									// 进入聊天界面
									IntentUtil.go2ChatPerson(context, ObjectConver.localUser2PersonUser(showRes.getUser()));
								}
								else if (showRes.getStatusCode() == JRErrorCode.STATUS_4301
										.getValue()) {
									// Status 4301 toasts its own JRErrorCode name, and any other
									// non-success status shows the raw code.
									Toast.makeText(context, JRErrorCode.STATUS_4301.getName(),
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(
											context,
											"错误码:"
													+ showRes.getStatusCode(),
											Toast.LENGTH_LONG).show();
								}

							}

						}

						@Override
						public void onFailure(Throwable throwable, int errorNo,
								String strMsg) {
							// The dialog is dismissed before the base class handles the failure so
							// that the spinner does not outlive a failed request.
							dialog.dismiss();
							super.onFailure(throwable, errorNo, strMsg);
							Toast.makeText(context,
									"网络连接失败", Toast.LENGTH_LONG).show();
						}

						// This override is left empty because responses are handled in onSuccess
						// instead.
						@Override
						public void resHandler(JsonRes jsonRes) {
						}
					});

		}
	}

	
	private void isGroupMember(final String groupId) {
		// The dialog is shown before posting and dismissed in both onSuccess and onFailure, so
		// either outcome closes it.
		final Dialog dialog = Tools.createLoadingDialog(context, "", false);
		dialog.show();

		IsGroupMemberReq req = new IsGroupMemberReq(
				MyApplication.getInstance(), groupId);
		JsonService.getInstance().post(BasicConfig.isGroupMember, req,
				new SimpleJsonHandler() {
					@Override
					public void onSuccess(String response) {
						dialog.dismiss();
						super.onSuccess(response);
						// The raw response is logged before parsing, which helps when none of the
						// status checks below match.
						LogUtil.printLogE("判断用户是否已加入群", response);
						IsGroupMemberRes res = Tools.json2Obj(
								response, IsGroupMemberRes.class);
						if (res == null) {
							ToastUtil.toastShow(context,
									"获取数据失败");
						} else {
							// Statuses 4201, 4002, 4003 and 4004 are checked in order, and each
							// toasts its JRErrorCode name. Only 2000 leads on to navigation, and
							// any unlisted code toasts the number.
							if (res.getStatusCode() == JRErrorCode.STATUS_4201
									.getValue()) {
								ToastUtil.toastShow(context,
										JRErrorCode.STATUS_4201.getName());

							} else if (res.getStatusCode() == JRErrorCode.STATUS_4002
									.getValue()) {
								ToastUtil.toastShow(context,
										JRErrorCode.STATUS_4002.getName());

							} else if (res.getStatusCode() == JRErrorCode.STATUS_4003
									.getValue()) {
								ToastUtil.toastShow(context,
										JRErrorCode.STATUS_4003.getName());
							} else if (res.getStatusCode() == JRErrorCode.STATUS_4004
									.getValue()) {
								ToastUtil.toastShow(context,
										JRErrorCode.STATUS_4004.getName());
							} else if (res.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
								// A membership flag of 1 opens the group chat and 0 opens the
								// group info. Any other value does nothing, with the dialog
								// already closed.
								int isMember = res.getIsGroupMember();
								if (isMember == 1) {// 是成员，直接进入群聊界面
									IntentUtil.go2ChatGroup(context,
											groupId);
								} else if (isMember == 0) {// 不是成员，进入群资料界面
									IntentUtil.go2GroupInfo(context,
											groupId);
								}
							} else {
								ToastUtil.toastShow(context,
										"错误代码:" + res.getStatusCode());
							}
						}

					}

					@Override
					public void resHandler(JsonRes jsonRes) {
					}

					@Override
					public void onFailure(Throwable throwable, int errorNo,
							String strMsg) {
						// Unlike show, a network failure here shows no toast and only closes the
						// dialog.
						dialog.dismiss();
						super.onFailure(throwable, errorNo, strMsg);
					}

				});
	}

}
