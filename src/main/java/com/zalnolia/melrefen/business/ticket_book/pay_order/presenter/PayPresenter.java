package com.zalnolia.melrefen.business.ticket_book.pay_order.presenter;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;
import com.zalnolia.melrefen.business.ticket_book.pay_order.view.PayOrderView;
import com.zalnolia.melrefen.data_repo.QO0008PayRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.QO0008PayHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.PayInfo;

/**
 * Bank-card payment in two steps, through the pay service (QO0008): first the captcha
 * (creditpay for UnionPay credit cards, epostpay for the yee-pay cards), whose answer carries the
 * transaction id; then the payment with that id and the captcha (creditpaied / epostpaied).
 * Each step has its own repo, so a payment does not cancel a captcha request and the reverse.
 * The repos deliver on the main thread.
 */
public class PayPresenter extends MvpPresenter {

    private PayOrderView view;
    private QO0008PayRepo captchaRepo;
    private QO0008PayRepo payRepo;

    public void attachView(PayOrderView view) {
        this.view = view;
    }

    public void requestCreditCaptcha(QO0008PayRepo.CreditpayRequest request) {
        captchaRepo().creditpay(request);
    }

    public void requestEpostCaptcha(QO0008PayRepo.EpostpayRequest request) {
        captchaRepo().epostpay(request);
    }

    public void payByCredit(QO0008PayRepo.CreditpaiedRequest request) {
        payRepo().creditpaied(request);
    }

    public void payByEpost(QO0008PayRepo.EostpaiedRequest request) {
        payRepo().epostpaied(request);
    }

    private QO0008PayRepo captchaRepo() {
        if (captchaRepo == null) {
            QO0008PayHttpRepo repo = new QO0008PayHttpRepo();
            repo.setApiRepoCallback(new RepoCallback<PayInfo>() {
                @Override
                public void onStarted() {
                    if (view != null) {
                        view.showCaptchaLoading();
                    }
                }

                @Override
                public void onSucceed(PayInfo data) {
                    if (view != null) {
                        view.onCaptchaSent(data);
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    if (view != null) {
                        view.onCaptchaFailed(toApiThrowable(throwable));
                    }
                }

                @Override
                public void onCanceled() {
                    if (view != null) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onCompleted() {
                    if (view != null) {
                        view.hideLoading();
                    }
                }
            });
            captchaRepo = repo;
        }
        return captchaRepo;
    }

    private QO0008PayRepo payRepo() {
        if (payRepo == null) {
            QO0008PayHttpRepo repo = new QO0008PayHttpRepo();
            repo.setApiRepoCallback(new RepoCallback<PayInfo>() {
                @Override
                public void onStarted() {
                    if (view != null) {
                        view.showPayingLoading();
                    }
                }

                @Override
                public void onSucceed(PayInfo data) {
                    if (view != null) {
                        view.onPaySuccess();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    if (view != null) {
                        view.onPayFailed(toApiThrowable(throwable));
                    }
                }

                @Override
                public void onCanceled() {
                    if (view != null) {
                        view.hideQueryLoading();
                    }
                }

                @Override
                public void onCompleted() {
                    if (view != null) {
                        view.hideQueryLoading();
                    }
                }
            });
            payRepo = repo;
        }
        return payRepo;
    }

    private static ApiThrowable toApiThrowable(Throwable throwable) {
        if (throwable instanceof ApiThrowable) {
            return (ApiThrowable) throwable;
        }
        return CommonHandleThrowable.handleThrowable(throwable);
    }
}
