/*
 * A white rounded panel with a spinning image. The constructor inflates the layout into this view,
 * gives it a corner radius taken from CaptchaConfig2.getLevel(), and finds the image. startSpin
 * attaches an endless rotation, and clearView stops it and detaches the panel. startSpin needs the
 * image field, so it must run before clearView.
 */
package com.telriren.captchalib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telriren.captchalib.R;
import com.telriren.captchalib.config.CaptchaConfig2;

/**
 * A loading dialog widget
 */
public class LoadingView extends LinearLayout {

    private View contentView;
    //loading rotating
    private ImageView spinnerImage;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both fields are nulled once handled, so a second call does nothing.
     */
    public void clearView() {
        if (spinnerImage != null) {
            spinnerImage.clearAnimation();
            spinnerImage = null;
        }

        if (contentView != null && contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
            contentView = null;
        }
    }

    /**
     * Initialize the dialog
     */
    public void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout to this view, and inflate then returns the
        // root. contentView is therefore this LoadingView itself, and clearView removes the whole
        // widget from its parent.
        contentView = mInflater.inflate(R.layout.td_simpledialog, this);

        Drawable drawable = createRoundedBackground(CaptchaConfig2.getLevel());
        contentView.setBackground(drawable);

        spinnerImage = (ImageView) contentView.findViewById(R.id.img);
    }

    /**
     * Start rotation
     */
    public void startSpin() {
        // Pivots at the image centre and takes 1.6 s per turn; a repeat count of -1 repeats
        // indefinitely.
        Animation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1600);
        rotate.setRepeatCount(-1);
        spinnerImage.setAnimation(rotate);
    }

    public static GradientDrawable createRoundedBackground(int radius) {
        // Eight values give the x and y radius of each of the four corners, all set to the same
        // value.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable roundRect = new GradientDrawable();
        roundRect.setCornerRadii(radii);
        roundRect.setColor(Color.WHITE);//内部填充颜色
        // A zero stroke width draws no border.
        roundRect.setStroke(0, Color.TRANSPARENT);
        return roundRect;
    }
}
