package com.zalnolia.melrefen.business.ticket_book.ticket_process.presenter;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.view.PaymentReportView;
import com.zalnolia.melrefen.data_repo.impl.remote_api.PaymentNotifyHttpRepo;

/**
 * Tells the server how a payment ended (payment/notifyResult) and, for cash orders, updates the
 * order's pay status (order/updatePayStatus) through PaymentNotifyHttpRepo. Mileage (LICHENG)
 * orders skip the status update: they are not cash orders of the order service.
 */
public class PaymentResultReporter {

    private PaymentReportView view;
    private PaymentNotifyHttpRepo repo;

    public void setView(PaymentReportView view) {
        this.view = view;
    }

    public void report(boolean success, String orderNo, boolean isLicheng) {
        if (repo == null) {
            repo = new PaymentNotifyHttpRepo();
            repo.setApiRepoCallback(new RepoCallback<Object>() {
                @Override
                public void onStarted() {
                }

                @Override
                public void onSucceed(Object data) {
                    if (view != null) {
                        view.onPaymentReported();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    if (view != null) {
                        view.onPaymentReportFailed(throwable);
                    }
                }

                @Override
                public void onCanceled() {
                }

                @Override
                public void onCompleted() {
                }
            });
        }
        repo.notify(success, orderNo, isLicheng);
    }
}
