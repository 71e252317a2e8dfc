package com.melrefen.airlines.common

import android.content.Context
import com.melrefen.airlines.domain.book.PassengerLongNameTipsConfigCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

/**
 * The long-name check of the booking pages: a passenger whose English name is long enough to
 * match a long-name range of the CMS "tips2" config gets that tip before booking.
 */
object LongNameBookingHelper {

    /** The "tips2" type of the long-name tips (the one the passenger edit page reads). */
    private const val LONG_NAME_TIPS_TYPE = "passangerEditLongName"

    /**
     * Shows the tip of the first selected passenger whose name length falls in a configured range
     * and returns true; returns false, showing nothing, when no passenger matches or the config is
     * not cached yet. The name length is measured on given name plus surname.
     */
    @JvmStatic
    fun showLongNameTips(
        context: Context,
        cmsManager: CmsManager,
        passengers: List<PassengerInfoWrapper>?,
    ): Boolean {
        val tips = cmsManager.getCmsCache("tips2")
        val tip = passengers.orEmpty().firstNotNullOfOrNull { wrapper ->
            val passenger = wrapper.passenger
            PassengerLongNameTipsConfigCase.findMatchingTip(
                tips,
                LONG_NAME_TIPS_TYPE,
                PassengerLongNameTipsConfigCase.nameUnitCount(passenger.nameEn, passenger.surnameEn),
            )
        } ?: return false
        AppDialog.create(context, tip.richText.orEmpty()).show()
        return true
    }
}
