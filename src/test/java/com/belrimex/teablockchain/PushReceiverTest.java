/*
 * Sends push broadcasts for each push action to the app's receiver and checks the lines it logs
 * under the JPush tag. Each broadcast is limited to the app's package and category so the
 * manifest-registered receiver picks it up. The main looper is run so that the receiver handles
 * the broadcast before its log lines are collected. The log is cleared before each push, so every
 * list holds only that push's lines, in order.
 */
package com.belrimex.teablockchain;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages arrive as broadcasts to the receiver the manifest registers (jpush/MyReceiver). */
public class PushReceiverTest extends AppTestBase {

    /**
     * Clears the log, delivers the broadcast, runs the main looper until idle, then returns the
     * messages logged under JPush in order.
     */
    private static List<String> push(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowLog.clear();
        // The package and a category equal to the package name are set on every intent before it
        // is sent.
        app.sendBroadcast(intent.setPackage(app.getPackageName()).addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPush")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void eachPushActionIsHandled() {
        String p = "cn.jpush.android.";
        // The registration id is written on the second logged line.
        List<String> log = push(new Intent(p + "intent.REGISTRATION").putExtra(p + "REGISTRATION_ID", "reg-1"));
        assertEquals("[MyReceiver] 接收Registration Id : reg-1", log.get(1));
        // With no extras at all the receiver still logs, showing the id as null.
        log = push(new Intent(p + "intent.REGISTRATION"));   // a broadcast with no extras at all
        assertEquals("[MyReceiver] 接收Registration Id : null", log.get(1));

        log = push(new Intent(p + "intent.MESSAGE_RECEIVED").putExtra(p + "MESSAGE", "到货了")
                .putExtra(p + "EXTRA", "{\"orderNum\":\"A1\"}"));
        // The first line dumps the extras, with the EXTRA JSON shown as key - value pairs, here
        // [orderNum - A1].
        assertTrue(log.get(0), log.get(0).contains("\nkey:cn.jpush.android.EXTRA, value: [orderNum - A1]"));
        assertEquals("[MyReceiver] 接收到推送下来的自定义消息: 到货了", log.get(1));

        // For a notification the id line is the third line logged.
        log = push(new Intent(p + "intent.NOTIFICATION_RECEIVED").putExtra(p + "NOTIFICATION_ID", 7));
        assertEquals("[MyReceiver] 接收到推送下来的通知的ID: 7", log.get(2));

        // An empty EXTRA is allowed; the opened line is the last one logged.
        log = push(new Intent(p + "intent.NOTIFICATION_OPENED").putExtra(p + "EXTRA", ""));
        assertEquals("[MyReceiver] 用户点击打开了通知", log.get(log.size() - 1));

        log = push(new Intent(p + "intent.ACTION_RICHPUSH_CALLBACK").putExtra(p + "EXTRA", "{}"));
        assertEquals("[MyReceiver] 用户收到到RICH PUSH CALLBACK: {}", log.get(1));

        // The connection state is logged with the action name and the boolean extra.
        log = push(new Intent(p + "intent.CONNECTION").putExtra(p + "CONNECTION_CHANGE", true));
        assertEquals("[MyReceiver]cn.jpush.android.intent.CONNECTION connected state change to true", log.get(1));
    }
}
