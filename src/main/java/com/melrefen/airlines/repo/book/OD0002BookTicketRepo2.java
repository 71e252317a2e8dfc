package com.melrefen.airlines.repo.book;

import com.melrefen.airlines.repo.request.BookTicketRequest2;

/**
 * 预定请求：订单创立接口
 */

public interface OD0002BookTicketRepo2 {
    /**
     * 预定
     */
    void bookTicket(BookTicketRequest2 bookTicketRequest);

    /**
     * 取消请求
     */
    void cancel();
}
