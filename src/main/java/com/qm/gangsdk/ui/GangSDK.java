/*
 * UI-layer facade: the friends and user managers come straight from the GangSDKCore singleton, so
 * both layers share the same objects, while the receiver manager is created and owned here.
 */
package com.qm.gangsdk.ui;

import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.outer.manager.GangFriendsManager;
import com.qm.gangsdk.core.outer.manager.GangUserManager;

/**
 * @description: 界面层入口, 取用核心层的管理器
 */
public class GangSDK {

    private static volatile GangSDK instance;

    private GangSDKReceiverManager receiverManager = new GangSDKReceiverManager();

    public static GangSDK getInstance() {
        if (instance == null) {
            synchronized (GangSDK.class) {
                if (instance == null) {
                    instance = new GangSDK();
                }
            }
        }
        return instance;
    }

    public GangFriendsManager friendsManager() {
        return GangSDKCore.getInstance().friendsManager();
    }

    public GangUserManager userManager() {
        return GangSDKCore.getInstance().userManager();
    }

    public GangSDKReceiverManager receiverManager() {
        return receiverManager;
    }

    /**
     * 当前登录用户的id, 未登录时为 -1
     */
    public int getUserid() {
        Integer userid = userManager().getXlUserBean().getUserid();
        // Checking the boxed Integer for null first avoids a NullPointerException from unboxing,
        // so a user bean without an id yields -1.
        return userid == null ? -1 : userid;
    }
}
