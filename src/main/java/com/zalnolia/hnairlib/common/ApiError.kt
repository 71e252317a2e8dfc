package com.zalnolia.hnairlib.common

/** The error that CommonHandleSubscriber hands to onHandledError: one class, PromptMessage. */
typealias ApiError = PromptMessage
