/*
 * Declares an empty interface with no constants or methods.
 */
package com.melrefen.airlines.ui.share;

public interface WeiBoConfig {
}
