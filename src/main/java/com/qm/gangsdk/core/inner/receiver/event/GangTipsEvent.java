/*
 * Event that carries an XLGangTipsBean. getMessageData returns the same value through
 * getTypedData's cast.
 */
package com.qm.gangsdk.core.inner.receiver.event;

import com.qm.gangsdk.core.outer.common.entity.XLGangTipsBean;
import com.qm.gangsdk.core.outer.receiver.base.BaseGangReceiverEvent;

public class GangTipsEvent extends BaseGangReceiverEvent {

    public GangTipsEvent(XLGangTipsBean tipsBean) {
        super(tipsBean);
    }

    public XLGangTipsBean getTypedData() {
        // Uses super so the override below does not recurse.
        return (XLGangTipsBean) super.getMessageData();
    }

    @Override
    public Object getMessageData() {
        return getTypedData();
    }
}
