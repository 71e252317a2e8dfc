package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import android.content.Context;
import android.text.TextUtils;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.business.booking.flight.detail.FlightDetailParams;
import com.melrefen.airlines.business.booking.flight.detail.QueryContext;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.zalnolia.melrefen.business.ticket_book.search.model.BookItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list presenter of the flight detail screen: besides the picks of each trip it keeps the
 * flight shown (its page data) and the fare rows of each cabin page, and records the fare picked
 * for the current trip.
 */
public class QueryResultController extends FlightListPresenter implements ResultPageController {

    private final FlightData flightData = new FlightData();
    private final Map<String, MultiTypeAdapter> adapters = new HashMap<>();
    private QueryContext queryContext;

    public QueryResultController(Context context, FlightDetailParams params) {
        super(context, params);
        loadData();
    }

    /** The params the screen was opened with (the search, the trip being chosen, the picks). */
    public FlightDetailParams getFlightData() {
        return getDetailParams();
    }

    @Override
    public QueryContext getQueryContext() {
        if (queryContext == null) {
            queryContext = new QueryContext(getTripType(), flightData);
            FlightPageData page = getDetailParams().getPageData();
            if (page != null && !page.needsLoad()) {
                fillRows(page);
            }
        }
        return queryContext;
    }

    @Override
    public void bindAdapter(MultiTypeAdapter adapter, FlightData data, String key) {
        adapters.put(key, adapter);
    }

    /**
     * Shows a page's fares: the rows of every cabin are built from the page data and the bound
     * adapters refreshed. Without fares the page is marked failed (its tab shows the seat status).
     */
    public void loadPage(MultiTypeAdapter adapter, FlightPageData page) {
        if (page == null) {
            return;
        }
        fillRows(page);
        boolean any = false;
        for (String key : new String[]{"F", "W", "Y"}) {
            List<PricePoint> points = page.getPricePoints(key);
            any |= points != null && !points.isEmpty();
        }
        page.setDataStatus(any ? FlightPageData.DATA_STATUS_DONE : FlightPageData.DATA_STATUS_ERROR);
        for (MultiTypeAdapter bound : adapters.values()) {
            bound.notifyDataSetChanged();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void fillRows(FlightPageData page) {
        String[] keys = {"F", "W", "Y"};
        for (String key : keys) {
            flightData.setItems(key, rows(page, key));
        }
        // A single page (no cabin tabs) lists the fares of its own cabin class.
        String own = page.getCabinClass();
        if (!TextUtils.isEmpty(own) && !"F".equals(own) && !"W".equals(own) && !"Y".equals(own)) {
            flightData.setItems(own, rows(page, own));
        }
        flightData.setItems("", rows(page, own));
    }

    /** One fare row per fare of the cabin: the flight with that fare as its chosen price. */
    private List<FlightItem> rows(FlightPageData page, String cabinClass) {
        List<FlightItem> rows = new ArrayList<>();
        List<PricePoint> points = page.getPricePoints(cabinClass);
        if (points == null) {
            return rows;
        }
        String[] cities = tripCities();
        for (PricePoint point : points) {
            QueryResultInfo info = new QueryResultInfo();
            info.airItinerary = page.getAirItinerary();
            info.pricePoint = point;
            info.startCity = cities[0];
            info.endCity = cities[1];
            info.shoppingKey = page.getQueryKey();
            info.cabin = point.getCabins();
            rows.add(new FlightItem(FlightItem.TYPE_FLIGHT, info));
        }
        return rows;
    }

    /** Departure and arrival city of the trip being chosen. */
    private String[] tripCities() {
        QueryResultParamInfo paramInfo = getDetailParams().getParamInfo();
        if (paramInfo == null) {
            return new String[]{null, null};
        }
        TripType tripType = getTripType();
        if (TripType.MULTI_TRIP.equals(tripType) && paramInfo.ticketSearchInfo != null
                && paramInfo.ticketSearchInfo.bookItems != null) {
            List<BookItemModel> items = paramInfo.ticketSearchInfo.bookItems;
            int index = getDetailParams().getTripIndex();
            if (index >= 0 && index < items.size()) {
                BookItemModel item = items.get(index);
                return new String[]{item.getSrc() == null ? null : item.getSrc().placeName,
                        item.getDest() == null ? null : item.getDest().placeName};
            }
        }
        if (TripType.ROUND_TRIP_BACK.equals(tripType)) {
            return new String[]{paramInfo.toPlace, paramInfo.fromPlace};
        }
        return new String[]{paramInfo.fromPlace, paramInfo.toPlace};
    }

    /** The flight picked for the first trip (the outbound one). */
    public QueryResultInfo getGoFlight() {
        return getFirstTrip();
    }

    /** The flight picked for the return trip of a round trip. */
    public QueryResultInfo getBackFlight() {
        return getSecondTrip();
    }

    /** The picks of every segment of a multi-trip search. */
    public List<QueryResultInfo> getMultiTripFlights() {
        return multiTripInfos();
    }

    /** Whether the search is international. */
    public boolean getSearchInfo() {
        return bookingOptions();
    }

    /** Records the fare picked for the current trip; it also becomes the query key of the page. */
    public void selectFlight(QueryResultInfo info) {
        List<QueryResultInfo> results = getResultInfos();
        int index = getDetailParams().getTripIndex();
        while (results.size() <= index) {
            results.add(null);
        }
        results.set(index, info);
        FlightPageData page = getDetailParams().getPageData();
        if (page != null && info != null && TextUtils.isEmpty(page.getQueryKey())) {
            page.setQueryKey(info.shoppingKey);
        }
    }

    /** The current trip is the last one of the search. */
    public boolean isLastTrip() {
        return getDetailParams().getTripIndex() >= getTripCount() - 1;
    }

    /** Makes another trip of the search the current one (its trip type follows from the search). */
    public void switchTripIndex(int tripIndex) {
        setTripIndex(tripIndex);
        TicketSearchInfo search = getDetailParams().getParamInfo() == null ? null
                : getDetailParams().getParamInfo().ticketSearchInfo;
        if (search != null && search.tripType != TicketSearchInfo.TRIP_TYPE_MULTI) {
            getDetailParams().setTripType(null);
        }
        loadData();
        queryContext = null;
    }
}
