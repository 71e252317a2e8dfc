package com.melrefen.airlines.api

/**
 * Module-internal. Both callbacks default to null, so a caller may ignore either outcome.
 */
interface ICommonHandleError {

    /**
     * 统一处理接口异常返回code
     * @param onHandled 需要做出相应处理的回调
     * @param onUnhandled 不需处理的回调
     */
    fun handleWithCallbacks(
        throwable: Throwable,
        onHandled: ((Throwable) -> Unit)? = null,
        onUnhandled: ((Throwable) -> Unit)? = null
    )

    /**
     * 统一处理接口异常返回code
     * @return true 已处理，false是未处理
     */
    fun handle(throwable: Throwable): Boolean
}
