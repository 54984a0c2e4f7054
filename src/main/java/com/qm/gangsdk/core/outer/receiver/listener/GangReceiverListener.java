/*
 * Handle for one registration that pairs the bound object and the event class name with the RxJava
 * Subscription delivering the events.
 */
package com.qm.gangsdk.core.outer.receiver.listener;

import rx.Subscription;

/**
 * 已注册的事件监听
 */
public class GangReceiverListener {

    private Object bindObject;
    private String eventClsName;
    /**
     * Unsubscribing this ends delivery to the listener.
     */
    private Subscription subscription;

    public GangReceiverListener(Object bindObject, String eventClsName, Subscription subscription) {
        this.bindObject = bindObject;
        this.eventClsName = eventClsName;
        this.subscription = subscription;
    }

    public Object getBindObject() {
        return bindObject;
    }

    public String getEventClsName() {
        return eventClsName;
    }

    public Subscription getSubscription() {
        return subscription;
    }
}
