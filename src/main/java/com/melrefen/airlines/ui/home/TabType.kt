/*
 * Lists three trip tab kinds, with ordinals 0, 1 and 2 following declaration order.
 */
package com.melrefen.airlines.ui.home

/**
 * Reordering entries changes their ordinals and the order of values(), affecting any code relying
 * on either.
 */
enum class TabType { ONE_WAY, ROUND, MULTI }
