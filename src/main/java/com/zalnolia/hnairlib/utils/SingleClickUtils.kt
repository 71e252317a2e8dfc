/*
 * Throttles a view's clicks through an RxJava stream and passes each click that gets through to a
 * plain listener, with the view as its argument.
 */
package com.zalnolia.hnairlib.utils

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit
import rx.Observer

object SingleClickUtils {
    @JvmStatic
    fun View.setOnSingleClickListener(listener: View.OnClickListener) {
        // throttleFirst lets one click through, then drops every further click that arrives within
        // the next second.
        RxView.clicks(this)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : Observer<Any?> {
                override fun onCompleted() {}

                // An error is rethrown, as it would be from a plain click listener.
                override fun onError(e: Throwable) {
                    throw e
                }

                override fun onNext(t: Any?) {
                    listener.onClick(this@setOnSingleClickListener)
                }

            })
    }
}
