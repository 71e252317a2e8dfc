package com.selnotro.common.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Arrays;

/** Input set-ups of the older forms' text fields. */
public final class EditTextUtil {

    private EditTextUtil() {
    }

    /** An English name: letters only, at most 50. */
    public static void setupEnglishNameInput(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        addFilters(editText, new CharsFilter("[A-Za-z]"), new InputFilter.LengthFilter(50));
    }

    /** A document number: letters, digits and brackets, at most 30. */
    public static void setupCredentialInput(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        addFilters(editText, new CharsFilter("[A-Za-z0-9()]"), new InputFilter.LengthFilter(30));
    }

    /** Whether the field can be focused and typed in; a locked field keeps its text. */
    public static void setEditable(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        editText.setEnabled(editable);
        if (!editable) {
            editText.clearFocus();
        }
    }

    private static void addFilters(EditText editText, InputFilter... more) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] all = Arrays.copyOf(old, old.length + more.length);
        System.arraycopy(more, 0, all, old.length, more.length);
        editText.setFilters(all);
    }

    /** Drops each typed character that does not match the one-character pattern (also InputFilterUtils'). */
    static final class CharsFilter implements InputFilter {
        private final String pattern;

        CharsFilter(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (String.valueOf(c).matches(pattern)) {
                    kept.append(c);
                } else {
                    changed = true;
                }
            }
            return changed ? kept : null;
        }
    }
}
