/*
 * Static helpers that start Glide image loads into Android views through the generated GlideApp
 * entry point, and every request built here uses automatic disk caching. Several entry points
 * return silently when the view is null or ViewUtil.isViewAvailable rejects it, and URLs ending in
 * ".gif" are sent to loadGif instead. A bitmap either goes straight into the ImageView or into an
 * anonymous SimpleTarget, which scales it, sets it as a background, or passes it to
 * FinishedLoadImp. loadImage and loadImageWithPlaceholder both end in loadImageWithScale, and
 * several methods discard any exception thrown while the request is built.
 */
package com.zalnolia.hnairlib.wrap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.zalnolia.hnairlib.R;
import com.zalnolia.hnairlib.util.BitmapUtil;
import com.zalnolia.hnairlib.util.DrawableUtil;
import com.zalnolia.hnairlib.util.RatioScaleUtil;
import com.zalnolia.hnairlib.util.ViewUtil;

import java.io.File;

public class GlideWrap {
    /**
     * Goes through loadImageWithPlaceholder into loadImageWithScale with the loading_circle
     * drawable and scale type -1, so the null and availability checks and the ".gif" routing
     * apply.
     */
    public static void loadImage(ImageView view, String url) {
        loadImageWithPlaceholder(view, url, R.drawable.loading_circle);
    }

