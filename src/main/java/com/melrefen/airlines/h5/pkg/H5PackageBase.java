/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package com.melrefen.airlines.h5.pkg;

public abstract class H5PackageBase {
}
