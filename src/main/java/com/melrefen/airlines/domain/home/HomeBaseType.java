/*
 * Empty abstract base for home types; it defines no members.
 */
package com.melrefen.airlines.domain.home;

public abstract class HomeBaseType {
}
