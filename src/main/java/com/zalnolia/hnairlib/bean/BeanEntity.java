package com.zalnolia.hnairlib.bean;

import java.io.Serializable;

/**
 * compareTo returns 0 for the very same instance. Other objects are ordered by their identity
 * hash codes.
 */
public abstract class BeanEntity implements Comparable, Serializable {

    @Override
    public int compareTo(Object obj) {
        return this == obj ? 0 : Integer.compare(System.identityHashCode(this), System.identityHashCode(obj));
    }
}
