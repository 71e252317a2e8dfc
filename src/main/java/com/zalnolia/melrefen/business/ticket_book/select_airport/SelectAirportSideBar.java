/*
 * Draws a vertical index of a hot entry followed by A to Z and turns touches on it into letter
 * selections. dispatchTouchEvent maps the touch y to an index, reports each new index to the
 * listener, shows it in the optional tip view, and stores it in pressIndex, which onDraw marks
 * with a filled circle. Releasing or cancelling clears the press shading and hides the tip view.
 */
package com.zalnolia.melrefen.business.ticket_book.select_airport;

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

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.select_airport.letter.HotLetterProvider;
import com.zalnolia.hnairlib.util.ScreenUtil;

public class SelectAirportSideBar extends View {

    private OnLetterChangedListener listener;

    /**
     * Index last reported to the listener; -1 after release, so the next touch reports even the
     * same letter again.
     */
    private int lastIndex = -1;

    private Paint paint = new Paint();

    private TextView tipView;

    public void setTextView(TextView mTextDialog) {
        this.tipView = mTextDialog;
    }

    /**
     * 显示索引字母的数组
     */
    private String[] letters = getLetters();
    /**
     * Index that onDraw circles; set on every touch event, release included, without a range
     * check.
     */
    private int pressIndex = 0;

    // 为SideBar设置显示字母表
    protected String[] getLetters() {
        // Slot 0 holds the hot entry and slots 1 to 26 the letters, so letters[13] is M.
        String[] letters = new String[27];
        letters[0] = HotLetterProvider.getHotLetter();
        String[] temp_letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
                "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        System.arraycopy(temp_letters, 0, letters, 1, temp_letters.length);
        return letters;
    }

    protected void setLetters(String[] newArray) {
        letters = newArray;
    }

    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth();// 获取对应宽度
        // 获取每一个字母的高度
        float singleHeight = height * 1f;
        // Row height takes half a row off the total, divides by the row count and scales by 0.92.
        // With height 540 and 27 entries: 540 - 10 = 530, 530 / 27 ≈ 19.63, times 0.92 ≈ 18.06.
        singleHeight -= (singleHeight / letters.length / 2f);
        singleHeight = (singleHeight / letters.length) * 0.92f;
        for (int i = 0; i < letters.length; i++) {
            // 测量文本时的宽度
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(ScreenUtil.toPx(getContext(), 12f));
            float xPos = width / 2f - paint.measureText(letters[i]) / 2f;
            // The baseline of row i is singleHeight times (i + 1), so in the example row 0 sits at
            // about 18.06 and row 26 at about 487.6.
            float yPos = singleHeight * i + singleHeight;
            canvas.setDrawFilter(drawFilter);
            paint.setAntiAlias(true);
            // 如果是触摸事件（选中）
            if (i == pressIndex) {
                paint.setColor(Color.rgb(225, 81, 76));
                // 以width / 2为基准
                float oval_width = width / 2f + paint.measureText(letters[i]) / 2f + 4;
                float oval_height = yPos - paint.measureText(letters[i]) - 4;
                canvas.drawCircle(oval_width, oval_height, ScreenUtil.toPx(getContext(), 10f), paint);
                paint.setColor(Color.rgb(255, 255, 255));
                paint.setTypeface(Typeface.DEFAULT);
                paint.setTextSize(ScreenUtil.toPx(getContext(), 12f));
                canvas.drawText(letters[i], xPos, yPos, paint);
                // reset clears colour, size, typeface and anti-alias, which is why each pass sets
                // them again, and why unselected letters are drawn in the Paint default black.
                paint.reset();
            } // 如果没有被选中
            else {
                paint.setTypeface(Typeface.DEFAULT);
                paint.setTextSize(ScreenUtil.toPx(getContext(), 12f));
                canvas.drawText(letters[i], xPos, yPos, paint);
                paint.reset();
            }

        }
    }

    public void setPressIndex(int index) {
        pressIndex = index;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = lastIndex;// 最后索引
        OnLetterChangedListener listener = this.listener;
        float radioHeight = getContext().getResources()
                .getDimension(R.dimen.ticket_book__selectAirport__radio_tab_height);
        // 算点击y坐标所占总高度的比例*letters数组的长度就等于点击字母的索引
        int index = (int) ((y / (getHeight() - radioHeight)) * letters.length);

        pressIndex = index;

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel swaps in a transparent background; pressIndex keeps the
                // release position, so that entry stays circled after the redraw.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                lastIndex = -1;
                invalidate();
                if (tipView != null) {
                    tipView.setVisibility(INVISIBLE);
                }
                break;

            // 点击文字或者按下文字时有暗影
            default:
                setBackgroundDrawable(new ColorDrawable(0x13161316));
                // Listener, tip text and redraw run only when the index changes and lies inside
                // letters; dragging past either end leaves the last valid letter reported.
                if (oldIndex != index) {
                    if (index >= 0 && index < letters.length) {
                        if (listener != null) {
                            listener.onLetterChanged(letters[index]);
                        }
                        if (tipView != null) {
                            tipView.setText(letters[index]);
                            tipView.setVisibility(VISIBLE);
                        }

                        lastIndex = index;

                        invalidate();
                    }
                }
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String s);
    }

    public SelectAirportSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectAirportSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectAirportSideBar(Context context) {
        super(context);
    }
}
