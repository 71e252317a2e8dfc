/*
 * Text field whose right compound drawable works as a clear button: it is shown only while the
 * field is focused and non-empty, and tapping it empties the text. setCompoundDrawables remembers
 * the last non-null right drawable, so updateCompoundDrawables can hide and restore it on text
 * changes, focus changes and setDeleteMode. Keyboard input passes through LimitInputConnection,
 * which refuses any committed text that does not fully match regularExpression.
 */
package com.melrefen.airlines.view;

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

import androidx.annotation.Nullable;

import com.zalnolia.hnairlib.view.AdvancedEditText;

public class SelectAirportEditText extends ContainsEmojiEditText {
    /**
     * These fields have no initializers, so values stored by setCompoundDrawables while the
     * superclass constructor runs are kept.
     */
    public Drawable leftDrawable, topDrawable, bottomDrawable;
    public Drawable rightDrawable;
    /**
     * Last non-null right drawable; rightDrawable becomes null whenever the clear icon is hidden,
     * but this one does not.
     */
    public Drawable savedRightDrawable;
    /**
     * When false, updateCompoundDrawables does nothing and right-drawable clicks are ignored; the
     * drawables stay as last set.
     */
    public boolean deleteMode = true;
    public String regularExpression;

    public SelectAirportEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    public SelectAirportEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public SelectAirportEditText(Context context) {
        super(context);
        initListeners();
    }

    /**
     * Runs from every constructor after the superclass is built, so the first icon state reflects
     * any text and drawables given at creation.
     */
    private void initListeners() {
        updateCompoundDrawables();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshDrawables(SelectAirportEditText.this);
            }
        });
        setOnCompoundDrawableClickListener(new AdvancedEditText.OnCompoundDrawableClickListener() {
            @Override
            public void onLeftDrawableClick(TextView view) {

            }

            @Override
            public void onTopDrawableClick(TextView view) {

            }

            @Override
            public void onBottomDrawableClick(TextView view) {

            }

            @Override
            public void onRightDrawableClick(TextView view) {
                if (!isDeleteMode(SelectAirportEditText.this))
                    return;
                setText("");
            }
        });
    }

    public static void refreshDrawables(SelectAirportEditText editText) {
        editText.updateCompoundDrawables();
    }

    public static String getRegularExpression(SelectAirportEditText editText) {
        return editText.regularExpression;
    }

    public static boolean isDeleteMode(SelectAirportEditText editText) {
        return editText.deleteMode;
    }

    /**
     * Hides the right drawable when the field is empty or unfocused and restores
     * savedRightDrawable otherwise. It goes through the overridden setCompoundDrawables, which
     * keeps the saved copy when null is passed.
     */
    private void updateCompoundDrawables() {
        if (!deleteMode)
            return;
        if (length() == 0 || !isFocused()) {
            setCompoundDrawables(leftDrawable, topDrawable, null, bottomDrawable);
        } else {
            setCompoundDrawables(leftDrawable, topDrawable, savedRightDrawable, bottomDrawable);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // A null connection is passed on unchanged; otherwise every connection is wrapped so
        // committed text is screened.
        InputConnection InputConnection = super.onCreateInputConnection(editorInfo);
        if (InputConnection == null) {
            return null;
        } else {
            return new LimitInputConnection(InputConnection, true);
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateCompoundDrawables();
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        this.leftDrawable = left;
        this.topDrawable = top;
        this.rightDrawable = right;
        this.bottomDrawable = bottom;
        if (right != null) {
            savedRightDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        updateCompoundDrawables();
    }

    public void setRegularExpression(String regularExpression) {
        this.regularExpression = regularExpression;
    }

    /**
     * Filters only commitText; setText and editing calls other than commit do not pass through
     * this check.
     */
    public class LimitInputConnection extends InputConnectionWrapper implements InputConnection {

        public LimitInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // matches needs the whole committed chunk to match. With the expression [A-Z]* a
            // commit of AB is accepted, while A1 is dropped entirely and false is returned. A null
            // expression lets everything through.
            if (getRegularExpression(SelectAirportEditText.this) != null && text != null) {
                String content = text.toString();
                if (content != null && !content.matches(getRegularExpression(SelectAirportEditText.this))) {
                    return false;
                }
            }

            return super.commitText(text, newCursorPosition);
        }
    }
}
