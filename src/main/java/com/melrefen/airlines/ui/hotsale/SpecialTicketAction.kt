package com.melrefen.airlines.ui.hotsale

import com.melrefen.airlines.repo.response.CmsInfo

/** One-shot requests SpecialTicketViewModel sends to SpecialTicketActivity. */
sealed class SpecialTicketAction {
    /** Open the airport picker for the origin ([isOrigin]) or the destination. */
    data class PickAirport(val isOrigin: Boolean) : SpecialTicketAction()

    /** Follow the link of a tapped banner. */
    data class OpenBannerLink(val cmsInfo: CmsInfo) : SpecialTicketAction()

    /** Show a short message. */
    data class ShowToast(val message: String) : SpecialTicketAction()
}
