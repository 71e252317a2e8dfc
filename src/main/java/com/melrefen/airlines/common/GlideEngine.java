package com.melrefen.airlines.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Loads the pictures of the picture selector with Glide: full images as they are, album covers
 * and grid cells center-cropped and down-sized.
 */
public final class GlideEngine implements ImageEngine {

    private GlideEngine() {
    }

    private static final class Holder {
        private static final GlideEngine INSTANCE = new GlideEngine();
    }

    public static GlideEngine createGlideEngine() {
        return Holder.INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).override(180, 180).transform(new CenterCrop()).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
