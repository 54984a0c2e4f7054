/*
 * Covers two rules that the request jobs depend on. The first test feeds JSON straight to
 * XLHttpAutoBean.convertToBean and checks how each value is converted by the target field's type:
 * a numeric string becomes an Integer, a long timestamp is kept, a nested list becomes beans, 1
 * becomes true, an array stays a JSONArray, and a number becomes a String, while unknown keys and
 * null lists are passed over. The second test sends five PlainHttpClient requests whose callbacks
 * differ in their type argument, and checks the shape of each response's data and that answers and
 * errors arrive on the main looper.
 */
package com.qm.gangsdk.core;

import static com.qm.gangsdk.core.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.inner.common.http.ApiEndpoints;
import com.qm.gangsdk.core.inner.common.http.PlainHttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpCallBack;
import com.qm.gangsdk.core.inner.common.http.client.HttpResponse;
import com.qm.gangsdk.core.inner.common.http.client.XLHttpAutoBean;
import com.qm.gangsdk.core.inner.common.settings.GameConfigEntity;
import com.qm.gangsdk.core.outer.common.entity.XLGangListBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangMemberInfoBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangRoleBean;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The rules the jobs rest on: JSON into beans by field type, data typed by the callback, answers on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    @Before
    public void setUp() {
        GangServerFixture.start();
        GangSDKCore.getInstance().init(RuntimeEnvironment.getApplication(), "appkey");
    }

    @Test
    public void convertToBeanFollowsTheFieldTypes() throws Exception {
        // The "unknown" key and the null playgamelist must not make conversion throw.
        XLGangMemberInfoBean member = XLHttpAutoBean.convertToBean(new JSONObject(
                "{\"userid\":\"1002\",\"nickname\":\"小师妹\",\"createtime\":1715408000000,\"unknown\":1,\"playgamelist\":null,"
                        + "\"rolelist\":[{\"roleid\":2,\"rolename\":\"长老\",\"canedit\":1,\"selectPosition\":1,\"accesslist\":[1,3]}]}"),
                XLGangMemberInfoBean.class);
        assertEquals(1002, member.getUserid().intValue());
        assertEquals(1715408000000L, member.getCreatetime().longValue());
        XLGangRoleBean role = member.getRolelist().get(0);
        assertEquals("长老", role.getRolename());
        assertEquals(1, role.getCanedit());
        assertTrue(role.isSelectPosition());
        // accesslist stays a JSONArray, so it is read with getInt rather than as a typed list.
        assertEquals(3, role.getAccesslist().getInt(1));

        XLUserBean user = XLHttpAutoBean.convertToBean(new JSONObject("{\"gameuserid\":20002,\"consortiaid\":12}"), XLUserBean.class);
        // The number 20002 is stored as "20002" because gameuserid is a String field.
        assertEquals("20002", user.getGameuserid());
        assertEquals(12, user.getConsortiaid().intValue());
    }

    @Test
    public void callbackTypeArgumentTypesTheDataOnTheMainThread() throws Exception {
        // One slot per request, filled by its callback. The five requests run at the same time,
        // and await waits until every slot is set.
        final Object[] got = new Object[5];
        // With GameConfigEntity as the type argument, data is parsed into that bean.
        PlainHttpClient.createPlain().request(ApiEndpoints.queryGameConfigUrl, new HashMap(), new HttpCallBack<GameConfigEntity>() {
            public void onBefore() {
            }

            public void onSuccess(HttpResponse<GameConfigEntity> response) {
                got[0] = response.data;
            }

            public void onError(Exception e) {
            }
        });
        // Same endpoint, but with String as the type argument, data is the raw JSON text.
        PlainHttpClient.createPlain().request(ApiEndpoints.queryGameConfigUrl, new HashMap(), new HttpCallBack<String>() {
            public void onBefore() {
            }

            public void onSuccess(HttpResponse<String> response) {
                got[1] = response.data;
            }

            public void onError(Exception e) {
            }
        });
        // A List type argument gives a list of XLGangListBean.
        PlainHttpClient.createPlain().request(ApiEndpoints.queryConsortiaSortedUrl, new HashMap(), new HttpCallBack<List<XLGangListBean>>() {
            public void onBefore() {
            }

            public void onSuccess(HttpResponse<List<XLGangListBean>> response) {
                got[2] = response.data;
            }

            public void onError(Exception e) {
            }
        });
        // Gang 999 does not exist, yet this refusal reaches onSuccess rather than onError, with
        // the server's code and msg.
        PlainHttpClient.createPlain().request(ApiEndpoints.consortiaApplicationUrl, Collections.singletonMap("consortiaid", 999), new HttpCallBack() {
            public void onBefore() {
            }

            public void onSuccess(HttpResponse response) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                got[3] = response;
            }

            public void onError(Exception e) {
            }
        });
        // Nothing listens on port 1, so the connection fails and onError must run on the main
        // looper.
        PlainHttpClient.createPlain().request("http://127.0.0.1:1/none", new HashMap(), new HttpCallBack() {
            public void onBefore() {
            }

            public void onSuccess(HttpResponse response) {
            }

            public void onError(Exception e) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                got[4] = e;
            }
        });
        await(() -> got[0] != null && got[1] != null && got[2] != null && got[3] != null && got[4] != null);

        assertEquals(5, ((GameConfigEntity) got[0]).getGameconfig().getSpeak_task_num().intValue());
        assertEquals("Gk7qM2xa", new JSONObject((String) got[1]).getJSONObject("gameconfig").getString("client_key"));
        assertEquals("青龙会", ((List<XLGangListBean>) got[2]).get(0).getConsortianame());
        HttpResponse failed = (HttpResponse) got[3];
        // A refusal has code 0. Both msg and message carry the server's text.
        assertEquals(0, failed.code);
        assertEquals("帮会不存在", failed.msg);
        assertEquals("帮会不存在", failed.message);
    }
}
