/*
 * Generic event with one payload; the no-argument constructor leaves messageData null, and
 * getMessageData then returns null.
 */
package com.qm.gangsdk.core.outer.receiver.base;

/**
 * 事件基类
 */
public class BaseGangReceiverEvent<T> {

    private T messageData;

    public BaseGangReceiverEvent() {
    }

    public BaseGangReceiverEvent(T messageData) {
        this.messageData = messageData;
    }

    public T getMessageData() {
        return messageData;
    }
}
