package com.melrefen.airlines.common.validator;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalnolia.melrefen.R;

import java.util.Calendar;
import java.util.Date;

/** Birthdays picked on the older passenger forms. */
public final class BirthdayValidator {

    private BirthdayValidator() {
    }

    /**
     * A birthday is a day not after today. A null or later day is refused, and the form shows its
     * note for it (when the fragment still has a context).
     */
    public static boolean isValid(Fragment fragment, Date birthday) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        today.add(Calendar.DAY_OF_MONTH, 1);
        if (birthday != null && birthday.before(today.getTime())) {
            return true;
        }
        Context context = fragment.getContext();
        if (context != null) {
            Toast.makeText(context, birthday == null
                    ? R.string.ticket_book__passenger_info__birthday_illegal_text
                    : R.string.ticket_book__passenger_info__birthday_is_bigger_than_cur_note_text, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
