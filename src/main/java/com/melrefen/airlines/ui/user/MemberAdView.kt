/*
 * Plain image view with no added behavior; @JvmOverloads generates the three standard View
 * constructors, which XML inflation needs.
 */
package com.melrefen.airlines.ui.user

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MemberAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatImageView(context, attrs, defStyleAttr)
