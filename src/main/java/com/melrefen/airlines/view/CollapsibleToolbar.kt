/*
 * A MotionLayout toolbar whose background opacity follows its transition progress, and whose
 * minimum height and top padding grow by the top window inset. When attached, it paints the alpha
 * for the current progress and keeps it in step through a transition listener. It also installs an
 * insets listener that writes the larger minimum height into the parent's constraints, or into its
 * own minimumHeight. Progress is stored in a SavedState on save and set again on restore, so the
 * collapsed or expanded position survives recreation.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.customview.view.AbsSavedState
import com.zalnolia.hnairlib.utils.setBackgroundAlpha
import kotlin.math.roundToInt

/**
 * 可折叠的toolbar
 */
class CollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    /**
     * Clones the parent's current constraints, sets this toolbar's minimum height in the clone and
     * applies it back to the parent.
     */
    fun ConstraintLayout.applyMinHeight(minHeight: Int) {
        ConstraintSet().apply {
            clone(this@applyMinHeight)
            constrainMinHeight(this@CollapsibleToolbar.id, minHeight)
        }.applyTo(this)
    }

    /**
     * Writes the minimum height into both the start and end constraint sets of the parent
     * MotionLayout, so the value holds at either end of its transition; each set is also applied
     * to the layout immediately.
     */
    fun MotionLayout.applyStatesMinHeight(minHeight: Int) {
        // We need to handle both the start and end constraint sets
        updateState(startState, ConstraintSet().apply {
            clone(this@applyStatesMinHeight)
            constrainMinHeight(this@CollapsibleToolbar.id, minHeight)
            applyTo(this@applyStatesMinHeight)
        })
        updateState(endState, ConstraintSet().apply {
            clone(this@applyStatesMinHeight)
            constrainMinHeight(this@CollapsibleToolbar.id, minHeight)
            applyTo(this@applyStatesMinHeight)
        })
    }

    fun updateScrimAlpha(progress: Float) {
        // Maps progress 0..1 onto alpha 0..255; for example 0.5 gives 127.5, which rounds to 128.
        setBackgroundAlpha((255 * progress).roundToInt())
    }

    fun updateMinHeight(minHeight: Int) {
        // MotionLayout is tested before ConstraintLayout because it is a subclass; in the other
        // order, a MotionLayout parent would only get its current constraints changed. Any other
        // parent falls back to this view's own minimumHeight.
        when (val pv = parent) {
            is MotionLayout -> pv.applyStatesMinHeight(minHeight)
            is ConstraintLayout -> pv.applyMinHeight(minHeight)
            else -> this.minimumHeight = minHeight
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Sets the alpha once for the current progress, because the listener only reports later
        // changes.
        updateScrimAlpha(progress)
        addTransitionListener(object : TransitionListener {
            override fun onTransitionChange(
                layout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float
            ) = updateScrimAlpha(progress)

            override fun onTransitionCompleted(
                layout: MotionLayout,
                currentId: Int
            ) = updateScrimAlpha(this@CollapsibleToolbar.progress)

            override fun onTransitionStarted(
                layout: MotionLayout?,
                startId: Int,
                endId: Int
            ) = Unit

            override fun onTransitionTrigger(
                layout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) = Unit
        })
        // Captured once before the listener, so every insets pass starts from the same base: 56px
        // with a 24px inset gives 80px each time.
        val minHeight = this.minHeight
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
            updateMinHeight(minHeight + windowInsets.systemWindowInsetTop)
            // Pads the top by the same inset so the children are laid out below the inset area.
            view.setPadding(
                view.paddingLeft, windowInsets.systemWindowInsetTop,
                view.paddingRight, view.paddingBottom
            )
            // Hands the insets back unchanged.
            windowInsets
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // States not written by this class go straight to the superclass.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // Progress is set only after the superclass state has been restored.
        progress = state.getStoredProgress()
    }

    override fun onSaveInstanceState(): Parcelable {
        // Wraps the superclass state and adds the current progress to it.
        return SavedState(super.onSaveInstanceState()!!).also { ss ->
            ss.setStoredProgress(progress)
        }
    }

    /**
     * Carries the MotionLayout progress across state saves, alongside the superclass state.
     */
    class SavedState : AbsSavedState {
        private var progress: Float = 0f

        constructor(superState: Parcelable?) : super(superState!!)

        /**
         * Reads the superclass fields first and the float last, matching the order in
         * writeToParcel.
         */
        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            progress = parcel.readFloat()
        }

        fun getStoredProgress() = progress

        fun setStoredProgress(value: Float) {
            progress = value
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            // Must stay after the superclass write so the parcel constructor reads it back from
            // the same position.
            parcel.writeFloat(progress)
        }

        /**
         * Parcelable requires this static CREATOR. The ClassLoaderCreator variant passes the given
         * class loader to the superclass state, and the plain variant passes null.
         */
        companion object {
            // Creates instances from a Parcel
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {

                override fun createFromParcel(`in`: Parcel, loader: ClassLoader?) =
                    SavedState(`in`, loader)

                override fun createFromParcel(`in`: Parcel) = SavedState(`in`, null)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
