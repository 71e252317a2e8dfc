package org.apache.cordova;

/**
 * Passes each reply of a plugin call on to the page's callback and records whether a final reply
 * (success, error or result) has gone out, so a plugin base can tell an unanswered call apart.
 */
public class ReplyTrackingCallbackContext extends CallbackContext {

    private final CallbackContext target;
    private boolean replied;

    public ReplyTrackingCallbackContext(CallbackContext target) {
        this.target = target;
    }

    /** Whether a final reply has been sent through this callback. */
    public boolean hasReplied() {
        return replied;
    }

    @Override
    public void success(String result) {
        replied = true;
        target.success(result);
    }

    @Override
    public void error(String error) {
        replied = true;
        target.error(error);
    }

    @Override
    public void result(String result) {
        replied = true;
        target.result(result);
    }

    @Override
    public void sendPluginResult(String result) {
        target.sendPluginResult(result);
    }
}
