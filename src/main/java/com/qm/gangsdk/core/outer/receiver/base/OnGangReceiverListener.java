/*
 * Callback handed one value of type E for each received event.
 */
package com.qm.gangsdk.core.outer.receiver.base;

/**
 * 事件接收回调
 */
public interface OnGangReceiverListener<E> {

    void onReceived(E data);
}
