package com.zalnolia.hnairlib.utils;

/**
 * Like {@link java.util.Objects#equals(Object, Object)}.
 */
public class ObjectsCompat {

    /**
     * Returns true if both arguments are null or both arguments are {@link Object#equals(Object)}.
     */
    public static boolean equals(Object a, Object b) {
        // The identity check also covers the case where both are null; otherwise a.equals(b)
        // decides.
        return (a == b) || (a != null && a.equals(b));
    }

}
