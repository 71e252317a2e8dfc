package com.zalnolia.hnairlib.bean;

import java.io.Serializable;

/**
 * compareTo returns 0 only for the very same instance. Every other object, even an equal one,
 * compares as less.
 */
public abstract class BeanEntity implements Comparable, Serializable {

    @Override
    public int compareTo(Object obj) {
        return this == obj ? 0 : -1;
    }
}
