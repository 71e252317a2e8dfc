/*
 * Builds the cart summary for the flight detail screen from a FlightDataManger. buildShoppingCart
 * copies passenger counts from the search parameters and then, only when isFlagOneEnabled, picks
 * the tickets for the trip type and hands them to fillPrices and getPriceLabel. fillPrices sums
 * per-passenger prices over those tickets, switching to fillEyePrices when the first ticket comes
 * from ApiSource.EYE, and writes the results into the model passed in. Labels are appended to the
 * default titles: ZJ or Member tickets get discount labels, and all others get premium labels. The
 * object holds no state and works only on its arguments.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.common.utils.FlightExchangeUtils
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.DiscountType
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.data.model.flight.adultPrice
import com.melrefen.airlines.data.model.flight.childPrice
import com.melrefen.airlines.data.model.flight.infantPrice
import com.melrefen.airlines.data.model.flight.isSalePrice
import com.melrefen.airlines.data.model.flight.passengerQueryProfile
import com.melrefen.airlines.data.model.flight.totalPrice
import com.melrefen.airlines.ui.flight.result.BookTicketInfo
import com.melrefen.airlines.ui.flight.result.FlightDataManger

/**
 * Utility object for calculating prices and labels for shopping cart display in flight booking.
 *
 * Handles various discount types, passenger types, and price calculation.
 */
object ShoppingCartUtils {
    /**
     * Sums up a list of string prices, treating null or invalid values as 0.0.
     */
    private fun sumPrices(vararg prices: String?): String =
        prices
            .map { it?.toDoubleOrNull() ?: 0.0 }
            .reduce { acc, value -> acc + value }
            .toString()

    /**
     * Fills the provided ShoppingCartModel with prices from the list of flight items.
     * Handles both EYE and non-EYE flights, and applies discount logic.
     */
    private fun fillPrices(
        shoppingCartModel: ShoppingCartModel,
        flightItems: List<BookTicketInfo>,
    ) {
        // first() throws on an empty list; every caller in buildShoppingCart passes one or two
        // tickets. Only the first ticket's apiSource chooses between the EYE and non-EYE path for
        // the whole list.
        val firstFlightData = flightItems.first()
        if (firstFlightData.ticketInfo.apiSource == ApiSource.EYE) {
            fillEyePrices(shoppingCartModel, flightItems)
        } else {
            // These start as null so the first sumPrices call treats them as 0.0. After that they
            // hold Double strings such as "500.0", so the model's three passenger prices always
            // end up non-null, even "0.0" when no ticket has a price.
            var adultPrice: String? = null
            var childPrice: String? = null
            var infantPrice: String? = null

            flightItems.forEach { ticketInfo ->
                val priceInfo = ticketInfo.ticketInfo
                val discountType = getDiscountType(ticketInfo)

                // Each ticket's base price uses that ticket's own discount type, so a ZJ outbound
                // and a Member inbound are priced by different rules.
                adultPrice = sumPrices(adultPrice, priceInfo.adultPrice(discountType))
                childPrice = sumPrices(childPrice, priceInfo.childPrice(discountType))
                infantPrice = sumPrices(infantPrice, priceInfo.infantPrice(discountType))
            }

            val firstTicketInfo = flightItems.first()
            val firstPriceInfo = firstTicketInfo.ticketInfo

            shoppingCartModel.apply {
                // Taxes are added from the first ticket only, not summed over the list, and
                // totalPrice likewise comes from the first ticket alone. Example: base adult
                // prices 500 and 600 with a first-ticket taxPrice of 50 give "1150.0".
                this.adultPrice = sumPrices(adultPrice, firstPriceInfo.taxPrice)
                this.childPrice = sumPrices(childPrice, firstPriceInfo.chdTaxPrice)
                this.infantPrice = sumPrices(infantPrice, firstPriceInfo.infTaxPrice)
                totalPrice = firstPriceInfo.totalPrice(getDiscountType(firstTicketInfo))
            }
        }
    }

