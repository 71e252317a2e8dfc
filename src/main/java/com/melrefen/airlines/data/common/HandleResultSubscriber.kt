/*
 * Forwards each CommonHandleSubscriber hook to a function property, so callers build a subscriber
 * from lambdas instead of subclassing, with the error hooks' Boolean results passed straight back.
 */
package com.melrefen.airlines.data.common

import com.zalnolia.hnairlib.common.PromptMessage

/**
 * 处理HandleResult的订阅者
 */
class HandleResultSubscriber : CommonHandleSubscriber<Any>() {

    /**
     * All five properties are lateinit: each must be assigned before subscribing, or the first
     * hook that fires on an unset one throws UninitializedPropertyAccessException.
     */
    lateinit var onStart: (() -> Unit)
    lateinit var onNext: ((data: Any) -> Unit)
    lateinit var onComplete: (() -> Unit)
    lateinit var onError: ((e: Throwable) -> Boolean)
    lateinit var onPromptError: ((message: PromptMessage) -> Boolean)

    override fun onHandledStart() {
        onStart()
    }

    override fun onHandledNext(data: Any) {
        onNext(data)
    }

    override fun onHandledCompleted() {
        onComplete()
    }

    override fun onHandledError(e: Throwable): Boolean {
        return onError.invoke(e)
    }

    override fun onHandledError(promptMessage: PromptMessage): Boolean {
        return onPromptError(promptMessage)
    }
}
