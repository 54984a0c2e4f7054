/*
 * Event that carries an XLGangFriendFollowGameBean. getMessageData returns that value through
 * getTypedData's cast.
 */
package com.qm.gangsdk.core.inner.receiver.event;

import com.qm.gangsdk.core.outer.common.entity.XLGangFriendFollowGameBean;
import com.qm.gangsdk.core.outer.receiver.base.BaseGangReceiverEvent;

public class FriendFollowGameEvent extends BaseGangReceiverEvent {

	public FriendFollowGameEvent(XLGangFriendFollowGameBean friendFollowGame) {
		super(friendFollowGame);
	}

    public XLGangFriendFollowGameBean getTypedData() {
        // Uses super so the overriding getMessageData does not call itself.
        return (XLGangFriendFollowGameBean) super.getMessageData();
    }

    @Override
    public Object getMessageData() {
        return getTypedData();
    }
}
