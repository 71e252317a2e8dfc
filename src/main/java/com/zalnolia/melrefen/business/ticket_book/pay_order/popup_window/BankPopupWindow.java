package com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.BankItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the card's bank. The choice is posted on RxBus under EVENT_TAG with the
 * chosen BankItem (UnionPayActivity.onBankSelect).
 */
public class BankPopupWindow extends PopupWindow {

    public static final String EVENT_TAG = "SelectBankPopupWindow.EVENT_TAG";

    public BankPopupWindow(Context context, final List<BankItem> banks) {
        super(context);
        final List<BankItem> items = banks != null ? banks : new ArrayList<BankItem>();
        List<String> names = new ArrayList<>();
        for (BankItem bank : items) {
            names.add(bank != null ? bank.bankName : "");
        }
        LinearLayout panel = ListPopupSupport.panel(context, null);
        panel.addView(ListPopupSupport.rows(context, this, names, new ListPopupSupport.RowAction() {
            @Override
            public void onRow(int index) {
                BankItem bank = items.get(index);
                if (bank != null) {
                    RxBus.get().post(EVENT_TAG, bank);
                }
            }
        }));
        panel.addView(ListPopupSupport.cancelRow(context, this));
        ListPopupSupport.setUp(this, panel);
    }
}
