package com.melrefen.airlines.repo.order;

/**
 * cancelOrder() cancels the order itself, while cancel() only stops the network request.
 */
public interface QO0004CancelOrderRepo {
    /**
     * 取消订单
     *
     * @param orderNumber 订单号
     */
    void cancelOrder(String orderNumber);

    /**
     * 取消网络请求
     */
    void cancel();
}
