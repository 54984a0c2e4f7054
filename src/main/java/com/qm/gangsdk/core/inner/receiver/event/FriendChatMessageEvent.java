/*
 * Event that carries an XLGangFriendChatMessageBean. getMessageData returns the same object
 * through getTypedData's cast.
 */
package com.qm.gangsdk.core.inner.receiver.event;

import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.receiver.base.BaseGangReceiverEvent;

/**
 *好友聊天事件
 */
public class FriendChatMessageEvent extends BaseGangReceiverEvent {

    public FriendChatMessageEvent(XLGangFriendChatMessageBean data) {
        super(data);
    }

    public XLGangFriendChatMessageBean getTypedData() {
        // Uses super so the override below does not recurse.
        return (XLGangFriendChatMessageBean) super.getMessageData();
    }

    @Override
    public Object getMessageData() {
        return getTypedData();
    }
}
