/*
 * Returns a fixed spacing and its exact negation, 5.5f and -5.5f.
 */
package com.melrefen.airlines.view

/**
 * 全局飞机图标走线间隔
 */
fun getPositiveSpacing() = 5.5f

fun getNegativeSpacing() = -5.5f
