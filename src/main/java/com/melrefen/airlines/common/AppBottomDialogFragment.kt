/*
 * Base bottom sheet dialog that opens fully expanded and not draggable, lays its sheet out edge to
 * edge, and routes back presses through an overridable hook. The back callback is created in
 * onStart and removed in onStop, so it exists only while the dialog is visible. The helpers resize
 * the sheet as a fraction of screen height or change behavior settings. They use requireDialog, so
 * they only work once the dialog exists.
 */
package com.melrefen.airlines.common

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalnolia.apm.R
import com.zalnolia.hnairlib.utils.EdgeToEdgeUtils

open class AppBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Null while stopped; the null check in onStart keeps the same dialog from getting a second
     * callback.
     */
    private var predictiveBackCallback: OnBackPressedCallback? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the dialog is created, so requireDialog inside these helpers succeeds here.
        setSheetState(BottomSheetBehavior.STATE_EXPANDED)
        setDraggable(false)
    }

    override fun onStart() {
        super.onStart()
        // If the dialog is not a BottomSheetDialog, neither edge to edge nor the back callback is
        // set up.
        val bottomDialog = dialog as? BottomSheetDialog ?: return
        val contentView = bottomDialog.findViewById<View>(R.id.design_bottom_sheet)
        contentView?.let { EdgeToEdgeUtils.enableEdgeToEdge(it, true) }
        if (predictiveBackCallback == null) {
            predictiveBackCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (onDialogBackPressed()) {
                        return
                    }
                    // Disabling itself makes the re-dispatch skip this callback and reach the
                    // dialog's own handling instead of recursing; finally re-enables it even if
                    // that throws.
                    isEnabled = false
                    try {
                        bottomDialog.onBackPressedDispatcher.onBackPressed()
                    } finally {
                        isEnabled = true
                    }
                }
            }
            bottomDialog.onBackPressedDispatcher.addCallback(bottomDialog, predictiveBackCallback!!)
        }
    }

    override fun onStop() {
        // Dropping the reference lets the next onStart register a fresh callback.
        predictiveBackCallback?.remove()
        predictiveBackCallback = null
        super.onStop()
    }

    /**
     * Return true to consume the back press; false lets the dialog handle it as usual.
     */
    open fun onDialogBackPressed(): Boolean = false

    fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * Sets the sheet height as the given fraction of the screen height; does nothing for null.
     */
    fun setupRatio(ratio: Float? = null) {
        // For example, ratio 0.6 on a 2000 px tall screen gives a 1200 px sheet.
        ratio ?: return
        val window = requireDialog() as BottomSheetDialog
        // Throws if the sheet view is not found.
        val view = window.findViewById<View>(R.id.design_bottom_sheet)!!
        val layoutParams = view.layoutParams
        layoutParams.height = (getScreenHeight() * ratio).toInt()
        view.layoutParams = layoutParams
    }

    fun setDraggable(draggable: Boolean) {
        val dialog = (requireDialog() as BottomSheetDialog)
        val behavior = dialog.behavior
        behavior.isDraggable = draggable
    }

    fun setSheetState(@BottomSheetBehavior.State state: Int) {
        (requireDialog() as BottomSheetDialog).behavior.state = state
    }

    /**
     * Uses the activity's fragment manager, while the overload below uses the fragment's child
     * manager so the dialog belongs to that fragment.
     */
    fun show(activity: FragmentActivity, tag: String?) {
        show(activity.supportFragmentManager, tag)
    }

    fun show(fragment: Fragment, tag: String?) {
        show(fragment.childFragmentManager, tag)
    }

}
