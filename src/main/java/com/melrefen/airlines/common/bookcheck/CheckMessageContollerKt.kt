/*
 * Defines the test that sends a message into the combined continue dialog: a dialog whose only
 * button has nextType continue.
 */
@file:JvmName("CheckMessageContollerKt")

package com.melrefen.airlines.common.bookcheck

import com.melrefen.airlines.api.model.bookcheck.CheckMessage

internal fun CheckMessage.isSingleContinueDialog(): Boolean {
    return CheckMessageContoller.SHOW_TYPE_DIALOG == showType && resultDialog?.btn?.size == 1 &&
        CheckMessageContoller.SHOW_TYPE_CONTINUE == resultDialog?.btn?.firstOrNull()?.nextType
}
