/*
 * Declares an empty internal object with no members in this package.
 */
package com.melrefen.apm.crash

internal object Env
