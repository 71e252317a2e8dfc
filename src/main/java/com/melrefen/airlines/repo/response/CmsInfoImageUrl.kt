package com.melrefen.airlines.repo.response

import android.content.Context
import java.io.File

/**
 * The picture to show for a CMS entry: the copy already downloaded to localFilePath when that file
 * is there, else the remote img address. Null when neither is set.
 */
fun CmsInfo.imageUrl(context: Context): String? {
    val local = localFilePath
    if (!local.isNullOrBlank()) {
        val file = File(local).let { if (it.isAbsolute) it else File(context.filesDir, local) }
        if (file.exists()) return file.absolutePath
    }
    return img?.ifBlank { null }
}
