/*
 * Draws one column of a price bar chart: a background strip, a filled bar whose height is the
 * price's share of a maximum, the price label just above the bar, and optionally a horizontal line
 * at a second price's height. Callers set the maximum with setMaxPrice and then call setPrice,
 * which turns both prices into ratios of that maximum, builds the label and redraws. setSelected
 * switches the bar between the normal and pressed colours. The top tenth of the view's height is
 * kept as padding above a full bar.
 */
package com.melrefen.airlines.business.pricecalendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalnolia.melrefen.AppAttrs;
import com.zalnolia.melrefen.R;

public class PriceBarChartColumn extends View {

    private Paint normalPaint;
    private Paint pressedPaint;
    /**
     * Bar height as a fraction of maxPrice; 1 reaches the bottom of the top padding and 0 gives an
     * empty bar.
     */
    private float priceRatio;
    private int horizontalMargin;
    private Paint backgroundPaint;
    private boolean selected;
    private Paint textPaint;
    private String priceText;
    private int maxPrice;
    private Paint linePaint;
    /**
     * lastPrice as a fraction of maxPrice; 0 means no reference line is drawn.
     */
    private float lineRatio;


    public PriceBarChartColumn(Context context) {
        super(context);
        // Raw 20 pixels here, whereas the XML constructor's default is 20 dp converted to pixels.
        horizontalMargin = 20;
        selected = false;
        initPaints();
    }

    public PriceBarChartColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.PriceBarChartColumn);
        // Index 0 is read as a pixel dimension, and adding 0.5 before the int cast rounds to the
        // nearest pixel, e.g. 20 dp at density 2.625 is 52.5, which becomes 53.
        horizontalMargin = (int) (ta.getDimension(0, 20 * context.getResources().getDisplayMetrics().density) + 0.5f);
        ta.recycle();
        selected = false;
        initPaints();
    }

    private void initPaints() {
        normalPaint = new Paint();
        normalPaint.setColor(getResources().getColor(R.color.date_select__price_bar_color_normal));
        normalPaint.setStyle(Style.FILL);

        pressedPaint = new Paint();
        pressedPaint.setColor(getResources().getColor(R.color.date_select__price_bar_color_pressed));
        pressedPaint.setStyle(Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.date_select__price_bar_bg_color));
        backgroundPaint.setStyle(Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.date_select__price_bar_color_text));
        textPaint.setTextSize(30);
        textPaint.setStyle(Style.FILL);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.date_select__price_bar_color_pressed));
        linePaint.setStyle(Style.FILL);
        linePaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // The background fills the full height, inset 6 pixels left and right; the bar drawn next
        // is inset by horizontalMargin instead.
        canvas.drawRect(new RectF(6, 0, viewWidth - 6, viewHeight), backgroundPaint);
        viewWidth = getWidth();
        viewHeight = getHeight();
        int padding = (int) (viewHeight * 0.1f);
        int realHeight = viewHeight - padding;
        // The bar top is padding plus the unfilled share of the rest: at height 200, padding is 20
        // and realHeight 180, so priceRatio 0.5 puts the top at 20 + 90 = 110. The bar always
        // reaches the bottom edge.
        RectF rectF = new RectF(horizontalMargin, (int) (padding + realHeight * (1 - priceRatio)), viewWidth - horizontalMargin, viewHeight);
        if (!selected) {
            canvas.drawRect(rectF, normalPaint);
        } else {
            canvas.drawRect(rectF, pressedPaint);
        }
        // priceText is drawn on every pass, so setPrice must run before the first draw; the
        // baseline sits 20 pixels above the bar top.
        canvas.drawText(priceText, viewWidth / 2, rectF.top - 20, textPaint);

        if (lineRatio != 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            padding = (int) (viewHeight * 0.1f);
            realHeight = viewHeight - padding;
            // Same mapping as the bar top: lineRatio 0.25 on a 200-pixel view gives 20 + 180 ×
            // 0.75 = 155.
            int lineHeight = (int) (padding + realHeight * (1 - lineRatio));
            canvas.drawLine(0, lineHeight, viewWidth, lineHeight, linePaint);
        }

    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setPrice(int thisPrice, int lastPrice) {
        // Both ratios divide by maxPrice, so setMaxPrice must be called first; a price above the
        // maximum gives a ratio above 1 and a bar reaching into the padding.
        priceRatio = thisPrice / (float) maxPrice;
        lineRatio = lastPrice / (float) maxPrice;
        StringBuilder price = new StringBuilder();
        price.append("¥ ");
        // A zero price shows a dash placeholder and gives a zero-height bar with its label near
        // the bottom.
        if (thisPrice == 0) {
            price.append("---");
        } else {
            price.append(thisPrice);
        }
        priceText = price.toString();
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        // Only this field changes, not View's own selected state; onDraw uses it to pick the
        // pressed or normal paint.
        this.selected = selected;
        invalidate();
    }
}
