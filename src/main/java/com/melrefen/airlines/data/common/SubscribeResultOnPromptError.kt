/*
 * PromptMessage callback that performs no action and always returns false to whoever calls.
 */
package com.melrefen.airlines.data.common

import com.zalnolia.hnairlib.common.PromptMessage

object SubscribeResultOnPromptError : ((PromptMessage) -> Boolean) {
    override fun invoke(promptMessage: PromptMessage): Boolean {
        return false
    }
}
