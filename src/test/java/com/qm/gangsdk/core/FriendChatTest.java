/*
 * Exercises the friend features against a live server from two sides: the SDK logged in as user
 * 1001, and a second, bare PomeloConnection entered as user_1002 that records every push it gets
 * in friendGot. The single test first reads the friend list, conversations and history. It then
 * sends text, voice and invite messages, checking each one both in the bean the callback returns
 * and in the FriendMessage push the friend decodes. Sent beans also pile up in FriendChatApi's
 * message cache. That cache is cleared before any send, so its indices count only this test's
 * messages. tearDown logs out and then closes the friend's connection.
 */
package com.qm.gangsdk.core;

import static com.qm.gangsdk.core.CoreTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.CoreTestSupport.Result;
import com.qm.gangsdk.core.inner.api.FriendChatApi;
import com.qm.gangsdk.core.inner.common.pomelo.client.PomeloConnection;
import com.qm.gangsdk.core.inner.common.pomelo.exception.PomeloException;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendBlackListBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendListBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.core.outer.manager.GangFriendsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** Friend lists, conversations, history, sends that reach the friend, and the friend actions. */
@RunWith(RobolectricTestRunner.class)
public class FriendChatTest {

    /**
     * Taken from the SDK singleton when the test object is built, which happens before setUp calls
     * init.
     */
    private final GangFriendsManager friends = GangSDKCore.getInstance().friendsManager();
    /**
     * Appended from the friend connection's data handler and read by the test thread, so a
     * copy-on-write list lets both threads use it without locking.
     */
    private final List<JSONObject> friendGot = new CopyOnWriteArrayList<>();
    /**
     * Stays null until connectFriend runs, so tearDown has to check it.
     */
    private PomeloConnection friend;

    @Before
    public void setUp() {
        GangServerFixture.start();
        GangSDKCore.getInstance().init(RuntimeEnvironment.getApplication(), "appkey");
    }

    @After
    public void tearDown() {
        GangSDKCore.getInstance().logout();
        // The friend connection is null when the test fails before connectFriend.
        if (friend != null) {
            friend.close();
        }
    }

