package com.zalnolia.melrefen.business.ticket_book.luggage_popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.melrefen.airlines.repo.response.JifenVerifyPriceInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.List;

/**
 * Free baggage popup of the older booking screens: one line per passenger type with the verified
 * free baggage allowance (description, or amount and unit when there is none), shown in the
 * popup's web view. International trips also name the passenger type of each line.
 */
public class LuggagePopup extends CommonPopup {

    private final List<JifenVerifyPriceInfo.MileFreeBaggage> freeBaggages;
    private final boolean isInternational;
    private final boolean showClose;

    public LuggagePopup(Context context, List<JifenVerifyPriceInfo.MileFreeBaggage> freeBaggages,
                        boolean isInternational, boolean showClose) {
        super(context, R.layout.ticket_book__luggage__popup_window);
        this.freeBaggages = freeBaggages;
        this.isInternational = isInternational;
        this.showClose = showClose;
        View close = getPopupView().findViewById(R.id.iv_lug_close);
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> dismiss());
    }

    /** Fills the content and shows the popup at the bottom of parent; fromBottom false centres it. */
    public void show(View parent, boolean fromBottom) {
        WebView webView = getPopupView().findViewById(R.id.wv_lug_content);
        webView.loadDataWithBaseURL(null, buildHtml(), "text/html", "utf-8", null);
        showAtLocation(parent, fromBottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER, 0, 0);
    }

    private String buildHtml() {
        StringBuilder sb = new StringBuilder("<html><body>");
        if (freeBaggages != null) {
            for (JifenVerifyPriceInfo.MileFreeBaggage baggage : freeBaggages) {
                if (baggage == null) {
                    continue;
                }
                sb.append("<p>");
                if (isInternational && !TextUtils.isEmpty(baggage.passengerType)) {
                    sb.append(TextUtils.htmlEncode(baggage.passengerType)).append(": ");
                }
                if (!TextUtils.isEmpty(baggage.baggageDes)) {
                    sb.append(TextUtils.htmlEncode(baggage.baggageDes));
                } else {
                    sb.append(baggage.freeBaggageAllowance);
                    if (baggage.freeBaggageUOM != null) {
                        sb.append(TextUtils.htmlEncode(baggage.freeBaggageUOM));
                    }
                }
                sb.append("</p>");
            }
        }
        sb.append("</body></html>");
        return sb.toString();
    }
}
