/*
 * Signs a game user in and out of the SDK. login decides whether a new request is needed at all,
 * stores the identity, and hands the parameters to requestLogin. requestLogin loads the game
 * configuration first and only then posts the encrypted login request. A successful login clears
 * old local caches, stores the returned user bean, reports success, and then connects the
 * websocket and starts the session and the online-time timer, in that order.
 */
package com.qm.gangsdk.core.inner.api;

import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.inner.common.http.ApiEndpoints;
import com.qm.gangsdk.core.inner.common.http.EncryptedHttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpCallBack;
import com.qm.gangsdk.core.inner.common.http.client.HttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpResponse;
import com.qm.gangsdk.core.inner.common.identity.IdentityStore;
import com.qm.gangsdk.core.inner.common.identity.UserIdentity;
import com.qm.gangsdk.core.inner.common.utils.DeviceIdUtils;
import com.qm.gangsdk.core.inner.common.utils.SessionStateManager;
import com.qm.gangsdk.core.inner.task.OnlineTimeTaskManager;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;
import com.qm.gangsdk.core.outer.common.utils.StringUtils;
import com.qm.gangsdk.core.outer.common.utils.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录管理类
 */
public class LoginManager {
    /**
     * 构造单例模式
     */
    private static LoginManager instance;

    /**
     * The inner check stops two threads that both saw null from each creating an instance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * The login request is made only inside the config callback, so a config failure fails the
     * whole login without contacting the login endpoint. A null callback is allowed; every report
     * is guarded.
     */
    private void requestLogin(final DataCallBack<XLUserBean> callback, final Map params, final String gameUserId) {
        GangApiClient.getInstance().loadGameConfig(new DataCallBack() {
            @Override
            public void onFail(String info) {

                if (callback != null) {
                    callback.onFail(info);
                }
            }

            @Override
            public void onSuccess(int code, String message, Object data) {

                HttpClient httpClient = EncryptedHttpClient.createEncrypted();
                httpClient.request(ApiEndpoints.loginUrl, params, new HttpCallBack<XLUserBean>() {

                    @Override
                    public void onSuccess(HttpResponse<XLUserBean> response) {
                        if (response.code == 1) {
                            // Caches are cleared before the new bean is stored, because
                            // clearLocalCaches also clears the user bean and would otherwise wipe
                            // the one just saved.
                            LoginManager.this.clearLocalCaches();
                            // The caller's gameUserId is written onto the returned bean so later
                            // login calls can compare against it.
                            response.data.setGameuserid(gameUserId);
                            GangRequest.getInstance().setUserBean(response.data);
                            if (callback != null) {
                                callback.onSuccess(response.code, response.message, response.data);
                            }
                            // 登录成功后，连接服务器
                            GangSDKCore.getInstance().websocketManager().connect(ApiEndpoints.wsUrl, response.data.getUserid().toString());

                            // The session and online timer start only after a successful login,
                            // never on failure.
                            SessionStateManager.getInstance().startSession();
                            OnlineTimeTaskManager.getInstance().startOnlineTimer();

                        } else {
                            if (callback != null) {
                                callback.onFail(response.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onBefore() {
                    }
                });
            }
        });
    }

    /**
     * 用户登录
     *
     * @param gameUserId 游戏服务器中的用户id
     * @param nickName   用户的昵称
     * @param iconUrl    用户的头像地址
     * @param gameLevel  用户的游戏等级
     * @param gameRole   用户的游戏角色
     * @param extras     拓展属性(用户自定义数据)
     * @param callback   登录结果回调
     */
    public void login(String gameUserId, String nickName, String iconUrl,
                      String gameLevel, String gameRole, Map extras, DataCallBack<XLUserBean> callback) {
        // A non-null userid means a user is logged in. With no gameUserId, or with the same
        // gameUserId and an empty or unchanged nickname, the cached bean is returned with code 1
        // and no request is made. A different id or a changed nickname goes on to a full login.
        // For example, if the user is logged in as A with nickname X, login(A, "Y") logs in again
        // but login(A, "") does not.
        if (GangRequest.getInstance().getUserBean().getUserid() != null) {
            // 如果是重复登录
            if (StringUtils.isEmpty(gameUserId)) {
                // 未传入用户id时, 沿用当前已登录的用户
                if (callback != null) {
                    callback.onSuccess(1, "登录成功", GangRequest.getInstance().getUserBean());
                }
                return;
            }
            // 并且相同的用户id, 直接返回, 不需要请求登录接口
            if (gameUserId.equals(GangRequest.getInstance().getUserBean().getGameuserid())) {
                if (StringUtils.isEmpty(nickName) ||
                        nickName.equals(GangRequest.getInstance().getUserBean().getNickname())) {
                    if (callback != null) {
                        callback.onSuccess(1, "登录成功", GangRequest.getInstance().getUserBean());
                    }
                    return;
                }
            }
        } else {
            // Only on a first login does an empty gameUserId fall back to the device id.
            if (StringUtils.isEmpty(gameUserId)) {
                //如果游戏没有传值,使用设备id作为默认值
                gameUserId = DeviceIdUtils.getDeviceId(GangSDKCore.getInstance().getContext());
            }
        }

        //存储身份
        UserIdentity identity = new UserIdentity(gameUserId, nickName);
        // The store is cleared before saving so only the new identity remains.
        IdentityStore.getInstance().clear();
        IdentityStore.getInstance().save(identity);
        Logger.e("id = " + gameUserId);

        Map map = new HashMap();
        map.put("gameuserid", gameUserId);
        map.put("nickname", nickName);
        map.put("iconurl", iconUrl);
        map.put("gamelevel", gameLevel);
        map.put("gamerole", gameRole);
        // extras goes out as the ext field as given, including when it is null.
        map.put("ext", extras);

        requestLogin(callback, map, gameUserId);
    }

    /**
     * 登出
     */
    public void logout() {
        // Caches are cleared first, then the network receiver is unregistered and the websocket
        // disconnected, and the session is cleared last.
        clearLocalCaches();
        // 退出登录后，断开与服务器的链接
        PomeloClient.unregisterNetworkReceiver();
        GangSDKCore.getInstance().websocketManager().disconnect();

        SessionStateManager.getInstance().clearSession();
    }

    /**
     * 清除本地缓存
     */
    public void clearLocalCaches() {
        // Clears the stored user bean, the guild, channel and one-to-one message caches, the tips
        // and the accident task list. requestLogin calls this before storing a new user.
        GangRequest.getInstance().clearUserBean();
        ChatMessageManager.getInstance().clearGuildMessages();
        ChatMessageManager.getInstance().clearChannelMessages();
        GangApiClient.getInstance().clearTips();
        GangSDKCore.getInstance().taskManager().clearAccidentTaskList();
        ChatMessageManager.getInstance().clearSingleMessages();
    }

    /**
     * 清除帮会相关缓存
     */
    public void clearConsortiaState() {

        // Only the guild id is reset. The user stays logged in, and the channel and one-to-one
        // message caches are kept.
        XLUserBean userBean = GangRequest.getInstance().getUserBean();
        if (userBean != null) {
            userBean.setConsortiaid(null);
        }
        ChatMessageManager.getInstance().clearGuildMessages();
        GangApiClient.getInstance().clearTips();
        GangSDKCore.getInstance().taskManager().clearAccidentTaskList();

    }
}