    /**
     * Fills the provided ShoppingCartModel with prices for EYE flights.
     * Accumulates base and tax prices for each passenger type.
     */
    private fun fillEyePrices(
        shoppingCartModel: ShoppingCartModel,
        flightItems: List<BookTicketInfo>,
    ) {
        // Unlike the non-EYE path, taxes and totals are accumulated over every ticket. Example:
        // two tickets with adult 500 + 50 tax and 600 + 60 tax give adultPrice "1210.0".
        var adultPrice: String? = null
        var adultTaxPrice: String? = null
        var childPrice: String? = null
        var childTaxPrice: String? = null
        var infantPrice: String? = null
        var infantTaxPrice: String? = null
        var totalPrice: String? = null

        flightItems.forEach { ticketInfo ->
            val priceInfo = ticketInfo.ticketInfo
            val discountType = getDiscountType(ticketInfo)

            adultPrice = sumPrices(adultPrice, priceInfo.adultPrice(discountType))
            childPrice = sumPrices(childPrice, priceInfo.childPrice(discountType))
            infantPrice = sumPrices(infantPrice, priceInfo.infantPrice(discountType))

            adultTaxPrice = sumPrices(adultTaxPrice, priceInfo.taxPrice)
            childTaxPrice = sumPrices(childTaxPrice, priceInfo.chdTaxPrice)
            infantTaxPrice = sumPrices(infantTaxPrice, priceInfo.infTaxPrice)

            // The total also goes through sumPrices, so it becomes a non-null Double string such
            // as "0.0" even when no ticket reports a total.
            totalPrice = sumPrices(totalPrice, priceInfo.totalPrice(getDiscountType(ticketInfo)))
        }

        shoppingCartModel.apply {
            this.adultPrice = sumPrices(adultPrice, adultTaxPrice)
            this.childPrice = sumPrices(childPrice, childTaxPrice)
            this.infantPrice = sumPrices(infantPrice, infantTaxPrice)
            this.totalPrice = totalPrice
        }
    }

    /**
     * Returns the label for discounted fares (e.g., 直减价, 优惠价, member price name) based on discount type and passenger type.
     */
    private fun getDiscountLabel(
        manger: FlightDataManger,
        type: String,
        ticketInfo: BookTicketInfo,
        discountType: DiscountType?,
    ): String {
        val passengerTicketInfo = ticketInfo.ticketInfo
        return when {
            // With ZJ, adults always get (直减价); children and infants get (优惠价) only when the
            // ticket reports a sale price for that passenger type, and no label otherwise.
            discountType == DiscountType.ZJ -> {
                if (type == "ADT") "(直减价)" else if (passengerTicketInfo.isSalePrice(type)) "(优惠价)" else ""
            }

            discountType == DiscountType.Member -> {
                // With Member, the adult label is the configured member-day price name in
                // parentheses, or empty when the config is missing or the name is blank. Children
                // and infants follow the same sale-price rule as ZJ.
                val memberLabel = manger.memberDayConfig?.priceName?.takeIf { it.isNotBlank() }?.let { "($it)" } ?: ""
                if (type == "ADT") memberLabel else if (passengerTicketInfo.isSalePrice(
                        type
                    )
                ) "(优惠价)" else ""
            }

            else -> ""
        }
    }

    /**
     * Determines the discount type for a given ticket info (ZJ or Member), or null if not applicable.
     */
    private fun getDiscountType(ticketInfo: BookTicketInfo): DiscountType? =
        when {
            // ZJ is checked first, so a ticket that is both a ZJ purchase and has a member price
            // is treated as ZJ.
            ticketInfo.isZjBuy -> DiscountType.ZJ
            ticketInfo.hasMemberPrice() -> DiscountType.Member
            else -> null
        }

    /**
     * Returns the label for premium benefits (权益+/含权益+/优惠价) based on trip type and passenger type,
     * or the price tag name of a premium fare that carries a tag code.
     */
    private fun getPremiumLabel(
        tripType: TripType,
        type: String,
        flightItems: List<BookTicketInfo>,
    ): String {
        // freePremiumCount counts premium tickets whose fare counts as a free benefit for this
        // passenger type: always for ADT, otherwise only when the fare is not a sale price.
        var freePremiumCount = 0
        var premiumCount = 0

        flightItems.forEach { ticketInfo ->
            val ticketInfoData = ticketInfo.ticketInfo
            if (ticketInfoData.isPremium) {
                // On a one-way trip, the first premium ticket with a non-blank price tag code
                // returns its tag name in parentheses at once, or an empty label if the name is
                // null, and the counting is skipped.
                if (tripType.isOneWay() && !ticketInfoData.priceTag?.code.isNullOrBlank()) {
                    return ticketInfoData.priceTag?.name?.let { "($it)" } ?: ""
                }
                premiumCount++
                if (type == "ADT" || !ticketInfoData.isSalePrice(type)) {
                    freePremiumCount++
                }
            }
        }

        // Non-premium tickets count toward size but never toward freePremiumCount. Examples with
        // two tickets: both premium and free gives (权益+); one premium non-sale ticket plus one
        // non-premium ticket gives (含权益+); two premium tickets that are both sale prices for CHD
        // give (优惠价); no premium tickets give an empty label.
        return when (freePremiumCount) {
            flightItems.size -> "(权益+)"
            0 -> if (premiumCount > 0) "(优惠价)" else ""
            else -> "(含权益+)"
        }
    }

