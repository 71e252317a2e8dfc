package com.telriren.android.core.device;

/**
 * A collector the handler registry keeps; execute() runs its reset step when the scan state is
 * cleared.
 */
public interface Cleanable {
    void execute();
}
