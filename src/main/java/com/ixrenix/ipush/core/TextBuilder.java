/*
 * Starts a StringBuilder seeded with the given text, as used for log messages.
 */
package com.ixrenix.ipush.core;

public final class TextBuilder {

    public static StringBuilder startBuilder(String startText) {
        return new StringBuilder().append(startText);
    }

}
