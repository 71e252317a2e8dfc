/*
 * Passes the given CmsInfo through when the flag is true and yields null when it is false.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.CmsInfo

private class BookAncillaryViewModelAncillaryPlus666BannerFlow {
    suspend operator fun invoke(info:CmsInfo?, it:Boolean): CmsInfo? {
        return if (it){
            return info
        }else null
    }
}
