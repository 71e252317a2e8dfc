/*
 * Invoking this callback has no effect; it takes no arguments and returns Unit.
 */
package com.melrefen.airlines.ui.scan

private object PermissionPreviewAction3 : Function0<Unit> {
    override fun invoke() = Unit
}
