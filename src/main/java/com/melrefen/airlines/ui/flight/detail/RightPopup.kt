/*
 * An empty CommonPopup subclass, built with null and 0 through a protected constructor.
 */
package com.melrefen.airlines.ui.flight.detail

import android.annotation.SuppressLint
import com.zalnolia.hnairlib.base.CommonPopup

@SuppressLint("ViewConstructor")
class RightPopup protected constructor() : CommonPopup(null, 0)
