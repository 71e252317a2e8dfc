package com.zalnolia.melrefen.business.ticket_book.pay_order.view;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.data_repo.model.response.PayInfo;

/**
 * Bank-card pay screen as PayPresenter drives it: the captcha request (loading, sent, failed),
 * then the payment itself (loading, success, failure). hideLoading ends the captcha step,
 * hideQueryLoading the payment step.
 */
public interface PayOrderView {

    void showCaptchaLoading();

    void onCaptchaSent(PayInfo paidInfo);

    void onCaptchaFailed(ApiThrowable apiThrowable);

    void hideLoading();

    void showPayingLoading();

    void onPaySuccess();

    void onPayFailed(ApiThrowable apiThrowable);

    void hideQueryLoading();
}
