package com.zalnolia.melrefen.business.ticket_book.search.presenter;

import android.text.TextUtils;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.zalnolia.melrefen.business.ticket_book.search.callback.JifenSearchCallback;
import com.zalnolia.melrefen.business.ticket_book.search.model.JifenSearchRequest;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryAirItineraryInfo;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryBackAirItineraryInfo.AirItineraryInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * The outbound points search of the older points result screen: the route and day of a
 * {@link TicketSearchInfo}, optionally sorted by the server. A new search cancels the one still
 * running. The last outbound search is kept for the return-leg search ({@link JifenBackSearchPresenter}),
 * which asks for the same party on the way back.
 */
public class JifenSearchPresenter {
    /** Order types: departure time, points, flight duration. */
    public static final String ORDER_DEPART_TIME = "1";
    public static final String ORDER_POINTS = "2";
    public static final String ORDER_DURATION = "3";

    private static JifenSearchRequest lastRequest;

    private JifenSearchCallback callback;
    private Subscription subscription;

    public void setCallback(JifenSearchCallback callback) {
        this.callback = callback;
    }

    /** The last outbound search made (null before any). */
    static JifenSearchRequest getLastRequest() {
        return lastRequest;
    }

    public void search(TicketSearchInfo searchInfo) {
        searchWithSort(searchInfo, null, false);
    }

    public void searchWithSort(TicketSearchInfo searchInfo, String orderType, boolean desc) {
        cancel();
        JifenSearchRequest request = new JifenSearchRequest(
                searchInfo.depAirport == null ? null : searchInfo.depAirport.code,
                searchInfo.arrAirport == null ? null : searchInfo.arrAirport.code,
                searchInfo.departDate == null ? null : searchInfo.departDate.formatDate(),
                searchInfo.adultCount, searchInfo.childCount, searchInfo.cabins);
        request.orderType = orderType;
        request.desc = desc;
        lastRequest = request;
        if (callback != null) {
            callback.onStart();
        }
        subscription = ApiObservables.handle(AppInjector.getHnaApiService().jifenShopping(new ApiRequest<>(request)))
                .subscribe(new Subscriber<ApiResponse<JifenQueryAirItineraryInfo>>() {
                    @Override
                    public void onNext(ApiResponse<JifenQueryAirItineraryInfo> response) {
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e instanceof ApiThrowable ? (ApiThrowable) e : new ApiThrowable(e));
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /** Stops the running search; the callback hears onCancel. */
    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            if (callback != null) {
                callback.onCancel();
            }
        }
        subscription = null;
    }

    /**
     * Sorts the flights in place by the order type (ascending, or descending when desc) when every
     * flight carries what that order needs, and tells whether it did; otherwise the list is left as
     * it is and the server has to sort. An empty list or an unknown order type can't be sorted here.
     */
    public static boolean canSortLocally(List<AirItineraryInfo> itineraries, String orderType, boolean desc) {
        if (itineraries == null || itineraries.isEmpty()) {
            return false;
        }
        final Map<AirItineraryInfo, Long> keys = new HashMap<>();
        for (AirItineraryInfo info : itineraries) {
            Long key = sortKey(info, orderType);
            if (key == null) {
                return false;
            }
            keys.put(info, key);
        }
        Comparator<AirItineraryInfo> comparator = new Comparator<AirItineraryInfo>() {
            @Override
            public int compare(AirItineraryInfo a, AirItineraryInfo b) {
                return Long.compare(keys.get(a), keys.get(b));
            }
        };
        Collections.sort(itineraries, desc ? Collections.reverseOrder(comparator) : comparator);
        return true;
    }

    /** Departure minute of the day, fewest points, or flight minutes; null when not known. */
    static Long sortKey(AirItineraryInfo info, String orderType) {
        if (info == null) {
            return null;
        }
        if (ORDER_DEPART_TIME.equals(orderType)) {
            Long dep = parseTime(info.depDateTime);
            return dep;
        }
        if (ORDER_POINTS.equals(orderType)) {
            Long lowest = null;
            for (AirItineraryInfo.PricePointInfo p : info.getChildItemList()) {
                Long points = points(p);
                if (points != null && (lowest == null || points < lowest)) {
                    lowest = points;
                }
            }
            return lowest;
        }
        if (ORDER_DURATION.equals(orderType)) {
            Long dep = parseTime(info.depDateTime);
            Long arr = parseTime(info.arrDateTime);
            return dep == null || arr == null ? null : arr - dep;
        }
        return null;
    }

    private static Long points(AirItineraryInfo.PricePointInfo p) {
        if (p == null || TextUtils.isEmpty(p.originalPoint)) {
            return null;
        }
        try {
            return Long.parseLong(p.originalPoint.split("-")[0].trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Minutes since the epoch of "yyyy-MM-dd HH:mm"; null when it does not parse. */
    private static Long parseTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            return format.parse(dateTime).getTime() / 60000L;
        } catch (ParseException e) {
            return null;
        }
    }
}
