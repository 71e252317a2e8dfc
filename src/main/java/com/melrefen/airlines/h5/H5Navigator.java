package com.melrefen.airlines.h5;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melrefen.airlines.common.BuildConfig;

/**
 * Opens H5 pages from Java screens: {@code H5Navigator.with(this, "/user/settings").open()}.
 * A path starting with "/" is a page of the app's H5 site (BuildConfig.h5BaseUrl); anything else is
 * used as the URL. Every factory returns an {@link H5RouteBuilder} over H5Router's navigation.
 */
public final class H5Navigator {

    /** A page's result: the returned extras, or "h5_result_code" alone. */
    public interface H5ResultCallback extends H5Router.ResultCallback {
    }

    private H5Navigator() {
    }

    static String resolve(String url) {
        if (url == null) {
            return "";
        }
        if (url.startsWith("/")) {
            return BuildConfig.h5BaseUrl + url;
        }
        return url;
    }

    public static H5RouteBuilder with(Context context, String url) {
        return new H5RouteBuilder(H5Router.createNav(context, resolve(url)));
    }

    public static H5RouteBuilder with(Fragment fragment, String url) {
        return new H5RouteBuilder(H5Router.createFragmentNav(fragment, resolve(url)));
    }

    public static H5RouteBuilder withFragment(Fragment fragment, String url) {
        return with(fragment, url);
    }

    public static H5RouteBuilder create(Context context, String url) {
        return with(context, url);
    }

    public static H5RouteBuilder create(Fragment fragment, String url) {
        return with(fragment, url);
    }

    public static H5RouteBuilder open(Context context, String url) {
        return with(context, url);
    }

    public static H5RouteBuilder open(Fragment fragment, String url) {
        return with(fragment, url);
    }

    public static H5RouteBuilder build(Context context, String url) {
        return with(context, url);
    }

    public static H5RouteBuilder build(Fragment fragment, String url) {
        return with(fragment, url);
    }
}
