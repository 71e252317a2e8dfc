package com.melrefen.airlines.common;

/**
 * Declares no members, so implementing it requires no methods.
 */
public interface ILoadingManager {
}
