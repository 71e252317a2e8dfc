package com.melrefen.airlines.view

import android.view.View
import android.view.ViewGroup

/**
 * The view's parent as a ViewGroup. Only for views already attached to a ViewGroup parent; a
 * detached view throws.
 */
val View.parentViewGroup: ViewGroup
    get() = parent as ViewGroup
