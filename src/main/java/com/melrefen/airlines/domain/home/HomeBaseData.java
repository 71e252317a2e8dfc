/*
 * Empty abstract base for home data types; it adds no members.
 */
package com.melrefen.airlines.domain.home;

public abstract class HomeBaseData {
}
