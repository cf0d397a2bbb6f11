/*
 * Checks the refusals and limits behind group actions, each seen as the toast or dialog the user
 * gets, plus the server's state where there is one. The tests rely on the seeded memberships: one
 * user who owns a group and is a member of another, and one who has room for exactly one more
 * group. Two pages of one group open side by side let a second join or report reach the server
 * after the first has already changed its state.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.mirilix.jr.model.IsGroupMemberRes;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.AlertGroup3;
import cn.sh.scustom.janren.zing.JRWaiter;

/** The rules the group jobs rest on: repeats, limits, owners, missing groups and posts, empty input. */
@RunWith(RobolectricTestRunner.class)
public class GroupRulesTest extends GroupScreens {
	@Test
	public void aGroupIsJoinedOnceWithinTheLimitAndOnlyWhenItExists() throws Exception {
		// 小雨 is in two groups and may be in three
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		// Both pages of the same group are open before either joins, so the second still offers
		// the join and the server refuses it as a repeat.
		GroupInfoActivity first = groupPage("g4001", "外滩摄影约拍");
		GroupInfoActivity second = groupPage("g4001", "外滩摄影约拍");
		first.findViewById(R.id.addgroup).performClick();
		assertTrue(toasted("加入群组成功"));
		second.findViewById(R.id.addgroup).performClick();
		assertTrue(toasted("重复加入"));

		// After that join the user is at the limit, so joining another group shows the AlertGroup3
		// dialog and the server adds no member.
		GroupInfoActivity fourth = groupPage("g4003", "成都吃货团");
		fourth.findViewById(R.id.addgroup).performClick();
		assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertGroup3, 15000));
		assertFalse(ask("/groupMember", "groupId", "g4003").toString().contains("u1002"));

		openFrom(GroupInfoActivity.class, c -> IntentUtil.go2GroupInfo(c, "g9999"));
		assertTrue(toasted("群不存在"));
		// isGroupMember is called through the HTTP service directly; the one-element array lets
		// the callback hand its answer to the poll, and a failure leaves it null so the poll times
		// out. The answer is 0 because the join was refused.
		final BasicRes[] answer = new BasicRes[1];
		JRHTTPAPIService.isGroupMember("g4003", new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				answer[0] = res;
			}
		});
		assertTrue(AppHost.runUntil(() -> answer[0] != null, 15000));
		assertEquals(0, ((IsGroupMemberRes) answer[0]).getIsGroupMember());
	}

	@Test
	public void theOwnerStaysAGroupIsReportedOnceAndOnlyMembersMute() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		GroupInfoActivity own = groupPage("g4001", "外滩摄影约拍");
		// The owner cannot leave: the server refuses and the page shows the failure toast.
		own.findViewById(R.id.quite).performClick();
		assertTrue(toasted("退群失败"));
		own.findViewById(R.id.report).performClick();
		assertTrue(toasted("举报成功!"));
		// A second report of the same group by the same user is refused as a repeat.
		own.findViewById(R.id.report).performClick();
		assertTrue(toasted("重复举报"));

		// the page of a group left elsewhere
		GroupInfoActivity left = groupPage("g4003", "成都吃货团");
		// The page was loaded while the user was a member, and then the membership is removed on
		// the server, so muting from that stale page is refused and the switch stays selected.
		assertEquals(2000, ask("/exitGroup", "id", "u1001", "groupId", "g4003").get("statusCode").getAsInt());
		left.findViewById(R.id.notify).performClick();
		assertTrue(toasted("群中无此用户,无法屏蔽"));
		assertTrue(left.findViewById(R.id.notify).isSelected());
	}

	@Test
	public void aPersonIsMutedOnceASecondTimeTakesThemOffTheChatsBlackList() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		AppHost.startToMain(30000);
		ChatRoomBaseActivity chat = openFrom(ChatRoomBaseActivity.class,
				c -> IntentUtil.go2ChatPerson(c, JRWaiter.getInstance().getJR()));
		// The loop opens the options and taps mute twice: the first tap adds the account to the
		// chat SDK's blacklist with a toast, and the second, whose toast is not checked, takes it
		// off again, which is polled for after the loop.
		for (String toast : new String[] { "已屏蔽对方消息", null }) {
			chat.findViewById(R.id.actionbar_right).performClick();
			PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			options.getContentView().findViewById(R.id.tv_option_shield).performClick();
			if (toast != null) {
				assertTrue(toasted(toast));
				assertTrue(ChatUtil.getInstance().getBblackUserList().contains("jrwaiter"));
			}
		}
		assertTrue(AppHost.runUntil(() -> !ChatUtil.getInstance().getBblackUserList().contains("jrwaiter"), 15000));
	}

	@Test
	public void emptyTextIsRefusedAndOnlyMembersPostToTheFeed() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		GroupDongTaiDetailActivity detail = openFrom(GroupDongTaiDetailActivity.class,
				c -> IntentUtil.go2GroupDTDetail(c, "dy5001"));
		assertTrue(waitFor(detail, "周六晚上七点外滩观景台集合"));
		// Sending a comment with empty text is refused with a toast.
		detail.findViewById(R.id.tv_send_mes).performClick();
		assertTrue(toasted("写点什么呗"));

		// A post the server does not know shows the failure toast with the server's code added to
		// it.
		openFrom(GroupDongTaiDetailActivity.class, c -> IntentUtil.go2GroupDTDetail(c, "dy9999"));
		assertTrue(toasted("获取动态详情失败!4000"));

		// 小雨 is not in 外滩摄影约拍
		NewGroupDongtaiActivity post = open(NewGroupDongtaiActivity.class,
				new android.content.Intent().putExtra("groupId", "g4001"));
		// The writing screen is built directly with just the group id; empty text is refused
		// first, then the server refuses a non-member's post, so nothing reaches dyList.
		post.findViewById(R.id.actionbar_right).performClick();
		assertTrue(toasted("写点什么吧!"));
		((EditText) post.findViewById(R.id.newpost_content)).setText("我也想去");
		post.findViewById(R.id.actionbar_right).performClick();
		assertTrue(toasted("加入群组后才能发动态"));
		assertFalse(ask("/dyList", "groupId", "g4001").toString().contains("我也想去"));
	}
}
