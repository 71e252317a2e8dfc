/*
 * Keeps cached start-ad pictures in step with the CMS "startPic" list. Each active ad's image is
 * downloaded once through Glide, and its file path is saved under the ad id in the "START_AD_FILE"
 * preferences. Inactive ads have their saved entry removed. One clock reading is shared by every
 * ad in an emission.
 */
package com.melrefen.airlines.domain.activities.ad

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HnaAdDownloadController @Inject constructor(
    private val cmsManager: CmsManager
) {
    // An ad counts as active if it has not started yet or has not ended yet.
    private fun isAdActive(info: CmsInfo, nowMillis: Long): Boolean {
        // An ad without an id or image is never active. A missing begin or end counts as
        // unbounded, but one that fails to parse makes the ad inactive.
        return if (info.id.isNullOrEmpty() || info.image.isNullOrEmpty()) {
            false
        } else if (info.begin.isNullOrEmpty()) {
            if (info.end.isNullOrEmpty()) {
                true
            } else {
                val endUntil = info.end.secondsUntil(nowMillis)
                endUntil != null && endUntil > 0L
            }
        } else {
            val beginUntil = info.begin.secondsUntil(nowMillis)
            if (beginUntil != null) {
                // For example, with begin 10:00 and end 12:00, at 11:00 beginUntil is negative and
                // endUntil is 3600, so the ad is active; at 13:00 endUntil is negative, so it is
                // not.
                if (beginUntil > 0L) {
                    true
                } else {
                    if (info.end.isNullOrEmpty()) {
                        true
                    } else {
                        val endUntil = info.end.secondsUntil(nowMillis)
                        endUntil != null && endUntil > 0L
                    }
                }
            } else {
                false
            }
        }
    }

    private fun CmsInfo.downloadPic() {
        val imageUrl = this.image
        // A saved path for this id means the picture was already fetched, so it is not downloaded
        // again.
        if (!SharedPreferencesUtil.getString(
                AppHelper.getApplication(),
                "START_AD_FILE",
                id
            ).isNullOrEmpty()
        ) {
            return
        }
        Glide.with(AppHelper.getApplication())
            .asFile()
            .load(imageUrl)
            .into(object : CustomTarget<File>() {
                // The path is stored only when Glide delivers the file; a failed load stores
                // nothing, so a later pass tries again.
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    SharedPreferencesUtil.putString(
                        AppHelper.getApplication(),
                        "START_AD_FILE",
                        id,
                        resource.path
                    )
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    suspend fun loadAds() {
        cmsManager.config("startPic", null).collect{
            if (it.isNotEmpty()) {
                val nowMillis = System.currentTimeMillis()
                it.forEach { info ->
                    if (isAdActive(info, nowMillis)) {
                        info.downloadPic()
                    } else {
                        cmsManager.context.removeAdRecord(info)
                    }
                }
            }
        }
    }
}
