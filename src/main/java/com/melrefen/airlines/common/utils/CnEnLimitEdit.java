/*
 * Wraps the input connection of an airport-selection text field so that text committed by the
 * input method is accepted only when it falls entirely within one allowed character set.
 */
package com.melrefen.airlines.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.melrefen.airlines.view.SelectAirportEditText;

/**
 * 只允许输入中文或英文字母（含空格和 /）的输入框
 */
public class CnEnLimitEdit extends SelectAirportEditText {
    public CnEnLimitEdit(Context context) {
        super(context);
    }

    public CnEnLimitEdit(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CnEnLimitEdit(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // The wrapper is created with mutable set to false and forwards calls to the connection
        // returned by super.
        return new CnEnInputConnection(connection, false);
    }

    public class CnEnInputConnection extends InputConnectionWrapper implements InputConnection {

        public CnEnInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Key events and selection changes pass straight through, so only committed text is
            // filtered.
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setSelection(int start, int end) {
            return super.setSelection(start, end);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // The whole committed chunk must match a single pattern: either all CJK ideographs
            // from U+4E00 to U+9FA5, or all ASCII letters, spaces and slashes. A mixed chunk such
            // as Chinese followed by a Latin letter is rejected whole, an empty chunk fails both
            // patterns, and returning false drops the text without passing it on.
            if (!text.toString().matches("[\u4E00-\u9FA5]+") &&
                    !text.toString().matches("[a-zA-Z /]+"))
                return false;
            return super.commitText(text, newCursorPosition);

        }
    }
}
