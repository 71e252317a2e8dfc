package com.zalnolia.hnairlib.wrap;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnolia.hnairlib.util.ViewUtil;

/**
 * Built on the view it loads for, and setResource draws nothing. A ready non-null bitmap only triggers
 * callback, subject to isViewAvailable.
 */
class CallbackImageTarget extends ImageViewTarget<Bitmap> {

    public Runnable callback;

    protected CallbackImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Bitmap resource) {

    }

    @Override
    public void onResourceReady(Bitmap resource,
                                Transition<? super Bitmap> transition) {

        if (ViewUtil.isViewAvailable(view)) {
            if (null != resource) {
                super.onResourceReady(resource, transition);
                if (null != callback) {
                    callback.run();
                }
            }
        }
    }

}
