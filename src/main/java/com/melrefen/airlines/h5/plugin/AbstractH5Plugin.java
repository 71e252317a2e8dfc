/*
 * An empty abstract class that declares no members or behavior.
 */
package com.melrefen.airlines.h5.plugin;

public abstract class AbstractH5Plugin {
}
