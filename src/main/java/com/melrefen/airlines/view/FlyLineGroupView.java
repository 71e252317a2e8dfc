/*
 * Builds a vertical, horizontally centred stack of a 12sp top label, an arrow image and a 10sp
 * bottom label, all created in code instead of inflated from a layout. Each constructor runs
 * initViews once, and after that the setters only change the text of the existing children.
 * setMiddleCircle stores its count in middleCircle.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import wendu.dsbridge.R;

public class FlyLineGroupView extends LinearLayout {

    public Context context;
    public TextView topText;
    public TextView bottomText;
    public ImageView arrowImage;
    public int middleCircle = 0;

    public FlyLineGroupView(Context context) {
        super(context);
        initViews(context);
    }

    public FlyLineGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FlyLineGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shared by all three constructors, so a view built in code and one inflated from XML get the
     * same children. Each call appends three more children without removing any.
     */
    public final void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.context = context;
        topText = new TextView(this.context);
        // TextView.setTextSize(float) takes sp, so the label follows the user's font scale.
        topText.setTextSize(12);
        topText.setTextColor(getResources().getColor(R.color.melrefen_common__card_color_646464));
        topText.setGravity(Gravity.CENTER_HORIZONTAL);
        arrowImage = new ImageView(this.context);
        arrowImage.setImageResource(R.drawable.trip_item_arrow);

        bottomText = new TextView(this.context);
        bottomText.setTextSize(10);
        bottomText.setTextColor(getResources().getColor(R.color.melrefen_common__card_color_646464));
        bottomText.setGravity(Gravity.CENTER_HORIZONTAL);

        // The order of the add calls fixes the vertical order: top label, then arrow, then bottom
        // label.
        addView(topText);
        LayoutParams arrowImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(arrowImage, arrowImageParams);

        addView(bottomText);
    }

    public void setBottomText(String bottomStr) {
        bottomText.setText(bottomStr);
    }

    public void setMiddleCircle(int circleCount) {
        this.middleCircle = circleCount;
    }

    public void setTopText(String topStr) {
        topText.setText(topStr);
    }
}
