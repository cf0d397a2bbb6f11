/*
 * Checks DBHelper on Robolectric's database: a file row keyed by its web path is replaced when
 * added again, and contact rows are kept by owner and kind and can be deleted. Each test builds
 * its rows around a random user id, so rows that other tests leave in the shared instance do not
 * affect these counts.
 */
package cn.sh.scustom.janren.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/** DBHelper is a process-wide singleton: each test works under its own user */
	private final String me = UUID.randomUUID().toString();

	@Test
	public void aDownloadedFileIsFoundByItsWebPathAndReplacedNotDoubled() {
		DBHelper db = DBHelper.getInstance(context);
		String web = "http://127.0.0.1/" + me + ".mp4";
		FileModel first = new FileModel();
		first.setWebPath(web);
		first.setFilePath("/a/old.mp4");
		// A second model with the same web path replaces the first: the lookup returns the new
		// path, and a web path one character longer finds nothing.
		db.addOrUpdateFileTable(first);
		FileModel second = new FileModel();
		second.setWebPath(web);
		second.setFilePath("/a/new.mp4");
		db.addOrUpdateFileTable(second);
		assertEquals("/a/new.mp4", db.getFileModelFromWeburl(web).getFilePath());
		assertNull(db.getFileModelFromWeburl(web + "x"));
	}

	@Test
	public void contactsAreKeptPerUserAndKindAndDeleted() {
		DBHelper db = DBHelper.getInstance(context);
		// Data types 1, 3 and 2 are read back by getFriendsByUid, getShieldsByUid and
		// getGroupsByUid, as the counts 2, 1 and 1 below show.
		db.addFrToDB(contact(me + "-f1", "f1", 1));
		db.addFrToDB(contact(me + "-f2", "f2", 1));
		db.addFrToDB(contact(me + "-b1", "b1", 3));
		db.addFrToDB(contact(me + "-g1", "g1", 2));
		assertEquals(2, db.getFriendsByUid(me).size());
		assertEquals(1, db.getShieldsByUid(me).size());
		assertEquals(1, db.getGroupsByUid(me).size());
		assertEquals(0, db.getFriendsByUid("someone-else").size());
		// getFriendByUid takes the contact's id first and the owner second.
		assertEquals("f2", db.getFriendByUid("f2", me).getFid());

		// delFrByUid takes the owner first and the contact's id second, the reverse order.
		db.delFrByUid(me, "f1");
		assertEquals(1, db.getFriendsByUid(me).size());
		assertNull(db.getFriendByUid("f1", me));
	}

	private Frinds contact(String id, String fid, int dataType) {
		// Each row id is prefixed with this test's user id, so ids never collide with rows from
		// other tests.
		Frinds f = new Frinds(id);
		f.setFid(fid);
		f.setMid(me);
		f.setDataType(dataType);
		return f;
	}
}
