/*
 * Checks the gang HTTP APIs for a freshly made user with no gang. First it calls the encrypted
 * client's request hook directly, to see that params go out only as DES-encrypted json plus
 * gamekey, with the userid added. Then it calls the gang, member and game endpoints through their
 * singletons and checks typed beans, main-thread delivery and the server's failure msg. Last it
 * walks membership: create a gang, quit it, apply to gang 15. Along the way it watches the shared
 * XLUserBean's consortiaid change in place, and whether pushes to the gang's channel room reach
 * ChatMessageManager.
 */
package com.qm.gangsdk.core;

import static com.qm.gangsdk.core.CoreTestSupport.await;
import static com.qm.gangsdk.core.CoreTestSupport.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.CoreTestSupport.Result;
import com.qm.gangsdk.core.inner.api.ChatMessageManager;
import com.qm.gangsdk.core.inner.api.GameInfoApi;
import com.qm.gangsdk.core.inner.api.GangApiClient;
import com.qm.gangsdk.core.inner.api.GangMemberRequest;
import com.qm.gangsdk.core.inner.api.GangRequest;
import com.qm.gangsdk.core.inner.common.http.DesCipher;
import com.qm.gangsdk.core.inner.common.http.EncryptedHttpClient;
import com.qm.gangsdk.core.outer.common.entity.XLGameInfoBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangInfoBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangMemberInfoBean;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;
import com.qm.gangsdk.core.outer.common.entity.XLUserInfoBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The gang APIs post encrypted params and hand typed beans or the failure msg to the main thread. */
@RunWith(RobolectricTestRunner.class)
public class GangApiTest {

    @Before
    public void setUp() {
        GangServerFixture.start();
        GangSDKCore.getInstance().init(RuntimeEnvironment.getApplication(), "appkey");
    }

    @After
    public void tearDown() {
        GangSDKCore.getInstance().logout();
    }

