package com.zalnolia.hnairlib.utils;

/**
 * Abstract with no members, so it has no behaviour of its own.
 */
public abstract class UtilsHelper {

}
