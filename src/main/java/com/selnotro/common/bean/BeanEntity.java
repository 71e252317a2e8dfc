package com.selnotro.common.bean;

import java.io.Serializable;

/**
 * 文件描述：javabean的基类，此类目前为Javabean服务；
 */
public abstract class BeanEntity implements Serializable, Comparable {

    @Override
    public int compareTo(Object another) {
        // Identity only: the same instance gives 0, other objects are ordered by identity hash code.
        return this == another ? 0 : Integer.compare(System.identityHashCode(this), System.identityHashCode(another));
    }
}
