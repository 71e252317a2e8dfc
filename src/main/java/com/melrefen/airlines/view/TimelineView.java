package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical timeline cell of the flight cards and the flight detail list: a line through the
 * cell's centre and one node on it, drawn by the subclass (RoundTimelineView: circles,
 * SquareTimelineView: squares), or the image set with setImageBitmap in the node's place.
 * <p>
 * Timeline type: 0 the first node (line below it only), 1 a middle node (line above and below),
 * 2 only the line (no node), 3 the last node (line above it only), -1 nothing.
 * Timeline style: 0 a solid line, any other value a dashed line.
 */
public abstract class TimelineView extends View {

    public static final int TYPE_NONE = -1;
    public static final int TYPE_START = 0;
    public static final int TYPE_MIDDLE = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_END = 3;

    public static final int STYLE_SOLID = 0;
    public static final int STYLE_DASHED = -1;

    /** The image drawn in the node's place, and its copy scaled to the node size (made on first draw). */
    protected Bitmap imageBitmap;
    protected Bitmap scaledImageBitmap;

    private int timelineType = TYPE_MIDDLE;
    private int timelineStyle = STYLE_SOLID;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodeBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#FFD8D8D8"));
        linePaint.setStrokeWidth(1f * density);
        linePaint.setStyle(Paint.Style.STROKE);
        nodePaint.setColor(Color.WHITE);
        nodePaint.setStyle(Paint.Style.FILL);
        nodeBorderPaint.setColor(Color.parseColor("#FFD7000F"));
        nodeBorderPaint.setStyle(Paint.Style.FILL);
    }

    /** Draws the node's fill at (x, y). */
    public abstract void drawNode(Canvas canvas, Paint paint, float x, float y, float radius);

    /** Draws the node's border (a larger shape under the fill) at (x, y). */
    public abstract void drawNodeBorder(Canvas canvas, Paint paint, float x, float y, float radius);

    /** Draws the image, size pixels square, with its top-left corner at (imgStartX, imgStartY). */
    public abstract void drawImage(Canvas canvas, float imgStartX, float imgStartY, int size);

    public void setTimelineType(int type) {
        if (timelineType != type) {
            timelineType = type;
            invalidate();
        }
    }

    public int getTimelineType() {
        return timelineType;
    }

    public void setTimelineStyle(int style) {
        if (timelineStyle != style) {
            timelineStyle = style;
            linePaint.setPathEffect(style == STYLE_SOLID ? null
                    : new DashPathEffect(new float[]{3f * density, 3f * density}, 0f));
            invalidate();
        }
    }

    public int getTimelineStyle() {
        return timelineStyle;
    }

    /** The image to draw in the node's place; null draws the node shape again. */
    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        scaledImageBitmap = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timelineType == TYPE_NONE) return;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerX = getPaddingLeft() + width / 2f;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        int imageSize = (int) Math.min(width, 16f * density);
        float radius = Math.min(width / 2f, 4f * density);
        // The node sits at the top of the cell, where the row's time line is.
        float nodeY = top + Math.max(radius, imageSize / 2f) + 2f * density;
        boolean hasNode = timelineType != TYPE_LINE;
        float nodeHalf = hasNode ? (imageBitmap != null ? imageSize / 2f : radius) : 0f;

        if (timelineType == TYPE_LINE) {
            canvas.drawLine(centerX, top, centerX, bottom, linePaint);
            return;
        }
        if (timelineType == TYPE_MIDDLE || timelineType == TYPE_END) {
            canvas.drawLine(centerX, top, centerX, nodeY - nodeHalf, linePaint);
        }
        if (timelineType == TYPE_MIDDLE || timelineType == TYPE_START) {
            canvas.drawLine(centerX, nodeY + nodeHalf, centerX, bottom, linePaint);
        }
        if (imageBitmap != null) {
            drawImage(canvas, centerX - imageSize / 2f, nodeY - imageSize / 2f, imageSize);
        } else {
            drawNodeBorder(canvas, nodeBorderPaint, centerX, nodeY, radius);
            drawNode(canvas, nodePaint, centerX, nodeY, radius * 0.5f);
        }
    }
}
