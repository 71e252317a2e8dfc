/*
 * An edit text that shows its right-hand drawable only while it has focus and holds text, and
 * clears the text when the right end of the field is tapped. The overridden setCompoundDrawables
 * remembers each side's drawable, and updateDrawables reapplies those remembered drawables,
 * leaving out the right one when the field is empty or unfocused. updateDrawables runs once from
 * init after construction, then after every text change and on every focus change. onTouchEvent
 * treats an ACTION_UP near the right edge as a tap on the clear icon.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ContactInputEditText extends AppCompatEditText
{
    /**
     * Remembered drawables for each side; a side is filled the first time a non-null drawable is
     * passed for it and is not replaced after that.
     */
    private Drawable leftDrawable;
    private Drawable topDrawable;
    private Drawable rightDrawable;
    private Drawable bottomDrawable;
    private Rect     clearIconBounds;

    public ContactInputEditText(Context context)
    {
        super(context);
        init();
    }

    public ContactInputEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ContactInputEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        updateDrawables();
        addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // ignore
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                updateDrawables();
            }
        });
    }

    /**
     * 根据文字长度、是否获得焦点更新compoundDrawable
     */
    private void updateDrawables()
    {
        // Reapplies the cached drawables; an empty or unfocused field hides the right drawable.
        final boolean empty = length() == 0;
        if (!empty && isFocused())
        {
            setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        }
        else
        {
            setCompoundDrawables(leftDrawable, topDrawable, null, bottomDrawable);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
    {
        // A null argument never overwrites the stored drawable, so hiding the right icon with null
        // keeps it available to show again later.
        if (leftDrawable == null)
        {
            leftDrawable = left;
        }
        if (topDrawable == null)
        {
            topDrawable = top;
        }
        if (rightDrawable == null)
        {
            rightDrawable = right;
        }
        if (bottomDrawable == null)
        {
            bottomDrawable = bottom;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Index 2 of getCompoundDrawables is the right drawable; if it is stored but currently
        // hidden, touches go straight to the base class.
        if (rightDrawable == null || getCompoundDrawables()[2] == null)
        {
            return super.onTouchEvent(event);
        }

        if (event.getAction() != MotionEvent.ACTION_UP)
        {
            return super.onTouchEvent(event);
        }

        clearIconBounds = rightDrawable.getBounds();
        rightDrawable.getIntrinsicWidth();
        int eventX = (int) event.getX();
        int rightDrawWidth = clearIconBounds.width();

        // 扩大图标可点击的范围
        int clearIconRange = getRight() - rightDrawWidth * 2 - getLeft();
        if (eventX > clearIconRange)
        {
            if (isEnabled())
            {
                // Setting empty text fires afterTextChanged, which calls updateDrawables and hides
                // the icon again.
                this.setText("");
            }
            // The event is turned into a cancel so the base class handles it as an aborted gesture
            // rather than a completed tap.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Re-evaluates the icon on each focus change, so it appears when a field with text gains
        // focus and disappears when focus is lost.
        updateDrawables();
    }
}
