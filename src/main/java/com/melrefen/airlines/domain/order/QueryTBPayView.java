/*
 * Callbacks invoked by PayNoticeSubscriber: showPayNotice for each received PayNotice and
 * showError for each handled error.
 */
package com.melrefen.airlines.domain.order;

import com.melrefen.airlines.model.pay.PayNotice;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface QueryTBPayView extends MvpView {

    void showPayNotice(PayNotice paymentInfo);

    void showError(Throwable error);
}
