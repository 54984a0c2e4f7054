/*
 * Holds the SDK-wide state in one lazily created instance: the Application and app key passed to
 * init, plus one each of the user, group, chat, friends and task managers and the Pomelo websocket
 * client. All of these are created with the instance and never replaced, so every caller of an
 * accessor shares the same objects. init must run before getContext, which dereferences the stored
 * Application. logout goes to the LoginManager singleton, not to any manager held here.
 */
package com.qm.gangsdk.core;

import android.app.Application;
import android.content.Context;

import com.qm.gangsdk.core.inner.api.LoginManager;
import com.qm.gangsdk.core.inner.api.PomeloClient;
import com.qm.gangsdk.core.inner.task.InnerGangTaskManager;
import com.qm.gangsdk.core.outer.manager.GangChatManager;
import com.qm.gangsdk.core.outer.manager.GangFriendsManager;
import com.qm.gangsdk.core.outer.manager.GangGroupManager;
import com.qm.gangsdk.core.outer.manager.GangUserManager;

/**
 * 公会SDK核心入口
 */
public class GangSDKCore {

    /**
     * volatile so the double-checked lock in getInstance never hands out a reference before the
     * constructor's field setup is visible.
     */
    private static volatile GangSDKCore instance;

    private Application application;
    private String appKey;
    private GangUserManager userManager = new GangUserManager();
    private GangGroupManager groupManager = new GangGroupManager();
    private GangChatManager chatManager = new GangChatManager();
    private GangFriendsManager friendsManager = new GangFriendsManager();
    private InnerGangTaskManager taskManager = new InnerGangTaskManager();
    private PomeloClient websocketManager = new PomeloClient();

    public static GangSDKCore getInstance() {
        if (instance == null) {
            synchronized (GangSDKCore.class) {
                if (instance == null) {
                    instance = new GangSDKCore();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param application 应用
     * @param appKey      游戏标识
     */
    public void init(Application application, String appKey) {
        // A later call simply replaces both values.
        this.application = application;
        this.appKey = appKey;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application.getApplicationContext();
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * 登出
     */
    public void logout() {
        LoginManager.getInstance().logout();
    }

    public GangUserManager userManager() {
        return userManager;
    }

    public GangGroupManager groupManager() {
        return groupManager;
    }

    public GangChatManager chatManager() {
        return chatManager;
    }

    public GangFriendsManager friendsManager() {
        return friendsManager;
    }

    public InnerGangTaskManager taskManager() {
        return taskManager;
    }

    public PomeloClient websocketManager() {
        return websocketManager;
    }
}
