/*
 * Tracks open activities in a stack that callers fill with pushActivity and clear with
 * removeActivity. Queries read a copied list, so iteration is unaffected by later changes.
 * getTopActivity walks that copy from the newest entry and skips finishing or destroyed ones,
 * while findActivity unwraps a Context down to its Activity.
 */
package com.zalnolia.hnairlib.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.util.LinkedList
import java.util.Stack

object ContextUtils {
    private val activityStack = Stack<Activity>()
    @JvmStatic
    fun pushActivity(activity: Activity) {
        activityStack.add(activity)
    }

    @JvmStatic
    fun finishAll() {
        // Iterates a copy, so the stack can change while activities finish without disturbing the
        // loop.
        getActivities().forEach { it.finish() }
    }

    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            // Unwraps one ContextWrapper layer per step; a chain with no Activity ends at a
            // non-wrapper base context and returns null.
            ctx = ctx.baseContext
        }
        return null
    }

    fun getActivities(): List<Activity> {
        return if (activityStack.isNotEmpty()) {
            LinkedList(activityStack)
        } else {
            emptyList()
        }
    }

    @JvmStatic
    fun getTopActivity(): Activity? {
        val activities = getActivities()
        val iterator = activities.listIterator(activities.size)
        while (iterator.hasPrevious()) {
            val candidate = iterator.previous()
            if (candidate.isFinishing || candidate.isDestroyed) {
                continue
            }
            return candidate
        }
        return null
    }

    @JvmStatic
    fun removeActivity(activity: Activity) {
        // Removes only the first matching entry, so an activity pushed twice stays listed once.
        activityStack.remove(activity)
    }
}
