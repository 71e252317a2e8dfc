/*
 * An empty abstract base class with no members or constructor parameters.
 */
package com.melrefen.airlines.h5

abstract class Plugin
