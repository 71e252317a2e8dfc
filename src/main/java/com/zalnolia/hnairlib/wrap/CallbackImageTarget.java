package com.zalnolia.hnairlib.wrap;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnolia.hnairlib.util.ViewUtil;

/**
 * Built with a null view, and setResource draws nothing. A ready non-null bitmap only triggers
 * callback, subject to isViewAvailable.
 */
class CallbackImageTarget extends ImageViewTarget<Bitmap> {

    public Runnable callback;

    protected CallbackImageTarget() {
        super(null);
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