    /**
     * Result hooks: onSuccess gets the bitmap that was just set on the view, and in this class
     * onFailure is called only from loadImageScaled's load failure.
     */
    public interface FinishedLoadImp {

        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public static void loadImageScaled(final ImageView view, final String url,
                                       final int targetWidth, final int targetHeight, final FinishedLoadImp callback) {
        // The suffix test is case sensitive, so ".GIF" is loaded as a bitmap, and on the GIF path
        // neither callback method runs.
        if (url != null && url.endsWith(".gif")) {
            loadGif(view, url);
            return;
        }
        // A SimpleTarget is not bound to the view, so Glide draws nothing itself; the bitmap
        // reaches the view only through the setImageBitmap call below.
        GlideApp.with(view).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transition(BitmapTransitionOptions.withCrossFade()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                Bitmap bytmap = resource;

                int w = bytmap.getWidth();
                int h = bytmap.getHeight();
                // compute new size
                int[] reSize = RatioScaleUtil.getScaledSize(targetWidth, targetHeight, w, h);
                // reSize holds the width and then the height that RatioScaleUtil computes from the
                // target box and the source size.
                Bitmap newbmap = BitmapUtil.scaleToSize(bytmap, reSize[0], reSize[1]);

                // If scaling returns null, the unscaled resource is shown and reported instead.
                if (newbmap != null) {
                    bytmap = newbmap;
                }
                view.setImageBitmap(bytmap);
                if (callback != null) {
                    callback.onSuccess(bytmap);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Runs after the base handling of the error drawable, so the caller learns of the
                // failure but the view is left as it was.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Has no null or availability check of its own, unlike the other loaders, so callers must pass
     * a live view.
     */
    public static void loadGif(final ImageView view, String url) {
        // into(view) returns the view target, and getSize defers the callback until Glide knows
        // the view's dimensions.
        GlideApp.with(view).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(view)
                .getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                if (ViewUtil.isViewAvailable(view)) {
                    // isShown is also false when an ancestor is hidden, so VISIBLE may be set on a
                    // view that already has it and still not show it.
                    if (!view.isShown()) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Loads an animated drawable by resource id rather than by URL, and makes the view visible
     * once its size is known, as loadGif does.
     */
    public static void loadGifResource(final ImageView view, int gif, int placeholderImg) {
        if (view == null) {
            return;
        }
        if (!ViewUtil.isViewAvailable(view)) {
            return;
        }

        GlideApp.with(view).asGif().load(gif).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(view)
                .getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                if (ViewUtil.isViewAvailable(view)) {
                    if (!view.isShown()) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public static void loadResource(final ImageView view, int img) {
        if (view == null) {
            return;
        }
        if (!ViewUtil.isViewAvailable(view)) {
            return;
        }
        try {
            // Uses fitCenter with a cross-fade and lets the generic drawable path decode the
            // resource.
            GlideApp.with(view).load(img).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transition(DrawableTransitionOptions.withCrossFade()).fitCenter().into(view).getSize(new SizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    if (ViewUtil.isViewAvailable(view)) {
                        if (!view.isShown()) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * An ImageView gets the image as its content through loadImageWithPlaceholder, and any other
     * view gets it as its background.
     */
    public static void setBackgroundImage(final View view, String url, int placeholderImg) {

        if (view == null) {
            return;
        }
        if (!ViewUtil.isViewAvailable(view)) {
            return;
        }
        if (view instanceof ImageView) {
            loadImageWithPlaceholder((ImageView) view, url, placeholderImg);
            return;
        }
        try {
            GlideApp.with(view).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(placeholderImg)
                    .transition(BitmapTransitionOptions.withCrossFade()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The view is checked again because it may have gone since the request
                    // started.
                    if (ViewUtil.isViewAvailable(view)) {

                        if (resource != null) {
                            view.setBackground(DrawableUtil
                                    .createBitmapDrawable(resource));
                        }
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    if (ViewUtil.isViewAvailable(view)) {
                        if (placeholder != null) {
                            view.setBackground(placeholder);
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    public static void loadImageWithPlaceholder(final ImageView view, final String url,
                                                final int placeholderImg) {
        // Scale type -1 matches neither 0 nor 1 in loadImageWithScale, so no fit or crop transform
        // is added.
        loadImageWithScale(view, url, placeholderImg, -1);
    }

    public static void loadImageWithScale(final ImageView view, final String url,
                                          final int placeholderImg, final int scaleType) {
        if (view == null) {
            return;
        }
        if (!ViewUtil.isViewAvailable(view)) {
            return;
        }
        try {
            if (url != null && url.endsWith(".gif")) {
                loadGif(view, url);
                return;
            }
            // The placeholder also serves as the error drawable, so a failed load leaves the
            // placeholder in place.
            GlideRequest<Bitmap> requestBuilder = GlideApp.with(view).asBitmap()
                    .load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholderImg).error(placeholderImg).transition(BitmapTransitionOptions.withCrossFade());
            // 0 selects fitCenter, 1 selects centerCrop, and any other value, such as -1, leaves
            // scaling to the ImageView's own scale type.
            if (scaleType == 0) {
                requestBuilder.fitCenter().into(view);
            } else if (scaleType == 1) {
                requestBuilder.centerCrop().into(view);
            } else {
                requestBuilder.into(view);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The callback's onSuccess runs only for a non-null bitmap on a view that is still available;
     * onFailure is never called from here.
     */
    public static void loadImageWithCallback(final ImageView view, final String url,
                                             final int placeholderImg, final FinishedLoadImp callback) {
        if (view == null) {
            return;
        }
        if (!ViewUtil.isViewAvailable(view)) {
            return;
        }
        try {
            GlideApp.with(view).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholderImg).transition(BitmapTransitionOptions.withCrossFade())
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    Transition<? super Bitmap> transition) {
                            if (ViewUtil.isViewAvailable(view)) {

                                if (resource != null) {
                                    view.setImageBitmap(resource);
                                    if (callback != null) {
                                        callback.onSuccess(resource);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // When Glide clears the target, the placeholder is put back into the
                            // view.
                            if (ViewUtil.isViewAvailable(view)) {
                                if (placeholder != null) {
                                    view.setImageDrawable(placeholder);
                                }
                            }

                        }
                    });

        } catch (Exception e) {

        }

    }


    /**
     * Returns the directory Glide uses as its default photo disk cache for the given context.
     */
    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }
}
