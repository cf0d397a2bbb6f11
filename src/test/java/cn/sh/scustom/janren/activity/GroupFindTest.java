/*
 * Opens each way of finding groups and waits for the expected group names to show: by keyword
 * through IntentUtil, by destination with a destinationId extra, nearby through the main screen's
 * messages tab, and a given user's joined groups. Only the nearby test logs in and starts the main
 * screen.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.mirilix.jr.model.data.PushModel;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.tools.IntentUtil;

/** Finding groups: all for a keyword, a destination's, near ones, a user's. */
@RunWith(RobolectricTestRunner.class)
public class GroupFindTest extends GroupScreens {
	@Test
	public void allGroupsOfAKeywordAreListed() throws Exception {
		GroupsActivity groups = openFrom(GroupsActivity.class, c -> IntentUtil.go2GroupForKeyword(c, "上海"));
		assertTrue(waitFor(groups, "外滩摄影约拍"));
	}

	@Test
	public void aDestinationListsTheGroupsOfItsCity() throws Exception {
		// The destination screen is built directly with only the destinationId extra, and it lists
		// a group of that destination's city.
		DestinationGroupsActivity groups = open(DestinationGroupsActivity.class,
				new Intent().putExtra("destinationId", "d2002"));
		assertTrue(waitFor(groups, "西湖骑行俱乐部"));
	}

	@Test
	public void theMessagesTabLeadsToTheGroupsNearBy() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		MainActivity main = AppHost.startToMain(30000);
		main.findViewById(R.id.main_tab_msg).performClick();
		// the nearest group is a row of the messages tab
		assertTrue(waitFor(main, "外滩摄影约拍"));
		ListView rows = (ListView) main.findViewById(R.id.msg_listview);
		// The group row is found by its item type rather than its position, and it is clicked at
		// its adapter position.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Object row = rows.getAdapter().getItem(i);
			if (row instanceof PushModel && ((PushModel) row).getType() == PushModel.TYPE_GROUP) {
				rows.performItemClick(null, i, i);
			}
		}
		// The row click starts NearGroupsActivity, which open then builds from that intent.
		NearGroupsActivity near = open(NearGroupsActivity.class, started(main, NearGroupsActivity.class));
		// nearest first, in bands of distance
		assertTrue(waitFor(near, "5km以内"));
		assertTrue(waitFor(near, "外滩摄影约拍"));
		// the farther bands are further down the list: the user scrolls down to them
		ListView bands = (ListView) near.findViewById(R.id.listview);
		// Each poll selects the last real item, skipping footer views, and the check repeats until
		// the 500km band shows or 30 seconds pass.
		assertTrue(AppHost.runUntil(() -> {
			bands.setSelection(bands.getCount() - 1 - bands.getFooterViewsCount());
			return shows(near, "500km以内");
		}, 30000));
	}

	@Test
	public void aUsersJoinedGroupsAreListed() throws Exception {
		// u1003's joined groups come from the server, and both names must show.
		JoinGroupsActivity groups = openFrom(JoinGroupsActivity.class, c -> IntentUtil.go2JoinGroups(c, "u1003"));
		assertTrue(waitFor(groups, "成都吃货团"));
		assertTrue(waitFor(groups, "苏州园林慢游"));
	}
}
