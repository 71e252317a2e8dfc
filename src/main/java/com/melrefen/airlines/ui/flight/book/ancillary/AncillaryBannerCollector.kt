/*
 * Shows or hides the activity's ancillary banner view for each emitted CMS entry, then loads the
 * banner image.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import android.view.View
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

internal class AncillaryBannerCollector(private val activity: BookAncillaryActivity) :
    FlowCollector<CmsInfo?> {
    override suspend fun emit(banner: CmsInfo?) {
        val imageUrl = banner?.img
        // A null entry, null image or blank image hides the view; the safe call skips this step
        // when the banner view is null.
        activity.ancillaryBanner?.visibility =
            if (imageUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        // Only a null image skips loading, so a blank string is still passed to the loader.
        if (imageUrl != null) {
            activity.loadBannerWithAspectRatio(imageUrl)
        }
    }
}
