/*
 * Follows one user through a whole session. Login for 20001 fills the shared user bean, the game
 * config and an active session. Pushes to the game room and the gang room then post recruit and
 * gang events. Idling the main looper lets the online timer count the config's speak_task_num down
 * in LocalCache. Logging in again with the same id answers at once with the same bean. After
 * logout, a user without a gang still reaches realtime and gets the connectivity receiver
 * registered.
 */
package com.qm.gangsdk.core;

import static com.qm.gangsdk.core.CoreTestSupport.await;
import static com.qm.gangsdk.core.CoreTestSupport.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.inner.api.LoginManager;
import com.qm.gangsdk.core.inner.api.PomeloClient;
import com.qm.gangsdk.core.inner.common.cache.LocalCache;
import com.qm.gangsdk.core.inner.common.utils.SessionStateManager;
import com.qm.gangsdk.core.inner.receiver.GangReceiverManager;
import com.qm.gangsdk.core.inner.receiver.event.MessageBodyGangEvent;
import com.qm.gangsdk.core.inner.receiver.event.MessageBodyRecruitEvent;
import com.qm.gangsdk.core.inner.task.OnlineTimeTaskManager;
import com.qm.gangsdk.core.outer.common.entity.XLMessageBody;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;
import com.qm.gangsdk.core.outer.receiver.base.OnGangReceiverListener;
import com.qm.gangsdk.core.outer.receiver.listener.GangReceiverListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Init, login against the stand-in (config, user, realtime rooms, session, timer), login again, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Filled from the event delivery thread while the test thread polls, hence copy-on-write
     * lists.
     */
    private final List<XLMessageBody> recruit = new CopyOnWriteArrayList<>();
    private final List<XLMessageBody> gang = new CopyOnWriteArrayList<>();
    /**
     * Kept so tearDown can unregister every listener from the shared GangReceiverManager.
     */
    private final List<GangReceiverListener> listeners = new ArrayList<>();

    @Before
    public void setUp() {
        GangServerFixture.start();
        GangSDKCore.getInstance().init(RuntimeEnvironment.getApplication(), "appkey");
        // Clears stored online time before each test, so the countdown below starts from the
        // config value.
        OnlineTimeTaskManager.getInstance().clearOnlineTimeEntity();
    }

    @After
    public void tearDown() {
        GangSDKCore.getInstance().logout();
        for (GangReceiverListener listener : listeners) {
            GangReceiverManager.getInstance().unregister(listener);
        }
    }

    @Test
    public void loginConnectsToGameAndGangRoomsThenLogoutClears() throws Exception {
        // Game user 20001 is expected to log in as user 1001 in gang 12.
        XLUserBean user = CoreTestSupport.login("20001", "龙傲天");
        assertEquals(1001, user.getUserid().intValue());
        assertEquals(12, user.getConsortiaid().intValue());
        assertSame(user, GangSDKCore.getInstance().userManager().getXlUserBean());
        assertEquals("Gk7qM2xa", GangSDKCore.getInstance().groupManager().getGameConfigEntity().getGameconfig().getClient_key());
        assertTrue(SessionStateManager.getInstance().isSessionActive());

        // realtime: gate, then connector, in the game room and the gang room
        listeners.add(GangReceiverManager.getInstance().register(this, (Class) MessageBodyRecruitEvent.class, (OnGangReceiverListener<XLMessageBody>) recruit::add));
        listeners.add(GangReceiverManager.getInstance().register(this, (Class) MessageBodyGangEvent.class, (OnGangReceiverListener<XLMessageBody>) gang::add));
        JSONObject message = new JSONObject().put("userid", 1002).put("consortiaid", 12).put("message", "今晚集合");
        // Pushes to the game room with target "#" until the user is in that room and a recruit
        // event has arrived. The gang room below uses "*" instead.
        await(() -> pushQuietly("game_" + user.getGameid(), "#", message) && !recruit.isEmpty());
        await(() -> pushQuietly("channel_12", "*", message) && !gang.isEmpty());
        assertEquals("今晚集合", gang.get(0).getMessage());

        // the online timer counts the config's speak_task_num (5) down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(3, LocalCache.get().getSpeak_task_num());

        // the same user again: answered at once, no request
        CoreTestSupport.Result<XLUserBean> again = new CoreTestSupport.Result<>();
        // The same game user with every other argument null is answered before login returns: done
        // is checked without await, and the bean is the very one already logged in.
        LoginManager.getInstance().login("20001", null, null, null, null, null, again);
        assertTrue(again.done);
        assertSame(user, again.data);

        GangSDKCore.getInstance().logout();
        // Logout keeps the user bean object but sets its userid to null.
        assertNull(GangSDKCore.getInstance().userManager().getXlUserBean().getUserid());
        assertFalse(SessionStateManager.getInstance().isSessionActive());
        // The websocket closes on its own thread, so the test waits for it instead of asserting at
        // once.
        await(() -> !GangSDKCore.getInstance().websocketManager().isConnected());

        // a player without a gang id: the connector's enter handler still registers the network receiver
        XLUserBean gangless = CoreTestSupport.login("20009", "散人");
        // 20009 has no gang, so consortiaid is null.
        assertNull(gangless.getConsortiaid());
        CoreTestSupport.awaitRealtime(gangless.getUserid());
        assertNotNull(PomeloClient.connectivityReceiver);
    }

    private static boolean pushQuietly(String room, String target, JSONObject message) {
        try {
            // The result counts the sessions that got the push, so "> 0" means at least one
            // session was in the room.
            return push(room, "SendMessage", target, message) > 0;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
