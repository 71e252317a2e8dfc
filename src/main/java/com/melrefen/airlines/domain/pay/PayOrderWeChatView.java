/*
 * Receives the stages of a WeChat pay request from PayOrderWeChatPresenter, including the
 * WeChatInfo on success.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.repo.response.WeChatInfo;

public interface PayOrderWeChatView {

    void onWeChatSucceed(WeChatInfo info);
    void onWeChatCompleted();
    void onWeChatStarted();
    void onWeChatFailed(Throwable error);
}
