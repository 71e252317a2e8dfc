/*
 * Closes a Closeable while ignoring checked exceptions, but lets RuntimeExceptions propagate; null
 * is a no-op.
 */
package com.telriren.captchalib.codec;

import java.io.Closeable;

public final class StreamCloser {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
