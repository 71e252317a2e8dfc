/*
 * Opens the rights-purchase H5 page for a clicked flyer, passing its periods and pType as
 * parameters, with null values sent as empty strings.
 */
package com.melrefen.airlines.ui.home

import android.content.Context
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ui.home.floor.FlyerState

internal class FlyerPeriodsOpen(private val context: Context) : (FlyerState) -> Unit {
    override fun invoke(flyer: FlyerState) {
        H5Router.createNav(context, H5Router.Path.RIGHTS_PURCHASE_URL)
            .putParam("periods", flyer.periods.orEmpty())
            .putParam("pType", flyer.pType.orEmpty())
            .start()
    }

}
