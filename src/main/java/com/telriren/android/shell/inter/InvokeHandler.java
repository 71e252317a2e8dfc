package com.telriren.android.shell.inter;

/**
 * A deferred call: invoke() runs it and returns its value (the SDK's handlers and lookups).
 */
public interface InvokeHandler {
    Object invoke();
}
