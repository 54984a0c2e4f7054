/*
 * Event that carries an XLGangTaskBean. getMessageData returns it through getTypedData's cast.
 */
package com.qm.gangsdk.core.inner.receiver.event;

import com.qm.gangsdk.core.outer.common.entity.XLGangTaskBean;
import com.qm.gangsdk.core.outer.receiver.base.BaseGangReceiverEvent;

public class GangTaskEvent extends BaseGangReceiverEvent {

	public GangTaskEvent(XLGangTaskBean taskBean){
		super(taskBean);
	}

    public XLGangTaskBean getTypedData() {
        // Uses super so the getMessageData override does not recurse.
        return (XLGangTaskBean) super.getMessageData();
    }

    @Override
    public Object getMessageData() {
        return getTypedData();
    }
}
