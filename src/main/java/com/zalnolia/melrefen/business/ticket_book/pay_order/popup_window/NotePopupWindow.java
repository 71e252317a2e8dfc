package com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalnolia.melrefen.R;

/**
 * Bottom popup of the bank-card pay screen showing R.string.ticket_book__pay_order__union_pay_note_text
 * under its title, closed by its cancel row or an outside touch.
 */
public class NotePopupWindow extends PopupWindow {

    public NotePopupWindow(Context context) {
        super(context);
        LinearLayout panel = ListPopupSupport.panel(context,
                context.getString(R.string.ticket_book__pay_order__union_pay_note_title));
        panel.addView(ListPopupSupport.text(context,
                context.getString(R.string.ticket_book__pay_order__union_pay_note_text)));
        panel.addView(ListPopupSupport.cancelRow(context, this));
        ListPopupSupport.setUp(this, panel);
    }
}
