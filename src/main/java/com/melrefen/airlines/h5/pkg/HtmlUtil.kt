/*
 * Detects URLs under the android_asset folder and extracts the path that follows it.
 */
package com.melrefen.airlines.h5.pkg

import java.io.File

object HtmlUtil {
    private val ANDROID_ASSET_SUFFIX: String = File.separator + "android_asset"

    fun getAssetRelativePath(url: String?): String? {
        return if (isAssetPath(url)) {
            url!!.substring(
                url.indexOf(ANDROID_ASSET_SUFFIX) + ANDROID_ASSET_SUFFIX.length + 1,
                url.length,
            )
        } else {
            null
        }
    }

    fun isAssetPath(url: String?): Boolean {
        // Matches a bare "/android_asset…" path or any scheme followed by ":///android_asset".
        return url != null && (url.startsWith(ANDROID_ASSET_SUFFIX) || url.contains(":" + File.separator + File.separator + ANDROID_ASSET_SUFFIX))
    }
}
