package com.melrefen.airlines.ui.flight.book

import android.os.Bundle

/**
 * One-off actions BookAncillaryViewModel sends to the ancillary screen. OpenDeepLink carries the
 * extras ("BookAncillaryActivity.extra_key_*") of the page or pop-up a CMS item opens.
 */
sealed class AncillaryAction {
    data class OpenDeepLink(val bundle: Bundle) : AncillaryAction()
}
