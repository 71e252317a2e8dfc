/*
 * Empty abstract base for home entries, with no fields or methods.
 */
package com.melrefen.airlines.domain.home;

public abstract class HomeBaseEntry {
}
