/*
 * An Action1 error callback that discards the Throwable it receives.
 */
package com.zalnolia.hnairlib.rx;

import rx.functions.Action1;

class RxBusErrorHandler implements Action1<Throwable> {
    @Override
    public void call(Throwable e) {
        // Errors are ignored.
    }
}
