package com.zalnolia.melrefen.business.ticket_book.query_result.callback;

/** Told when the picked flights were stored as a favorite. */
public interface StoreCallback {
    void onStoreSucceed();
}
