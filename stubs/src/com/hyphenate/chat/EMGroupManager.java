/* Stand-in for the Hyphenate chat SDK (not served by any registry): groups of the in-memory store.
 * Groups are made on the app's own server, which this store does not see, so joining a group id
 * the store does not know creates it, with the joining user as owner and the id as name. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {

    private final EMClient client;
    private final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Everything is in memory already; nothing to load. */
    public void loadAllGroups() {
    }

    /** Null for an unknown group. */
    public EMGroup getGroup(String groupId) {
        synchronized (EMClient.LOCK) {
            return groups.get(groupId);
        }
    }

    /** Adds the logged-in user to the group (creating an unknown group, see above). */
    public void joinGroup(String groupId) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            String me = client.requireUserLocked();
            if (groupId == null || groupId.length() == 0) {
                throw new HyphenateException(EMClient.ERR_GROUP_INVALID_ID, "invalid group id");
            }
            EMGroup g = groups.get(groupId);
            if (g == null) {
                groups.put(groupId, new EMGroup(groupId, groupId, me));
            } else {
                g.members.add(me);
            }
        }
        client.log("joined group " + groupId);
    }

    /** Call with EMClient.LOCK held. */
    EMGroup groupLocked(String groupId) {
        return groups.get(groupId);
    }
}
