/*
 * Builds the cabin pages shown for one flight result and picks the cabin selected by default.
 * showCabinTab decides the mode: multi-trip and composite trips, and round-trip return legs with
 * more than one available cabin, get several pages; every other item gets a single page for a
 * resolved cabin. Each page reads its cabin's status string, price points and lowest price from
 * the item's AirItinerary. The page then shows either a formatted price or a bracketed status
 * label.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.common.utils.formatStringWithSymbol
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isRoundTripBack
import com.melrefen.airlines.data.model.isRoundTripGo
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.cabinPricePoionts
import com.melrefen.airlines.data.model.flight.isSoldOutC
import com.melrefen.airlines.data.model.flight.isSoldOutY
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.ui.flight.detail.CabinLowestPrice
import com.melrefen.airlines.ui.flight.detail.CabinTab
import com.melrefen.airlines.ui.flight.detail.FlightPage
import com.melrefen.airlines.ui.flight.result.FlightItem
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.CollectionUtil
import kotlinx.coroutines.withContext
import kotlin.math.max
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CabinTabCase @Inject constructor(
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    @ApplicationContext private val context: Context,
) {

    private fun hasSeats(cabinStatus: String?): Boolean {
        return FlightUtils.isAvailableStatus(cabinStatus)
    }

    private fun isNonSaleable(cabinStatus: String?): Boolean {
        return FlightUtils.isNonSaleable(cabinStatus)
    }

    private fun isNoCabin(cabinStatus: String?): Boolean {
        // A null, empty or "NS" status counts as no cabin; such cabins get the "[无]" label and are
        // left out of multi-trip tabs.
        return cabinStatus.isNullOrEmpty() || "NS" == cabinStatus
    }

    private fun isWaitlist(cabinStatus: String?) = "RS" == cabinStatus

    /**
     * Checks economy, super and first in that order and returns the first cabin with seats and a
     * non-empty price list; the order alone decides, and the collected lowest prices are not
     * compared. Falls back to ECONOMY when no cabin qualifies.
     */
    private fun findLowestCabin(products: AirItinerary): CabinClass {
        val cheapCabin = arrayListOf<CabinLowestPrice>()
        if (hasSeats(products.remainY) && !products.pricePoints.isNullOrEmpty()) cheapCabin.add(
            CabinLowestPrice(CabinClass.ECONOMY, products.lowestPriceY)
        )
        if (hasSeats(products.remainW) && !products.pricePointsW.isNullOrEmpty()) cheapCabin.add(
            CabinLowestPrice(CabinClass.SUPER, products.lowestPriceW)
        )
        if (hasSeats(products.remainF) && !products.pricePointsF.isNullOrEmpty()) cheapCabin.add(
            CabinLowestPrice(CabinClass.FIRST, products.lowestPriceF)
        )
        return cheapCabin.firstOrNull()?.cabinClass ?: CabinClass.ECONOMY
    }

    /**
     * Gives 0 to 3; showCabinTab needs more than 1 for a round-trip return leg.
     */
    private fun countAvailableCabins(flightItem: FlightItem): Int {
        return FlightUtils.isAvailableStatus(flightItem.airItinerary.remainY).countActiveCabin() +
            FlightUtils.isAvailableStatus(flightItem.airItinerary.remainW).countActiveCabin() +
            FlightUtils.isAvailableStatus(flightItem.airItinerary.remainF).countActiveCabin()
    }

    /**
     * Runs on the io dispatcher. In tab mode the caller's choice wins, then the itinerary's
     * filterCabinClass, then the status chain; otherwise resolveCabinClass checks that the
     * requested cabin has prices.
     */
    suspend fun defaultShowCabinClass(
        flightItem: FlightItem,
        showCabinClass: CabinClass?
    ): CabinClass = withContext(coroutinesDispatcherProvider.io()) {
        val airItinerary = flightItem.airItinerary
        if (showCabinTab(flightItem)) {
            // The first true test decides: no first-class cabin gives ECONOMY; economy on waitlist
            // gives FIRST, or ECONOMY if isSoldOutC; first on waitlist gives ECONOMY, or FIRST if
            // isSoldOutY; anything else goes to findLowestCabin. For example, remainF "RS" with
            // isSoldOutY false yields ECONOMY.
            return@withContext showCabinClass ?: airItinerary.filterCabinClass
            ?: if (isNoCabin(airItinerary.remainF)) CabinClass.ECONOMY else if (isWaitlist(
                    airItinerary.remainY
                ) && !airItinerary.isSoldOutC
            ) CabinClass.FIRST else if (isWaitlist(
                    airItinerary.remainY
                ) && airItinerary.isSoldOutC
            ) CabinClass.ECONOMY else if (isWaitlist(
                    airItinerary.remainF
                ) && !airItinerary.isSoldOutY
            ) CabinClass.ECONOMY else if (isWaitlist(
                    airItinerary.remainF
                ) && airItinerary.isSoldOutY
            ) CabinClass.FIRST else findLowestCabin(airItinerary)
        } else {
            resolveCabinClass(airItinerary, showCabinClass)
        }
    }

    /**
     * Starts from the requested cabin, or ECONOMY when none is given, and keeps it only if it has
     * price points. For example, SUPER with no super prices falls through to findLowestCabin.
     */
    private fun resolveCabinClass(
        products: AirItinerary,
        showCabinClass: CabinClass?
    ): CabinClass {
        return (showCabinClass ?: CabinClass.ECONOMY).let {
            if (products.cabinPricePoionts(it).isNotEmpty()) it else findLowestCabin(
                products
            )
        }
    }

    /**
     * In tab mode isShow follows hasMultiplePriceCabins and several pages are built. Otherwise
     * isShow is false and there is one page for the cabin resolveCabinClass picks.
     */
    fun buildCabinTab(flightItem: FlightItem, showCabinClass: CabinClass?): CabinTab {
        return CabinTab().apply {
            val tabs = arrayListOf<FlightPage>()
            if (showCabinTab(flightItem)) {
                isShow = flightItem.hasMultiplePriceCabins()
                // 多程时只展示有舱位的页签
                if (flightItem.tripType.isMultiTrip()) {
                    pages = buildCabinTabs(flightItem)
                    // Leaves buildCabinTab early, so pages keeps the multi-trip list and the later
                    // assignment of tabs is skipped.
                    return this
                }

                // Order here is first, super, economy: first and economy are always added, while
                // super is skipped when its status counts as no cabin.
                tabs.add(
                    buildCabinPage(
                        cabinClass = CabinClass.FIRST,
                        flightItem = flightItem
                    )
                )
                if (!isNoCabin(flightItem.airItinerary.remainW)) {
                    tabs.add(
                        buildCabinPage(
                            cabinClass = CabinClass.SUPER,
                            flightItem = flightItem
                        )
                    )
                }
                tabs.add(
                    buildCabinPage(
                        cabinClass = CabinClass.ECONOMY,
                        flightItem = flightItem
                    )
                )
            } else {
                isShow = false
                tabs.add(
                    buildCabinPage(
                        cabinClass = resolveCabinClass(
                            products = flightItem.airItinerary,
                            showCabinClass = showCabinClass
                        ),
                        flightItem = flightItem,
                    )
                )
            }

            pages = tabs
        }
    }

    /**
     * Any class other than FIRST or SUPER reads the Y fields.
     */
    private fun buildCabinPage(cabinClass: CabinClass, flightItem: FlightItem): FlightPage {
        return flightItem.airItinerary.run {
            when (cabinClass) {
                CabinClass.FIRST -> {
                    buildCabinPageDetail(
                        cabinClass,
                        flightItem,
                        remainF,
                        pricePointsF,
                        lowestPriceF,
                        this
                    )
                }

                CabinClass.SUPER -> {
                    buildCabinPageDetail(
                        cabinClass,
                        flightItem,
                        remainW,
                        pricePointsW,
                        lowestPriceW,
                        this
                    )
                }

                else -> {
                    buildCabinPageDetail(
                        cabinClass,
                        flightItem,
                        remainY,
                        pricePoints,
                        lowestPriceY,
                        this
                    )
                }
            }
        }
    }

    private fun buildCabinPageDetail(
        cabinClass: CabinClass,
        flightItem: FlightItem,
        cabinStatus: String?,
        pricePoints: List<PricePoint>?,
        lowestPrice: String?,
        airItinerary: AirItinerary?,
    ): FlightPage {
        // The first matching branch decides. A waitlist shows its label and stays enabled.
        // Non-saleable, finished-with-no-prices and error states show a label and are disabled.
        // Only the last branch shows a price and sets firstPromote.
        return FlightPage(cabinClass).apply {
            // Any other dataStatus, such as loading, is neither done nor error, so an empty price
            // list then still reaches the price branch.
            val isDone = "data_status_done" == flightItem.dataStatus
            val isError = "data_status_error" == flightItem.dataStatus
            if (isWaitlist(cabinStatus)) {
                price = cabinStatusText(cabinStatus, airItinerary?.fflOpenTimeInRange)
                enable = true
            } else if (isNonSaleable(cabinStatus)) {
                price = cabinStatusText(cabinStatus, airItinerary?.fflOpenTimeInRange)
                enable = false
            } else if ((isDone && CollectionUtil.isEmpty(pricePoints)) || isError) {
                price = cabinStatusText(cabinStatus, airItinerary?.fflOpenTimeInRange)
                enable = false
            } else {
                price = formatPrice(flightItem, lowestPrice, pricePoints, isDone)
                enable = true
                firstPromote = if (cabinClass == CabinClass.FIRST && airItinerary != null) {
                    getFirstVipTip(
                        airItinerary, flightItem.isInternation
                    )
                } else {
                    null
                }
            }
        }
    }

    /**
     * Labels are chosen in order: no cabin gives "[无]", non-saleable gives the string resource and
     * "RS" gives "[候补]". After that, "[未开售]" appears only when fflOpenTime is exactly false, so a
     * null flag yields "[售罄]".
     */
    private fun cabinStatusText(
        cabinStatus: String?,
        fflOpenTime: Boolean?
    ): String {
        return if (isNoCabin(cabinStatus)) {
            "[无]"
        } else {
            if (isNonSaleable(cabinStatus)) {
                context.getString(com.melrefen.airlines.domain.R.string.ticket_book__query_result__cabin_non_saleable)
            } else {
                if (isWaitlist(cabinStatus)) "[候补]" else (if (fflOpenTime == false) "[未开售]" else "[售罄]")
            }
        }
    }

    /**
     * Prefers fullPrice; otherwise uses adtPrice, adding taxPrice for international trips, with
     * unparsable parts and a null point counting as 0.0. For example, adtPrice "1000" and taxPrice
     * "200" give 1200.0 internationally and 1000.0 domestically.
     */
    private fun getPriceValue(point: PricePoint?, isInternational: Boolean): Double {
        if (!point?.fullPrice.isNullOrEmpty()) {
            return point?.fullPrice?.toDoubleOrNull() ?: 0.0
        }
        return point?.adtPrice?.takeIf { it.isNotEmpty() }?.let {
            if (isInternational) {
                (point?.adtPrice?.toDoubleOrNull() ?: 0.0) + (point?.taxPrice?.toDoubleOrNull()
                    ?: 0.0)
            } else {
                point?.adtPrice?.toDoubleOrNull() ?: 0.0
            }
        } ?: 0.0
    }

    /**
     * No tip for ota itineraries. Otherwise the first-class lowest price is compared with the
     * highest economy or super price point.
     */
    private fun getFirstVipTip(
        airItinerary: AirItinerary,
        isInternational: Boolean,
    ): String? {
        return if (airItinerary.ota) {
            null
        } else {
            airItinerary.let {
                val priceY =
                    getPriceValue(
                        it.pricePoints?.maxByOrNull { point -> getPriceValue(point, isInternational) },
                        isInternational
                    )
                val priceW =
                    getPriceValue(
                        it.pricePointsW?.maxByOrNull { point ->
                            getPriceValue(
                                point,
                                isInternational
                            )
                        }, isInternational
                    )
                val maxPriceBase = max(priceY, priceW)
                val maxPriceF = it.lowestPriceF?.toDoubleOrNull() ?: 0.0
                // Both tests together require maxPriceF > 2 × maxPriceBase. For example, with base
                // 1000, F 2500 gives diff 1500 and a tip, while F 1800 gives diff 800 and null.
                // With no economy or super points the base is 0.0, so any positive F price gets
                // the tip.
                val diff = maxPriceF - maxPriceBase
                if (diff > 0) {
                    if (diff - maxPriceBase > 0) {
                        // 价差大于舱位价为"用户等级"
                        context.getString(R.string.ticket_book__list_first_vip_go)
                    } else {
                        // 没有文案
                        null
                    }
                } else null
            }
        }
    }

    /**
     * An empty formatted price is returned unchanged. "+" is appended for international round-trip
     * outbound legs, and whenever isDone is false or there are two or more price points. With
     * isDone and at most one point the plain price is shown unless dataStatus is loading or ready.
     */
    fun formatPrice(
        flightItem: FlightItem,
        price: String?,
        adultPrices: List<PricePoint>?,
        isDone: Boolean
    ): String {
        val priceLeft = formatStringWithSymbol(price, false)
        return if (priceLeft.isNotEmpty()) {
            if (flightItem.tripType.isRoundTripGo() && flightItem.isInternation) {
                "$priceLeft+"
            } else {
                if (isDone && (adultPrices == null || adultPrices.size <= 1)) {
                    if (flightItem.dataStatus in listOf(
                            "data_status_loading",
                            "data_status_ready"
                        )
                    ) "$priceLeft+" else priceLeft
                } else {
                    "$priceLeft+"
                }
            }
        } else {
            priceLeft
        }
    }

    /**
     * Order is economy, super, first, skipping cabins with no status; the result is empty when all
     * three are skipped.
     */
    private fun buildCabinTabs(flightItem: FlightItem): List<FlightPage> {
        val tabs = mutableListOf<FlightPage>()
        if (!isNoCabin(flightItem.airItinerary.remainY)) {
            tabs.add(buildCabinPage(CabinClass.ECONOMY, flightItem))
        }
        if (!isNoCabin(flightItem.airItinerary.remainW)) {
            tabs.add(buildCabinPage(CabinClass.SUPER, flightItem))
        }
        if (!isNoCabin(flightItem.airItinerary.remainF)) {
            tabs.add(buildCabinPage(CabinClass.FIRST, flightItem))
        }
        return tabs
    }

    private fun showCabinTab(flightItem: FlightItem): Boolean {
        return flightItem.tripType.isMultiTrip() || FlightUtils.isCompositeTrip(flightItem.tripType) || ((flightItem.tripType.isRoundTripBack() && countAvailableCabins(
            flightItem
        ) > 1))
    }

    /**
     * Returns true unless the item is an EYE-sourced international round-trip outbound leg. For
     * that leg it needs at least two cabins with more than one price point each. For example, Y
     * with 3 and F with 2 gives true, while Y with 3 alone gives false.
     */
    fun FlightItem.hasMultiplePriceCabins(): Boolean {
        if (airItinerary.apiSource != ApiSource.EYE || !airItinerary.isInternational || !this.tripType.isRoundTripGo()) {
            return true
        }
        // 检查各舱位是否有多个价格
        val hasYPrice = (airItinerary.pricePoints ?: listOf()).size > 1
        val hasFPrice = (airItinerary.pricePointsF ?: listOf()).size > 1
        val hasWPrice = (airItinerary.pricePointsW ?: listOf()).size > 1

        return listOf(hasYPrice, hasFPrice, hasWPrice).count { it } > 1
    }

    private fun Boolean.countActiveCabin(): Int = if (this) 1 else 0
}
