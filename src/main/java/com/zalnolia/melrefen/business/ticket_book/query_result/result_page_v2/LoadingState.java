package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

/** The row a detail page shows while its fares load, or the text shown when loading failed. */
public class LoadingState {

    private final boolean loading;
    private final String text;

    public LoadingState(boolean loading, String text) {
        this.loading = loading;
        this.text = text;
    }

    public boolean isLoading() {
        return loading;
    }

    public String getText() {
        return text;
    }
}
