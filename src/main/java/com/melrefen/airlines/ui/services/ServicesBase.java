/*
 * Declares an empty abstract base type with no members, state or behavior.
 */
package com.melrefen.airlines.ui.services;

public abstract class ServicesBase {
}