    @Test
    public void friendChatReachesTheFriendAndFriendCallsAnswer() throws Exception {
        CoreTestSupport.login("20001", "龙傲天");
        // Waits until realtime is up for user id 1001, the id this login is expected to produce,
        // so pushes to the friend can be matched with the SDK's sends.
        CoreTestSupport.awaitRealtime(1001);
        connectFriend(1002);
        // Cleared here so the later checks on cache indices 0 to 3 see only the text, the voice
        // and the two invite beans sent below.
        FriendChatApi.getInstance().clearChatMessageCache();

        Result<List<XLGangFriendListBean>> list = new Result<>();
        friends.getFriendList(list);
        // The failure msg becomes the assertion text. onMain checks that the callback came on the
        // main thread, not just that it succeeded.
        assertTrue(list.await().msg, list.ok && list.onMain);
        assertEquals("师妹", list.data.get(0).getNotename());
        Result<List<XLGangFriendMessageBean>> conversations = new Result<>();
        friends.getFriendMessageList(conversations);
        assertTrue(conversations.await().ok);
        assertEquals(1, conversations.data.get(0).getIstop().intValue());
        Result<List<XLGangFriendChatMessageBean>> history = new Result<>();
        // Asks for history with friend 1002, passing 2 and a millisecond timestamp as a string.
        // The two returned messages must come back with types 2 and 3, in that order.
        friends.getFriendChatMessageList(1002, 2, "1717994300000", history);
        assertTrue(history.await().ok);
        assertEquals(Arrays.asList(2, 3), Arrays.asList(history.data.get(0).getMessagetype(), history.data.get(1).getMessagetype()));

        Result<XLGangFriendChatMessageBean> text = new Result<>();
        friends.sendFriendTextMessage(1002, "师妹好", text);
        assertTrue(text.await().msg, text.ok && text.onMain);
        assertEquals(1001, text.data.getFromid().intValue());
        // Index 0 is the first push the friend got, which is this text message.
        assertEquals("师妹好", friendReceived(0).getString("message"));

        byte[] voice = {4, 2};
        Result<XLGangFriendChatMessageBean> spoken = new Result<>();
        // The two voice bytes go to a temp file. The length passed in comes back as voicetime, and
        // the friend's message names a resource that CoreTestSupport.get fetches back as the same
        // bytes.
        friends.sendFriendVoiceMessage(1002, CoreTestSupport.tempFile(voice).getPath(), 5, spoken);
        assertTrue(spoken.await().msg, spoken.ok);
        assertEquals(5, spoken.data.getVoicetime());
        assertArrayEquals(voice, CoreTestSupport.get(friendReceived(1).getString("message")));
        Result<XLGangFriendChatMessageBean> noFile = new Result<>();
        // A path with no file must fail. Since the invite below is the friend's third push (index
        // 2), this failed send reached the friend with nothing.
        friends.sendFriendVoiceMessage(1002, "/no/voice.mp3", 3, noFile);
        assertFalse(noFile.await().ok);

        Result<XLGangFriendChatMessageBean> empty = new Result<>();
        // The result is read without await, so a null special bean has to be rejected, with this
        // msg, before sendFriendInviteMessage returns.
        friends.sendFriendInviteMessage(Arrays.asList(1002), null, empty);
        assertEquals("消息不能为空", empty.msg);
        XLMessageSpecialBean invite = new XLMessageSpecialBean();
        invite.setTitle("帮会邀请");
        Result<XLGangFriendChatMessageBean> invited = new Result<>();
        // One invite to two friends adds one bean per friend to the cache after the text and voice
        // beans. The callback gets the bean at index 3.
        friends.sendFriendInviteMessage(Arrays.asList(1002, 1003), invite, invited);
        List cache = FriendChatApi.getInstance().getCachedChatMessages();
        await(() -> cache.size() == 4);     // one bean per friend, each also to the callback
        assertEquals(Arrays.asList(text.data, spoken.data), cache.subList(0, 2));
        assertSame(invited.data, cache.get(3));
        // The two invite beans may land in either order, so their toids are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList(1002, 1003)), new HashSet<>(Arrays.asList(
                ((XLGangFriendChatMessageBean) cache.get(2)).getToid(), invited.data.getToid())));
        // The friend's third push is the invite. Its message field is itself JSON carrying the
        // title.
        assertEquals("帮会邀请", new JSONObject(friendReceived(2).getString("message")).getString("title"));

        // CoreTestSupport.answerOk runs each of these friend actions with its own callback.
        CoreTestSupport.answerOk(cb -> friends.setFriendMessageTop(1003, true, cb), cb -> friends.deleteFriendMessage(1004, cb),
                cb -> friends.addFriend(1008, cb), cb -> FriendChatApi.getInstance().setFriendNote(1003, "爱丽丝", cb),
                cb -> friends.addFriendBlackList(1005, cb), cb -> friends.removeBlackList(1008, cb), cb -> friends.deleteFriend(1007, cb));
        Result<List<XLGangFriendListBean>> found = new Result<>();
        // Searching by the note name "师妹" must find friend 1002.
        friends.searchFriend("师妹", found);
        assertTrue(found.await().ok);
        assertEquals(1002, found.data.get(0).getFriendid().intValue());
        Result<List<XLGangFriendBlackListBean>> black = new Result<>();
        friends.getFriendBlackList(black);
        assertTrue(black.await().ok);
        assertEquals(1008, black.data.get(0).getFriendid().intValue());
    }

    /** The friend on a plain PomeloConnection: gate, then its connector, entered as user_<id>; keeps its pushes. */
    private void connectFriend(int friendId) throws Exception {
        AtomicReference<String> entry = new AtomicReference<>();
        // The gate address comes from the gang.wsUrl system property.
        PomeloConnection gate = new PomeloConnection(new URI(System.getProperty("gang.wsUrl")));
        // Once the handshake succeeds, queryEntry with the friend's uid answers with the
        // connector's host and port, which are joined as "host:port".
        gate.setOnHandshakeSuccessHandler((connection, response) -> request(connection, "gate.gateHandler.queryEntry",
                "{\"uid\":\"" + friendId + "\"}", body -> entry.set(body.optString("host") + ":" + body.optString("port"))));
        gate.connect();
        await(() -> entry.get() != null);
        // The gate is only used to look up the connector, so it is closed as soon as the entry is
        // known.
        gate.close();
        AtomicReference<JSONObject> entered = new AtomicReference<>();
        friend = new PomeloConnection(new URI("ws://" + entry.get()));
        // The data handler is set before connect, so no push that arrives after entering is
        // missed.
        friend.setOnDataHandler(message -> friendGot.add(message.getBody()));
        // Enters as user_<id> in rid game_1. This user name is the one the server routes this
        // friend's FriendMessage pushes to.
        friend.setOnHandshakeSuccessHandler((connection, response) -> request(connection, "connector.entryHandler.enter",
                "{\"username\":\"user_" + friendId + "\",\"rid\":\"game_1\"}", entered::set));
        friend.connect();
        // Waits for the enter answer, because pushes sent before entering would not reach this
        // connection.
        await(() -> entered.get() != null);
    }

    /**
     * Turns PomeloException into AssertionError so callers can use it inside handshake lambdas,
     * which cannot throw checked exceptions. The answer gets only the message body.
     */
    private static void request(PomeloConnection connection, String route, String body, java.util.function.Consumer<JSONObject> answer) {
        try {
            connection.request(route, body, message -> answer.accept(message.getBody()));
        } catch (PomeloException e) {
            throw new AssertionError(e);
        }
    }

    /** The index-th FriendMessage the friend got, decoded. */
    private JSONObject friendReceived(int index) throws Exception {
        // Blocks until at least index + 1 pushes have arrived; pushes are kept in arrival order.
        await(() -> friendGot.size() > index);
        JSONObject push = friendGot.get(index);
        assertEquals("FriendMessage", push.getString("messagetype"));
        // The push's msg field is URL-encoded JSON, decoded here as UTF-8.
        return new JSONObject(URLDecoder.decode(push.getString("msg"), "UTF-8"));
    }
}
