package com.pelrofen;

/**
 * Outcome of HttpUtil.postJson: the HTTP status and body, whether the request failed on the way
 * (exception), the Retry-After delay of a 429 (-1 if none), and whether it reached the server.
 */
public final class HttpResult {
    public final int responseCode;
    public final String body;
    public final boolean exception;
    public final long retryAfterMillis;
    public final boolean reached;

    public HttpResult(int responseCode, String body, boolean exception, long retryAfterMillis, boolean reached) {
        this.responseCode = responseCode;
        this.body = body;
        this.exception = exception;
        this.retryAfterMillis = retryAfterMillis;
        this.reached = reached;
    }

    /** A failed request with no status or body; reached tells whether it may have left. */
    public static HttpResult of(boolean reached) {
        return new HttpResult(-1, null, true, -1L, reached);
    }
}
