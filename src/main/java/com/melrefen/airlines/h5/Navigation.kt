/*
 * Builder contract for an H5 page: setUrl, putParam and putHeader return the Navigation for
 * chaining before start.
 */
package com.melrefen.airlines.h5

@Suppress("UNUSED")
interface Navigation {
    fun setUrl(url: String,needsLogin : Boolean): Navigation

    fun setRequestCode(requestCode: Int)

    fun setResultCallback(resultCallback: H5Router.ResultCallback)

    fun putParam(key: String, value: String?): Navigation

    fun putHeader(key: String, value: String): Navigation

    fun start()
}
