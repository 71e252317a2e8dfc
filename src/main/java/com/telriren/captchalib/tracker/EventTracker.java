package com.telriren.captchalib.tracker;

import com.telriren.captchalib.http.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Records what happens during one verification (request, dialog, response, result, timeouts by
 * error code) and sends the record to the SDK's report address on {@link #upload()}.
 */
public class EventTracker {

    public static final int EVENT_VERIFY = 1;
    public static final int EVENT_REQUEST = 2;
    public static final int EVENT_DIALOG_CREATE = 3;
    public static final int EVENT_DIALOG_SHOW = 4;
    public static final int EVENT_RESPONSE = 5;
    public static final int EVENT_RESULT = 6;
    public static final int EVENT_STATE = 7;
    public static final int EVENT_CALLBACK = 8;

    private final String reportUrl;
    private final String timeout;
    private final String host;
    private String token;
    private JSONArray events = new JSONArray();

    private EventTracker(String reportUrl, String timeout, String host) {
        this.reportUrl = reportUrl;
        this.timeout = timeout;
        this.host = host;
    }

    /** A tracker that reports to {@code reportUrl}; timeout and host describe the session. */
    public static EventTracker create(String reportUrl, String timeout, String host) {
        return new EventTracker(reportUrl, timeout, host);
    }

    /** Records one event (an EVENT_* type or an error code) with its detail and outcome. */
    public synchronized EventTracker addEvent(int type, String detail, boolean success) {
        JSONObject event = new JSONObject();
        try {
            event.put("type", type);
            event.put("detail", detail == null ? "" : detail);
            event.put("success", success);
            event.put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        events.put(event);
        return this;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Sends the events recorded so far (nothing without events or a report address) and starts anew. */
    public void upload() {
        JSONArray sent;
        synchronized (this) {
            if (events.length() == 0) {
                return;
            }
            sent = events;
            events = new JSONArray();
        }
        if (reportUrl == null || reportUrl.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>(4);
        params.put("events", sent.toString());
        params.put("token", token == null ? "" : token);
        params.put("host", host == null ? "" : host);
        params.put("timeout", timeout == null ? "" : timeout);
        HttpRequester.postForm(reportUrl, params, null);
    }
}
