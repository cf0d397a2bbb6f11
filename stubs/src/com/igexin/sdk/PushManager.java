/* Stand-in for the Getui push SDK (not served by any registry): no push server is reached.
 * initialize() hands the app its client id the way the SDK does, as a broadcast with extras
 * "action" = 10002 and "clientid", sent explicitly to the app's push receiver. Feedback on
 * received messages is kept in memory.
 *
 * Settings (system properties):
 *   stub.push.cid       client id; default a stable id derived from the package name
 *   stub.push.receiver  receiver class; default <packageName>.broadcast.GetuiPushReceiver */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {

    private static final int ACTION_GET_CLIENTID = 10002;

    private static final PushManager INSTANCE = new PushManager();

    // "taskid/messageid/action" of each feedback sent
    private final List<String> feedback = new ArrayList<String>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String pkg = app.getPackageName();
        String cid = System.getProperty("stub.push.cid");
        if (cid == null || cid.isEmpty()) {
            cid = UUID.nameUUIDFromBytes(("push:" + pkg).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "");
        }
        String receiver = System.getProperty("stub.push.receiver", pkg + ".broadcast.GetuiPushReceiver");
        Intent intent = new Intent();
        intent.setClassName(app, receiver);
        intent.putExtra("action", ACTION_GET_CLIENTID);
        intent.putExtra("clientid", cid);
        app.sendBroadcast(intent);
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null) {
            return false;
        }
        feedback.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }
}
