/*
 * Works out whether the current user must enter a business password by querying user info and
 * comparing the login device and login type. getPasswordObservable starts one query at a time: the
 * requesting flag gates setupObservables, which builds the query observable, subscribes a
 * PublishSubject to it at once and hands that subject out. The flag is cleared when the query
 * emits, fails or completes, or when a subscriber of the subject unsubscribes, so the next call
 * starts a new query. The last result is cached in needPassword for isNeedPassword.
 */
package com.melrefen.airlines.common;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.hnairlib.util.DeviceUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class BusinessPasswordController {
    public Observable needPasswordObservable;

    public Observable subjectObservable;

    public AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Null until a query has finished; an error stores false.
     */
    public Boolean needPassword;

    public BusinessPasswordController() {
    }

    public final void setupObservables() {
        final PublishSubject subject = PublishSubject.create();
        subjectObservable = subject
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        requesting.set(false);
                    }
                });

        needPasswordObservable = Observable.create(new NeedPasswordOnSubscribe())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean needPassword) {
                        BusinessPasswordController.this.needPassword = needPassword;
                        requesting.set(false);
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        needPassword = false;
                        requesting.set(false);
                    }
                }).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        requesting.set(false);
                    }
                });
        // Subscribing here starts the user query right away; as a PublishSubject, the subject
        // passes on only values emitted after a caller has subscribed.
        needPasswordObservable.subscribe(subject);
    }

    /**
     * Defaults to true while no result is cached.
     */
    public boolean isNeedPassword() {
        if (needPassword != null) {
            return needPassword;
        }

        return true;
    }


    /**
     * Returns false only when the device id is non-null and equals the user's login device id, and
     * the login type is "password". A null user or any mismatch gives true.
     */
    public final boolean checkNeedPassword(User user) {
        boolean result = true;
        if (user != null) {
            //获取当前设备识别码
            String curDeviceId = DeviceUtil.getDeviceId();
            //获取返回的登录设备识别码
            String loginDeviceId = user.getLoginDeviceId();
            if (curDeviceId != null && curDeviceId.equals(loginDeviceId)) {
                if ("password".equals(user.getLoginType())) {
                    return false;
                }
            }
        }

        return result;
    }

    public class NeedPasswordOnSubscribe implements Observable.OnSubscribe<Boolean> {
        @Override
        public void call(final Subscriber subscriber) {
            AppInjector.getUserManager().queryUserInfo(true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonHandleSubscriber<User>() {
                        @Override
                        public void onHandledNext(User user) {
                            // Emission is skipped once the downstream has unsubscribed.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(checkNeedPassword(user));
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public boolean onHandledError(Throwable e) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(e);
                            }
                            return true;
                        }
                    });
        }
    }

    public Observable getPasswordObservable() {
        // While a query is in flight, callers get the existing subject instead of starting a new
        // query.
        if (requesting.compareAndSet(false, true)) {
            setupObservables();
        }
        return subjectObservable;
    }
}
