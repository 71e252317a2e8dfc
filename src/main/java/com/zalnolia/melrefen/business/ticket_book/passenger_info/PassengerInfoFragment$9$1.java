package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import com.selnotro.common.util.DateUtil;
import com.zalnolia.melrefen.business.ticket_book.common.DatePickerDialog;

import java.util.Date;

final class PassengerInfoFragment$9$1 implements DatePickerDialog.DatePickerListener {
    final PassengerInfoFragment$9 this$1;

    PassengerInfoFragment$9$1(PassengerInfoFragment$9 outer) {
        this$1 = outer;
    }

    @Override
    public final void onDatePicked(DatePickerDialog.DatePickerResult dateResult) {
        // The picked string is turned into a Date and formatted back, so the field shows
        // formatDate's form, not the raw picker string.
        Date date = DateUtil.toDate(dateResult.dateString);
        this$1.this$0.etCredentialsValidity.setText(DateUtil.formatDate(date));
    }
}
