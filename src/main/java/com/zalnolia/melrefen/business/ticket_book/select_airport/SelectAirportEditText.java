/*
 * An emoji-aware edit text that shows its right drawable as a clear button only while it has focus
 * and text, and empties the field when that drawable is tapped. The overridden
 * setCompoundDrawables remembers the last non-null right drawable, so updateDrawables can hide and
 * restore it on each text or focus change. Keyboard input can also be limited to a regular
 * expression through a wrapping InputConnection.
 */
package com.zalnolia.melrefen.business.ticket_book.select_airport;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.zalnolia.melrefen.view.ContainsEmojiEditText;
import com.zalnolia.hnairlib.view.AdvancedEditText;

public class SelectAirportEditText extends ContainsEmojiEditText {
    private String regularExpression;
    private Drawable leftDrawable;
    private Drawable topDrawable;
    private Drawable rightDrawable;
    private Drawable bottomDrawable;
    /**
     * Last non-null right drawable ever set; it survives the null right drawable that
     * updateDrawables passes to hide the clear icon.
     */
    private Drawable lastRightDrawable;

    /**
     * When false, the right drawable is neither hidden nor restored, and tapping it does not clear
     * the text.
     */
    private boolean deleteMode = true;

    public SelectAirportEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public SelectAirportEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public SelectAirportEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addEmojiFilter();
    }

    public void setRegularExpression(String regularExpression) {
        this.regularExpression = regularExpression;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        updateDrawables();
    }

    /**
     * Called by each constructor: applies the drawable rule once, then installs the text watcher
     * and the right-drawable click handler that keep applying it.
     */
    private void addEmojiFilter() {
        updateDrawables();
        addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                updateDrawables();
            }
        });

        setOnCompoundDrawableClickListener(new AdvancedEditText.OnCompoundDrawableClickListener() {
            @Override
            public void onLeftDrawableClick(android.widget.TextView v) {
            }

            @Override
            public void onTopDrawableClick(android.widget.TextView v) {
            }

            @Override
            public void onBottomDrawableClick(android.widget.TextView v) {
            }

            @Override
            public final void onRightDrawableClick(android.widget.TextView v) {
                if (!deleteMode) {
                    return;
                }
                // Clearing the text fires afterTextChanged, which hides the clear icon again since
                // the length is now zero.
                setText("");
            }
        });
    }

    private void updateDrawables() {
        if (!deleteMode) {
            return;
        }
        // Focused with text PEK shows the remembered icon; focused but empty, or unfocused with
        // text, passes null as the right drawable.
        if (length() != 0 && isFocused()) {
            setCompoundDrawables(leftDrawable, topDrawable, lastRightDrawable, bottomDrawable);
        } else {
            setCompoundDrawables(leftDrawable, topDrawable, null, bottomDrawable);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        leftDrawable = left;
        topDrawable = top;
        rightDrawable = right;
        bottomDrawable = bottom;
        // A null right drawable leaves lastRightDrawable unchanged, which is what lets a hidden
        // clear icon come back later.
        if (right != null) {
            lastRightDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDrawables();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection baseConn = super.onCreateInputConnection(outAttrs);
        if (baseConn == null) {
            return null;
        } else {
            return new RegexInputConnection(baseConn);
        }
    }

    private final class RegexInputConnection extends InputConnectionWrapper implements InputConnection {
        public RegexInputConnection(InputConnection target) {
            super(target, true);
        }

        @Override
        public final boolean commitText(CharSequence text, int newCursorPosition) {
            final String charStr = text == null ? null : text.toString();
            // A null pattern accepts everything; otherwise the whole committed string must match,
            // since String.matches anchors both ends: with [A-Za-z]* the text ab passes but a1 is
            // refused.
            if ((regularExpression == null) || charStr == null || charStr.matches(regularExpression)) {
                return super.commitText(text, newCursorPosition);
            }
            // Only commitText is checked; other InputConnection calls reach the wrapped connection
            // unchanged.
            return false;
        }
    }
}
