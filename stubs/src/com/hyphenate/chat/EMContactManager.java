/* Stand-in for the Hyphenate chat SDK (not served by any registry): per-user black lists in the
 * in-memory store. A user does not receive messages from users on his black list; one added with
 * both=true can't be sent messages either. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

    private final EMClient client;
    private final Map<String, Set<String>> blackLists = new HashMap<String, Set<String>>();
    // entries "owner\nblocked" added with both=true
    private final Set<String> bothWays = new HashSet<String>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void addUserToBlackList(String userName, boolean both) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            String me = client.requireUserLocked();
            Set<String> list = blackLists.get(me);
            if (list == null) {
                list = new LinkedHashSet<String>();
                blackLists.put(me, list);
            }
            list.add(userName);
            if (both) {
                bothWays.add(me + "\n" + userName);
            } else {
                bothWays.remove(me + "\n" + userName);
            }
        }
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        synchronized (EMClient.LOCK) {
            Set<String> list = blackLists.get(client.requireUserLocked());
            return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
        }
    }

    public void removeUserFromBlackList(String userName) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            String me = client.requireUserLocked();
            Set<String> list = blackLists.get(me);
            if (list != null) {
                list.remove(userName);
            }
            bothWays.remove(me + "\n" + userName);
        }
    }

    /** Whether owner has blocked other; call with EMClient.LOCK held. */
    boolean blocksLocked(String owner, String other) {
        Set<String> list = blackLists.get(owner);
        return list != null && list.contains(other);
    }

    /** Whether owner blocked other with both=true; call with EMClient.LOCK held. */
    boolean blocksBothWaysLocked(String owner, String other) {
        return bothWays.contains(owner + "\n" + other);
    }
}
