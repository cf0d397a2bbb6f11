/* Stand-in for the Hyphenate chat SDK (not served by any registry): a chat group in the in-memory
 * store with its id, name, owner and members (see EMGroupManager). */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {

    private final String groupId;
    private final String groupName;
    private final String owner;
    final Set<String> members = new LinkedHashSet<String>();

    EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    /** The members, owner included. */
    public List<String> getMembers() {
        synchronized (EMClient.LOCK) {
            return new ArrayList<String>(members);
        }
    }
}
