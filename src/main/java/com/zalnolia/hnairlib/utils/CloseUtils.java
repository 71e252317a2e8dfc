/*
 * Declares a final class with no members, so it offers nothing to call.
 */
package com.zalnolia.hnairlib.utils;

public final class CloseUtils {
}
