package com.zalnolia.hnairlib.rx;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 transformers shared by the screens: work on the io scheduler with results on the
 * main thread, and actions (typically showing a loading view) run on the main thread when the
 * request is subscribed or ends.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /** Subscribes on io, delivers on the main thread. */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return applySchedulers();
    }

    /** Delivers on the main thread, leaving the subscribe scheduler as it is. */
    public static <T> Observable.Transformer<T, T> observeOnMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** Runs {@code action} on the main thread when subscribed, before the upstream starts. */
    public static <T> Observable.Transformer<T, T> doOnSubscribe(final Action0 action) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.doOnSubscribe(action).subscribeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> applyDoOnSubscribe(Action0 action) {
        return doOnSubscribe(action);
    }

    public static <T> Observable.Transformer<T, T> doOnSubscribeTransformer(Action0 action) {
        return doOnSubscribe(action);
    }

    public static <T> Observable.Transformer<T, T> withStartAction(Action0 action) {
        return doOnSubscribe(action);
    }

    public static <T> Observable.Transformer<T, T> doOnStart(Action0 action) {
        return doOnSubscribe(action);
    }

    public static <T> Observable.Transformer<T, T> onStart(Action0 action) {
        return doOnSubscribe(action);
    }

    public static <T> Observable.Transformer<T, T> withLoading(Action0 showLoading) {
        return doOnSubscribe(showLoading);
    }

    public static <T> Observable.Transformer<T, T> loadingTransformer(Action0 showLoading) {
        return doOnSubscribe(showLoading);
    }

    /** Runs {@code action} when the stream completes or fails. */
    public static <T> Observable.Transformer<T, T> doOnTerminate(final Action0 action) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.doOnTerminate(action);
            }
        };
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
