/*
 * Shows a loading dialog with a message and a continuously spinning icon, in a translucent square
 * window one third of the screen width across. onCreate calls initView, so message, iconResId and
 * cancelable are read when the dialog is first created, and later changes to those fields do not
 * reach the views. dismiss stops the spin before closing, and the back key is swallowed unless
 * cancelable is true.
 */
package com.sybetro.melrefen.Wallet.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.melrefen.R;

public class LoadingDialog extends Dialog {

    public String message;
    public int iconResId;
    public boolean cancelable;
    public RotateAnimation rotateAnimation;

    public LoadingDialog(Context context, String message, int iconResId) {
        // Uses the LoadingDialog style and makes the dialog not cancelable.
        this(context, R.style.LoadingDialog, message, iconResId, false);
    }

    public LoadingDialog(Context context, int style, String message, int iconResId, boolean cancelable) {
        super(context, style);
        this.message = message;
        this.iconResId = iconResId;
        this.cancelable = cancelable;
    }

    public final void initView() {
        setContentView(R.layout.dialog_loading);

        // The height is set equal to the width, so a 1080-pixel-wide screen gives a 360 by 360
        // window; alpha 0.75 makes the whole window translucent.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.75f;
        params.width = width / 3;
        params.height = params.width;
        getWindow().setAttributes(params);
        setCancelable(cancelable);

        TextView tvMessage = (TextView) findViewById(R.id.tv_loading);
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_loading);

        tvMessage.setText(message);
        ivIcon.setImageResource(iconResId);

        // Measuring gives the icon's size before layout, so the rotation pivot is its centre, e.g.
        // (30, 30) for a 60-pixel icon.
        ivIcon.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        rotateAnimation = new RotateAnimation(0, 360, ivIcon.getMeasuredWidth() / 2, ivIcon.getMeasuredHeight() / 2);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ivIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void dismiss() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false skips the Dialog's own back-key handling; setCancelable(false) in
        // initView also blocks cancelling.
        if(keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
