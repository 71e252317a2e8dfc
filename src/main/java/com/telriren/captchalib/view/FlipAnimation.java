/*
 * Spins its target once around the vertical axis every second at constant speed and repeats
 * forever. initialize fixes the pivot and timing, and applyTransformation builds each frame's
 * matrix from a 3D Camera.
 */
package com.telriren.captchalib.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 通过旋转来实现翻转效果
 */
public class FlipAnimation extends Animation {
    private final Camera camera = new Camera ();
    private int centerX, centerY;

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix ();
        // save and restore keep the rotation from piling up across frames.
        camera.save ();
        //匀速旋转
        camera.rotateY (360 * interpolatedTime);
        camera.getMatrix (matrix);
        camera.restore ();
        //控制旋转中心点
        matrix.preTranslate (-centerX, -centerY);
        matrix.postTranslate (
                centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize (width, height, parentWidth, parentHeight);
        centerY = centerX = width / 2;
        setDuration (1000);
        setInterpolator (new LinearInterpolator ());
        // -1 equals Animation.INFINITE.
        setRepeatCount (-1);
    }
}
