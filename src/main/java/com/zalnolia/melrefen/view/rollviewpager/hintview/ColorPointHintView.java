/*
 * Supplies the two dot drawables for the shape-based page indicator: rounded rectangles filled
 * with the colours given at construction, one for the current page and one for the rest.
 * ShapeHintView calls both factory methods in setup and reuses the results for every dot.
 */
package com.zalnolia.melrefen.view.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zalnolia.hnairlib.util.ScreenUtil;

/**
 * 颜色点指示器
 *
 */
public class ColorPointHintView extends ShapeHintView {
    private int selectedColor;
    private int normalColor;

    public ColorPointHintView(Context context, int selectedColor, int normalColor) {
        super(context);

        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    @Override
    public final Drawable createNormalDrawable() {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        // A 4dp corner radius on an 8dp square rounds the corners into a full circle; the selected
        // drawable uses the same geometry, so only the colour tells the two apart.
        normalDrawable.setCornerRadius(ScreenUtil.dpToPx(getContext(), 4.0F));
        normalDrawable.setSize(ScreenUtil.dpToPx(getContext(), 8.0F), ScreenUtil.dpToPx(getContext(), 8.0F));
        return normalDrawable;
    }

    @Override
    public final Drawable createSelectedDrawable() {
        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(selectedColor);
        selectedDrawable.setCornerRadius(ScreenUtil.dpToPx(getContext(), 4.0F));
        selectedDrawable.setSize(ScreenUtil.dpToPx(getContext(), 8.0F), ScreenUtil.dpToPx(getContext(), 8.0F));
        return selectedDrawable;
    }
}
