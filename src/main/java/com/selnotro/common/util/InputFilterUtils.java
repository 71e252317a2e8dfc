package com.selnotro.common.util;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * Input filters of the older passenger forms. Each call replaces the field's filters, so a field
 * switched from one card type to another keeps only the new type's rules. English names and document
 * numbers take EditTextUtil's set-ups.
 */
public final class InputFilterUtils {

    private InputFilterUtils() {
    }

    /** Letters, digits and the characters of an address (@ . _ % + -). */
    public static void setEmailFilter(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editText.setFilters(new InputFilter[]{new EditTextUtil.CharsFilter("[A-Za-z0-9@._%+-]")});
    }

    /** A resident ID card number: digits and X, at most 18. */
    public static void setIdCardFilter(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        editText.setFilters(new InputFilter[]{new EditTextUtil.CharsFilter("[0-9Xx]"), new InputFilter.LengthFilter(18)});
    }

    /** A name as the ID card spells it: Chinese characters, letters and the middle dot. */
    public static void setChineseNameFilter(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setFilters(new InputFilter[]{new EditTextUtil.CharsFilter("[\\u4e00-\\u9fa5A-Za-z·]")});
    }

    public static void setCredentialsFilter(EditText editText) {
        editText.setFilters(new InputFilter[0]);
        EditTextUtil.setupCredentialInput(editText);
    }

    public static void setEnglishNameFilter(EditText editText) {
        editText.setFilters(new InputFilter[0]);
        EditTextUtil.setupEnglishNameInput(editText);
    }
}
