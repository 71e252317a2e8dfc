/*
 * Generic marker interface without members; CommonHandleSubscriber implements it.
 */
package com.melrefen.airlines.data.common;

public interface ICommonHandler<R> {
}
