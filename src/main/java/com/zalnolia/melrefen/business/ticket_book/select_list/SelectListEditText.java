/*
 * Provides a text field that shows a clear icon on the right only while it has focus and holds
 * text, empties itself when that icon is tapped, and can refuse IME text that does not match a
 * regular expression. Each constructor calls addEmojiFilter, which registers a TextWatcher and a
 * compound-drawable click listener. updateDrawables runs again after every edit, on every focus
 * change and from setDeleteMode. The overridden setCompoundDrawables remembers the last non-null
 * right drawable so that it can be restored after being hidden. onCreateInputConnection wraps the
 * IME connection so that commitText is checked against regularExpression.
 */
package com.zalnolia.melrefen.business.ticket_book.select_list;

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

public class SelectListEditText extends ContainsEmojiEditText {
    /**
     * When false, updateDrawables leaves the drawables untouched and a tap on the right drawable
     * does nothing.
     */
    private boolean deleteMode = true;
    /**
     * Committed IME text must match this whole pattern (String.matches); null turns the check off.
     */
    private String regularExpression;
    private Drawable right;
    /**
     * Last non-null right drawable, so that the clear icon can come back after updateDrawables has
     * hidden it by passing null.
     */
    private Drawable lastRight;
    private Drawable top;
    /**
     * These fields have no initializers, so any values stored by the overridden
     * setCompoundDrawables during the superclass constructor are kept.
     */
    private Drawable left;
    private Drawable bottom;

    public SelectListEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public SelectListEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public SelectListEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addEmojiFilter();
    }

    public void setRegularExpression(String regularExpression) {
        this.regularExpression = regularExpression;
    }

    public void setDeleteMode(boolean isDelete) {
        this.deleteMode = isDelete;
        // Reapplied at once, but turning the mode off leaves the current icon as it is, because
        // updateDrawables returns early.
        updateDrawables();
    }

    private void addEmojiFilter() {
        // Sets the starting state: with no text or no focus, the right drawable is removed.
        updateDrawables();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the icon appears with the first character and
                // disappears when the field is emptied.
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
            public void onRightDrawableClick(android.widget.TextView v) {
                if (!deleteMode) {
                    return;
                }

                // Emptying the text fires afterTextChanged, which then hides the icon.
                setText("");
            }
        });
    }

    // Shows the clear icon on the right only while focused and not empty
    private void updateDrawables() {
        if (!deleteMode) {
            return;
        }
        // For example, a focused field holding "ab" shows lastRight, while an empty or unfocused
        // field shows nothing on the right.
        if (length() == 0 || !isFocused()) {
            setCompoundDrawables(left, top, null, bottom);
        } else {
            setCompoundDrawables(left, top, lastRight, bottom);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Only non-null values overwrite lastRight, so the null that updateDrawables passes hides
        // the icon without losing it.
        if (right != null) {
            lastRight = right;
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
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        // A null connection is passed through unchanged, so the input filter below is skipped.
        if (null == conn) {
            return null;
        }
        return new SelectInputConnection(conn);
    }

    private final class SelectInputConnection extends InputConnectionWrapper
            implements InputConnection {
        public SelectInputConnection(InputConnection conn) {
            super(conn, true);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Only text committed through this connection is checked; setText and other
            // InputConnection calls such as setComposingText are not filtered. With the pattern
            // "[0-9]*", committing "a" returns false and inserts nothing, while "12" is passed on.
            if (regularExpression != null && text != null) {
                String str = text.toString();
                if (str != null && !str.matches(regularExpression)) {
                    return false;
                }
            }
            return super.commitText(text, newCursorPosition);
        }
    }
}
