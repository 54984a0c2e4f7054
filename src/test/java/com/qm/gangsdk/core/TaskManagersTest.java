/*
 * Checks two countdowns that run on the Robolectric main looper. The first test loads the game
 * config and starts the online-time timer. It then watches the speak-task figure in LocalCache
 * fall one per second and become -1 once the server accepts the submit. It also checks that a
 * submit sent to a closed port is retried later. The second test gives the task manager an
 * accident task with a 3-second timeout and checks that it ticks down and leaves the accident
 * list. setUp clears the online-time state and tearDown cancels the timer and clears the local
 * caches, so each test starts from its own count.
 */
package com.qm.gangsdk.core;

import static com.qm.gangsdk.core.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.CoreTestSupport.Result;
import com.qm.gangsdk.core.inner.api.GangApiClient;
import com.qm.gangsdk.core.inner.api.LoginManager;
import com.qm.gangsdk.core.inner.common.cache.LocalCache;
import com.qm.gangsdk.core.inner.common.http.ApiEndpoints;
import com.qm.gangsdk.core.inner.task.OnlineTimeTaskManager;
import com.qm.gangsdk.core.outer.common.entity.XLGangAccidentTaskBean;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

/** The online-time task and the accident tasks count down on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagersTest {

    @Before
    public void setUp() {
        GangServerFixture.start();
        GangSDKCore.getInstance().init(RuntimeEnvironment.getApplication(), "appkey");
        // Clears the online-time entity so a countdown left by an earlier test does not carry into
        // this one's figures.
        OnlineTimeTaskManager.getInstance().clearOnlineTimeEntity();
    }

    @After
    public void tearDown() {
        // Cancels the timer so no tick posted to the main looper fires during the next test.
        OnlineTimeTaskManager.getInstance().cancelTimer();
        LoginManager.getInstance().clearLocalCaches();
    }

    @Test
    public void onlineTimerCountsDownInLocalCacheThenSubmitsTheTask() throws Exception {
        GangSDKCore.getInstance().userManager().setXlUserBean(new XLUserBean("20001", "龙傲天", 12, 1, 1001));
        Result<Object> config = new Result<>();
        GangApiClient.getInstance().loadGameConfig(config);
        assertTrue(config.await().ok);
        // The loaded config sets the figure the timer counts down from, 5 here.
        assertEquals(5, LocalCache.get().getSpeak_task_num());

        OnlineTimeTaskManager.getInstance().startOnlineTimer();
        // Running the looper for 2100 ms fires the ticks at 1 s and 2 s, so 5 becomes 3. The extra
        // 100 ms keeps the second tick clear of the edge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(3, LocalCache.get().getSpeak_task_num());

        // at the end task type 4 goes to the server; once accepted the figure becomes -1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The submit answer arrives off the main looper, so this polls rather than asserting right
        // after idleFor.
        await(() -> LocalCache.get().getSpeak_task_num() == -1);

        // a submit lost to the network is sent again five minutes later
        String processTaskUrl = ApiEndpoints.processTaskUrl;
        // Binding port 0 picks a free port, and closing the socket at the end of the try block
        // leaves nothing listening there, so requests to that URL fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiEndpoints.processTaskUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        OnlineTimeTaskManager.getInstance().startOnlineTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The URL is restored before the resend, so the retry reaches the server.
        ApiEndpoints.processTaskUrl = processTaskUrl;
        // After the failed submit the figure stays at zero or above instead of becoming -1.
        assertTrue(LocalCache.get().getSpeak_task_num() >= 0);
        await(() -> {
            // Each poll advances the clock a minute, so the five-minute resend comes due after
            // about five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            return LocalCache.get().getSpeak_task_num() == -1;
        });
    }

    @Test
    public void accidentTaskCountsDownAndIsDroppedAtTheEnd() {
        GangSDKCore.getInstance().taskManager().clearAccidentTaskList();
        XLGangAccidentTaskBean task = new XLGangAccidentTaskBean();
        // A timeout of 3 means three one-second ticks before the task is dropped.
        task.setTimeout(3);
        GangSDKCore.getInstance().taskManager().taskCutDownTime(task);
        List<XLGangAccidentTaskBean> tasks = GangSDKCore.getInstance().taskManager().getAccidentTaskList();
        assertTrue(tasks.contains(task));

        // After 1.5 s one tick has run, so the timeout is 2 and the task is still listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(tasks.contains(task));
        assertEquals(2, task.getTimeout().intValue());

        // Two more seconds bring the total to 3.5 s, past the third tick. The list fetched earlier
        // is read again without refetching, so the test relies on getAccidentTaskList returning
        // the manager's live list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tasks.isEmpty());
    }
}
