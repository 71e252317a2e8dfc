package org.apache.cordova;

/**
 * The reply channel of one plugin call from an H5 page. A bridge (the DSBridge JsApi, the
 * mini-program plugin host) subclasses it to send each reply back to the page that made the call.
 * success/result/error end the call; sendPluginResult sends an intermediate reply and keeps the
 * call open, so a plugin can report progress before its final answer.
 */
public abstract class CallbackContext {

    /** Final reply: the call succeeded with this (JSON) result. */
    public abstract void success(String result);

    /** Final reply: the call failed; the message is usually an H5 error response JSON. */
    public abstract void error(String error);

    /** Final reply of a plain result, as the plugin's sync handler would have returned it. */
    public abstract void result(String result);

    /** Intermediate reply: the page gets this result and the call stays open for more. */
    public abstract void sendPluginResult(String result);
}
