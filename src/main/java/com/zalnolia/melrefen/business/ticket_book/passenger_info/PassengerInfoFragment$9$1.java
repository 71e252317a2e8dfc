package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.melrefen.business.ticket_book.common.DatePickerDialog;

import java.util.Date;

final class PassengerInfoFragment$9$1 implements DatePickerDialog.DatePickerListener {
    final PassengerInfoFragment$9 this$1;

    PassengerInfoFragment$9$1(PassengerInfoFragment$9 outer) {
        this$1 = outer;
    }

    @Override
    public final void onDateSelected(DatePickerDialog.DatePickerResult dateResult) {
        // The picked day goes into the field as yyyyMMdd, the form the card's expiry is kept in.
        Date date = DateUtil.parseDateWithFormat(dateResult.year + "-" + dateResult.month + "-" + dateResult.day, "y-M-d");
        this$1.this$0.etCredentialsValidity.setText(DateUtil.formatCompactDate(date));
    }
}
