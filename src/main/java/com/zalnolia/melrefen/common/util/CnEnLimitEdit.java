/*
 * An airport-selection edit text that filters keyboard input. onCreateInputConnection wraps the
 * superclass connection, and the wrapper commits text only when all of it falls in one of two
 * character classes; otherwise the text is dropped. Key events and selection changes pass through
 * to the wrapped connection untouched.
 */
package com.zalnolia.melrefen.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText;

public class CnEnLimitEdit extends SelectAirportEditText {

    /**
     * For Android widget.
     */
    public CnEnLimitEdit(Context context) {
        super(context);
    }

    /**
     * For Android widget.
     */
    public CnEnLimitEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For Android widget.
     */
    public CnEnLimitEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        return new CnEnLimitInputConnection(super.onCreateInputConnection(editorInfo));
    }

    final class CnEnLimitInputConnection extends InputConnectionWrapper implements InputConnection {

        /**
         * Initializes a wrapper.
         *
         * @param target  the {@link InputConnection} to be wrapped.
         */
        public CnEnLimitInputConnection(InputConnection target) {
            // Passing false makes the wrapper immutable, so its target cannot be replaced later
            // through setTarget.
            super(target, false);
        }

        @Override
        public final boolean commitText(CharSequence text, int newCursorPosition) {
            // Only Chinese characters, or Latin letters with spaces and slashes, are committed
            final boolean isCnOrEn = text.toString().matches("[\u4e00-\u9fa5]+") || text.toString().matches("[a-zA-Z /]+");
            // Each pattern needs at least one character and must match the whole text. So mixed
            // input such as "ab中", or an empty commit, returns false and nothing is inserted.
            return isCnOrEn ? super.commitText(text, newCursorPosition) : false;
        }

        @Override
        public final boolean sendKeyEvent(KeyEvent event) {
            // Key events are not checked, so characters delivered as key events reach the editor
            // unfiltered.
            return super.sendKeyEvent(event);
        }

        @Override
        public final boolean setSelection(int start, int end) {
            return super.setSelection(start, end);
        }
    }
}
