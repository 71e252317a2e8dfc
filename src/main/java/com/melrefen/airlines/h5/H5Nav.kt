/*
 * Builder contract for opening an H5 page: each setter returns the same H5Nav for chaining, and
 * launching comes from Navigation.
 */
package com.melrefen.airlines.h5

import android.os.Bundle
import androidx.annotation.StringRes

interface H5Nav : Navigation {
    fun setEditable(bool: Boolean): H5Nav
    //参数字符串，格式如："name=xxx&age=18"
    fun setUrlParams(params: String): H5Nav

    fun setTitle(title: String?): H5Nav

    fun setUtmSource(utmSource: String): H5Nav

    fun setUrlParamsType(type: String): H5Nav

    fun setTitleRes(@StringRes titleRes: Int): H5Nav

    fun setParams(params: Bundle): H5Nav

    /** A boolean extra for the H5 page, e.g. KEY_NO_TITLE. */
    fun withBoolean(key: String, value: Boolean): H5Nav
}
