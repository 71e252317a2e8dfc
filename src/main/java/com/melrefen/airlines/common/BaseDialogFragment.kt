package com.melrefen.airlines.common

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** Dialog base of the older booking screens. */
open class BaseDialogFragment : DialogFragment() {

    /** Sets the dialog's width to the given share (0..1) of the screen width. */
    fun setDialogWidth(ratio: Float) {
        val window = dialog?.window ?: return
        val screenWidth = resources.displayMetrics.widthPixels
        window.setLayout((screenWidth * ratio).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
