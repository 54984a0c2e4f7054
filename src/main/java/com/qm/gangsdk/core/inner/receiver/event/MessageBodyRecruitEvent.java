/*
 * Event that carries an XLMessageBody. Registration keyed on this class keeps it apart from the
 * other message-body events.
 */
package com.qm.gangsdk.core.inner.receiver.event;

import com.qm.gangsdk.core.outer.common.entity.XLMessageBody;
import com.qm.gangsdk.core.outer.receiver.base.BaseGangReceiverEvent;

public class MessageBodyRecruitEvent extends BaseGangReceiverEvent {

    public MessageBodyRecruitEvent(XLMessageBody body) {
        super(body);
    }

    public XLMessageBody getTypedData() {
        // Uses super so the getMessageData override does not recurse.
        return (XLMessageBody) super.getMessageData();
    }

    @Override
    public Object getMessageData() {
        return getTypedData();
    }
}
