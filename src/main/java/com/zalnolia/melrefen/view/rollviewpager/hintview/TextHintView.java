/*
 * Page indicator that shows the position as white text such as 1/5 instead of dots, aligned by the
 * same 0, 1 and 2 gravity codes as the dot indicator.
 */
package com.zalnolia.melrefen.view.rollviewpager.hintview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalnolia.melrefen.view.rollviewpager.HintView;

/**
 * 文字指示器
 *
 */
public class TextHintView extends AppCompatTextView implements HintView {
    private int pageCount;

    public TextHintView(Context context) {
        super(context);
    }

    public TextHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setup(int count, int gravity) {
        pageCount = count;
        setTextColor(0xffffffff);

        // 0: 居左, 1: 居中, 2: 居右
        switch (gravity) {
            case 0:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;

            case 1:
                setGravity(Gravity.CENTER);
                break;

            case 2:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
        }

        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // The zero-based index is shown one-based, so index 0 of 5 pages reads 1/5. There is no
        // range check, so any index is printed as given.
        setText((current + 1) + "/" + pageCount);
    }
}
