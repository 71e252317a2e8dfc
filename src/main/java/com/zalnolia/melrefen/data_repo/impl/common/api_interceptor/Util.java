/*
 * Static helpers for the interceptor: prefix a request's path, read request or response bodies as
 * strings, and close a response body quietly. Each reader returns null on IOException instead of
 * throwing, so callers must handle null.
 */
package com.zalnolia.melrefen.data_repo.impl.common.api_interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class Util {
    public static Request wrapWithBasePath(Request req,
                                           String basePath) {
        try {
            // basePath is joined as given, so "/api" + "/a" gives "/api/a", while "/api/" would
            // produce a double slash; if rebuilding fails, the request is returned unchanged.
            String fullPath = basePath + req.url().encodedPath();
            HttpUrl url = req
                    .url()
                    .newBuilder()
                    .encodedPath(fullPath)
                    .build();
            return req.newBuilder().url(url).build();
        } catch (Exception e) {
            return req;
        }
    }

    public static String bodyToString(final Request request) {
        try {
            // The body is decoded as UTF-8 whatever its content type; a request with no body
            // throws a NullPointerException here, which is not caught.
            Request copy = request.newBuilder().build();
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return null;
        }
    }

    public static String bodyToString(final RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }

    public static String bodyToString(final ResponseBody responseBody) {
        try {
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes pulls the entire body into the source's buffer, and
            // reading a clone leaves those bytes in place for later readers.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // The declared charset is used, with a fallback to UTF-8 when none is declared
                    // or the declared one is unsupported.
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                }
            }

            return buffer.clone().readString(charset);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Close errors are swallowed, including the NullPointerException thrown when body is null.
     */
    public static void closeQuietly(ResponseBody body) {
        try {
            body.close();
        } catch (Exception ignored) {
        }
    }
}
