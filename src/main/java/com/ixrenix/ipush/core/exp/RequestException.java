/*
 * Error record for request failures, with fixed code -200 and a free detail text field.
 */
package com.ixrenix.ipush.core.exp;

public class RequestException extends IPushCommonException {
    public String detail;
    public RequestException(Exception e) {
        super(-200, e);
    }


}
