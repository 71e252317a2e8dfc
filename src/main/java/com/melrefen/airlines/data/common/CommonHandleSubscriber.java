/*
 * RxJava subscriber that seals onStart, onNext, onError and onCompleted and forwards them to
 * overridable onHandled hooks, which do nothing by default. Errors are routed through the injected
 * common error handler first. Passing a target that implements IViewSubscription registers this
 * subscriber with that target.
 */
package com.melrefen.airlines.data.common;

import com.melrefen.airlines.api.ApiInjector;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.mvp.IViewSubscription;

import rx.Subscriber;

/**
 * 远程数据特殊错误转接口
 */
public class CommonHandleSubscriber<D> extends Subscriber<D> implements ICommonHandler<D> {


    private static boolean DEBUG;

    public CommonHandleSubscriber() {

    }

    public CommonHandleSubscriber(Object target) {
        this();
        if (DEBUG) {
            boolean isViewSubscription = target instanceof IViewSubscription;
        }
        if (target instanceof IViewSubscription) {
            ((IViewSubscription) target).addSubscription(this);
        }
    }

    public boolean onHandledError(PromptMessage promptMessage) {
        return false;
    }

    public boolean onHandledError(Throwable e) {
        return false;
    }

    public void onHandledNext(D entity) {

    }

    public void onHandledStart() {

    }

    public void onHandledCompleted() {

    }

    @Override
    public final void onCompleted() {
        onHandledCompleted();
    }

    @Override
    public final void onError(Throwable e) {
        // The handler receives two callbacks. The first offers the raw throwable to
        // onHandledError. The second does the same and, if that returns false, builds a
        // PromptMessage carrying the handled error text and offers that instead. Each returns
        // Unit.INSTANCE, as Kotlin function types require.
        ApiInjector.getCommonHandleError().handleWithCallbacks(e, t -> { onHandledError(t); return kotlin.Unit.INSTANCE; },
                t -> { if (!onHandledError(t)) onHandledError(new PromptMessage.Builder().setThrowable(t)
                        .setMessageText(com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable.handleThrowable(t).getErrorMessage()).build());
                    return kotlin.Unit.INSTANCE; });
    }

    @Override
    public final void onNext(D entity) {
        onHandledNext(entity);
    }

    @Override
    public final void onStart() {
        super.onStart();
        onHandledStart();
    }

}
