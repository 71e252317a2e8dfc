/*
 * Error record that wraps a local exception under the fixed code -100.
 */
package com.ixrenix.ipush.core.exp;

public class LocalException extends IPushCommonException {

    public LocalException(Exception e) {
        super(-100, e);

    }
}
