/*
 * Routes PayNotice results and errors to the view held by QueryTBPayPresenter.
 */
package com.melrefen.airlines.domain.order;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.model.pay.PayNotice;

class PayNoticeSubscriber extends CommonHandleSubscriber<PayNotice> {

    /**
     * Must be assigned, with its view set, before any event arrives, because both handlers read
     * presenter.view through getView.
     */
    public QueryTBPayPresenter presenter;

    @Override
    public void onHandledNext(PayNotice paymentInfo) {
        QueryTBPayPresenter.getView(presenter).showPayNotice(paymentInfo);
    }

    @Override
    public boolean onHandledError(Throwable e) {
        QueryTBPayPresenter.getView(presenter).showError(e);
        return true;
    }
}
