/*
 * Library-wide constants: the package name, an empty string, two environment names and a debug
 * switch that is off.
 */
package com.telriren.captchalib;

public final class LibConfig {

    public static final String PACKAGE_NAME = "com.telriren.captchalib";

    public static final String EMPTY = "";
    public static final String ENV_PRODUCTION = "production";
    public static final String ENV_RELEASE = "release";
    public static final boolean DEBUG = false;
}
