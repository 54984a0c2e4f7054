/*
 * Robolectric tests of XLMiPush, which passes the push SDK's broadcasts on to a game listener as a
 * command, a result and a data map. Each test clears the static handler and regId, sends
 * broadcasts with the receiver's action, type extra and message extra, and idles the main looper.
 * take() then pulls the first result for a command out of results. The tests cover registration
 * success and failure, a pass-through message that arrives before init and is delivered after it,
 * notification arrival and click, and the mapping of command messages to commands and results.
 */
package com.xl.mipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XLMiPushTest {

    private Application app;
    private final List<Object[]> results = new ArrayList<>();
    /**
     * Each callback is stored as {cmd, result, data}; take compares index 0 and data() casts index
     * 2 to a map.
     */
    private final XLMiPush.XLMiPushListener listener = (cmd, result, data) -> results.add(new Object[]{cmd, result, data});

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears static state so that a handler or reg id left by an earlier test cannot carry
        // over; the early-message test depends on no handler being set before init.
        XLMiPush.handler = null;
        XLMiPush.regId = null;
    }

    /** 推送服务发给应用的广播 */
    private void push(String type, Serializable message) {
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, type)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
    }

    private Object[] take(XLMiPush.XLMiPushCMD cmd) {
        // Idles the main looper first, so broadcasts and posted work have run before results are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Object[] r : results) {
            if (r[0] == cmd) {
                // Removing the match lets a later take for the same command find the next result.
                // The method returns right after the remove, so the loop never continues over the
                // changed list.
                results.remove(r);
                return r;
            }
        }
        throw new AssertionError(cmd + " not received, got " + results.size() + " others");
    }

    private static Map<?, ?> data(Object[] r) {
        return (Map<?, ?>) r[2];
    }

    @Test
    public void initRegistersAndRegisterResultReachesGame() {
        // The REGISTER result carries the reg id in its data, and init also stores that id in
        // XLMiPush.regId.
        XLMiPush.init(app, "2882303761517", "5601756", listener);
        Object[] r = take(XLMiPush.XLMiPushCMD.REGISTER);
        assertEquals(XLMiPush.XLMiPushResult.SUCCESS, r[1]);
        String regid = (String) data(r).get("regid");
        assertFalse(regid == null || regid.isEmpty());
        assertEquals(regid, XLMiPush.regId);

        // An empty third argument makes registration fail, and a non-empty reason is returned in
        // the data.
        XLMiPush.init(app, "2882303761517", "", listener);
        r = take(XLMiPush.XLMiPushCMD.REGISTER);
        assertEquals(XLMiPush.XLMiPushResult.FAIL, r[1]);
        assertTrue(((String) data(r).get("reason")).length() > 0);
    }

    @Test
    public void messagesReachGameAndEarlyOneWaitsForInit() {
        MiPushMessage early = new MiPushMessage("t0", "d0", "c0", Collections.singletonMap("k", "v0"));
        // This is sent before any init, so after idling the listener must not have been called.
        push(PushMessageReceiver.TYPE_PASS_THROUGH, early);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());

        XLMiPush.init(app, "2882303761517", "5601756", listener);
        // After init, the pending message is delivered with its four fields under title,
        // description, content and extra.
        Map<?, ?> d = data(take(XLMiPush.XLMiPushCMD.PassThroughMessage));
        assertEquals("t0", d.get("title"));
        assertEquals("d0", d.get("description"));
        assertEquals("c0", d.get("content"));
        assertEquals(Collections.singletonMap("k", "v0"), d.get("extra"));

        push(PushMessageReceiver.TYPE_NOTIFICATION_ARRIVED, new MiPushMessage("t1", "d1", "c1", null));
        Object[] r = take(XLMiPush.XLMiPushCMD.NotificationArrived);
        assertEquals(XLMiPush.XLMiPushResult.SUCCESS, r[1]);
        assertEquals("c1", data(r).get("content"));

        push(PushMessageReceiver.TYPE_NOTIFICATION_CLICKED,
                new MiPushMessage("t2", "d2", "c2", Collections.singletonMap("k", "v2")));
        d = data(take(XLMiPush.XLMiPushCMD.NotificationClicked));
        assertEquals("t2", d.get("title"));
        assertEquals("d2", d.get("description"));
        assertEquals(Collections.singletonMap("k", "v2"), d.get("extra"));
        // Clicking a notification also starts an activity whose class name is the package name
        // plus ".MainActivity".
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".MainActivity", started.getComponent().getClassName());
    }

    @Test
    public void commandResultsReachGame() {
        XLMiPush.init(app, "2882303761517", "5601756", listener);
        push(PushMessageReceiver.TYPE_COMMAND,
                new MiPushCommandMessage("set-alias", Arrays.asList("hero"), 0L, null));
        Object[] r = take(XLMiPush.XLMiPushCMD.SET_ALIAS);
        assertEquals(XLMiPush.XLMiPushResult.SUCCESS, r[1]);
        assertEquals("hero", data(r).get("alias"));

        push(PushMessageReceiver.TYPE_COMMAND,
                new MiPushCommandMessage("subscribe-topic", Arrays.asList("news"), 22022L, "topic refused"));
        r = take(XLMiPush.XLMiPushCMD.SUBSCRIBE_TOPIC);
        assertEquals(XLMiPush.XLMiPushResult.FAIL, r[1]);
        assertEquals("topic refused", data(r).get("reason"));

        push(PushMessageReceiver.TYPE_COMMAND,
                new MiPushCommandMessage("accept-time", Arrays.asList("08:00", "22:00"), 0L, null));
        r = take(XLMiPush.XLMiPushCMD.SET_ACCEPT_TIME);
        assertEquals(XLMiPush.XLMiPushResult.SUCCESS, r[1]);
        assertEquals("08:00", data(r).get("starttime"));
        assertEquals("22:00", data(r).get("endtime"));
    }
}
