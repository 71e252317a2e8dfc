/*
 * Draws a vertical index strip of entries and turns touches on it into entry selections. Drawing
 * and touch lookup both take row positions from computeLayout, so a touch maps to the same row
 * that was painted. dispatchTouchEvent sets pressIndex, which onDraw marks with a filled circle.
 * When the touched row changes, it reports the entry to the listener and shows it in an optional
 * preview TextView. Each constructor fills the letters array through initPaints, and setLetters
 * can replace it.
 */
package com.melrefen.airlines.ui.airport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnolia.hnairlib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市-City map bar
 */
public class SelectListSideBar extends View {
    // 触摸事件
    public OnTouchingLetterChangedListener listener;

    /**
     * Entries in top-to-bottom drawing order. onDraw, computeLayout and getLetterIndexAt all
     * divide the view by its length, so it must be set and non-empty before the view is laid out
     * or touched.
     */
    public String[] letters;
    public Paint textPaint = new Paint();
    public Paint circlePaint = new Paint();
    public TextView textView;
    /**
     * Field initializers run before any constructor body, so initPaints already sees this size
     * converted from 12 dp.
     */
    public int textSize = DensityUtil.dpToPx(getContext(), 12.0f);
    /**
     * The row drawn with the circle and white text; it starts at 0, so the first entry is
     * highlighted before any touch.
     */
    public int pressIndex = 0;
    /**
     * The row last reported to the listener, or -1 for none. Resetting it to -1 on release makes
     * the next touch report even if it lands on the same row.
     */
    public int lastIndex = -1;
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public SelectListSideBar(Context context) {
        super(context);
        // Every constructor ends in initPaints, so the paints and letters are ready whichever one
        // the layout inflater or caller uses.
        initPaints();
    }

    public SelectListSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SelectListSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Gives the distance from a row's centre to the text baseline that centres the glyph box. For
     * example, top -14 and bottom 4 give 18/2 - 4 = 5, so the box spans centre-9 to centre+9.
     */
    private float getTextYOffset() {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);
    }

    /**
     * 字母列表
     */
    public String[] getLetters() {
        // Builds 27 entries: one leading non-Latin entry, then A to Z, so index 1 is A and index
        // 26 is Z.
        List<String> indexList = new ArrayList<>(27);
        indexList.add("荐");
        for (char alphabet = 'A'; alphabet <= 'Z'; ++alphabet) {
            indexList.add(String.valueOf(alphabet));
        }

        return indexList.toArray(new String[indexList.size()]);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int indexLength = letters.length;

        float[] layout = new float[2];
        computeLayout(layout);

        float topOffset = layout[0];
        float textViewHeight = layout[1];
        // Half the row height serves both as the offset to the row centre and as the circle
        // radius, so the highlight circle spans the full row height.
        float textHeight = textViewHeight / 2;

        float yOffset = getTextYOffset();

        float xcenter = this.getWidth() / 2.0f;

        for (int i = 0; i < indexLength; i++) {
            float ycenter = topOffset + i * textViewHeight + textHeight;
            canvas.setDrawFilter(drawFilter);
            // The shared paint's colour is set on every row, because the highlighted row turns it
            // white and the remaining rows need it black again.
            if (i == pressIndex) {
                canvas.drawCircle(xcenter, ycenter, textHeight, circlePaint);
                textPaint.setColor(Color.rgb(255, 255, 255));
            } else {
                textPaint.setColor(Color.rgb(0, 0, 0));
            }
            canvas.drawText(letters[i], xcenter, ycenter + yOffset, textPaint);
        }
    }

    /**
     * 初始化
     */
    public final void initPaints() {
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.rgb(255, 255, 255));
        textPaint.setAntiAlias(true);
        // 圆
        circlePaint.setTextSize(textSize);
        circlePaint.setColor(Color.rgb(225, 81, 76));
        letters = getLetters();
    }

    /**
     * 计算高度
     */
    public final void computeLayout(float[] outputLayout) {
        int indexLength = letters.length;
        int layoutHeight = this.getHeight();

        // The row height is the font's full top-to-bottom height with 1.2x spacing.
        float textHeight = getTextHeight() * 1.2f; // line space 1.2x

        float totalTextHeight = indexLength * textHeight;
        float empty = layoutHeight - totalTextHeight;

        float topOffset;
        float textViewHeight;

        // Example: 27 rows of 19.2 px need 518.4 px. In a 600 px view that leaves 81.6 px, so the
        // strip is centred with 40.8 px above it.
        if (empty >= 0) { // letters can show all
            topOffset = empty / 2;
            textViewHeight = textHeight;
        } else { // not enough room, letters share the height
            // When the rows do not fit, they start at the top and split the view height equally,
            // so each row becomes shorter than the text.
            topOffset = 0;
            textViewHeight = layoutHeight / indexLength;
        }

        outputLayout[0] = topOffset;
        outputLayout[1] = textViewHeight;
    }

    public final float getTextHeight() {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float y = event.getY();
        // Captured before the switch, because the release branch clears lastIndex.
        final int oldPressIndex = lastIndex;
        final OnTouchingLetterChangedListener listener = this.listener;

        new StringBuilder().append(y).append("------").toString();
        final int newIndex = getLetterIndexAt(y);
        // pressIndex follows every event, including the release, so the last touched row stays
        // highlighted after the finger lifts.
        pressIndex = newIndex;

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel clears the tint and hides the preview text.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                lastIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Any other action, including down and move, keeps the tinted background.
                setBackgroundDrawable(new ColorDrawable(0x13161316));
                // The listener and preview update only when the row changes, so moving within one
                // row fires nothing. Out-of-range rows are ignored and leave lastIndex as it was.
                if (oldPressIndex != newIndex) {
                    if (newIndex >= 0 && newIndex < letters.length) {
                        if (listener != null) {
                            listener.onLetterChanged(letters[newIndex]);
                        }
                        if (textView != null) {
                            textView.setText(letters[newIndex]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        lastIndex = newIndex;
                        invalidate();
                    }
                }
                break;
        }

        // Returning true consumes every event, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * 获取触摸位置对应的字母index
     */
    public final int getLetterIndexAt(float y) {
        int letterIndex;

        float[] layout = new float[2];
        computeLayout(layout);

        // The values stay fractional so the row lookup below matches the drawn rows.
        float topOffset = layout[0];
        float textViewHeight = layout[1];

        float posY = y;
        float offset = posY - topOffset;
        // Touches above the strip clamp to the first entry and touches past its end clamp to the
        // last. Example: with topOffset 40.8, 19.2 px rows and y 100, the offset is 59.2 and 59.2
        // / 19.2 = 3.08, giving index 3, which is C.
        if (offset < 0) {
            letterIndex = 0;
        } else if (offset > letters.length * textViewHeight) {
            letterIndex = letters.length - 1;
        } else {
            letterIndex = (int) (offset / textViewHeight);
        }

        return letterIndex;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
    }

    public void setPressIndex(int pressIndex) {
        this.pressIndex = pressIndex;
    }
}
