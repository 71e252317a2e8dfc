package com.zalnolia.melrefen.business.ticket_book.query_result.callback;

/** Told when a stored favorite was removed. */
public interface CancelStoreCallback {
    void onCancelSucceed();
}
