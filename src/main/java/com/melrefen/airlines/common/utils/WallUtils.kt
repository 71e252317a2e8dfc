/*
 * Reads the Walle channel, returning "" when no channel info exists.
 */
package com.melrefen.airlines.common.utils

import android.content.Context
import com.meituan.android.walle.WalleChannelReader

object WallUtils {
    fun getWalleChannel(context: Context): String {
        return WalleChannelReader.getChannelInfo(context)?.channel.orEmpty()
    }
}
