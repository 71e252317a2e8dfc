/*
 * Abstract class with no members, so it defines no behavior of its own.
 */
package com.melrefen.airlines.ui.scan;

public abstract class ScanSupport {
}
