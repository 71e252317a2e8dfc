package com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.melrefen.airlines.repo.response.PointExCash;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.BookPriceDetailInfo;

import java.util.List;

/**
 * The price breakdown of the order, opened from the pay bar: one line per price item with the
 * adult / child / infant amounts it has, then insurance, coupons, the points exchanged for cash
 * (when an offer is used) and the total. The caller sizes and places it (setHeight,
 * showAtLocation above the bar).
 */
public class PriceDetailPopup extends PopupWindow {

    public PriceDetailPopup(Context context, OrderInfo orderInfo, PointExCash pointExCash) {
        super(context);
        LinearLayout panel = ListPopupSupport.panel(context, null);
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        if (orderInfo != null) {
            List<BookPriceDetailInfo> details = orderInfo.getAllBookPriceDetail();
            if (details != null) {
                for (BookPriceDetailInfo detail : details) {
                    if (detail == null) {
                        continue;
                    }
                    StringBuilder line = new StringBuilder(detail.name != null ? detail.name : "");
                    appendAmount(line, "成人", detail.adultAmount);
                    appendAmount(line, "儿童", detail.childAmount);
                    appendAmount(line, "婴儿", detail.infantAmount);
                    lines.addView(ListPopupSupport.text(context, line.toString()));
                }
            }
            addLine(context, lines, "保险", orderInfo.getTotalInsurance());
            addLine(context, lines, "优惠", orderInfo.getTotalCouponPrice());
        }
        if (pointExCash != null && !TextUtils.isEmpty(pointExCash.getCash())) {
            lines.addView(ListPopupSupport.text(context,
                    "积分抵扣  -¥" + pointExCash.getCash() + "（" + pointExCash.getPoint() + "积分）"));
        }
        if (orderInfo != null) {
            addLine(context, lines, "总价", orderInfo.getTotalAmount());
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(lines);
        panel.addView(scroll);
        ListPopupSupport.setUp(this, panel);
    }

    private static void appendAmount(StringBuilder line, String label, String amount) {
        if (!TextUtils.isEmpty(amount)) {
            line.append("  ").append(label).append(" ¥").append(amount);
        }
    }

    private static void addLine(Context context, LinearLayout lines, String label, String amount) {
        if (!TextUtils.isEmpty(amount)) {
            lines.addView(ListPopupSupport.text(context, label + "  ¥" + amount));
        }
    }
}
