package com.zalnolia.hnairlib.wrap;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor (com.github.bumptech.glide:compiler)
 * generates the GlideApp / GlideRequests / GlideRequest API in this package from it.
 */
@GlideModule
public final class HnaAppGlideModule extends AppGlideModule {

    /** No manifest-declared Glide modules are used. */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
