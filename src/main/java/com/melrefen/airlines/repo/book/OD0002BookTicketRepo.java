package com.melrefen.airlines.repo.book;

import com.melrefen.airlines.repo.request.BookTicketRequest;

/**
 * 预定请求：订单创立接口
 */
public interface OD0002BookTicketRepo {
    /**
     * 预定
     */
    public abstract void bookTicket(BookTicketRequest bookTicketRequest);

    /**
     * 取消请求
     */
    void cancel();
}
