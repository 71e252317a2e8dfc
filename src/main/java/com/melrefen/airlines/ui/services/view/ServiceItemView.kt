/*
 * A ConstraintLayout subtype with no behavior of its own; it is the type ServiceAdapter's holder
 * expects for its ly_layout view.
 */
package com.melrefen.airlines.ui.services.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ServiceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr)
