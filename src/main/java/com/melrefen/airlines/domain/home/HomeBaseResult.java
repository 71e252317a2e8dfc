/*
 * Empty abstract base for home results; it holds no state.
 */
package com.melrefen.airlines.domain.home;

public abstract class HomeBaseResult {
}
