/*
 * UI-side entry point for event listeners. Registering and removing are both handed to the
 * GangReceiverManager singleton, and the handle returned on registration is the value to pass back
 * when removing.
 */
package com.qm.gangsdk.ui;

import com.qm.gangsdk.core.inner.receiver.GangReceiverManager;
import com.qm.gangsdk.core.inner.receiver.event.FriendChatMessageEvent;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.receiver.base.OnGangReceiverListener;
import com.qm.gangsdk.core.outer.receiver.listener.GangReceiverListener;

/**
 * @description: 界面层的消息监听注册
 */
public class GangSDKReceiverManager {

    /**
     * 好友聊天消息监听, 绑定对象相同时只注册一次
     */
    public GangReceiverListener addReceiveFriendChatMessageListener(Object bindObject, OnGangReceiverListener<XLGangFriendChatMessageBean> listener) {
        // Registers under FriendChatMessageEvent, and the listener is typed to receive the friend
        // chat message bean.
        return GangReceiverManager.getInstance().register(bindObject, FriendChatMessageEvent.class, listener);
    }

    public void removeReceiverListener(GangReceiverListener listener) {
        GangReceiverManager.getInstance().unregister(listener);
    }
}
