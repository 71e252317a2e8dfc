/*
 * Replaces the tag Timber passes in with one taken from the class that issued the log call, found
 * by walking a synthetic stack trace.
 */
package com.melrefen.airlines.base.utils

import android.os.Build
import java.util.regex.Pattern
import timber.log.Timber

/**
 * A [Timber.DebugTree] that tags each log with the simple name of the calling class.
 */
internal class TiviDebugTree : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, callerTag(), message, t)
    }

    private fun callerTag(): String {
        val stackTrace = Throwable().stackTrace
        check(stackTrace.size > 7) {
            "Synthetic stacktrace didn't have enough elements: are you using proguard?"
        }
        // Index 7 is taken as the caller's frame, and the check above ensures it exists.
        val stackElement = stackTrace[7]
        var tag = stackElement.className

        val matcher = pattern().matcher(tag)
        matcher?.let {
            if (it.find()) {
                // Strips anonymous-class suffixes and then the package, so com.x.Foo$1$2 becomes
                // Foo.
                tag = it.replaceAll("")
            }
        }
        tag = tag.substring(tag.lastIndexOf('.') + 1)
        // Below API 24, Android rejects log tags longer than 23 characters, so they are cut.
        return if (Build.VERSION.SDK_INT < 24) {
            if (tag.length > 23) tag.substring(0, 23) else tag
        } else {
            tag
        }
    }

    companion object {
        private val patternLazy = lazy { Pattern.compile("(\\$\\d+)+$") }

        private fun pattern(): Pattern {
            return patternLazy.value
        }
    }
}
