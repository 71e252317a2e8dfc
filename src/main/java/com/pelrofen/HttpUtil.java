/*
 * Sends a JSON POST to an endpoint and turns the reply into an HttpResult, with helpers that read
 * a size-capped body and parse Retry-After. postJson registers the connection through a
 * ConnectionGuard before writing, so the request goes out only while the guard accepts it, and
 * releases it in finally. readResponse caps the body at 1 MiB, and parseRetryAfter turns either
 * delta-seconds or an HTTP date into a delay of at most one hour.
 */
package com.pelrofen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public abstract class HttpUtil {
    public static final Charset utf8 = Charset.forName("UTF-8");

    public static HttpResult postJson(HttpsEndpoint endpoint, String json, ConnectionGuard guard) {
        HttpURLConnection connection = null;
        boolean attached = false;
        try {
            // A null or invalid endpoint fails before any connection is opened.
            if (endpoint == null || !endpoint.isValid()) {
                return HttpResult.of(false);
            }
            connection = (HttpURLConnection) new URL(endpoint.url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(endpoint.connectTimeout);
            connection.setReadTimeout(endpoint.readTimeout);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Redirects are not followed, so a 3xx status comes back as is.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("X-Request-Id", UUID.randomUUID().toString());
            byte[] payload = json.getBytes(utf8);
            // Content-Length is the UTF-8 byte count, not the char count: ten chars with two of
            // them "é" give 12 bytes.
            connection.setFixedLengthStreamingMode(payload.length);

            // Attach comes after setup but before getOutputStream, which opens the connection; a
            // refused attach returns without sending.
            attached = guard.attach(connection);
            if (!attached) return HttpResult.of(false);

            OutputStream output = connection.getOutputStream();
            output.write(payload);
            output.flush();
            output.close();

            int status = connection.getResponseCode();
            // Non-2xx bodies come from the error stream, which can be null; readResponse treats
            // null as an empty body.
            NamedFlag body = readResponse(status >= 200 && status < 300 ?
                    connection.getInputStream() : connection.getErrorStream());
            // An unreadable body yields of(true), unlike the catch below, which passes attached.
            if (!body.enabled) return HttpResult.of(true);
            long retryAfterMillis = -1L;
            // Only a 429 reads Retry-After; other statuses keep -1.
            if (status == 429) {
                retryAfterMillis = parseRetryAfter(connection.getHeaderField("Retry-After"),
                        System.currentTimeMillis());
            }
            return new HttpResult(status, body.name, false, retryAfterMillis, true);
        } catch (IOException | RuntimeException e) {
            // attached tells whether the failure came before or after the guard accepted the
            // connection.
            return HttpResult.of(attached);
        } finally {
            // Release only after a successful attach; release itself also checks identity.
            if (attached) guard.release(connection);
            if (connection != null) {
                try {
                    // Errors from disconnect are swallowed so they cannot replace the result being
                    // returned.
                    connection.disconnect();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    // Reads the whole body as UTF-8, giving up once it exceeds 1 MiB.
    public static NamedFlag readResponse(InputStream inputStream) {
        // A null stream counts as an empty, successful read.
        if (inputStream == null) return new NamedFlag("", true, null);
        ByteArrayOutputStream output = new ByteArrayOutputStream(8192);
        try {
            byte[] buffer = new byte[8192];
            int total = 0;
            int bytes;
            while ((bytes = inputStream.read(buffer)) != -1) {
                // A zero-byte read just loops again.
                if (bytes == 0) continue;
                // Comparing against the room left avoids int overflow: with total 1048000, a read
                // of 8192 exceeds the 576 bytes left and aborts.
                if (bytes > 1048576 - total)
                    return new NamedFlag(null, false, "response too large");
                output.write(buffer, 0, bytes);
                total += bytes;
            }
            return new NamedFlag(new String(output.toByteArray(), utf8), true, null);
        } catch (IOException e) {
            // The exception's simple class name becomes the error text.
            return new NamedFlag(null, false, e.getClass().getSimpleName());
        } finally {
            try {
                // Closing here covers every path, including the too-large return.
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static long parseRetryAfter(String header, long nowMillis) {
        if (header == null) return -1L;
        header = header.trim();
        if (header.isEmpty()) return -1L;
        try {
            // Delta-seconds form: "120" gives 120000 ms.
            long delaySeconds = Long.parseLong(header);
            if (delaySeconds < 0L) return -1L;
            // Values whose multiplication by 1000 would overflow clamp to the cap.
            if (delaySeconds > Long.MAX_VALUE / 1000L) return 3600000L;
            // The cap is 3600000 ms, one hour, so "7200" also gives 3600000.
            return Math.min(delaySeconds * 1000L, 3600000L);
        } catch (NumberFormatException ignored) {
        }
        try {
            // If it is not a number, try the HTTP-date form with English day and month names in
            // GMT.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            // Strict parsing rejects out-of-range fields such as day 32.
            format.setLenient(false);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            ParsePosition position = new ParsePosition(0);
            Date retryDate = format.parse(header, position);
            // The whole header must be consumed; trailing text gives -1.
            if (retryDate == null || position.getIndex() != header.length()) return -1L;
            // A date at or before now means retry at once, returned as 0.
            if (retryDate.getTime() <= nowMillis) return 0L;
            long delayMillis = retryDate.getTime() - nowMillis;
            return delayMillis >= 0L ? Math.min(delayMillis, 3600000L)
                    : 3600000L;
        } catch (RuntimeException ignored) {
            // Any parse error gives -1, the same as no header.
            return -1L;
        }
    }
}
