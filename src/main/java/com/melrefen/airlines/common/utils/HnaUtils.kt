/*
 * Holds app-level helpers: resolving the distribution channel, time buckets, cache clearing, and
 * reading birth dates from ID numbers. `clearCacheInBackground` runs `clearCaches` on the
 * `ThreadUtil` executor.
 */
@file:JvmName("HnaUtils")

package com.melrefen.airlines.common.utils

import android.content.Context
import com.melrefen.airlines.common.validation.Validator
import com.melrefen.airlines.h5.plugin.NativeCachePlugin
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.AndroidManifestUtil
import com.zalnolia.hnairlib.util.ApkUtil
import com.zalnolia.hnairlib.util.ThreadUtil
import com.zalnolia.hnairlib.util.id_card_util.Utils

/**
 * The channel comes from Walle first, with blank treated as missing, then from the `UMENG_CHANNEL`
 * manifest meta-data, then the literal "official".
 */
fun getChannelName(context: Context = AppHelper.getApplication()): String =
    WallUtils.getWalleChannel(context).ifBlank { null }
        ?: AndroidManifestUtil.getMetaDataString(context, "UMENG_CHANNEL")
        ?: "official"

//获取指定单位时间的Timestamp
fun getTimestampByUnit(ms: Long): String = (System.currentTimeMillis() / ms).toString()


fun clearCaches() {
    // 清除下载的apk
    val p =
        AppHelper.getApplication().getSharedPreferences("version_update", Context.MODE_PRIVATE)
    // A missing saved path gives "", which is passed to `deleteApk` unchanged.
    val filePath = p.getString("versionFilePath", "")
    ApkUtil.deleteApk(filePath)

    // 清除h5图片旧缓存
    NativeCachePlugin.clearPicOldCache(10)
}

fun clearCacheInBackground() {
    ThreadUtil.getInstance().execute {
        clearCaches()
    }
}

/**
 * 从身份证号中获取出生日期
 */
fun getBirthdayFromIdNumber(idNumber: String?): String? {
    // The `!!` below relies on both validators returning false for null.
    if (!Validator.isIdCard18(idNumber) && !Validator.isIdCard15(idNumber)) {
        return null
    }

    return when (idNumber!!.length) {
        15 -> {
            // 15位
            val birthday = idNumber.substring(6, 12)
            if (Utils.isValidBirthday(birthday)) {
                "19$birthday"
            } else {
                null
            }
        }

        18 -> {
            val birthday = idNumber.substring(6, 14)
            if (Utils.isValidBirthday(birthday)) {
                birthday
            } else {
                null
            }
        }

        else -> null
    }
}

/**
 * 从18位身份证号中获取出生日期
 */
fun getBirthdayFromIdCard(idCard: String?): String? {
    if (idCard == null || idCard.length != 18) return null
    val birthday = idCard.substring(6, 14)
    if (Utils.isValidBirthday(birthday)) return birthday
    return null
}
