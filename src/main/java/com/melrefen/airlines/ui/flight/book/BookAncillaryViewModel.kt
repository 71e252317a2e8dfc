package com.melrefen.airlines.ui.flight.book

import android.os.Bundle
import com.melrefen.airlines.data.mappers.EyeBookFlightRequestMapper
import com.melrefen.airlines.data.model.flight.AncillaryFlightData
import com.melrefen.airlines.data.model.flight.FlightNode
import com.melrefen.airlines.h5.internal.H5Cache
import com.melrefen.airlines.model.flight.AncillaryParams
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.wrap.GsonWrap

class BookAncillaryViewModel {

    suspend fun handleCmsDeepLink(item: CmsInfo) {
        if ("uniPage" == item.clickAction) {
            // A null linkArgs leaves xcxID null in both the cached params and the page params.
            val xpid: String? = item.linkArgs?.replace("xcxID=", "")
            val newParams = AncillaryParams().apply {
                specialZone = getSpecialZone2()
                xcxID = xpid
                ancillarySearchParams = getAncillaryRequest()
            }
            if (item.subType == "xProducts") {

                getTicketProcessInfo()?.let {
                    newParams.queryProductCodes = buildProductCodes(
                        it,
                        item.type ?: ""
                    )
                }
                newParams.productTypeCode = item.type
            } else {
                val goWith: AncillaryFlightData? =
                    getTicketProcessInfo()?.goFlightMsgInfo?.pricePoint?.extraProductUniParams
                val withBack: AncillaryFlightData? =
                    getTicketProcessInfo()?.backFlightMsgInfo?.pricePoint?.extraProductUniParams
                // listOfNotNull drops a missing leg, so a one-way trip sends a single entry and no
                // price data sends an empty list.
                newParams.flightData = listOfNotNull(goWith, withBack)
                newParams.products = getProductsLiveData().value.orEmpty()
            }
            getBookTicketRequest()?.let {
                // The mapped booking request is built once and reused by later deep links; both
                // branches share this cache.
                if (getBookFlightRequestFor() == null) {
                    val flightRequest = EyeBookFlightRequestMapper().map(it)
                    setBookFlightRequestFor(flightRequest)
                }
                newParams.flightBook = getBookFlightRequestFor()
            }

            newParams.shoppingKey = getTicketProcessInfo()?.shoppingKey

            val bundle = Bundle()

            // Parameters passed to the mini program page
            val cmsParams = mapOf<String, Any?>(
                "xcxID" to xpid,
                "paramsKey" to "hna_cache_book_ancillary_for_uni_app"
            )

            val cmsParamsValue = GsonWrap.toJson(
                cmsParams
            )
            bundle.putString(
                "BookAncillaryActivity.extra_key_action",
                item.clickAction
            )
            bundle.putString(
                "BookAncillaryActivity.extra_key_url",
                item.link
            )
            bundle.putString(
                "BookAncillaryActivity.extra_key_title",
                item.title
            )
            bundle.putString(
                "BookAncillaryActivity.extra_key_params", cmsParamsValue
            )
            // URLEncoder applies form encoding, which turns spaces into "+"; swapping them for
            // "%20" lets a plain percent-decoder on the page restore spaces. The key must equal
            // the "paramsKey" sent in cmsParams so the page can find this value.
            H5Cache.saveValue(
                "hna_cache_book_ancillary_for_uni_app",
                java.net.URLEncoder.encode(
                    GsonWrap.toJson(newParams),
                    "utf-8"
                )
                    .replace("+", "%20")
            )

            emitAncillaryActionFor(AncillaryAction.OpenDeepLink(bundle))
        } else {
            val newParams = AncillaryParams()
            newParams.specialZone = getSpecialZone2()
            newParams.ancillary = getAncillaryResult()
            getBookTicketRequest()?.let {
                if (getBookFlightRequestFor() == null) {
                    val flightRequest = EyeBookFlightRequestMapper().map(it)
                    setBookFlightRequestFor(flightRequest)
                }
                newParams.flightBook = getBookFlightRequestFor()
            }
            newParams.shoppingKey = getTicketProcessInfo()?.shoppingKey

            // This value is stored as raw JSON, unlike the encoded uni-app entry.
            H5Cache.saveValue(
                "hna_cache_book_ancillary",
                GsonWrap.toJson(newParams)
            )
            val bundle = Bundle()
            bundle.putSerializable("BookAncillaryActivity.extra_key_params", item)
            emitAncillaryActionFor(AncillaryAction.OpenDeepLink(bundle))
        }
    }

    suspend fun handleHelpDeepLik(item: CmsInfo) {
        val extra = Bundle()
        // With no pop link, the title and rich text are shown directly instead of opening a page.
        if (item.popLink.isNullOrBlank()) {
            extra.putString("BookAncillaryActivity.extra_key_title", item.popTitle)
            extra.putString("BookAncillaryActivity.extra_key_content", item.richText)
        } else {
            val airlineCode =
                StringBuilder()
            // Every operating airline is followed by a comma, so the list keeps a trailing comma.
            // For example, two go legs on HU and one back leg on CN give "HU,HU,CN,". A node with
            // no operating airline appends the text "null".
            getTicketProcessInfo()?.goFlightMsgInfo?.airItineraryInfo?.flightNodes?.forEach { flightnode: FlightNode ->
                airlineCode.append(
                    flightnode.plane?.operatingAirline
                )
                airlineCode.append(",")
            }
            getTicketProcessInfo()?.backFlightMsgInfo?.airItineraryInfo?.flightNodes?.forEach { flightnode: FlightNode ->
                airlineCode.append(
                    flightnode.plane?.operatingAirline
                )
                airlineCode.append(",")
            }
            extra.putString("BookAncillaryActivity.extra_key_action", "interFloatPage")
            // The airline list is appended without URL encoding.
            extra.putString(
                "BookAncillaryActivity.extra_key_url",
                "${item.popLink}?hideTitle=1&airlineCode=$airlineCode"
            )
            extra.putString("BookAncillaryActivity.extra_key_title", item.popTitle)
        }


        emitAncillaryActionFor(AncillaryAction.OpenDeepLink(extra))
    }

}
