package com.zalnolia.melrefen.business.ticket_book.pay_order.util;

import com.melrefen.airlines.repo.common.type.PayOrderType;
import com.melrefen.airlines.repo.response.BookTicketInfo;
import com.melrefen.airlines.repo.response.QueryTBPayDetailInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;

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
     * free, with the detail (copied field by field through its JSON) as its booking info. A failed answer becomes an ApiThrowable.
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
                return orderInfo;
            }
        };
    }
}
