/*
 * Repo contract with one void call that submits a FlightListGuessPointRequest; it returns nothing,
 * unlike the Observable-based contracts elsewhere.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.FlightListGuessPointRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

/**
 * 常用选项卡余票猜测
 *  获取余票已用仓位信息 接口调用
 */
public interface FlightListGuessPointRepo extends Repo{

    void queryGuessPoint(FlightListGuessPointRequest request);
}
