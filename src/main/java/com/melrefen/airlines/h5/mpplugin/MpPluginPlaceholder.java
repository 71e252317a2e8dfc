/*
 * An empty abstract type with no members, which cannot be instantiated itself.
 */
package com.melrefen.airlines.h5.mpplugin;

public abstract class MpPluginPlaceholder {
}
