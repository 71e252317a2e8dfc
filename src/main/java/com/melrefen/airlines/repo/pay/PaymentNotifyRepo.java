/*
 * Repo contract for reporting a payment outcome, flagged as Alipay H5 or not, and for cancelling.
 */
package com.melrefen.airlines.repo.pay;

import com.melrefen.airlines.data.common.Repo;

public interface PaymentNotifyRepo extends Repo {

    void notify(boolean success, String errorMes, boolean fromAlipayH5);

    void cancel();

}
