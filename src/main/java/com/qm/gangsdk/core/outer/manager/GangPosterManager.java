/*
 * Turns friend-related beans into events and hands each to GangPosterReceiver.post for the game
 * side. The follow-game bean becomes a FriendFollowGameEvent. The same XLMessageSpecialBean
 * becomes a SpecialMessageEvent when an invite arrives and a ClickedSpecialMessageEvent when it is
 * clicked, so only the event class tells the two apart.
 */
package com.qm.gangsdk.core.outer.manager;

import com.qm.gangsdk.core.inner.receiver.event.FriendFollowGameEvent;
import com.qm.gangsdk.core.inner.receiver.event.ClickedSpecialMessageEvent;
import com.qm.gangsdk.core.inner.receiver.event.SpecialMessageEvent;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendFollowGameBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.core.outer.receiver.GangPosterReceiver;

/**
 * 向游戏发送事件
 */
public class GangPosterManager {

    /**
     * 关注好友所在游戏
     */
    public static void postGangFriendFollowGameEvent(XLGangFriendFollowGameBean followGameBean) {
        GangPosterReceiver.post(new FriendFollowGameEvent(followGameBean));
    }

    /**
     * 收到好友邀请
     */
    public static void postGangFriendInviteEvent(XLMessageSpecialBean specialBean) {
        GangPosterReceiver.post(new SpecialMessageEvent(specialBean));
    }

    /**
     * 点击好友邀请
     */
    public static void postClickedGangFriendInviteEvent(XLMessageSpecialBean specialBean) {
        GangPosterReceiver.post(new ClickedSpecialMessageEvent(specialBean));
    }
}
