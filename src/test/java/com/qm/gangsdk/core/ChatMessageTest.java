/*
 * Robolectric tests of the chat manager against the local gang server that GangServerFixture
 * starts. One test sends text, special and voice messages on channel 1 and reads each back from
 * the channel cache once pushed, then checks a refused raw send and a history page. Another drops
 * the link and checks that every send fails at once and a reconnect follows. The last fills the
 * caches past their limit and checks trimming and release.
 */
package com.qm.gangsdk.core;

import static com.qm.gangsdk.core.CoreTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.CoreTestSupport.Result;
import com.qm.gangsdk.core.inner.api.ChatMessageManager;
import com.qm.gangsdk.core.inner.api.FriendChatApi;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageBody;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Gang chat goes check-then-realtime (or fails and reconnects when offline), history, the caches keep 200. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {

    private final ChatMessageManager chat = ChatMessageManager.getInstance();

    @Before
    public void setUp() {
        // The server must be up before the SDK is first used, and each test's login needs init to
        // have run.
        GangServerFixture.start();
        GangSDKCore.getInstance().init(RuntimeEnvironment.getApplication(), "appkey");
    }

    @After
    public void tearDown() {
        GangSDKCore.getInstance().logout();
    }

    @Test
    public void messagesGoThroughTheCheckAndComeBackOnTheRealtimeLink() throws Exception {
        XLUserBean user = CoreTestSupport.login("core-chat-" + System.nanoTime(), "喊话人");
        CoreTestSupport.awaitRealtime(user.getUserid());

        Result<Object> text = new Result<>();
        chat.sendTextMessage("有人组队吗", 1, text);
        // The server's message becomes the assertion text, and onMain proves the callback was
        // delivered on the main looper.
        assertTrue(text.await().msg, text.ok && text.onMain);
        XLMessageBody back = recruitMessage(0);
        assertEquals("有人组队吗", back.getMessage());
        assertEquals(user.getUserid(), back.getUserid());

        XLMessageSpecialBean special = new XLMessageSpecialBean();
        special.setTitle("帮会邀请");
        Result<Object> sent = new Result<>();
        chat.sendSpecialMessage(special, 1, sent);
        assertTrue(sent.await().msg, sent.ok);
        // A special message travels as JSON in the message field, so its title can be read back by
        // key.
        assertEquals("帮会邀请", new JSONObject(recruitMessage(1).getMessage()).getString("title"));

        byte[] voice = {7, 0, 1};
        Result<Object> spoken = new Result<>();
        chat.sendVoiceMessage(CoreTestSupport.tempFile(voice).getPath(), 1, 6, spoken);
        assertTrue(spoken.await().msg, spoken.ok);
        assertEquals(6, recruitMessage(2).getVoicetime().intValue());
        // The message field of a voice message holds the upload's URL, which serves back exactly
        // the three bytes sent.
        assertArrayEquals(voice, CoreTestSupport.get(recruitMessage(2).getMessage()));

        // a send the realtime server answers with an error code fails
        Result<Object> refused = new Result<>();
        // A body carrying only a message type is answered with an error code, which reaches the
        // callback as 发送失败.
        GangSDKCore.getInstance().websocketManager().sendMessage("{\"messagetype\":\"SendMessage\"}", refused);
        assertEquals("发送失败", refused.await().msg);

        // history: the newest `size` before endtime, oldest first
        Result<List<XLMessageBody>> history = new Result<>();
        chat.loadHistoryMessages(12, 2, 2, "1717996400000", history);
        assertTrue(history.await().msg, history.ok);
        assertEquals(Arrays.asList(704, 705), Arrays.asList(history.data.get(0).getId(), history.data.get(1).getId()));
    }

    @Test
    public void offlineSendsFailAndStartAReconnect() throws Exception {
        XLUserBean user = CoreTestSupport.login("core-chat-" + System.nanoTime(), "断线人");
        CoreTestSupport.awaitRealtime(user.getUserid());
        GangSDKCore.getInstance().websocketManager().disconnect();
        // The sends below must find the link already down, so the test waits for the disconnect to
        // take effect.
        await(() -> !GangSDKCore.getInstance().websocketManager().isConnected());

        List<Result<Object>> sends = Arrays.asList(new Result<>(), new Result<>(), new Result<>(), new Result<>());
        // The raw send goes first, before any chat send can start a reconnect and bring the link
        // back.
        GangSDKCore.getInstance().websocketManager().sendMessage("{}", sends.get(3));
        chat.sendTextMessage("在吗", 1, sends.get(0));
        chat.sendSpecialMessage(new XLMessageSpecialBean(), 1, sends.get(1));
        chat.sendVoiceMessage("/no/voice.mp3", 1, 3, sends.get(2));
        for (Result<Object> send : sends) {
            // done is checked without awaiting, so each failure is reported before its send call
            // returns; the voice path names no file yet gets the connection error, so the link is
            // checked before the file is read.
            assertTrue(send.done && !send.ok);
            assertEquals("服务器连接失败", send.msg);
        }

        CoreTestSupport.awaitRealtime(user.getUserid());    // the first chat send started the reconnect
    }

    @Test
    public void cachesKeepTheLast200() throws Exception {
        // The manager and the friend chat API are singletons whose caches outlive each test, so
        // all four caches are cleared before counting.
        chat.clearChannelMessages();
        chat.clearGuildMessages();
        chat.clearSingleMessages();
        FriendChatApi.getInstance().clearChatMessageCache();
        List<WeakReference<Object>> first = new ArrayList<>();
        // 250 adds against a cap of 200 trim the oldest 50, leaving ids 50 to 249 in insertion
        // order.
        for (int i = 0; i < 250; i++) {
            XLMessageBody body = new XLMessageBody();
            body.setId(i);
            chat.addChannelMessage(body);
            chat.addGuildMessage(body);
            chat.addSingleMessage(body);
            XLGangFriendChatMessageBean friendMessage = new XLGangFriendChatMessageBean();
            FriendChatApi.getInstance().addChatMessage(friendMessage);
            // Only the first body and the first friend message are tracked, and only weakly, so
            // the test holds no strong reference to them once the loop moves on.
            if (i == 0) {
                first.add(new WeakReference<>(body));
                first.add(new WeakReference<>(friendMessage));
            }
        }
        for (List cache : Arrays.asList(chat.getChannelMessages(), chat.getGuildMessages(), chat.getSingleMessages())) {
            assertEquals(200, cache.size());
            assertEquals(50, ((XLMessageBody) cache.get(0)).getId().intValue());
            assertEquals(249, ((XLMessageBody) cache.get(199)).getId().intValue());
        }
        // the messages trimmed off are let go
        await(() -> {
            // The same body sat in three caches, so its reference clears only once every cache has
            // let it go; GC is requested on each poll because one request may not collect it.
            System.gc();
            return first.get(0).get() == null && first.get(1).get() == null;
        });
    }

    /** The index-th message of the recruit cache, once the game room has pushed it back. */
    private XLMessageBody recruitMessage(int index) throws InterruptedException {
        await(() -> chat.getChannelMessages().size() > index);
        return (XLMessageBody) chat.getChannelMessages().get(index);
    }
}
