package com.zalnolia.hnairlib.rx;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Transformers for requests that show a loading view: the scheduler pair of {@link RxUtils},
 * a main-thread action when subscribed, and an error filter.
 */
public final class RxLoadingTransformer {

    /** Decides about an error: true means it is handled here and the stream just ends. */
    public interface FailCallback {
        boolean onError(Throwable ex);
    }

    private RxLoadingTransformer() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return RxUtils.applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> schedulers() {
        return RxUtils.applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> transformer() {
        return RxUtils.applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> create() {
        return RxUtils.applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> loading() {
        return RxUtils.applySchedulers();
    }

    /** The scheduler pair, with {@code showLoading} run on the main thread when subscribed. */
    public static <T> Observable.Transformer<T, T> create(final Action0 showLoading) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(RxUtils.<T>applySchedulers()).compose(RxUtils.<T>doOnSubscribe(showLoading));
            }
        };
    }

    public static <T> Observable.Transformer<T, T> withLoading(Action0 showLoading) {
        return RxUtils.doOnSubscribe(showLoading);
    }

    public static <T> Observable.Transformer<T, T> withSubscribeAction(Action0 action) {
        return RxUtils.doOnSubscribe(action);
    }

    public static <T> Observable.Transformer<T, T> onSubscribe(Action0 action) {
        return RxUtils.doOnSubscribe(action);
    }

    /** Errors the callback handles end the stream quietly; the others are passed on. */
    public static <T> Observable.Transformer<T, T> onError(final FailCallback callback) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        if (callback != null && callback.onError(throwable)) {
                            return Observable.empty();
                        }
                        return Observable.error(throwable);
                    }
                });
            }
        };
    }

    public static void cancel(Subscription subscription) {
        RxUtils.unsubscribe(subscription);
    }

    public static void unsubscribe(Subscription subscription) {
        RxUtils.unsubscribe(subscription);
    }
}
