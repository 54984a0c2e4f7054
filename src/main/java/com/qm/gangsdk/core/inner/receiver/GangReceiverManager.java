/*
 * Routes events from RxBus to callbacks and tracks each subscription so it can be cancelled later.
 * A single static list holds one GangReceiverListener per pair of bind object (compared by
 * reference) and event class name. register reuses a matching entry or subscribes to RxBus for the
 * event class, unwraps each event's message data and passes it to the callback on the Android main
 * thread. unregister cancels the subscription, then removes the entry. All list-touching methods
 * are synchronized on the instance that getInstance returns.
 */
package com.qm.gangsdk.core.inner.receiver;

import com.qm.gangsdk.core.inner.common.event.bus.RxBus;
import com.qm.gangsdk.core.outer.receiver.base.BaseGangReceiverEvent;
import com.qm.gangsdk.core.outer.receiver.base.OnGangReceiverListener;
import com.qm.gangsdk.core.outer.receiver.listener.GangReceiverListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GangReceiverManager {

    /**
     * Created lazily by getInstance.
     */
    protected static GangReceiverManager instance;

    /**
     * Static, so every instance shares the same registrations.
     */
    private static List<GangReceiverListener> listeners = new ArrayList<>();

    public static GangReceiverManager getInstance() {
        // The second null check inside the lock keeps two racing threads from each creating an
        // instance.
        if (instance == null) {
            synchronized (GangReceiverManager.class) {
                if (instance == null) {
                    instance = new GangReceiverManager();
                }
            }
        }
        return instance;
    }

    /**
     * Linear scan that returns the first entry with the same bind object reference and class name,
     * or null when none matches.
     */
    protected synchronized GangReceiverListener findListener(
            Object bindObject, Class eventClass) {
        String eventClsName = eventClass.getName();
        GangReceiverListener listener = null;

        Iterator<GangReceiverListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            GangReceiverListener item = iterator.next();
            if (bindObject == item.getBindObject()
                    && eventClsName.equals(item.getEventClsName())) {
                listener = item;
                break;
            }
        }

        return listener;
    }

    public synchronized <T extends BaseGangReceiverEvent<? extends E>, E> GangReceiverListener register(
            Object bindObject, Class<T> eventClass, final OnGangReceiverListener<E> listener) {

        // Any null argument makes this a no-op that returns null, so callers must null-check the
        // result.
        if (bindObject == null || eventClass == null || listener == null) {
            return null;
        }

        // A repeat registration for the same pair returns the existing entry, and the new callback
        // is never subscribed.
        GangReceiverListener result = findListener(bindObject, eventClass);
        if (result != null) {
            return result;
        }

        Observable<T> observable = RxBus.getInstance().toObservable(eventClass);
        // Subscription happens on the io scheduler, while observeOn makes onReceived run on the
        // main thread.
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T event) {
                        E data = event.getMessageData();
                        listener.onReceived(data);
                    }
                });

        // The entry keeps the Subscription so unregister can stop delivery.
        result = addListener(bindObject, eventClass, subscription);

        return result;
    }

    protected synchronized GangReceiverListener addListener(
            Object bindObject, Class eventClass, Subscription subscription) {

        String eventClsName = eventClass.getName();

        GangReceiverListener result = new GangReceiverListener(bindObject, eventClsName, subscription);
        listeners.add(result);

        return result;
    }

    /**
     * Matches by bind object and class name rather than by entry reference, and removes only the
     * first match. It does not unsubscribe.
     */
    public synchronized void removeListener(GangReceiverListener listener) {
        if (listeners == null) {
            return;
        }

        for (int i = 0; i < listeners.size(); i++) {
            GangReceiverListener current = listeners.get(i);
            Object currentBindObject = current.getBindObject();
            String currentEventClsName = current.getEventClsName();

            Object bindObject = listener.getBindObject();
            String eventClsName = listener.getEventClsName();
            if (currentBindObject == bindObject
                    && currentEventClsName.equals(eventClsName)) {
                // Breaking right after remove avoids the index shift that the removal causes.
                listeners.remove(i);
                break;
            }
        }
    }

    public synchronized void unregister(GangReceiverListener listener) {
        if (listener == null) {
            return;
        }

        // Unsubscribing first stops delivery before the entry is dropped from the list.
        if (listener.getSubscription() != null) {
            listener.getSubscription().unsubscribe();
        }

        removeListener(listener);
    }
}
