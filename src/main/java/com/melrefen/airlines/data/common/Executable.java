/*
 * Unit of work whose execute() value CommonRepo hands to its callback.
 */
package com.melrefen.airlines.data.common;

/**
 * 封装执行数据
 */

public interface Executable<D> {
    D execute();
}
