package com.ixrenix.ipush.core.data;

/**
 * Result of a command or a server answer. SUCCESS is the status the push server answers with on
 * success (1000, as in the state report the client publishes); any other status counts as ERROR.
 */
public enum ErrorCode {
    SUCCESS(1000),
    ERROR(-1);

    public final int value;

    ErrorCode(int value) {
        this.value = value;
    }
}
