/*
 * Text field whose right icon works as a clear button, shown only while the field is focused and
 * holds text. It can also refuse keyboard input that does not match a pattern. refreshDrawables
 * runs again on creation, on every text change, on focus change and when delete mode changes. The
 * overridden setCompoundDrawables remembers the icon while it is hidden.
 */
package com.melrefen.airlines.ui.airport;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import com.melrefen.airlines.view.ContainsEmojiEditText;
import com.zalnolia.hnairlib.view.AdvancedEditText;

public class SelectListEditText extends ContainsEmojiEditText {
    /**
     * Each committed chunk of text must match this pattern in full; null turns the check off.
     */
    public String regularExpression;
    /**
     * When false, refreshDrawables changes nothing and a click on the right icon no longer clears
     * the text.
     */
    public boolean deleteMode = true;
    public Drawable drawableRight;
    /**
     * Last non-null right drawable, kept so the clear icon can come back after being hidden.
     */
    public Drawable lastRightDrawable;
    public Drawable drawableLeft;
    public Drawable drawableTop;
    public Drawable drawableBottom;

    public SelectListEditText(Context context) {
        super(context);
        initialize();
    }

    public SelectListEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 从xml配置进行调用
        initialize();
    }

    public SelectListEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 从xml配置进行调用
        initialize();
    }

    /**
     * Runs from every constructor, so the icon state is right from the start and follows each
     * later text change.
     */
    public final void initialize() {
        refreshDrawables();
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshDrawables();
            }
        });


        setOnCompoundDrawableClickListener(new AdvancedEditText.OnCompoundDrawableClickListener() {
            @Override
            public void onRightDrawableClick(TextView view) {
                if (!deleteMode) return;
                SelectListEditText.this.setText("");
            }

            @Override
            public void onLeftDrawableClick(TextView view) {

            }

            @Override
            public void onTopDrawableClick(TextView view) {

            }

            @Override
            public void onBottomDrawableClick(TextView view) {

            }
        });
    }

    /**
     * Wraps the keyboard's connection so committed text goes through the pattern check. When there
     * is no connection, null is returned.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection != null) {
            return new LimitInputConnection(connection, true);
        } else {
            return null;
        }

    }

    public class LimitInputConnection extends InputConnectionWrapper implements InputConnection {

        public LimitInputConnection(InputConnection target, boolean mutableFlag) {
            super(target, mutableFlag);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {

            // The whole chunk must match. For example, with "[0-9]*" committing "12" goes through,
            // while "1a" returns false and inserts nothing. Only text committed through this
            // connection is checked.
            if (null != regularExpression && null != text) {
                String textStr = text.toString();
                if (null != textStr && !textStr.matches(regularExpression))
                    return false;
            }
            return super.commitText(text, newCursorPosition);
        }

    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        refreshDrawables();
    }

    public final void refreshDrawables() {
        if (!deleteMode) return;
        // Shows the stored icon only while the field is focused and non-empty. lastRightDrawable
        // is used because the right slot itself is cleared while the icon is hidden.
        if (this.length() == 0 || !isFocused()) {
            setCompoundDrawables(drawableLeft, drawableTop, null, drawableBottom);
        } else {
            setCompoundDrawables(drawableLeft, drawableTop, lastRightDrawable, drawableBottom);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        new StringBuilder().append("right:").append(right);
        drawableLeft = left;
        drawableTop = top;
        drawableRight = right;
        drawableBottom = bottom;
        // Only non-null values are remembered, so hiding the icon with null keeps it for later.
        if (right != null) {
            lastRightDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    public void setRegularExpression(String regularExpression) {
        this.regularExpression = regularExpression;
    }

    public void setDeleteMode(boolean mode) {
        // Refreshes at once. Switching to false leaves whatever drawables are showing, because
        // refreshDrawables then returns early.
        deleteMode = mode;
        refreshDrawables();
    }
}
