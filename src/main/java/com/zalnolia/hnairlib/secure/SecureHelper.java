/*
 * Declares a class in the secure package with no fields or methods.
 */
package com.zalnolia.hnairlib.secure;

public class SecureHelper {
}
