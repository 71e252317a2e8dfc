/*
 * Receives the stages of a union mobile pay request from UnionMobilePayPresenter, with
 * UnionMobilePayInfo on success.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.repo.response.UnionMobilePayInfo;

public interface UnionMobilePayView {

    void onUnionMobileSucceed(UnionMobilePayInfo data);
    void onUnionMobileCompleted();
    void onUnionMobileStarted();
    void onUnionMobileFailed(Throwable error);
}
