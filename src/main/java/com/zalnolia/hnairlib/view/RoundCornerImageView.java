/*
 * Clips the image to a rectangle with separately sized rounded corners. loadAttributes reads the
 * radii from XML, and each corner left at defaultRadius falls back to the shared radius. onLayout
 * records the size that onDraw uses to build a path of straight edges and quadratic corners, and
 * this path clips the canvas before the image is drawn.
 */
package com.zalnolia.hnairlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalnolia.hnairlib.R;

public class RoundCornerImageView extends AppCompatImageView {
    public float viewWidth;
    public float viewHeight;
    //未单独设置圆角时使用的默认值
    public int defaultRadius = 0;
    //圆角半徑
    public int radius;
    //左上角圆角半徑
    public int leftTopRadius;
    //右上角圆角半徑
    public int rightTopRadius;
    //右下角圆角半徑
    public int rightBottomRadius;
    //左下角圆角半徑
    public int leftBottomRadius;

    public RoundCornerImageView(Context context) {
        this(context, null);
        loadAttributes(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadAttributes(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        radius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_radius, defaultRadius);
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_top_radius, defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_top_radius, defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_bottom_radius, defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_bottom_radius, defaultRadius);

        // A corner equal to defaultRadius counts as unset, even when it is set to that value on
        // purpose. With radius 12 and no corner attributes, all four corners become 12.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }

        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }

        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }

        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }

        typedArray.recycle();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void setDefaultRadius(int defaultRadius) {
        this.defaultRadius = defaultRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each sum adds the larger radius on one side to the larger radius on the opposite side.
        // If the view is smaller than either sum, no clip is applied and the image is drawn
        // square.
        int rightSideRadius = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int topSideRadius = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);

        if (viewWidth >= rightSideRadius && viewHeight >= topSideRadius) {
            Path path = new Path();
            path.moveTo(leftTopRadius, 0);
            path.lineTo(viewWidth - rightTopRadius, 0);
            // Each corner is a quadratic curve whose control point is the rectangle's corner,
            // running between points set in by the radius along the two adjoining edges.
            path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
            path.lineTo(viewWidth, viewHeight - rightBottomRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
            path.lineTo(leftBottomRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            // The clip is applied before super.onDraw, so it shapes only the image drawing.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