    @Test
    public void gangCallsAnswerTypedBeansJoinAndLeaveTheGang() throws Exception {
        // The nanoTime suffix gives a new user on every run, so it starts with consortiaid 0,
        // meaning no gang.
        XLUserBean user = CoreTestSupport.login("core-gang-" + System.nanoTime(), "新人");
        assertEquals(0, user.getConsortiaid().intValue());
        // The later room checks need the websocket, so the test waits for it before going on.
        await(() -> GangSDKCore.getInstance().websocketManager().isConnected());

        // the encrypted client sends only json (DES of all params) and gamekey
        Map params = new HashMap();
        params.put("consortiaid", 12);
        // Calls the hook straight away with no request, to see exactly which params would be
        // posted.
        Map sent = EncryptedHttpClient.createEncrypted().requestHook.handleRequest(params);
        assertEquals(new HashSet<>(Arrays.asList("json", "gamekey")), sent.keySet());
        // json is Base64 text of DES ciphertext. It is decrypted with the same key that
        // HttpRulesTest reads as the game config's client_key, then read as UTF-8 JSON.
        JSONObject plain = new JSONObject(new String(new DesCipher("Gk7qM2xa").decrypt(Base64.decode((String) sent.get("json"), Base64.DEFAULT)), "UTF-8"));
        assertEquals(12, plain.getInt("consortiaid"));
        // userid was not in params: the hook adds the logged-in user's id before encrypting.
        assertEquals(user.getUserid().intValue(), plain.getInt("userid"));

        Result<XLGangInfoBean> info = new Result<>();
        GangApiClient.getInstance().getGangInfo(12, info);
        assertTrue(info.await().ok && info.onMain);
        assertEquals("青龙会", info.data.getConsortianame());
        assertEquals("今晚八点帮会战，全员集合！", info.data.getAnnouncements().get(0).getContent());

        Result<XLGangMemberInfoBean> member = new Result<>();
        GangMemberRequest.getInstance().getMemberInfo(1001, member);
        assertTrue(member.await().ok && member.onMain);
        assertEquals("帮主", member.data.getRolelist().get(0).getRolename());

        // a member's record, lifting and setting a speaking ban, a new nickname
        Result<Object> queried = new Result<>();
        GangMemberRequest.getInstance().queryMember("1007", queried);
        assertTrue(queried.await().ok);
        // queryMember hands back the raw JSONObject as its data, not a bean.
        assertEquals(1, ((JSONObject) queried.data).getInt("isforbiddenspeak"));
        // Lifts the ban, then reads the member again to see isforbiddenspeak go from 1 to 0.
        CoreTestSupport.answerOk(cb -> GangMemberRequest.getInstance().unbanMember(1007, cb));
        Result<XLGangMemberInfoBean> unbanned = new Result<>();
        GangMemberRequest.getInstance().getMemberInfo(1007, unbanned);
        assertEquals(0, unbanned.await().data.getIsforbiddenspeak().intValue());
        CoreTestSupport.answerOk(cb -> GangMemberRequest.getInstance().banMember(1007, 600, "刷屏", cb),
                cb -> GangMemberRequest.getInstance().changeNickname("改名了", cb));
        Result<XLUserInfoBean> renamed = new Result<>();
        // The nickname change is checked by fetching the game user again by gameuserid.
        GangRequest.getInstance().getGameUserInfo(user.getGameuserid(), renamed);
        assertEquals("改名了", renamed.await().data.getNickname());

        Result<List<XLGameInfoBean>> games = new Result<>();
        GameInfoApi.getInstance().getGameList(games);
        assertTrue(games.await().ok && games.onMain);
        assertEquals("剑侠传说", games.data.get(0).getAppname());

        Result<XLGangInfoBean> noGang = new Result<>();
        // Gang 999 does not exist. The failure must still come on the main thread, carrying the
        // server's msg.
        GangRequest.getInstance().applyToGang(999, "", noGang);
        assertTrue(!noGang.await().ok && noGang.onMain);
        assertEquals("帮会不存在", noGang.msg);

        // createGang: in the new gang and its room
        Result<XLGangInfoBean> created = new Result<>();
        // On success createGang writes the new gang id into the same XLUserBean that login
        // returned, which the next assertion relies on.
        GangApiClient.getInstance().createGang("核心帮", "", "一起玩", created);
        assertTrue(created.await().msg, created.ok);
        int gangId = created.data.getConsortiaid();
        assertEquals(gangId, user.getConsortiaid().intValue());
        JSONObject message = new JSONObject().put("userid", 1002).put("consortiaid", gangId).put("message", "欢迎");
        // pushQuietly is false while nobody is in the room, so await keeps pushing until the user
        // has joined channel_<id> and the message is in the guild cache.
        await(() -> pushQuietly("channel_" + gangId, message) && !ChatMessageManager.getInstance().getGuildMessages().isEmpty());

        // quitGang: out of the room, the gang cache cleared
        Result<Object> quit = new Result<>();
        GangApiClient.getInstance().quitGang(quit);
        assertTrue(quit.await().ok);
        // Quitting sets consortiaid to null rather than 0 and empties the guild message cache.
        assertNull(user.getConsortiaid());
        assertTrue(ChatMessageManager.getInstance().getGuildMessages().isEmpty());
        // Succeeds once a push to the old gang's room reaches no one, which shows the user has
        // left the room.
        await(() -> !pushQuietly("channel_" + gangId, message));

        // applyToGang to a gang that needs no approval: joined at once
        Result<XLGangInfoBean> applied = new Result<>();
        // Gang 15 needs no approval, so applying makes the user a member at once and joins its
        // room.
        GangRequest.getInstance().applyToGang(15, "你好", applied);
        assertTrue(applied.await().ok);
        assertEquals(15, user.getConsortiaid().intValue());
        JSONObject welcome = new JSONObject().put("userid", 1004).put("consortiaid", 15).put("message", "欢迎");
        await(() -> pushQuietly("channel_15", welcome) && !ChatMessageManager.getInstance().getGuildMessages().isEmpty());
    }

    /**
     * Returns whether the push reached at least one session. Checked exceptions are turned into
     * AssertionError so it can be used inside await's lambda.
     */
    private static boolean pushQuietly(String room, JSONObject message) {
        try {
            return push(room, "SendMessage", "*", message) > 0;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
