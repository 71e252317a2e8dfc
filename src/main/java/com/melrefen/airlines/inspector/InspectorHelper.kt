/*
 * Keeps one draggable round entry button on screen for the activity that was most recently
 * attached, and opens the inspector bottom sheet when the button is tapped. The button can live in
 * one of two places. For activities that match the class-name or process-name check, it is a
 * separate attached window placed through WindowManager layout params. For all other activities,
 * it is a child of the content container placed by translation. A non-null entryParams marks
 * window mode, and every placement, read and removal path branches on it. All state sits in this
 * object and is shared across activities, so attaching to a new activity first pulls the view and
 * the fragment callbacks away from the old host. Dragging clamps the button to the bounds, and
 * releasing it animates a snap to a horizontal edge. The final spot is saved as fractions in
 * shared preferences so that later attaches restore it.
 */
package com.melrefen.airlines.inspector

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.IBinder
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

internal object InspectorHelper {

    /**
     * The activity hosting the button, compared by identity to skip repeated attaches and to
     * release only for the right activity.
     */
    private var attachedActivity: Activity? = null
    private var entryView: View? = null
    /**
     * Non-null only while the button is added as its own window; placeEntry, currentEntryPosition,
     * currentEntryWidth, removeEntryView and savePosition all branch on it.
     */
    private var entryParams: WindowManager.LayoutParams? = null
    /**
     * The running edge-snap animation, cancelled on a new touch, on a reattach and on release so
     * that it cannot keep moving a view that has been moved away.
     */
    private var snapAnimator: ValueAnimator? = null
    /**
     * Prevents a second sheet from opening; it is set before showNow and cleared on failure, when
     * the sheet fragment detaches, on reattach and on release.
     */
    private var bottomSheetShowing = false
    /**
     * One flag for all activities, so the registration has to be moved between hosts through
     * switchToActivity rather than registered per activity.
     */
    private var callbacksRegistered = false

    /**
     * Clearing the flag when the sheet fragment detaches lets a later tap open the sheet again.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            if (f is InspectorBottomSheetFragment) {
                bottomSheetShowing = false
            }
        }
    }

    /**
     * Activities matching the class-name or process-name check get a separate window; every other
     * activity gets the button inside its content view.
     */
    fun attachEntry(activity: Activity) {
        if (!isInspectable(activity)) return
        if (isDcloudClass(activity.javaClass.name) || isCurrentProcessUnimp()) {
            attachWindow(activity)
        } else {
            attachToActivity(activity)
        }
    }

    /**
     * Destroy events of activities other than the current host are ignored, so an older activity
     * finishing after a newer one took the button does not remove it.
     */
    fun releaseForActivity(activity: Activity) {
        if (attachedActivity === activity) {
            release()
        }
    }

    /**
     * Order matters: the callbacks are unregistered and the view removed while attachedActivity is
     * still set, because both use it to reach the fragment manager and the WindowManager.
     */
    fun release() {
        unregisterFragmentCallbacks(attachedActivity)
        snapAnimator?.cancel()
        snapAnimator = null
        removeEntryView()
        attachedActivity = null
        entryView = null
        bottomSheetShowing = false
    }

    private fun isInspectable(activity: Activity): Boolean =
        InspectorVisibilityPolicy.isVisibleByDefault() &&
            InspectorInstaller.shouldShowEntry(activity)

    private fun attachToActivity(activity: Activity) {
        val currentEntryView = entryView
        // The button is already a child of this activity (a null entryParams means it is not in
        // window mode), so it only needs to be raised again.
        if (attachedActivity === activity && currentEntryView?.isAttachedToWindow == true && entryParams == null) {
            raiseEntryView(currentEntryView)
            return
        }
        val container = findContentContainer(activity) ?: return
        // A container that is not laid out yet has zero size and would give empty positioning
        // bounds, so the attach is retried from a posted runnable if the activity is still alive.
        if (container.width == 0 || container.height == 0) {
            container.post { attachIfAlive(activity) }
            return
        }
        when {
            // An existing view is moved over from the previous host; otherwise a fresh one is
            // built.
            entryView != null -> reattachEntry(activity, container)
            else -> addEntryView(activity, container)
        }
    }

