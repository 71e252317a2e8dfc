/*
 * Tracks one owner's Rx subscriptions together with the tag-to-observable pairs held in
 * observables, so unsubscribeAll can release both in one call through the shared RxBus.
 */
package com.zalnolia.hnairlib.rx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxManager {
    public RxBus bus;
    //管理订阅
    public Map observables;
    public CompositeSubscription subscriptions;


    public RxManager() {
        bus = RxBus.getInstance();
        observables = new HashMap();
        subscriptions = new CompositeSubscription();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    //取消订阅
    public void unsubscribeAll() {
        // Once the CompositeSubscription is unsubscribed, any subscription added later through
        // addSubscription is unsubscribed immediately instead of being kept.
        subscriptions.unsubscribe();
        Iterator iterator = this.observables.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Each value must be an Observable; the bus removes it from the list for its key.
            bus.unregister(entry.getKey(), (Observable) entry.getValue());
        }
    }

}
