/*
 * Marker item with no state; as a plain class, each instance equals only itself.
 */
package com.melrefen.airlines.ui.rightv2.module

class RightBlankFooter
