/*
 * Generic marker interface with no members, extended by ApiCacheJava.
 */
package com.melrefen.airlines.data.common;

public interface Cache<D> {
}
