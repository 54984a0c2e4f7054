/*
 * Event that carries an XLMessageSpecialBean for a clicked message. getMessageData returns that
 * value cast by getTypedData.
 */
package com.qm.gangsdk.core.inner.receiver.event;

import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.core.outer.receiver.base.BaseGangReceiverEvent;

public class ClickedSpecialMessageEvent extends BaseGangReceiverEvent {

    public ClickedSpecialMessageEvent(XLMessageSpecialBean data) {
        super(data);
    }

    public XLMessageSpecialBean getTypedData() {
        // Calls super so the getMessageData override does not recurse.
        return (XLMessageSpecialBean) super.getMessageData();
    }

    @Override
    public Object getMessageData() {
        return getTypedData();
    }
}
