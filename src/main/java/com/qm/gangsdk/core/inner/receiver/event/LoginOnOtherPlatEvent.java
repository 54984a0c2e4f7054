/*
 * Event type that declares no members or data of its own.
 */
package com.qm.gangsdk.core.inner.receiver.event;

import com.qm.gangsdk.core.outer.receiver.base.BaseGangReceiverEvent;

public class LoginOnOtherPlatEvent extends BaseGangReceiverEvent {
}
