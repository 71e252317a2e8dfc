package com.selnotro.common.wrap;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/** Image loading wrapper of the common library (only the member its callers use). */
public final class ImageWrap {
    private ImageWrap() {
    }

    /** Loads the local file into the view and runs onLoaded once the picture is shown. */
    public static void loadLocalImage(ImageView view, String path, final Runnable onLoaded) {
        Glide.with(view).load(new File(path)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (onLoaded != null) {
                    onLoaded.run();
                }
                return false;
            }
        }).into(view);
    }
}