    private fun attachWindow(activity: Activity) {
        // Without a window token the window cannot be added yet, so the attach is retried from a
        // runnable posted to the decor view.
        val token = activity.window?.decorView?.windowToken ?: run {
            activity.window?.decorView?.post { attachWindowIfAlive(activity) }
            return
        }
        // The button is already shown as a window for this activity.
        if (attachedActivity === activity && entryView?.isAttachedToWindow == true && entryParams != null) return

        val size = activity.dpToPx(36)
        val position = restorePosition(activity, size)
        // Detaches the view from its current parent or window; in window mode this also clears
        // entryParams.
        removeEntryView()
        val view = entryView ?: createEntryView(activity, size)
        // Window mode positions the button through params.x and params.y, so any translation left
        // over from container mode is reset.
        view.translationX = 0f
        view.translationY = 0f
        val params = createEntryParams(size, position, token)
        // The state fields switch to the new activity only if the add succeeded.
        if (addWindowView(activity, view, params)) {
            switchToActivity(activity)
            attachedActivity = activity
            entryView = view
            entryParams = params
            bottomSheetShowing = false
        }
    }

    private fun attachIfAlive(activity: Activity) {
        if (!activity.isFinishing && !activity.isDestroyed) attachEntry(activity)
    }

    private fun attachWindowIfAlive(activity: Activity) {
        if (!activity.isFinishing && !activity.isDestroyed) attachWindow(activity)
    }

    /**
     * Turns the saved fractions (defaulting to 1.0 for x and 0.2 for y) into pixels within the
     * screen bounds using a 12 dp margin, then snaps horizontally to an edge.
     */
    private fun restorePosition(activity: Activity, size: Int): InspectorOverlayPoint {
        val bounds = activity.screenBounds()
        val margin = activity.dpToPx(12)
        val position = InspectorOverlayPosition
            .positionByFraction(
                activity.getPreferences().getFloat("dev_info_position_x", 1.0f),
                activity.getPreferences().getFloat("dev_info_position_y", 0.2f),
                size,
                bounds,
                margin
            )
        return InspectorOverlayPosition.snapToHorizontalEdge(position.x, position.y, size, bounds, margin)
    }

