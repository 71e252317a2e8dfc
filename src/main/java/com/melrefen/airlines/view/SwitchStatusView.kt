/*
 * Extends MultipleStatusView so that the loading state shows a supplied view with an endlessly
 * rotating image, and so that the rotation pauses when another state takes over. setLoadingView
 * adds the view only on its first call and starts a 2-second linear spin of iv_order_loading_img.
 * Later calls resume a paused spin and show the same view again. The error, empty and loading
 * overrides pause the spin first and hand the shared layoutParams to the parent.
 */
package com.melrefen.airlines.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zalnolia.melrefen.R

class SwitchStatusView : MultipleStatusView {

    /**
     * One animator is shared by all states. It is created once and then only paused or resumed.
     */
    private var animator: ObjectAnimator? = null

    /**
     * These full-width, wrap-height params are used in place of the params callers pass.
     */
    private val layoutParams = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun setLoadingView(view: View, params: ViewGroup.LayoutParams) {
        checkNull(view, "Loading view is null.")
        checkNull(params, "Layout params is null.")
        // 切换到加载状态
        changeViewStatus(1)
        // Only the first call adds a view and starts the spin; later calls ignore the passed view.
        if (loadingView == null) {
            loadingView = view
            otherIds.add(loadingView.id)
            addView(loadingView, layoutParams)
            val ivLoadingImg = loadingView.findViewById<ImageView>(R.id.iv_order_loading_img)
            if (animator == null) {
                animator = ObjectAnimator.ofFloat(ivLoadingImg, "rotation", 0.0F, 359.0F)
                    .apply {
                        repeatCount = ObjectAnimator.INFINITE
                        duration = 2000
                        interpolator = LinearInterpolator()
                        start()
                    }
            }
        } else if (animator?.isPaused!!) {
            animator?.resume()
        }
        // The status click listener is attached again on each call when one is set.
        onStatusClickListener?.let {
            loadingView.setOnClickListener(it)
        }
        showViewById(loadingView.id)
    }

    override fun showError(view: View?, params: ViewGroup.LayoutParams?) {
        animator?.pause()
        super.showError(view, layoutParams)
    }

    override fun showEmpty(view: View?, params: ViewGroup.LayoutParams?) {
        animator?.pause()
        super.showEmpty(view, layoutParams)
    }

    /**
     * The spin is paused before the parent switches to the layout named by loadingLayoutId.
     */
    override fun showLoading() {
        animator?.pause()
        super.showLoading(loadingLayoutId, layoutParams)
    }
}
