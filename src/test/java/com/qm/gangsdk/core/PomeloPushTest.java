/*
 * Logs in a fresh user before each test and registers one listener list per event class. The first
 * test has the server push each messagetype to user_<id> and checks the data of the event it
 * posts, the cache it lands in, and changes to the shared user bean, ending with a push that logs
 * the user out. The second test kicks the user's session. It checks that the websocket drops,
 * comes back no sooner than 5 s later, and that the reconnect's scheduler thread then ends.
 */
package com.qm.gangsdk.core;

import static com.qm.gangsdk.core.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.inner.api.ChatMessageManager;
import com.qm.gangsdk.core.inner.api.FriendChatApi;
import com.qm.gangsdk.core.inner.receiver.GangReceiverManager;
import com.qm.gangsdk.core.inner.receiver.event.AccidentTaskEvent;
import com.qm.gangsdk.core.inner.receiver.event.ApplicationApproveEvent;
import com.qm.gangsdk.core.inner.receiver.event.HasUnreadMessageEvent;
import com.qm.gangsdk.core.inner.receiver.event.FriendChatMessageEvent;
import com.qm.gangsdk.core.inner.receiver.event.GangInviteListEvent;
import com.qm.gangsdk.core.inner.receiver.event.GangTaskEvent;
import com.qm.gangsdk.core.inner.receiver.event.GangTipsEvent;
import com.qm.gangsdk.core.inner.receiver.event.LoginOnOtherPlatEvent;
import com.qm.gangsdk.core.inner.receiver.event.MessageBodyEvent;
import com.qm.gangsdk.core.inner.receiver.event.MessageBodyGangEvent;
import com.qm.gangsdk.core.inner.receiver.event.MessageBodyRecruitEvent;
import com.qm.gangsdk.core.inner.receiver.event.KickUserEvent;
import com.qm.gangsdk.core.inner.receiver.event.SpecialMessageEvent;
import com.qm.gangsdk.core.inner.receiver.event.GangDissolvedEvent;
import com.qm.gangsdk.core.outer.common.entity.XLGangAccidentTaskBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangInviteListBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangTaskBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangTipsBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageBody;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Each server messagetype lands in its cache and event; a remote close reconnects after 5 s. */
@RunWith(RobolectricTestRunner.class)
public class PomeloPushTest {

    /**
     * GangReceiverManager is a singleton, so these handles are unregistered in tearDown to keep
     * listeners from carrying into the next test.
     */
    private final List<GangReceiverListener> listeners = new ArrayList<>();
    private final ChatMessageManager chat = ChatMessageManager.getInstance();
    private XLUserBean user;

    @Before
    public void setUp() throws Exception {
        GangServerFixture.start();
        GangSDKCore.getInstance().init(RuntimeEnvironment.getApplication(), "appkey");
        // A nanoTime suffix makes a new user each run, so the consortiaid changes below start from
        // a known state.
        user = CoreTestSupport.login("core-push-" + System.nanoTime(), "收消息");
    }

    @After
    public void tearDown() {
        GangSDKCore.getInstance().logout();
        for (GangReceiverListener listener : listeners) {
            GangReceiverManager.getInstance().unregister(listener);
        }
    }

