/*
 * Error record for response failures, with fixed code -300 and a free detail text field.
 */
package com.ixrenix.ipush.core.exp;

public class ResponseException extends IPushCommonException {
    public String detail;
    public ResponseException(Exception e) {
        super(-300, e);

    }
}