    /**
     * Returns the appropriate price label based on discount and premium type.
     */
    private fun getPriceLabel(
        manger: FlightDataManger,
        type: String, // ADT/CHD/INF
        flightItems: List<BookTicketInfo>,
        discountType: DiscountType?,
    ): String =
        when (discountType) {
            // Discount labels look only at the first ticket in the list, while premium labels look
            // at every ticket.
            DiscountType.Member, DiscountType.ZJ -> {
                getDiscountLabel(manger, type, flightItems.first(), discountType)
            }

            else -> {
                getPremiumLabel(manger.getTripType(), type, flightItems)
            }
        }

    /**
     * Builds a ShoppingCartModel for the given FlightDataManger, handling all trip types and flag logic.
     * Fills in passenger counts, titles, and calculates prices.
     */
    fun buildShoppingCart(manger: FlightDataManger): ShoppingCartModel {
        val queryProfile =
            manger.searchParams.passengerQueryProfile()
        // Titles keep their defaults and prices stay null unless a branch below fills them.
        val shoppingCartModel = ShoppingCartModel(
            adult = queryProfile.adultCount,
            child = queryProfile.childCount,
            infant = queryProfile.infantCount
        )


        // With isFlagOneEnabled off, the model carries only passenger counts, default titles and
        // null prices.
        if (manger.isFlagOneEnabled) {
            if (FlightExchangeUtils.isOneWay(manger.getTripType())) {
                // The !! throws if no outbound ticket is stored for a one-way trip.
                val outboundTicket = manger.bookTicketInfoState!!
                fillPrices(shoppingCartModel, listOf(outboundTicket))

                val discountType = getDiscountType(outboundTicket)

                shoppingCartModel.apply {
                    adultTitle += getPriceLabel(manger, "ADT", listOf(outboundTicket), discountType)
                    childTitle += getPriceLabel(manger, "CHD", listOf(outboundTicket), discountType)
                    infantTitle += getPriceLabel(manger, "INF", listOf(outboundTicket), discountType)
                }
            } else if (FlightExchangeUtils.isRoundTripBack(manger.getTripType())) {
                // On the return leg with no inbound ticket selected, the counts-only model is
                // returned early. The outbound ticket must exist, or the !! below throws.
                val inboundTicket = manger.richBookTicketInfo ?: return shoppingCartModel
                val outboundTicket = manger.bookTicketInfoState!!

                // The discount type comes from the inbound ticket and is also used for the labels
                // below.
                val discountType = getDiscountType(inboundTicket)

                // International fares price only the inbound ticket. Domestic fares sum both legs,
                // taking taxes and the total from the outbound ticket because it comes first in
                // the list.
                if (manger.isInternational) {
                    fillPrices(shoppingCartModel, listOf(inboundTicket))
                } else {
                    fillPrices(shoppingCartModel, listOf(outboundTicket, inboundTicket))
                }

                shoppingCartModel.apply {
                    // When discountType is ZJ or Member, getPriceLabel reads only the first ticket
                    // in this list, the outbound one, together with the inbound ticket's discount
                    // type.
                    adultTitle += getPriceLabel(
                        manger,
                        "ADT",
                        listOf(outboundTicket, inboundTicket),
                        discountType
                    )

                    // Child and infant titles get labels only on the premium path; with a ZJ or
                    // Member discount they keep their default titles.
                    if (discountType == null) {
                        childTitle += getPriceLabel(
                            manger,
                            "CHD",
                            listOf(outboundTicket, inboundTicket),
                            discountType
                        )
                        infantTitle += getPriceLabel(
                            manger,
                            "INF",
                            listOf(outboundTicket, inboundTicket),
                            discountType
                        )
                    }
                }
            } else if (FlightExchangeUtils.isMultiTrip(manger.getTripType()) && manger.isFlagTwoEnabled) {
                // Multi-trip also needs isFlagTwoEnabled and fills only totalPrice, from the first
                // booked ticket, so passenger prices stay null. Any other trip type leaves the
                // model unpriced.
                shoppingCartModel.totalPrice =
                    manger.allBookTicketInfos.firstOrNull()?.ticketInfo?.totalPrice()
            }
        }
        return shoppingCartModel
    }
}
