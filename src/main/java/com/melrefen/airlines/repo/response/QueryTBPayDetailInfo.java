package com.melrefen.airlines.repo.response;

import com.melrefen.airlines.api.model.order.BookTicketInfo;

/**
 * 提早购支付详情
 */
public class QueryTBPayDetailInfo extends BookTicketInfo {
}
