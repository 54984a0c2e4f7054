/*
 * Event that carries an XLGangInviteListBean. getMessageData returns the same value cast by
 * getTypedData.
 */
package com.qm.gangsdk.core.inner.receiver.event;

import com.qm.gangsdk.core.outer.common.entity.XLGangInviteListBean;
import com.qm.gangsdk.core.outer.receiver.base.BaseGangReceiverEvent;

public class GangInviteListEvent extends BaseGangReceiverEvent {

    public GangInviteListEvent(XLGangInviteListBean inviteList) {
        super(inviteList);
    }

    public XLGangInviteListBean getTypedData() {
        // Uses super so the override below does not recurse.
        return (XLGangInviteListBean) super.getMessageData();
    }

    @Override
    public Object getMessageData() {
        return getTypedData();
    }
}
