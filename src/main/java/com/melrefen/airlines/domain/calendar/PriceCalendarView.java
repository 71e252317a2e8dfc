/*
 * Callbacks a view receives for a price-calendar request: start, success with an untyped list,
 * failure with its throwable, completion, or cancellation.
 */
package com.melrefen.airlines.domain.calendar;

import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

import java.util.List;

public interface PriceCalendarView extends MvpView {
    void onPriceCalendarStart();
    void onPriceCalendarGetDataSucceed(List list);
    void onPriceCalendarFailed(Throwable throwable);
    void onPriceCalendarCompleted();
    void onPriceCalendarCanceled();
}
