/*
 * Tip types that each carry a key string; only one constant is defined.
 */
package com.melrefen.airlines.data.model

import kotlin.jvm.JvmField

enum class TipType(@JvmField val key: String) {
    SHOW_CHILD_NO_DISCOUNTS_TIP("choose_chd");
}
