package com.zalnolia.melrefen.business.router;

import android.content.Context;

import com.melrefen.airlines.tracker.Tracker2;

/**
 * Reports that a booking list page started: the page name ("shopping"), a "1"/"0" flag the page
 * passes (round trip, or price calendar shown) and which list opened it ("1" the ticket result
 * list, "2" the exchange list). The report is one tracker page event named from the three values.
 */
public final class PageRouter {

    private PageRouter() {
    }

    public static void reportPageStart(Context context, String page, String flag, String source) {
        if (context == null || page == null) {
            return;
        }
        Tracker2.trackPage(page + "_" + flag + "_" + source);
    }

    /** The ticket result list's name for {@link #reportPageStart}. */
    public static void route(Context context, String page, String flag, String source) {
        reportPageStart(context, page, flag, source);
    }
}
