package com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorCreditCardInfo.FavorCreditCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of the saved cards of the selected bank. Rows show the card number with
 * all but the last four digits hidden. The choice is posted on RxBus under EVENT_TAG with the
 * FavorCreditCardInfo (UnionPayActivity.onCreditCardSelect).
 */
public class CreditCardPopupWindow extends PopupWindow {

    public static final String EVENT_TAG = "SelectCreditCardPopupWindow.EVENT_TAG";

    public CreditCardPopupWindow(Context context, List<FavorCreditCardInfo> cards) {
        super(context);
        final List<FavorCreditCardInfo> items = cards != null ? cards : new ArrayList<FavorCreditCardInfo>();
        List<String> labels = new ArrayList<>();
        for (FavorCreditCardInfo card : items) {
            labels.add(card != null ? mask(card.cardNo) : "");
        }
        LinearLayout panel = ListPopupSupport.panel(context, null);
        panel.addView(ListPopupSupport.rows(context, this, labels, new ListPopupSupport.RowAction() {
            @Override
            public void onRow(int index) {
                FavorCreditCardInfo card = items.get(index);
                if (card != null) {
                    RxBus.get().post(EVENT_TAG, card);
                }
            }
        }));
        panel.addView(ListPopupSupport.cancelRow(context, this));
        ListPopupSupport.setUp(this, panel);
    }

    private static String mask(String cardNo) {
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo == null ? "" : cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }
}
