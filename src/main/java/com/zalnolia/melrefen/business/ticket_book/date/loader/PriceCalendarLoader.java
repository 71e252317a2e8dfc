package com.zalnolia.melrefen.business.ticket_book.date.loader;

import com.melrefen.airlines.api.model.flight.PriceCalendarInfo;
import com.melrefen.airlines.api.model.flight.PriceCalendarRequest;
import com.melrefen.airlines.api.model.flight.PriceCalendarRequestKt;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.melrefen.business.ticket_book.date.callback.PriceCalendarCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the lowest price of each day of a route for the date pickers. Only the latest request is
 * delivered: a new load cancels the one before it.
 */
public class PriceCalendarLoader {

    private PriceCalendarCallback callback;

    private Subscription subscription;

    public void attachView(PriceCalendarCallback callback) {
        this.callback = callback;
    }

    public void setCallback(PriceCalendarCallback callback) {
        this.callback = callback;
    }

    /** One-way (or outbound) prices of the route in the given cabin code; null cabin: all cabins. */
    public void loadPriceCalendar(String orgCode, String dstCode, String cabin) {
        loadPriceCalendar(orgCode, dstCode, cabin, null);
    }

    /**
     * With a departure day (yyyyMMdd) the return-leg prices after that day are loaded instead.
     */
    public void loadPriceCalendar(String orgCode, String dstCode, String cabin, String goDate) {
        cancel();
        if (orgCode == null || dstCode == null) {
            deliver(Collections.<PriceCalendarInfo.PriceDetailInfo>emptyList());
            return;
        }
        String cabinCode = cabin == null || cabin.isEmpty() ? CabinClass.ALL.getCode() : cabin;
        PriceCalendarRequest request = PriceCalendarRequestKt.fixCode(
                new PriceCalendarRequest(orgCode, dstCode, cabinCode, goDate, null, false, false));
        Observable<ApiResponse<PriceCalendarInfo>> call = goDate == null
                ? AppInjector.getHnaApiService().calendarPrice(new ApiRequest<>(request))
                : AppInjector.getHnaApiService().calendarBackPrice(new ApiRequest<>(request));
        subscription = call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    PriceCalendarInfo info = response == null ? null : response.getData();
                    List<PriceCalendarInfo.PriceDetailInfo> days = info == null || info.priceCalandar == null
                            ? Collections.<PriceCalendarInfo.PriceDetailInfo>emptyList()
                            : new ArrayList<>(info.priceCalandar);
                    deliver(days);
                }, error -> deliver(Collections.<PriceCalendarInfo.PriceDetailInfo>emptyList()));
    }

    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    private void deliver(List<PriceCalendarInfo.PriceDetailInfo> days) {
        if (callback != null) {
            callback.onPriceCalendarLoaded(days);
        }
    }
}
