package com.melrefen.airlines.business.booking.flight.detail;

import android.text.TextUtils;

import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightListPresenter;

import java.math.BigDecimal;
import java.util.List;

/** Sums the chosen prices of the picked flights of a list page into a {@link PriceSummary}. */
public final class PriceSummaryBuilder {

    private PriceSummaryBuilder() {
    }

    /**
     * Adult, child and infant prices are the sums of the picked trips' prices of that type; the total
     * is each sum times its passenger count. With no picked trip, or a picked trip without an adult
     * price, there is no price. Counts come from the search (at least one adult).
     */
    public static PriceSummary build(FlightListPresenter presenter) {
        int adults = 1;
        int children = 0;
        int infants = 0;
        QueryResultParamInfo paramInfo = presenter.getDetailParams().getParamInfo();
        if (paramInfo != null && paramInfo.ticketSearchInfo != null) {
            TicketSearchInfo search = paramInfo.ticketSearchInfo;
            adults = Math.max(search.adultCount, 1);
            children = Math.max(search.childCount, 0);
            infants = Math.max(search.babyCount, 0);
        }
        BigDecimal adult = BigDecimal.ZERO;
        BigDecimal child = BigDecimal.ZERO;
        BigDecimal infant = BigDecimal.ZERO;
        List<QueryResultInfo> items = presenter.getDetailParams().getCartItems();
        boolean hasPrice = !items.isEmpty();
        for (QueryResultInfo item : items) {
            PricePoint point = item.pricePoint;
            BigDecimal adultPrice = point == null ? null : number(point.getAdtPrice());
            if (adultPrice == null) {
                hasPrice = false;
                break;
            }
            adult = adult.add(adultPrice);
            BigDecimal childPrice = number(point.getChdPrice());
            child = child.add(childPrice != null ? childPrice : adultPrice);
            BigDecimal infantPrice = number(point.getInfPrice());
            if (infantPrice != null) {
                infant = infant.add(infantPrice);
            }
        }
        BigDecimal total = adult.multiply(BigDecimal.valueOf(adults))
                .add(child.multiply(BigDecimal.valueOf(children)))
                .add(infant.multiply(BigDecimal.valueOf(infants)));
        return new PriceSummary(hasPrice, plain(adult), plain(child), plain(infant), plain(total),
                adults, children, infants,
                AppContext.getContext().getString(R.string.ticket_book__query_result__adu),
                AppContext.getContext().getString(R.string.ticket_book__query_result__child),
                "婴儿");
    }

    private static BigDecimal number(String price) {
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        try {
            return new BigDecimal(price.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
