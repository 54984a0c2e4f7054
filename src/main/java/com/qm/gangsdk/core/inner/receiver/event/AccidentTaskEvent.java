/*
 * Event that carries an XLGangAccidentTaskBean. getMessageData returns that same value through
 * getTypedData's cast.
 */
package com.qm.gangsdk.core.inner.receiver.event;

import com.qm.gangsdk.core.outer.common.entity.XLGangAccidentTaskBean;
import com.qm.gangsdk.core.outer.receiver.base.BaseGangReceiverEvent;

public class AccidentTaskEvent extends BaseGangReceiverEvent {

    public AccidentTaskEvent(XLGangAccidentTaskBean taskBean) {
        super(taskBean);
    }

    public XLGangAccidentTaskBean getTypedData() {
        // Uses super, so the override below does not call itself.
        return (XLGangAccidentTaskBean)super.getMessageData();
    }

    @Override
    public Object getMessageData() {
        return getTypedData();
    }
}
