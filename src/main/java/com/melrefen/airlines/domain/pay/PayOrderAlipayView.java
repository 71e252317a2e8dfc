/*
 * Receives the stages of an Alipay request from PayOrderAlipayPresenter, including the AlipayInfo
 * on success.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.repo.response.AlipayInfo;

public interface PayOrderAlipayView {

    void onAlipaySucceed(AlipayInfo data);
    void onAlipayCompleted();
    void onAlipayStarted();
    void onAlipayFailed(Throwable error);
}
