package com.ixrenix.apaas.flylogserver.utils;

/**
 * Outcome kinds of an upload; HttpResult carries the ordinal.
 */
public enum RespResult {
    OK,
    UNKNOWN,
    TIMEOUT,
    CONNECTERROR,
    IOERROR
}
