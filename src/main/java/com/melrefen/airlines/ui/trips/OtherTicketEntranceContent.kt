/*
 * Renders a full-width, centred button for another ticket entrance described by a CMS entry. A
 * click hands that entry to the deep-link handler together with the fragment's context.
 */
package com.melrefen.airlines.ui.trips

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.trips.view.TripOtherTicketButton

internal class OtherTicketEntranceContent(
    private val cmsInfo: CmsInfo,
    private val fragment: TripsFragment,
) {
    @Composable
    fun Content() {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // A null CMS title shows as an empty label instead of failing.
            TripOtherTicketButton(cmsInfo.title.orEmpty()) {
                // requireContext is looked up only when the button is clicked, and it throws if
                // the fragment has been detached by then.
                DeepLinkUtil.handleCmsClick(cmsInfo, fragment.requireContext())
            }
        }
    }
}
