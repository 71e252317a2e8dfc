package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.business.booking.flight.detail.FlightDetailParams;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.repo.response.config.MemberDayConfig;
import com.melrefen.airlines.repo.response.config.ZjConfig;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * State of one page of the old flight result list, over its {@link FlightDetailParams}: the
 * search, which trip of it this page chooses, the flights picked for each trip so far (one slot a
 * trip: 1 one-way, 2 round trip, one a segment for multi-trip), and the configs the last query
 * returned (member day, zj, VIP refund tip).
 */
public class FlightListPresenter {

    private final Context context;
    private final FlightDetailParams params;
    private MemberDayConfig memberDayConfig;
    private ZjConfig zjConfig;
    private String vipRefundTip;

    public FlightListPresenter(Context context, FlightDetailParams params) {
        this.context = context;
        this.params = params != null ? params : new FlightDetailParams();
    }

    public FlightDetailParams getParams() {
        return params;
    }

    /** The params this page was opened with, updated with its picks (handed to the next page). */
    public FlightDetailParams getSearchResult() {
        return params;
    }

    public FlightDetailParams getDetailParams() {
        return params;
    }

    public void setParamInfo(QueryResultParamInfo paramInfo) {
        params.setParamInfo(paramInfo);
    }

    public void setTripIndex(int tripIndex) {
        params.setTripIndex(tripIndex);
    }

    /** Makes one result slot per trip of the search and fixes the trip type from the search. */
    public void loadData() {
        QueryResultParamInfo paramInfo = params.getParamInfo();
        if (paramInfo == null || paramInfo.ticketSearchInfo == null) {
            return;
        }
        TicketSearchInfo search = paramInfo.ticketSearchInfo;
        int trips;
        if (search.tripType == TicketSearchInfo.TRIP_TYPE_MULTI) {
            trips = search.bookItems == null ? 0 : search.bookItems.size();
        } else if (search.tripType == TicketSearchInfo.TRIP_TYPE_ROUND_TRIP) {
            trips = 2;
        } else {
            trips = 1;
        }
        ArrayList<QueryResultInfo> results = params.getResultInfos();
        while (results.size() < trips) {
            results.add(null);
        }
        while (results.size() > trips) {
            results.remove(results.size() - 1);
        }
        if (params.getTripType() == null) {
            params.setTripType(tripTypeOf(search, params.getTripIndex()));
        }
    }

    private static TripType tripTypeOf(TicketSearchInfo search, int tripIndex) {
        if (search.tripType == TicketSearchInfo.TRIP_TYPE_MULTI) {
            return TripType.MULTI_TRIP;
        }
        if (search.tripType == TicketSearchInfo.TRIP_TYPE_ROUND_TRIP) {
            return tripIndex == 0 ? TripType.ROUND_TRIP_GO : TripType.ROUND_TRIP_BACK;
        }
        return TripType.ONE_WAY;
    }

    /** One slot a trip of the search (the picked flight, or null while not picked). */
    public List<QueryResultInfo> getTripList() {
        return params.getResultInfos();
    }

    public ArrayList<QueryResultInfo> getResultInfos() {
        return params.getResultInfos();
    }

    public TripType getTripType() {
        TripType type = params.getTripType();
        if (type == null && params.getParamInfo() != null && params.getParamInfo().ticketSearchInfo != null) {
            type = tripTypeOf(params.getParamInfo().ticketSearchInfo, params.getTripIndex());
        }
        return type;
    }

    public TripType tripType() {
        return getTripType();
    }

    /** The flight picked for the trip before this page's (the outbound one on a return page). */
    public QueryResultInfo getQueryResultInfo() {
        int index = params.getTripIndex() - 1;
        List<QueryResultInfo> results = params.getResultInfos();
        return index >= 0 && index < results.size() ? results.get(index) : null;
    }

    /** The flight picked for this page's trip, if any. */
    public QueryResultInfo getCurrentResult() {
        int index = params.getTripIndex();
        List<QueryResultInfo> results = params.getResultInfos();
        return index >= 0 && index < results.size() ? results.get(index) : null;
    }

    public QueryResultInfo getFirstTrip() {
        List<QueryResultInfo> results = params.getResultInfos();
        return results.isEmpty() ? null : results.get(0);
    }

    public QueryResultInfo getSecondTrip() {
        List<QueryResultInfo> results = params.getResultInfos();
        return results.size() < 2 ? null : results.get(1);
    }

    public QueryResultInfo firstTripInfo() {
        return getFirstTrip();
    }

    public QueryResultInfo secondTripInfo() {
        return getSecondTrip();
    }

    public int getTripCount() {
        return params.getResultInfos().size();
    }

