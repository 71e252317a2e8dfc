/*
 * Rx mapping step that turns a loaded ConfigWrap into the next Observable in the chain. A usable
 * config list is handed on to the fragment, and anything else becomes an error Observable.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.melrefen.airlines.repo.response.config.ConfigWrap;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class PayOrderFragment$11 implements Func1 {
    final PayOrderFragment fragment;

    PayOrderFragment$11(PayOrderFragment payOrderFragment) {
        this.fragment = payOrderFragment;
    }

    @Override // rx.functions.Func1
    public final Object call(Object paramObject) {
        ConfigWrap configWrap = (ConfigWrap) paramObject;
        // A null wrapper, a null list and an empty list all fall to the error branch, so the
        // fragment call only ever receives at least one entry.
        if (configWrap != null && configWrap.getList() != null && configWrap.getList().size() > 0) {
            return PayOrderFragment.access$8400(this.fragment, configWrap.getList());
        }
        // The error is returned as an Observable rather than thrown, so subscribers receive it
        // through onError with code "90001".
        return Observable.error(new ApiThrowable("90001", "请求支付方式，出现异常"));
    }
}
