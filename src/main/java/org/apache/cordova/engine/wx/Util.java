/*
 * Builds a javascript: URL that calls the named function with one argument inserted verbatim.
 */
package org.apache.cordova.engine.wx;

public class Util {

    public static final String getJsCallbackCmd(String callbackName, String arg) {
        // For example, ("cb", "42") yields javascript:cb(42);
        return new StringBuilder("javascript:").append(callbackName).append("(")
                .append(arg)
                .append(");")
                .toString();
    }
}
