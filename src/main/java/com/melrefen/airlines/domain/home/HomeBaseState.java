/*
 * Empty abstract base for home states, carrying no fields or methods.
 */
package com.melrefen.airlines.domain.home;

public abstract class HomeBaseState {
}
