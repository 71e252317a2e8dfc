package com.zalnolia.melrefen.business.ticket_book.pay_order.util;

import com.melrefen.airlines.repo.common.type.PayOrderType;
import com.melrefen.airlines.repo.response.BookTicketInfo;
import com.melrefen.airlines.repo.response.QueryTBPayDetailInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;

import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.repo.order.model.Trip;
import com.melrefen.airlines.repo.order.model.TripInfo;
import com.melrefen.airlines.repo.response.flightexchange.FlightNode;
import com.melrefen.airlines.repo.response.flightexchange.FlightSeg;
import com.melrefen.airlines.repo.response.optimize.Place;
import com.zalnolia.melrefen.business.ticket_book.pay_order.ui_model.ViewTripItem;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/** Order rules of the payment screen of the older version. */
public final class PayOrderUtil {

    private PayOrderUtil() {
    }

    /**
     * The pay order type the payment services take: LICHENG for an order paid with points (mileage
     * orders and free orders), GAISHENG for an integral change, XIANJIN (cash) otherwise.
     */
    public static String getOrderType(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return PayOrderType.PAY_ORDER_TYPE_XIANJIN;
        }
        if (orderInfo.isJifenLicheng() || orderInfo.isFree()) {
            return PayOrderType.PAY_ORDER_TYPE_LICHENG;
        }
        if (orderInfo.isIntegralChange()) {
            return PayOrderType.PAY_ORDER_TYPE_GAISHENG;
        }
        return PayOrderType.PAY_ORDER_TYPE_XIANJIN;
    }

    /** tripType "3" marks a multi-city order; no data or no order gives false. */
    public static boolean isMultiTrip(BookTicketInfo data) {
        return data != null && data.order != null && "3".equals(data.order.tripType);
    }

    /**
     * True for an order that buys services on their own (paid baggage or a seat) rather than
     * tickets with services.
     */
    public static boolean isStandaloneOrder(BookTicketInfo data) {
        return data != null && (data.paidBaggage || data.preSeat);
    }

    /**
     * Turns the pending-order detail into the payment screen's order: cash unless the order is
     * free, with the detail (copied field by field through its JSON) as its booking info and its
     * legs as the trip items the page shows. A failed answer becomes an ApiThrowable.
     */
    public static Func1<ApiResponse<QueryTBPayDetailInfo>, OrderInfo> toOrderInfo() {
        return new Func1<ApiResponse<QueryTBPayDetailInfo>, OrderInfo>() {
            @Override
            public OrderInfo call(ApiResponse<QueryTBPayDetailInfo> response) {
                if (response == null || !response.isSuccess() || response.getData() == null) {
                    throw new RuntimeException(response == null ? new ApiThrowable("90001", "")
                            : new ApiThrowable(response));
                }
                QueryTBPayDetailInfo detail = response.getData();
                boolean free = detail.order != null && detail.order.free;
                String orderNo = detail.order != null ? detail.order.orderNo : detail.orderNo;
                boolean integralChange = detail.order != null && detail.order.isIntegralChange;
                OrderInfo orderInfo = OrderInfo.create(!free, orderNo, integralChange);
                // The detail comes in the current app's model of the same JSON; the order keeps it
                // in the payment screen's own model.
                orderInfo.bookTicketInfo = GsonWrap.fromJson(GsonWrap.toJson(detail), BookTicketInfo.class);
                orderInfo.setViewTripItems(tripItems(orderInfo.bookTicketInfo));
                return orderInfo;
            }
        };
    }

    /**
     * The legs of the detail's trip info as the page's trip items: go (one-way when there is no return), return, or
     * each leg of a multi-city order. A leg runs from its first segment's first node to its last segment's last node;
     * transits are the segments less one, stops the "stop" nodes.
     */
    static ArrayList<ViewTripItem> tripItems(BookTicketInfo detail) {
        ArrayList<ViewTripItem> items = new ArrayList<>();
        TripInfo tripInfo = detail != null ? detail.tripInfo : null;
        if (tripInfo == null) {
            return items;
        }
        if (tripInfo.getMultiTrips() != null) {
            for (Trip trip : tripInfo.getMultiTrips()) {
                addTripItem(items, trip, TripType.MULTI_TRIP);
            }
            return items;
        }
        addTripItem(items, tripInfo.getGoTrip(), tripInfo.getBackTrip() != null ? TripType.ROUND_TRIP_GO : TripType.ONE_WAY);
        addTripItem(items, tripInfo.getBackTrip(), TripType.ROUND_TRIP_BACK);
        return items;
    }

    private static void addTripItem(List<ViewTripItem> items, Trip trip, TripType type) {
        if (trip == null || trip.getFlightSegs() == null || trip.getFlightSegs().isEmpty()) {
            return;
        }
        List<FlightSeg> segs = trip.getFlightSegs();
        List<FlightNode> firstNodes = segs.get(0).getFlightNodes();
        List<FlightNode> lastNodes = segs.get(segs.size() - 1).getFlightNodes();
        Place dep = firstNodes.get(0).getPlace();
        Place arr = lastNodes.get(lastNodes.size() - 1).getPlace();
        List<String> fltNos = new ArrayList<>();
        int stops = 0;
        for (FlightSeg seg : segs) {
            for (FlightNode node : seg.getFlightNodes()) {
                if ("stop".equals(node.getType())) {
                    stops++;
                }
            }
            if (seg.getFlightNodes().get(0).getPlane() != null) {
                fltNos.add(seg.getFlightNodes().get(0).getPlane().getFltNo());
            }
        }
        ViewTripItem item = new ViewTripItem().setTripType(type).setFamilyName(segs.get(0).getFamilyName())
                .setDepDate(dep.getDate()).setDepTime(dep.getTime()).setDepPlace(dep.getName())
                .setArrDate(arr.getDate()).setArrTime(arr.getTime()).setArrPlace(arr.getName()).setFltNosList(fltNos)
                .setCabin(firstNodes.get(0).getPlane() != null ? firstNodes.get(0).getPlane().getCabinCode() : null);
        item.transitCount = segs.size() - 1;
        item.stopCount = stops;
        items.add(item);
    }
}
