/*
 * Singleton no-argument predicate whose every invocation returns false.
 */
package com.melrefen.airlines.inspector

object AlwaysFalse : () -> Boolean {
    override fun invoke(): Boolean = false
}
