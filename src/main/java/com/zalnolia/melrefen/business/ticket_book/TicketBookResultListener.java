package com.zalnolia.melrefen.business.ticket_book;

/**
 * Result of one booking-flow request (order query, union pay call): success with its result, or
 * fail with a message to show.
 */
public interface TicketBookResultListener<T> {

    void success(T result);

    void fail(String failReason);
}
