package com.melrefen.airlines.business.booking.flight.detail;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.melrefen.airlines.repo.response.optimize.RightTable;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.ResultPageController;

import java.util.List;

/** Opens what an extra offer row of a detail page stands for: the rights of its fare, in a popup. */
public class ExtraItemHandler {

    private final Context context;
    private final ResultPageController resultPage;

    public ExtraItemHandler(Context context, ResultPageController resultPage) {
        this.context = context;
        this.resultPage = resultPage;
    }

    /** Shows the offer's rights at the bottom of the screen; an offer without rights does nothing. */
    public void handle(com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightItem item) {
        PricePoint point = item.getInfo() == null ? null : item.getInfo().pricePoint;
        List<RightTable> rights = point == null ? null : point.getRightTable();
        if (rights == null || rights.isEmpty() || !(context instanceof Activity)) {
            return;
        }
        View root = ((Activity) context).getWindow().getDecorView();
        RightPopup popup = new RightPopup(context);
        popup.setItems(rights);
        popup.setSubName(point.getFamilyName());
        popup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
