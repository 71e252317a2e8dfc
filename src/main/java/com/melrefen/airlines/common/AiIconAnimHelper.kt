package com.melrefen.airlines.common

import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.customerservice.CustomerServiceManager
import com.melrefen.airlines.customerservice.CustomerServiceSource
import com.melrefen.airlines.view.getParentViewGroup

/**
 * 悬浮 AI 图标滑出/滑入动画复用逻辑。
 */
internal class AiIconAnimHelper {

    private var slidOut: Boolean = false
    private var slideAnimator: ObjectAnimator? = null

    /**
     * 滑出或收回悬浮 AI 图标。
     *
     * @param view 悬浮 AI 的视图
     * @param slideIn true=收回, false=滑出
     */
    fun toggleSlide(view: View, slideIn: Boolean) {
        val anim = slideAnimator ?: run {
            // The first call slides out only when slideIn is false. The end offset puts the right
            // edge half a width past the parent's: with parent 1080, right 1040 and width 120, the
            // shift is 100 and 60 px stays visible.
            slideAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f,
                (view.getParentViewGroup().width - view.right + view.width / 2).toFloat()).apply {
                duration = 500
            }
            if (!slideIn) {
                slideAnimator?.start()
                slidOut = true
            }
            return
        }

        // Requests made while animating are dropped, not queued.
        if (!anim.isRunning) {
            // Acts only when the requested state differs from the current one. reverse plays the
            // same animator back to 0.
            if (slidOut && slideIn) {
                slideAnimator?.reverse()
                slidOut = false
            } else if (!slidOut && !slideIn) {
                slideAnimator?.start()
                slidOut = true
            }
        }
    }

    /**
     * 通用入口绑定。
     *
     * @param activity 宿主 Activity
     * @param view 悬浮 AI icon View
     * @param entry 入口配置，null 则隐藏
     * @param source 来源
     * @return 若显示返回 true，否则 false
     */
    fun bindEntry(
        activity: Activity,
        view: View,
        entry: CustomerServiceEntry?,
        source: CustomerServiceSource,
    ): Boolean {
        if (entry != null) {
            view.visibility = View.VISIBLE
            view.setOnClickListener {
                CustomerServiceManager.openCustomerService(activity, entry, source)
            }
        } else {
            view.visibility = View.GONE
        }
        // Reports the visibility just set, so true exactly when entry is non-null.
        return view.visibility == View.VISIBLE
    }
}
