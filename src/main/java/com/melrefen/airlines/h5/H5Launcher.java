package com.melrefen.airlines.h5;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The constructor form of {@link H5RouteBuilder}: {@code new H5Launcher(fragment, "/checkIn")},
 * with intent extras (KEY_H5_TITLE, KEY_URL_PARAMS_STR, ...) put by name.
 */
public class H5Launcher extends H5RouteBuilder {

    public H5Launcher(Context context, String url) {
        super(H5Router.createNav(context, H5Navigator.resolve(url)));
    }

    public H5Launcher(Fragment fragment, String url) {
        super(H5Router.createFragmentNav(fragment, H5Navigator.resolve(url)));
    }

    /** Puts a string extra for the page (the keys of {@link H5Router.H5UrlSource}). */
    public H5Launcher putExtra(String key, String value) {
        if (key != null && value != null) {
            nav.putParam(key, value);
        }
        return this;
    }

    /** Adds a query parameter to the page URL. */
    public H5Launcher addParam(String key, String value) {
        param(key, value);
        return this;
    }
}
