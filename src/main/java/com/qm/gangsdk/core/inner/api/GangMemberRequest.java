/*
 * Wraps gang-member operations as asynchronous requests: setting a role, adding to and removing
 * from the speak blacklist, looking up member info, kicking, and changing a nickname. Each method
 * builds a parameter map, creates a new encrypted HTTP client, posts to an ApiEndpoints URL and
 * translates the reply. Code 1 goes to callBack.onSuccess with the code, message and data, any
 * other code goes to onFail with the server message, and a transport exception goes to onFail with
 * its message. All methods share the lazily created singleton and overwrite the same httpClient
 * field. kickMember and changeNickname read the current user id from GangSDKCore's user manager,
 * so that user must exist first.
 */
package com.qm.gangsdk.core.inner.api;

import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.inner.common.http.ApiEndpoints;
import com.qm.gangsdk.core.inner.common.http.EncryptedHttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpCallBack;
import com.qm.gangsdk.core.inner.common.http.client.HttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpResponse;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLGangMemberInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 公会成员相关业务请求集合
 */

public class GangMemberRequest {

    /**
     * Shared instance, created on the first getInstance call and returned by every later one.
     */
    protected static GangMemberRequest instance = null;
    /**
     * Replaced by every request method, so it refers only to the client of the most recent call;
     * no method reads it back.
     */
    private HttpClient httpClient = null;

    /**
     * The outer null check skips the lock once the instance exists. The inner check under the
     * class lock stops a second thread that also passed the outer check from creating another
     * instance.
     */
    public static GangMemberRequest getInstance() {
        if (instance == null) {
            synchronized (GangMemberRequest.class) {
                if (instance == null) {
                    instance = new GangMemberRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Sends targetuserid and roleid to modifyUserPositionUrl. The untyped callback receives
     * whatever data the response carries.
     */
    public void setMemberRole(final int targetUserId, final int roleId, final DataCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("targetuserid", targetUserId);
        paramsMap.put("roleid", roleId);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.modifyUserPositionUrl, paramsMap, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                // Only code 1 counts as success; for example, a reply with code 0 or -1 reaches
                // onFail with the server's message, and its data is dropped.
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                // Exception.getMessage can return null, so onFail may receive null here.
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Sends targetuserid, reason and keepseconds to addUserToSpeakBlacklistUrl; unbanMember
     * removes the same user through removeUserSpeakBlacklistUrl. A null reason is still put into
     * the map, because HashMap accepts null values.
     */
    public void banMember(final int targetUserId, final int keepSeconds, final String reason, final DataCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("targetuserid", targetUserId);
        paramsMap.put("reason", reason);
        paramsMap.put("keepseconds", keepSeconds);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.addUserToSpeakBlacklistUrl, paramsMap, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Typed counterpart of queryMember: it hits the same queryUserInfoByIdUrl with an int id and
     * hands the response data to the callback as an XLGangMemberInfoBean.
     */
    public void getMemberInfo(final int targetUserId, final DataCallBack<XLGangMemberInfoBean> callBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("targetuserid", targetUserId);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryUserInfoByIdUrl, paramsMap, new HttpCallBack<XLGangMemberInfoBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse<XLGangMemberInfoBean> response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Posts the target under the key kickuserid rather than targetuserid. It also adds the
     * caller's own id as operatorid.
     */
    public void kickMember(int targetid, String reason, final DataCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("kickuserid", targetid);
        paramsMap.put("reason", reason);
        // Dereferences the user bean held by the user manager, so a user must be set there before
        // calling, or this line throws before any request is sent.
        paramsMap.put("operatorid", GangSDKCore.getInstance().userManager().getXlUserBean().getUserid());

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.kickConsortiaUrl, paramsMap, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Unlike GangRequest.changeNickname, this version also sends the current user as operatorid.
     * On success it updates no locally held user bean.
     */
    public void changeNickname(String nickname, final DataCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("nickname", nickname);
        paramsMap.put("operatorid", GangSDKCore.getInstance().userManager().getXlUserBean().getUserid());

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.updateNicknameUrl, paramsMap, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Sends only targetuserid, undoing a banMember entry for that user.
     */
    public void unbanMember(int userid, final DataCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("targetuserid", userid);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.removeUserSpeakBlacklistUrl, paramsMap, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Same endpoint and parameter key as getMemberInfo, but it takes the id as a String and uses
     * an untyped callback, so the caller must cast the data itself.
     */
    public void queryMember(String targetuserid, final DataCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("targetuserid", targetuserid);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryUserInfoByIdUrl, paramsMap, new HttpCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());
            }
        });
    }

}
