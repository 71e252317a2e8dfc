/*
 * Returns a view's parent cast to ViewGroup; throws if the parent is missing or of another type.
 */
@file:JvmName("CustomLayoutKt")

package com.melrefen.airlines.view

import android.view.View
import android.view.ViewGroup

fun View.getParentViewGroup(): ViewGroup {
    return parent as ViewGroup
}