    /**
     * Tries the attached-dialog window type first; if addView throws, it retries as
     * TYPE_APPLICATION_PANEL, and it returns false only when both attempts fail.
     */
    private fun addWindowView(
        activity: Activity,
        view: View,
        params: WindowManager.LayoutParams
    ): Boolean {
        return try {
            activity.windowManager.addView(view, params)
            true
        } catch (_: Exception) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
            try {
                activity.windowManager.addView(view, params)
                true
            } catch (_: Exception) {
                false
            }
        }
    }

    /**
     * Not focusable and not touch-modal, so the small window takes only touches on itself and
     * leaves focus and all other input to the activity; the activity's token ties the window to
     * it.
     */
    private fun createEntryParams(
        size: Int,
        position: InspectorOverlayPoint,
        token: IBinder
    ): WindowManager.LayoutParams = WindowManager.LayoutParams().apply {
        width = size
        height = size
        gravity = Gravity.TOP or Gravity.START
        x = position.x
        y = position.y
        format = PixelFormat.TRANSLUCENT
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        this.token = token
        title = "inspector_dev_entry"
    }

    /**
     * Falls back to the decor view when the content view is not found.
     */
    private fun findContentContainer(activity: Activity): ViewGroup? =
        activity.findViewById<ViewGroup>(android.R.id.content) ?: activity.window?.decorView as? ViewGroup

    /**
     * The size comes from layout params sized 36 dp, which reattachEntry and currentEntryWidth
     * later read back.
     */
    private fun addEntryView(activity: Activity, container: ViewGroup) {
        val size = activity.dpToPx(36)
        val view = createEntryView(activity, size)
        positionEntry(activity, view, size, container)
        attachedActivity = activity
        entryView = view
        registerFragmentCallbacks(activity)
        container.addView(view, FrameLayout.LayoutParams(size, size))
        raiseEntryView(view)
    }

    /**
     * Moves the existing view out of its old parent or window and into the new container, keeping
     * its size and restoring the saved position.
     */
    private fun reattachEntry(activity: Activity, container: ViewGroup) {
        val view = entryView ?: return addEntryView(activity, container)
        snapAnimator?.cancel()
        snapAnimator = null
        // Runs before removeEntryView, and attachedActivity still points at the old host here, so
        // a window-mode view is removed through the old activity's WindowManager.
        switchToActivity(activity)
        removeEntryView()
        // Prefers the width from the layout params set by addEntryView, and uses the measured
        // width as a fallback.
        val size = view.layoutParams?.width ?: view.width
        positionEntry(activity, view, size, container)
        container.addView(view)
        attachedActivity = activity
        bottomSheetShowing = false
        raiseEntryView(view)
    }

    private fun positionEntry(
        activity: Activity,
        view: View,
        size: Int,
        container: ViewGroup
    ) {
        // Container mode places the view by translation inside the container, so the bounds are
        // the container's own size and not the screen's.
        val bounds = InspectorOverlayBounds(
            0,
            0,
            container.width,
            container.height
        )
        val margin = activity.dpToPx(12)
        val restored = InspectorOverlayPosition
            .positionByFraction(
                activity.getPreferences().getFloat("dev_info_position_x", 1.0f),
                activity.getPreferences().getFloat("dev_info_position_y", 0.2f),
                size,
                bounds,
                margin
            )
        val position = InspectorOverlayPosition.snapToHorizontalEdge(restored.x, restored.y, size, bounds, margin)
        placeEntry(view, position)
    }

    /**
     * In window mode the params are updated and pushed to the WindowManager, with failures
     * ignored; otherwise the position becomes the view's translation.
     */
    private fun placeEntry(view: View, position: InspectorOverlayPoint) {
        val params = entryParams
        val activity = attachedActivity
        if (params != null && activity != null) {
            params.x = position.x
            params.y = position.y
            try {
                activity.windowManager.updateViewLayout(view, params)
            } catch (_: Exception) {
            }
        } else {
            view.translationX = position.x.toFloat()
            view.translationY = position.y.toFloat()
        }
    }

    private fun currentEntryPosition(view: View): InspectorOverlayPoint =
        entryParams?.let { InspectorOverlayPoint(it.x, it.y) }
            ?: InspectorOverlayPoint(view.translationX.toInt(), view.translationY.toInt())

    /**
     * Window params width first, then the measured width when it is positive, then the layout
     * params width.
     */
    private fun currentEntryWidth(view: View): Int =
        entryParams?.width ?: view.width.takeIf { it > 0 } ?: view.layoutParams.width

    /**
     * The button is raised now, on the next posted run and again after 400 ms, so siblings added
     * in between do not stay above it.
     */
    private fun raiseEntryView(view: View?) {
        if (view == null) return
        view.bringToFront()
        view.post { view.bringToFront() }
        view.postDelayed({ view.bringToFront() }, 400L)
    }

    /**
     * In window mode the view is removed through the host's WindowManager and entryParams is
     * cleared, so later code treats the view as a plain child; otherwise it is detached from its
     * parent. entryView and attachedActivity are left for callers to update.
     */
    private fun removeEntryView() {
        val view = entryView ?: return
        val params = entryParams
        val activity = attachedActivity
        if (params != null && activity != null) {
            try {
                activity.windowManager.removeViewImmediate(view)
            } catch (_: Exception) {
            }
            entryParams = null
            return
        }
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * Because of the single callbacksRegistered flag, the old host must be unregistered first, or
     * registerFragmentCallbacks would skip the new activity.
     */
    private fun switchToActivity(activity: Activity) {
        if (attachedActivity !== activity) {
            unregisterFragmentCallbacks(attachedActivity)
        }
        registerFragmentCallbacks(activity)
    }

    private fun registerFragmentCallbacks(activity: Activity) {
        // Non-fragment activities never register, so the flag stays false while one of them is the
        // host.
        val fragmentActivity = activity as? FragmentActivity ?: return
        if (callbacksRegistered) return
        val fm = fragmentActivity.supportFragmentManager
        fm.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
        callbacksRegistered = true
    }

    private fun unregisterFragmentCallbacks(activity: Activity?) {
        val fragmentActivity = activity as? FragmentActivity ?: return
        if (!callbacksRegistered) return
        try {
            val fm = fragmentActivity.supportFragmentManager
            fm.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        } catch (_: Exception) {
        }
        callbacksRegistered = false
    }

    private fun onEntryClicked(view: View) {
        showBottomSheet()
    }

    private fun showBottomSheet() {
        val fa = attachedActivity as? FragmentActivity ?: return
        val fm = fa.supportFragmentManager
        // Returns early when a sheet is marked as showing or already exists under the tag, or when
        // the fragment manager's state is saved, because showNow throws after state is saved.
        if (bottomSheetShowing || fm.isStateSaved || fm.findFragmentByTag("InspectorBottomSheet") != null) return
        bottomSheetShowing = true
        try {
            InspectorBottomSheetFragment().showNow(fm, "InspectorBottomSheet")
        } catch (_: Exception) {
            bottomSheetShowing = false
        }
    }

    // -- Touch & drag --

    private fun createTouchListener(dragHandle: View): View.OnTouchListener {
        // Movement must pass the system touch slop before it counts as a drag; anything smaller
        // ends as a click.
        val touchSlop = ViewConfiguration.get(dragHandle.context).scaledTouchSlop
        var startX = 0f; var startY = 0f
        var lastRawX = 0f; var lastRawY = 0f
        var isDragging = false

        return View.OnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    snapAnimator?.cancel()
                    snapAnimator = null
                    startX = event.rawX; startY = event.rawY
                    lastRawX = event.rawX; lastRawY = event.rawY
                    isDragging = false
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val totalDx = event.rawX - startX
                    val totalDy = event.rawY - startY
                    // Compares squared distances; with a slop of 8 px the squared distance must
                    // exceed 64, so a move of 5 px right and 5 px down (50) still counts as a tap.
                    if (!isDragging && totalDx * totalDx + totalDy * totalDy > touchSlop * touchSlop) {
                        isDragging = true
                    }
                    // Moves by the change since the last event. lastRawX and lastRawY update even
                    // before the slop is passed, so the movement inside the slop is never applied
                    // to the button.
                    if (isDragging) moveEntryBy(event.rawX - lastRawX, event.rawY - lastRawY)
                    lastRawX = event.rawX; lastRawY = event.rawY
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // A tap without a drag goes through performClick, which fires the click
                    // listener set in createEntryView, because this listener consumes every event.
                    if (isDragging) snapEntryToEdge() else dragHandle.performClick()
                    isDragging = false
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled drag still snaps, so the button is not left away from an edge.
                    if (isDragging) snapEntryToEdge()
                    isDragging = false
                    true
                }
                else -> true
            }
        }
    }

    /**
     * Adds the whole-pixel part of each delta to the current position, clamps the result within
     * the screen bounds with a 12 dp margin, and applies it in whichever mode is active.
     */
    private fun moveEntryBy(dx: Float, dy: Float) {
        val view = entryView ?: return
        val activity = attachedActivity ?: return
        val current = currentEntryPosition(view)
        val w = currentEntryWidth(view)
        val newPos = InspectorOverlayPosition.clampPosition(
            current.x + dx.toInt(), current.y + dy.toInt(), w, activity.screenBounds(),
            activity.dpToPx(12)
        )
        placeEntry(view, newPos)
    }

    /**
     * Animates only x, from the current position to the snap target, while keeping the target y;
     * when the button is already at the target, the position is saved right away.
     */
    private fun snapEntryToEdge() {
        val view = entryView ?: return
        val activity = attachedActivity ?: return
        val current = currentEntryPosition(view)
        val w = currentEntryWidth(view)
        val target = InspectorOverlayPosition.snapToHorizontalEdge(
            current.x, current.y, w, activity.screenBounds(),
            activity.dpToPx(12)
        )
        if (current.x == target.x && current.y == target.y) { savePosition(); return }

        snapAnimator?.cancel()
        val anim = ValueAnimator.ofInt(current.x, target.x).apply {
            duration = 180L; interpolator = DecelerateInterpolator()
            addUpdateListener { onSnapAnimationUpdate(view, target, it) }
            addListener(object : AnimatorListenerAdapter() {
                // Cancellation is recorded because onAnimationEnd also fires after cancel; only an
                // end that was not cancelled saves the position.
                private var _cancelled = false
                override fun onAnimationCancel(animation: Animator) { _cancelled = true }
                override fun onAnimationEnd(animation: Animator) { if (!_cancelled) onSnapFinished() }
            })
        }
        snapAnimator = anim
        anim.start()
    }

    private fun onSnapAnimationUpdate(view: View, target: InspectorOverlayPoint, anim: ValueAnimator) {
        placeEntry(view, InspectorOverlayPoint(anim.animatedValue as Int, target.y))
    }

    private fun onSnapFinished() { savePosition() }

    private fun savePosition() {
        val view = entryView ?: return
        val activity = attachedActivity ?: return
        val position = currentEntryPosition(view)
        // The bounds must match those used when restoring: the parent container in container mode
        // and the screen in window mode, so the fractions map back to the same spot.
        val bounds = (view.parent as? ViewGroup)?.takeIf { entryParams == null }
            ?.let { InspectorOverlayBounds(0, 0, it.width, it.height) } ?: activity.screenBounds()
        val fractions = InspectorOverlayPosition.toFractions(
            position.x, position.y, currentEntryWidth(view), bounds,
            activity.dpToPx(12)
        )
        // apply writes asynchronously, so the call returns without waiting for the disk write.
        activity.getPreferences().edit()
            .putFloat("dev_info_position_x", fractions.first.toFloat())
            .putFloat("dev_info_position_y", fractions.second.toFloat())
            .apply()
    }

    // -- View creation --

    private fun createEntryView(ctx: Activity, size: Int): View {
        // The view's context wraps the application context with the activity's theme rather than
        // the activity itself, so the shared view does not reference any one activity through its
        // context.
        val themedContext = ctx.createThemedContext()
        return FrameLayout(themedContext).apply {
            tag = "dev_info_floating_entry"
            contentDescription = "\u6253\u5f00\u5f00\u53d1\u8005\u9762\u677f"
            isClickable = true
            isFocusable = false
            isNestedScrollingEnabled = false
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xCCD8153C.toInt()) }
            elevation = ctx.dpToPx(16).toFloat()
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
            minimumWidth = size; minimumHeight = size

            // extractInitial("standard") gives "S". Both labels fill the full size and are
            // centred, so the large initial sits beneath the small DEV text.
            val initial = extractInitial("standard")
            if (initial.isNotEmpty()) addView(createLabel(themedContext, initial, 20f, 0x4DFFFFFF, size))
            addView(createLabel(themedContext, "DEV", 9f, 0xFFFFFFFF.toInt(), size))
            // The click listener only runs through performClick from the touch listener's
            // ACTION_UP handling.
            setOnClickListener { onEntryClicked(it) }
            setOnTouchListener(createTouchListener(this))
        }
    }

    // First letter of the trimmed text, upper-cased, or an empty string when there is none.
    internal fun extractInitial(text: String): String {
        // For example, "  standard" gives "S", and "123" has no letter, so it gives an empty
        // string.
        val initial = text.trim().firstOrNull { it.isLetter() } ?: return ""
        return initial.uppercaseChar().toString()
    }

    private fun createLabel(
        context: Context,
        text: String,
        textSizeSp: Float,
        textColor: Int,
        size: Int
    ): TextView = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(textColor)
        // With a single argument, setTextSize reads the value as sp.
        setTextSize(textSizeSp)
        typeface = Typeface.DEFAULT_BOLD
        includeFontPadding = false
        isClickable = false; isFocusable = false
        // Labels are hidden from accessibility, so the container's contentDescription is what gets
        // announced.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        layoutParams = FrameLayout.LayoutParams(size, size)
    }

    // -- Utility extensions --

    private fun Activity.createThemedContext(): Context =
        ContextThemeWrapper(applicationContext, theme)

    private fun Activity.screenBounds(): InspectorOverlayBounds {
        val decorView = window?.decorView
        // Prefers the decor view's laid-out size and falls back to the display metrics when the
        // decor view is missing or not yet measured.
        val width = decorView?.width?.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        val height = decorView?.height?.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
        return InspectorOverlayBounds(0, 0, width, height)
    }

    private fun Activity.dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    private fun Activity.getPreferences(): SharedPreferences =
        applicationContext.getSharedPreferences("DevInfoHelper", Context.MODE_PRIVATE)
}