    @Test
    public void eachMessageTypeLandsInItsCacheAndEvent() throws Exception {
        // Every listener exists before awaitRealtime, because the unread-message event is awaited
        // only after the connection is up and would be missed otherwise.
        List<Object> flag = listen(HasUnreadMessageEvent.class), recruit = listen(MessageBodyRecruitEvent.class), gang = listen(MessageBodyGangEvent.class),
                single = listen(MessageBodyEvent.class), tips = listen(GangTipsEvent.class), approved = listen(ApplicationApproveEvent.class),
                dissolved = listen(GangDissolvedEvent.class), kicked = listen(KickUserEvent.class), visit = listen(GangInviteListEvent.class),
                task = listen(GangTaskEvent.class), accident = listen(AccidentTaskEvent.class), friend = listen(FriendChatMessageEvent.class),
                invite = listen(SpecialMessageEvent.class), marker = listen(LoginOnOtherPlatEvent.class);
        CoreTestSupport.awaitRealtime(user.getUserid());
        await(() -> !flag.isEmpty());

        JSONObject body = new JSONObject().put("userid", 1002).put("consortiaid", 0).put("message", "喊话");
        // The same body goes out three ways. SendMessage with "#" gives channeltype 1 and the
        // channel cache, "*" gives 2 and the guild cache, and SendSpecialMessage to the user gives
        // 3 and the single cache.
        XLMessageBody message = (XLMessageBody) pushAndAwait("SendMessage", "#", body, recruit);
        assertEquals("喊话", message.getMessage());
        assertEquals(1, message.getChanneltype().intValue());
        assertSame(message, last(chat.getChannelMessages()));
        message = (XLMessageBody) pushAndAwait("SendMessage", "*", body, gang);
        assertEquals(2, message.getChanneltype().intValue());
        assertSame(message, last(chat.getGuildMessages()));
        message = (XLMessageBody) pushAndAwait("SendSpecialMessage", "user_" + user.getUserid(), body, single);
        assertEquals(3, message.getChanneltype().intValue());
        assertSame(message, last(chat.getSingleMessages()));

        // A bare string msg becomes an XLGangTipsBean, which is placed first in the group
        // manager's tips list.
        XLGangTipsBean tip = (XLGangTipsBean) pushAndAwait("SendAnnouncement", null, "今晚集合", tips);
        assertEquals("今晚集合", tip.getMsg());
        assertSame(tip, GangSDKCore.getInstance().groupManager().getTipsEntityList().get(0));
        // Approval for gang 15 sets consortiaid to 15. The dissolve and kick pushes for 15 leave
        // it null, which is checked once after both.
        pushAndAwait("ApplicationApprove", null, 15, approved);
        assertEquals(15, user.getConsortiaid().intValue());
        pushAndAwait("GangDissolved", null, 15, dissolved);
        pushAndAwait("KickUser", null, 15, kicked);
        assertNull(user.getConsortiaid());

        // One object carries both ids for the visit, task and accident pushes. Each event reads
        // the id it needs.
        JSONObject ids = new JSONObject().put("visitid", 301).put("taskid", 9);
        assertEquals(301, ((XLGangInviteListBean) pushAndAwait("VisitUser", null, ids, visit)).getVisitid().intValue());
        assertEquals(9, ((XLGangTaskBean) pushAndAwait("NewTask", null, ids, task)).getTaskid().intValue());
        assertEquals("MonsterAccident", ((XLGangAccidentTaskBean) pushAndAwait("AccidentTask", null, ids, accident)).getType());
        // WaterTreeTask also posts AccidentTaskEvent. Its bean's type tells it apart from
        // AccidentTask.
        assertEquals("WaterTreeTask", ((XLGangAccidentTaskBean) pushAndAwait("WaterTreeTask", null, ids, accident)).getType());

        // a friend's invite: FriendChatMessageEvent and the cache, then the invite event with the decoded bean
        JSONObject friendMessage = new JSONObject().put("fromid", 1002).put("toid", user.getUserid()).put("messagetype", 3)
                .put("message", new JSONObject().put("title", "帮会邀请").toString());
        // A messagetype 3 friend message with a JSON message text posts FriendChatMessageEvent and
        // joins the chat cache, then posts SpecialMessageEvent with the title decoded from that
        // text.
        XLGangFriendChatMessageBean chatBean = (XLGangFriendChatMessageBean) pushAndAwait("FriendMessage", null, friendMessage, friend);
        assertSame(chatBean, last(FriendChatApi.getInstance().getCachedChatMessages()));
        await(() -> !invite.isEmpty());
        assertEquals("帮会邀请", ((XLMessageSpecialBean) invite.get(0)).getTitle());

        // logged in elsewhere: logout and LoginOnOtherPlatEvent
        pushAndAwait("LoginOnOtherPlat", null, user.getUserid(), marker);
        assertNull(GangSDKCore.getInstance().userManager().getXlUserBean().getUserid());
        await(() -> !GangSDKCore.getInstance().websocketManager().isConnected());
    }

    @Test
    public void aRemoteCloseReconnectsAfterFiveSeconds() throws Exception {
        CoreTestSupport.awaitRealtime(user.getUserid());
        // Counts scheduler threads first, so the check at the end can tell when the reconnect's
        // thread has gone.
        long schedulers = schedulerThreads();
        long kicked = System.currentTimeMillis();
        // Exactly one session, this user's, must be closed by the kick.
        assertEquals(1, CoreTestSupport.kick("user_" + user.getUserid()));
        await(() -> !GangSDKCore.getInstance().websocketManager().isConnected());
        await(() -> GangSDKCore.getInstance().websocketManager().isConnected());
        // Wall-clock time from kick to reconnect must be at least 5000 ms.
        assertTrue(System.currentTimeMillis() - kicked >= 5000);
        CoreTestSupport.awaitRealtime(user.getUserid());
        await(() -> schedulerThreads() <= schedulers);     // the reconnect's scheduler thread ends
    }

    private static long schedulerThreads() {
        // Counts threads named "pool-…" whose stack contains ScheduledThreadPoolExecutor.
        return Thread.getAllStackTraces().entrySet().stream().filter(thread -> thread.getKey().getName().startsWith("pool-")
                && Arrays.toString(thread.getValue()).contains("ScheduledThreadPoolExecutor")).count();
    }

    private List<Object> listen(Class eventClass) {
        // Copy-on-write because events are added on the delivery thread while the test thread
        // polls.
        List<Object> received = new CopyOnWriteArrayList<>();
        listeners.add(GangReceiverManager.getInstance().register(this, eventClass, (OnGangReceiverListener<Object>) received::add));
        return received;
    }

    /** Pushes one messagetype to this user and returns the data of the event it posts. */
    private Object pushAndAwait(String messageType, String target, Object msg, List<Object> events) throws Exception {
        // Taken before pushing, so the event returned is the first one this push caused.
        int before = events.size();
        String to = "user_" + user.getUserid();
        // Sent to the user's own room. With no target, the target is the same user_<id>, and
        // exactly one session must receive it.
        assertEquals(1, CoreTestSupport.push(to, messageType, target != null ? target : to, msg));
        await(() -> events.size() > before);
        return events.get(before);
    }

    private static Object last(List list) {
        // Fails with an assertion instead of an index error when the cache is empty.
        assertFalse(list.isEmpty());
        return list.get(list.size() - 1);
    }
}
