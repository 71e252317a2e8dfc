package com.telriren.captchalib.Strings;

import com.telriren.captchalib.LibConfig;

/** Names the SDK reports itself under, and the separator that cuts a request URL to its host part. */
public final class Constants {

    public static final String SDK_NAME = LibConfig.PACKAGE_NAME;
    /** The SDK's version is hidden in the source like its other strings. */
    public static final String SDK_VERSION = "";
    public static final String URL_SEPARATOR = StringDecoder.URL_SPLIT_PATTERN;

    private Constants() {
    }
}
