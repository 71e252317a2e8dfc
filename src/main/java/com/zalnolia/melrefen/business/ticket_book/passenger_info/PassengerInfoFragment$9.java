/*
 * Click handler that opens a date picker for the credential-validity field, preset from the
 * field's current text. Its listener $9$1 writes the chosen day back into that same field.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import android.view.View;

import com.selnotro.common.util.CalendarUtil;
import com.selnotro.common.util.DateUtil;
import com.selnotro.common.util.KeyboardUtil;
import com.zalnolia.melrefen.business.ticket_book.common.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

final class PassengerInfoFragment$9 implements View.OnClickListener {
    final PassengerInfoFragment this$0;

    PassengerInfoFragment$9(PassengerInfoFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        Date date = DateUtil.parseDate(this$0.etCredentialsValidity.getText().toString());
        // When parseDate yields null, the picker opens on today's date instead of the field's
        // value.
        Calendar dayCal = CalendarUtil.toCalendar(date == null ? new Date() : date);
        DatePickerDialog outBoundPicker = new DatePickerDialog(this$0.getActivity(), dayCal);
        outBoundPicker.setListener(new PassengerInfoFragment$9$1(this));
        // The keyboard is hidden before the popup is shown. The gravity 81 used next is
        // Gravity.BOTTOM (80) combined with CENTER_HORIZONTAL (1).
        KeyboardUtil.hideKeyboard(this$0.getActivity());
        // 底部居中显示
        outBoundPicker.showAtLocation(this$0.rootView, 81, 0, 0);
    }
}
