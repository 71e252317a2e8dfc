/*
 * FrameLayout navigation bar holding left, center and right TextViews inflated from a layout and
 * styled from theme attributes when it is built. initViews reads text colors and sizes, a fixed
 * height, an optional bottom divider layout and a background, using defaults when they are
 * missing. onMeasure forces the height whenever naviHeight is positive. The setters forward to the
 * three TextViews; the setXxxView methods hide the matching TextView and add a custom child at a
 * gravity, keeping the TextView in the hierarchy.
 */
package com.zalnolia.hnairlib.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.zalnolia.hnairlib.R;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.utils.ViewUtils;

public class HnaNavibar extends FrameLayout implements NavibarWrapper {

    public TextView leftView;
    public TextView centerView;
    public TextView rightView;
    public int naviHeight;

    public HnaNavibar(Context context) {
        this(context, null);
    }

    public HnaNavibar(Context context, @Nullable AttributeSet attrs) {
        // The default style attribute lets the app theme style every bar created from XML.
        this(context, attrs, R.attr.hnaNavibarStyle);
    }

    public HnaNavibar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the three-argument constructor calls this, and the others chain to it, so every
        // instance is styled.
        initViews(context, attrs, defStyleAttr);
    }

    public void addViewWithGravity(View side, int gravity) {
        boolean hasParams = false;
        // Existing params are reused as given and the gravity argument is then ignored.
        ViewGroup.LayoutParams layoutParams = side.getLayoutParams();
        if (layoutParams != null) {
            hasParams = true;
        }

        if (hasParams) {
            addView(side, layoutParams);
        } else {
            // New params: content width, full bar height, placed by the given gravity.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.gravity = gravity;
            addView(side, params);
        }
    }

    public void initViews(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Inflated with this view as parent, so the three ids below are found among its children.
        inflate(context, R.layout.hna_navibar, this);
        leftView = ViewUtils.findRequiredView(this, R.id.leftView);
        centerView = ViewUtils.findRequiredView(this, R.id.centerView);
        rightView = ViewUtils.findRequiredView(this, R.id.rightView);

        final Resources.Theme theme = getContext().getTheme();
        // XML attributes override the theme style from defStyleAttr; no fallback style resource is
        // given.
        TypedArray t = theme.obtainStyledAttributes(attrs, R.styleable.HnaNavibar, defStyleAttr, 0);
        // 0 when unset, and onMeasure then keeps the normally measured height.
        naviHeight = t.getDimensionPixelSize(R.styleable.HnaNavibar_navi_height, 0);

        leftView.setTextColor(t.getColor(R.styleable.HnaNavibar_navi_leftTextColor, Color.GRAY));
        // The unit is pixels because getDimension already resolves to pixels, which keeps the size
        // from being scaled a second time.
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getDimension(R.styleable.HnaNavibar_navi_leftTextSize, Utils.dpToPxApp(12.0F)));
        centerView.setTextColor(t.getColor(R.styleable.HnaNavibar_navi_centerTextColor, Color.BLACK));
        centerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getDimension(R.styleable.HnaNavibar_navi_centerTextSize, Utils.dpToPxApp(18.0F)));
        rightView.setTextColor(t.getColor(R.styleable.HnaNavibar_navi_rightTextColor, Color.GRAY));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getDimension(R.styleable.HnaNavibar_navi_rightTextSize, Utils.dpToPxApp(12.0F)));
        // -1 marks that no divider layout was given.
        int naviBottomLineId = t.getResourceId(R.styleable.HnaNavibar_navi_divider_layout, -1);
        if((naviBottomLineId != -1)){
            // Inflated without a parent, then added after the text views with full width and 1
            // pixel of height at the bottom, so it draws above them.
            View line = inflate(context, naviBottomLineId, null);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        }

        Drawable background = t.getDrawable(R.styleable.HnaNavibar_navi_background);
        if (background != null) {
            setBackground(background);
        } else {
            setBackground(new ColorDrawable(Color.WHITE));
        }
        // Recycled after the last read; reading from t after this is not allowed.
        t.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: with naviHeight 48, the bar measures 48 pixels tall whatever height spec the
        // parent gives, while super has already measured the children against the parent's
        // original spec.
        if (naviHeight > 0) {
            // Width is the spec size even for a wrap or unspecified spec.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), naviHeight);
        }
    }

    public void setCenterDrawables(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        centerView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setCenterEnabled(boolean enabled) {
        centerView.setEnabled(enabled);
    }

    public void setCenterText(@StringRes int resId) {
        centerView.setText(resId);
    }

    public void setCenterText(CharSequence centerText) {
        centerView.setText(centerText);
    }

    public void setCenterTextAppearance(@StyleRes int resId) {
        centerView.setTextAppearance(resId);
    }

    public void setCenterTextColor(ColorStateList colorStateList) {
        centerView.setTextColor(colorStateList);
    }

    public void setCenterTextColor(int color) {
        centerView.setTextColor(color);
    }

    public void setCenterTextSize(float textSize) {
        // setTextSize(float) treats the value as sp, unlike the pixel sizes set in initViews.
        centerView.setTextSize(textSize);
    }

    @Override
    public View getNavibar() {
        return this;
    }

    public void setCenterView(View view) {
        // Each call adds another child; an earlier custom center view stays in place.
        centerView.setVisibility(GONE);
        addViewWithGravity(view, Gravity.CENTER);
    }

    public void setCenterViewVisibility(int visibility) {
        centerView.setVisibility(visibility);
    }

    @Override
    public void setLeftClickListener(View.OnClickListener clickListener) {
        leftView.setOnClickListener(clickListener);
    }

    public void setLeftDrawables(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void setLeftDrawables(int drawableEnd) {
        // Places the drawable in the left slot and clears the other three.
        leftView.setCompoundDrawablesWithIntrinsicBounds(drawableEnd, 0, 0, 0);
    }

    public void setLeftEnabled(boolean enabled) {
        leftView.setEnabled(enabled);
    }

    public void setLeftText(@StringRes int resId) {
        leftView.setText(resId);
    }

    public void setLeftText(CharSequence leftText) {
        leftView.setText(leftText);
    }

    public void setLeftTextAppearance(@StyleRes int resId) {
        leftView.setTextAppearance(resId);
    }

    public void setLeftTextColor(ColorStateList colorStateList) {
        leftView.setTextColor(colorStateList);
    }

    public void setLeftTextColor(int color) {
        leftView.setTextColor(color);
    }

    /**
     * Value is in sp, as with setCenterTextSize.
     */
    public void setLeftTextSize(float textSize) {
        leftView.setTextSize(textSize);
    }

    public void setLeftView(View view) {
        leftView.setVisibility(GONE);
        addViewWithGravity(view, Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void setLeftViewVisibility(int visibility) {
        leftView.setVisibility(visibility);
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        rightView.setOnClickListener(clickListener);
    }

    public void setRightDrawables(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setRightDrawables(int drawableEnd) {
        // Places the drawable in the right slot and clears the other three.
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableEnd, 0);
    }

    public void setRightEnabled(boolean enabled) {
        rightView.setEnabled(enabled);
    }

    public void setRightText(CharSequence rightText) {
        rightView.setText(rightText);
    }

    public void setRightText(@StringRes int resId) {
        rightView.setText(resId);
    }

    public void setRightTextAppearance(@StyleRes int resId) {
        rightView.setTextAppearance(resId);
    }

    public void setRightTextColor(ColorStateList colorStateList) {
        rightView.setTextColor(colorStateList);
    }

    public void setRightTextColor(int color) {
        rightView.setTextColor(color);
    }

    /**
     * Value is in sp, as with the other text size setters.
     */
    public void setRightTextSize(float textSize) {
        rightView.setTextSize(textSize);
    }

    public void setRightView(View view) {
        rightView.setVisibility(GONE);
        addViewWithGravity(view, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    public void setRightViewVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }
}
