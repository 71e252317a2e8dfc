package com.melrefen.airlines.common;

import rx.Subscriber;

/**
 * A subscriber for background work whose end and failure need no handling (tracking writes and
 * uploads): completion does nothing and an error is swallowed so it never reaches RxJava's
 * OnErrorNotImplemented. Subclasses handle each item in onNext.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
