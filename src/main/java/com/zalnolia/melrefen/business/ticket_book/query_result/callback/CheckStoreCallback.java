package com.zalnolia.melrefen.business.ticket_book.query_result.callback;

import com.melrefen.airlines.repo.response.CheckStoreInfo;

/** Told whether the picked flights are already a favorite (and under which id). */
public interface CheckStoreCallback {
    void onChecked(CheckStoreInfo checkStoreInfo);
}
