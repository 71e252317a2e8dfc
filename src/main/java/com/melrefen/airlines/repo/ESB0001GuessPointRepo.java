/*
 * Repo contract with one void call that sends a GuessPointRequest; no result comes back to the
 * caller.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.GuessPointRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

/**
 * 常用选项卡支付成功页面余票猜测 接口调用
 */
public interface ESB0001GuessPointRepo extends Repo{

    void queryGuessPoint(GuessPointRequest request);

}
