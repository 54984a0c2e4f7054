/*
 * Posts any receiver event onto the shared RxBus, where registered listeners can pick it up.
 */
package com.qm.gangsdk.core.outer.receiver;

import com.qm.gangsdk.core.inner.common.event.bus.RxBus;
import com.qm.gangsdk.core.outer.receiver.base.BaseGangReceiverEvent;

/**
 * 事件发送者
 */
public class GangPosterReceiver {

    public static void post(BaseGangReceiverEvent event) {
        RxBus.getInstance().post(event);
    }
}
