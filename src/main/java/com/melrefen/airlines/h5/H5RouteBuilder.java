package com.melrefen.airlines.h5;

import android.os.Bundle;

import androidx.annotation.StringRes;

/**
 * Chained options for one H5 page opened through {@link H5Navigator}; a thin layer over the
 * {@link H5Nav} that H5Router makes. Strings handed to param/params/data become the page's
 * KEY_URL_PARAMS_STR, a Bundle its KEY_H5_PARAMS, key/value pairs query parameters of the URL.
 * start/open launch the page; startForResult and the result-callback forms launch it for a result.
 */
public class H5RouteBuilder {

    final H5Nav nav;

    H5RouteBuilder(H5Nav nav) {
        this.nav = nav;
    }

    public H5RouteBuilder title(String title) {
        if (title != null) {
            nav.setTitle(title);
        }
        return this;
    }

    public H5RouteBuilder title(@StringRes int titleRes) {
        nav.setTitleRes(titleRes);
        return this;
    }

    public H5RouteBuilder setTitle(String title) {
        return title(title);
    }

    public H5RouteBuilder setTitle(@StringRes int titleRes) {
        return title(titleRes);
    }

    public H5RouteBuilder withTitle(String title) {
        return title(title);
    }

    /** The page's parameter string (often URL-encoded JSON). */
    public H5RouteBuilder params(String params) {
        if (params != null) {
            nav.setUrlParams(params);
        }
        return this;
    }

    public H5RouteBuilder params(Bundle params) {
        if (params != null) {
            nav.setParams(params);
        }
        return this;
    }

    public H5RouteBuilder param(String params) {
        return params(params);
    }

    public H5RouteBuilder withParams(String params) {
        return params(params);
    }

    public H5RouteBuilder data(String data) {
        return params(data);
    }

    /** Adds a query parameter to the page URL. */
    public H5RouteBuilder param(String key, String value) {
        if (key != null && value != null) {
            nav.putHeader(key, value);
        }
        return this;
    }

    public H5RouteBuilder withParam(String key, String value) {
        return param(key, value);
    }

    public H5RouteBuilder id(String id) {
        return param("id", id);
    }

    /** How the page reads its parameters (KEY_URL_PARAMS_TYPE). */
    public H5RouteBuilder paramKey(String type) {
        if (type != null) {
            nav.setUrlParamsType(type);
        }
        return this;
    }

    public void start() {
        nav.start();
    }

    public void open() {
        nav.start();
    }

    public void startForResult(int requestCode) {
        nav.setRequestCode(requestCode);
    }

    public void startForResult(int requestCode, H5Router.ResultCallback callback) {
        if (callback == null) {
            nav.setRequestCode(requestCode);
        } else {
            nav.setResultCallback(callback);
        }
    }

    public void setResultCallback(H5Router.ResultCallback callback) {
        nav.setResultCallback(callback);
    }

    public void setResultListener(int requestCode, H5Router.ResultCallback callback) {
        startForResult(requestCode, callback);
    }

    public void addResultCallback(int requestCode, H5Router.ResultCallback callback) {
        startForResult(requestCode, callback);
    }
}
