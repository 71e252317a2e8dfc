/*
 * Draws one column of the price chart: a background strip, a filled bar whose height is the price
 * as a share of maxPrice, a price label above the bar, and a horizontal line at the height of the
 * selected price. setMaxPrice must come before setPrice, because setPrice computes both ratios
 * from maxPrice at call time. setPrice and setSelected both invalidate the view, and onDraw paints
 * background, bar and line in that order, so the line lies over the bar.
 */
package com.melrefen.airlines.ui.pricecalendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalnolia.melrefen.R;

public class PriceBarChartColumn extends View {

    /**
     * Horizontal inset in px between the bar and each side of the view; 20 px when built from
     * code, otherwise the first styleable attribute, defaulting to 20 dp.
     */
    private int barMargin = 20;
    private float priceRatio;
    private float lineRatio;
    private String priceText;
    /**
     * Chooses between the normal and pressed bar colour.
     */
    private boolean selected = false;

    private int maxPrice;

    private Paint normalPaint;
    private Paint pressedPaint;
    private Paint backgroundPaint;
    private Paint textPaint;
    private Paint linePaint;

    public PriceBarChartColumn(Context context) {
        super(context);
        initPaints();
    }


    public PriceBarChartColumn(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PriceBarChartColumn);
        // Reads index 0 of the PriceBarChartColumn styleable; +0.5 rounds the dimension to the
        // nearest pixel.
        float margin = attributes.getDimension(0, dpToPx(context, 20));
        barMargin = (int) (margin + 0.5f);
        attributes.recycle();

        initPaints();
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 20 dp at density 2.75 gives 55 + 0.5, truncated to 55.
        return (int) (dp * density + 0.5f);
    }

    private void drawBar(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The top tenth of the height is kept free for the label, and the bar fills the rest in
        // proportion; with height 200 and ratio 0.5, topFlag is 20 and topY is 20 + 180 * 0.5 =
        // 110.
        int topFlag = (int) (height * 0.1f);
        int topY = (int) (topFlag + (height - topFlag) * (1.0f - priceRatio));
        RectF rectF = new RectF(barMargin, topY, width - barMargin, height);
        if (!selected) {
            canvas.drawRect(rectF, normalPaint);
        } else {
            canvas.drawRect(rectF, pressedPaint);
        }

        // The label is centred horizontally by the CENTER alignment, with its baseline 20 px above
        // the top of the bar.
        canvas.drawText(priceText, width / 2, topY - 20, textPaint);
    }

    private void drawBackground(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Inset 6 px on each side so that neighbouring columns show a gap.
        RectF rectF = new RectF(6, 0, width - 6, height);
        canvas.drawRect(rectF, backgroundPaint);
    }

    private void drawPriceLine(Canvas canvas) {
        // A ratio of zero means there is no selected price to mark, so no line is drawn.
        if (lineRatio == 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int topFlag = (int) (height * 0.1f);
        // Uses the same 10% top reserve as drawBar, so the line sits exactly where the selected
        // price's bar would end.
        int topY = (int) (topFlag + (height - topFlag) * (1.0f - lineRatio));
        canvas.drawLine(0, topY, width, topY, linePaint);
    }

    private void initPaints() {
        normalPaint = new Paint();
        normalPaint.setColor(getResources().getColor(R.color.date_select__price_bar_color_normal));
        normalPaint.setStyle(Paint.Style.FILL);

        pressedPaint = new Paint();
        pressedPaint.setColor(getResources().getColor(R.color.date_select__price_bar_color_pressed));
        pressedPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.date_select__price_bar_bg_color));
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.date_select__price_bar_color_text));
        textPaint.setTextSize(30);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.date_select__price_bar_color_pressed));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawBar(canvas);
        drawPriceLine(canvas);
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setPrice(int price, int selectedPrice) {
        // Both ratios use the current maxPrice; a price equal to maxPrice gives ratio 1 and a bar
        // reaching topFlag.
        priceRatio = (float) price / maxPrice;
        lineRatio = (float) selectedPrice / maxPrice;
        StringBuilder sb = new StringBuilder();
        sb.append("¥ ");
        // Zero stands for a day without a fare, so the label shows "¥ ---" instead of a number.
        if (price == 0) {
            sb.append("---");
        } else {
            sb.append(price);
        }

        priceText = sb.toString();
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }
}
