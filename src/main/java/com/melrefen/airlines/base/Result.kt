package com.melrefen.airlines.base

import com.zalnolia.hnairlib.common.PromptMessage

/**
 * A generic class that holds a value with its loading status.
 * @param R
 */
sealed class Result<out R> {
    //成功的结果
    data class Success<out T>(val data: T) : Result<T>()
    //错误结果
    data class Error(var errorMassage: String? = null, val throwable: Throwable? = null, var promptMessage: PromptMessage? = null, val errorCode: String? = null) : Result<Nothing>()

    object Loading : Result<Nothing>()

    override fun toString(): String {
        /**
         * Exhaustive over the sealed subclasses with no else, so a new subclass won't compile
         * until it gets a branch here.
         */
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[throwable=$throwable]"
            Loading -> "Loading"
        }
    }
}
