/* Stand-in for the Hyphenate chat SDK (not served by any registry): the client entry point.
 * One process-wide in-memory chat server, no network: accounts with passwords, the logged-in user,
 * and (through the managers) per-user conversations, groups and black lists. Nothing is kept
 * across processes.
 * Callbacks (EMCallBack, connection and message listeners) run on one background thread.
 * System properties:
 *   stub.hyphenate.fileDir  folder that sent image/voice files are "uploaded" (copied) to;
 *                           default <java.io.tmpdir>/hyphenate-stub-files
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMClient {

    // Error codes. The app resets or creates the account on INVALID_USER_OR_PASSWORD.
    static final int ERR_INVALID_USER_OR_PASSWORD = -1005;
    static final int ERR_NOT_LOGGED_IN = 201;
    static final int ERR_USER_ALREADY_EXIST = 203;
    static final int ERR_INVALID_USER_NAME = 205;
    static final int ERR_GROUP_INVALID_ID = 600;
    static final int ERR_MESSAGE_INVALID = 500;

    /** Guards all store state (accounts, conversations, groups, black lists, messages). */
    static final Object LOCK = new Object();

    private static final EMClient instance = new EMClient();

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, String> nickNames = new HashMap<String, String>();
    private String currentUser;
    private EMOptions options;
    private boolean debug;

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);

    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "hyphenate-stub-callbacks");
            t.setDaemon(true);
            return t;
        }
    });

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        synchronized (LOCK) {
            this.options = options;
        }
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    /** Registers an account; throws if the name is empty or already taken. */
    public void createAccount(String userName, String password) throws HyphenateException {
        synchronized (LOCK) {
            if (userName == null || userName.trim().length() == 0) {
                throw new HyphenateException(ERR_INVALID_USER_NAME, "invalid user name");
            }
            if (passwords.containsKey(userName)) {
                throw new HyphenateException(ERR_USER_ALREADY_EXIST, "user already exists: " + userName);
            }
            passwords.put(userName, password == null ? "" : password);
        }
        log("account created: " + userName);
    }

    /**
     * Checks the account and password at once; the result goes to callback on the callback thread.
     * A successful login replaces whoever was logged in before.
     */
    public void login(final String userName, String password, final EMCallBack callback) {
        final boolean ok;
        synchronized (LOCK) {
            String known = userName == null ? null : passwords.get(userName);
            ok = known != null && known.equals(password == null ? "" : password);
            if (ok) {
                currentUser = userName;
            }
        }
        log(ok ? "login: " + userName : "login failed: " + userName);
        post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    if (callback != null) {
                        callback.onError(ERR_INVALID_USER_OR_PASSWORD, "invalid user name or password");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                for (EMConnectionListener l : connectionListeners) {
                    l.onConnected();
                }
            }
        });
    }

    /** Logs the current user out; returns 0. */
    public int logout(boolean unbindToken) {
        String user;
        synchronized (LOCK) {
            user = currentUser;
            currentUser = null;
        }
        log("logout: " + user);
        return 0;
    }

    public String getCurrentUser() {
        synchronized (LOCK) {
            return currentUser;
        }
    }

    /** True while a user is logged in and auto login is on. */
    public boolean isLoggedInBefore() {
        synchronized (LOCK) {
            return currentUser != null && (options == null || options.isAutoLogin());
        }
    }

    /** Stores the nick name of the logged-in user; false when nobody is logged in. */
    public boolean updateCurrentUserNick(String nickName) {
        synchronized (LOCK) {
            if (currentUser == null) {
                return false;
            }
            nickNames.put(currentUser, nickName);
            return true;
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null) {
            connectionListeners.add(listener);
        }
    }

    // ---- shared by the managers ----

    /** The logged-in user; call with LOCK held. */
    String currentUserLocked() {
        return currentUser;
    }

    String requireUserLocked() throws HyphenateException {
        if (currentUser == null) {
            throw new HyphenateException(ERR_NOT_LOGGED_IN, "not logged in");
        }
        return currentUser;
    }

    /** Runs r on the callback thread; a failing callback does not stop later ones. */
    void post(final Runnable r) {
        callbacks.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    File fileDir() {
        String dir = System.getProperty("stub.hyphenate.fileDir");
        if (dir == null || dir.length() == 0) {
            dir = new File(System.getProperty("java.io.tmpdir"), "hyphenate-stub-files").getPath();
        }
        return new File(dir);
    }

    void log(String text) {
        if (debug) {
            System.out.println("[hyphenate-stub] " + text);
        }
    }
}
