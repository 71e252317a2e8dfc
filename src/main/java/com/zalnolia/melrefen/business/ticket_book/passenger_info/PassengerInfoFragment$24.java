/*
 * Date-picker listener for the birthday field. It converts the picked dateString to a Date and
 * writes it back with formatDate, and only then runs access$4500, so that call sees the new
 * birthday text.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import com.selnotro.common.util.DateUtil;
import com.zalnolia.melrefen.business.ticket_book.common.DatePickerDialog;

import java.util.Date;

final class PassengerInfoFragment$24 implements DatePickerDialog.DatePickerListener {
    final PassengerInfoFragment fragment;

    PassengerInfoFragment$24(PassengerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDatePicked(DatePickerDialog.DatePickerResult dateResult) {
        Date date = DateUtil.toDate(dateResult.dateString);
        fragment.etBirthday.setText(DateUtil.formatDate(date));
        PassengerInfoFragment.access$4500(fragment);
    }
}
