package com.zalnolia.hnairlib.tools;

import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.zalnolia.hnairlib.util.EditTextUtil;

/** Input rules of the address and contact fields of the older booking screens. */
public final class InputUtils {

    private InputUtils() {
    }

    /** Keeps emoji out of the field (typed or pasted). */
    public static void filterInput(EditText editText) {
        EditTextUtil.applyFilters(editText);
    }

    /** Lets the field take only the given characters, e.g. "1234567890" for a post code. */
    public static void setDigits(EditText editText, String digits) {
        if (editText == null || digits == null) {
            return;
        }
        editText.setKeyListener(DigitsKeyListener.getInstance(digits));
    }
}
