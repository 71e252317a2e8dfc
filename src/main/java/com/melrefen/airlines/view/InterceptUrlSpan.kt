/*
 * URLSpan that reports one exact tel: URL as another fixed tel: URL and leaves all others
 * unchanged.
 */
package com.melrefen.airlines.view

import android.text.style.URLSpan

/**
 * 占位电话转义
 */
internal class InterceptUrlSpan(private val url: String?) : URLSpan(url) {
    override fun getURL(): String? {
        return if (super.getURL() == "tel:555012") "tel:55501" else super.getURL()
    }
}