    /** True when a flight has been picked for any trip. */
    public boolean hasCartItems() {
        for (QueryResultInfo info : params.getResultInfos()) {
            if (info != null) {
                return true;
            }
        }
        return false;
    }

    /** Every trip of the search has a picked flight. */
    public boolean isSelectionComplete() {
        List<QueryResultInfo> results = params.getResultInfos();
        if (results.isEmpty()) {
            return false;
        }
        for (QueryResultInfo info : results) {
            if (info == null) {
                return false;
            }
        }
        return true;
    }

    /** Removing a picked flight asks first: the picks of the later trips go with it. */
    public boolean isDeleteConfirmRequired() {
        return hasCartItems();
    }

    /** The cart opens only when it holds a picked flight. */
    public boolean isCartDisabled() {
        return !hasCartItems();
    }

    public boolean isPriceCalendarEnabled() {
        return params.isPriceCalendarEnabled();
    }

    public void setMemberDayConfig(MemberDayConfig memberDayConfig) {
        this.memberDayConfig = memberDayConfig;
    }

    public MemberDayConfig getMemberDayConfig() {
        return memberDayConfig;
    }

    public MemberDayConfig memberDayConfig() {
        return memberDayConfig;
    }

    public void setZjConfig(ZjConfig zjConfig) {
        this.zjConfig = zjConfig;
    }

    public ZjConfig getZjConfig() {
        return zjConfig;
    }

    public void setVipRefundTip(String vipRefundTip) {
        this.vipRefundTip = vipRefundTip;
    }

    public String getVipRefundTip() {
        return vipRefundTip;
    }

    /**
     * The remaining-seats tag of a price: "剩余N张" for 1 to 9 seats; null when the count is blank,
     * not a number ("A" = plenty) or 10 and more.
     */
    public static String formatSeatNumber(String seatNumber) {
        if (TextUtils.isEmpty(seatNumber)) {
            return null;
        }
        int seats;
        try {
            seats = Integer.parseInt(seatNumber.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (seats <= 0 || seats >= 10) {
            return null;
        }
        Context app = AppContext.get();
        return app.getString(R.string.ticket_book__query_result__remain_ticket_note_1) + seats
                + app.getString(R.string.ticket_book__query_result__remain_ticket_note_2);
    }

    /** The same tag, or "" where there is none. */
    public static String getRemainSeatText(String seatNumber) {
        String text = formatSeatNumber(seatNumber);
        return text == null ? "" : text;
    }

    /**
     * Tip of a fare's member-day and zj prices, one line each; a null or empty price leaves its
     * line out. With isDiff the prices are differences to another fare and get their sign ("+¥100").
     */
    public String buildPriceTip(String memberPrice, String zjPrice, boolean isDiff) {
        StringBuilder tip = new StringBuilder();
        if (!TextUtils.isEmpty(memberPrice)) {
            tip.append(context.getString(R.string.member_price_tip, priceText(memberPrice, isDiff)));
        }
        if (!TextUtils.isEmpty(zjPrice)) {
            if (tip.length() > 0) {
                tip.append('\n');
            }
            tip.append(context.getString(R.string.zj_price_tip, priceText(zjPrice, isDiff)));
        }
        return tip.toString();
    }

    /** The member-day / zj price tip of a fare's adult prices. */
    public String getPriceText(com.melrefen.airlines.repo.response.optimize.PricePoint point) {
        if (point == null) {
            return "";
        }
        return buildPriceTip(point.isMemberDayPrice() ? point.getAdtMemberPrice() : null,
                point.isZjPrice() ? point.getAdtZjPrice() : null, false);
    }

    /** The price with the yuan sign. */
    public String formatPrice(String price) {
        return com.zalnolia.melrefen.common.util.PriceFormatter.format(price, "\u00A5");
    }

    private static String priceText(String price, boolean isDiff) {
        String text = com.zalnolia.melrefen.common.util.PriceFormatter.format(price, "\u00A5");
        if (isDiff && !price.startsWith("-") && !price.startsWith("+")) {
            return "+" + text;
        }
        return text;
    }

    /** Whether the search is international (booking goes through the international process). */
    public boolean bookingOptions() {
        QueryResultParamInfo paramInfo = params == null ? null : params.getParamInfo();
        return paramInfo != null && paramInfo.ticketSearchInfo != null && paramInfo.ticketSearchInfo.isInternational();
    }

    /** Shopping key of the search, as the first trip's result carries it ("" before one is chosen). */
    public String sessionKey() {
        QueryResultInfo first = firstTripInfo();
        return first == null || first.shoppingKey == null ? "" : first.shoppingKey;
    }

    /** The results chosen for each segment of a multi-trip search. */
    public List<QueryResultInfo> multiTripInfos() {
        return getTripList();
    }
}
