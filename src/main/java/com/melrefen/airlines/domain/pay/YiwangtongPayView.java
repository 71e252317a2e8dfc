/*
 * Receives the stages of a Yiwangtong pay request from YiwangtongPayPresenter, with
 * YiwangtongPayInfo on success.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.repo.response.YiwangtongPayInfo;

public interface YiwangtongPayView {

    void onYiwangtongSucceed(YiwangtongPayInfo data);
    void onYiwangtongCompleted();
    void onYiwangtongStarted();
    void onYiwangtongFailed(Throwable error);
}
