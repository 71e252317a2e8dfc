/*
 * Keeps one process-wide map from a tag to a list of subjects and lets callers remove a subject
 * from its tag's list.
 */
package com.zalnolia.hnairlib.rx;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.Subject;

class RxBus {
    public static RxBus instance;

    public ConcurrentHashMap subscribers;

    public RxBus(){
        subscribers = new ConcurrentHashMap();
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one bus.
     */
    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A null observable is ignored; otherwise it must be a Subject, since it is cast before
     * removal. When the removal empties the list, the tag itself is removed from the map. Returns
     * the singleton so calls can be chained.
     */
    public RxBus unregister(Object tag, Observable observable) {
        if (observable == null) {
            return getInstance();
        }
        List list = (List)subscribers.get(tag);
        if (list != null) {
            list.remove((Subject) observable);
            if (isEmpty(list)) {
                subscribers.remove(tag);
                new StringBuilder().append(tag).append("  size:").append(list.size());
            }
        }
        return getInstance();
    }


}
