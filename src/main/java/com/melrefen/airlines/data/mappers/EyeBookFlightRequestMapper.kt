package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.book.BenefitProduct
import com.melrefen.airlines.api.eye.model.book.BookFlightRequest
import com.melrefen.airlines.api.eye.model.book.BookInvoiceTitle
import com.melrefen.airlines.api.eye.model.book.BookPointToCash
import com.melrefen.airlines.api.model.book.BookTicketRequest2
import javax.inject.Inject

/**
 * The app's booking request in the Eye form. The itinerary price ids are built from the search id,
 * the flight id and the two price keys as for the price check; passengers and the contact go through
 * their own mappers. Points are sent only with a point exchange, together with the request's SMS code
 * and password.
 */
class EyeBookFlightRequestMapper @Inject constructor(
    private val passengerMapper: EyeBookPassengerMapper,
    private val contactMapper: EyeBookContactMapper,
    private val receiptAddressMapper: EyeBookReceiptAddressMapper,
) : Mapper<BookTicketRequest2, BookFlightRequest> {
    constructor() : this(EyeBookPassengerMapper(), EyeBookContactMapper(), EyeBookReceiptAddressMapper())
    override suspend fun map(input: BookTicketRequest2): BookFlightRequest {
        return BookFlightRequest(
            flightPriceIds = buildSearchKeys(
                input.eyeSearchId,
                input.eyeFlightId,
                listOf(input.goPPKey, input.rtPPKey),
                input.isInternational
            ),
            contact = contactMapper.map(input.contact),
            passengers = input.passengers?.let { passengerMapper.forLists()(it) },
            couponCodes = input.couponCodes,
            bookPointToCash = input.pointExCash?.let {
                BookPointToCash(
                    point = it.point,
                    cash = it.cash,
                    smscode = input.smscode.orEmpty(),
                    password = input.password.orEmpty()
                )
            },
            benefitProducts = input.chooseRights?.map { chooseRight ->
                BenefitProduct(
                    index = chooseRight.tripIndex,
                    id = chooseRight.eyeId.orEmpty(),
                    code = chooseRight.code
                )
            },
            seller = input.seller,
            searchType = input.searchType,
            activities = input.activities,
            priceKeys = input.priceKeys,
            priceSource = input.priceSource,
            specialZone = input.specialZone,
            invoiceTitle = input.invoiceTitle?.let {
                BookInvoiceTitle(
                    address = it.address,
                    bankAccount = it.bankAccount,
                    bankName = it.bankName,
                    buyerCompanyName = it.buyerCompanyName,
                    buyerTelephone = it.buyerTelephone,
                    buyerType = it.buyerType,
                    email = it.email,
                    taxpayerIdentity = it.taxpayerIdentity,
                    telephone = it.telephone
                )
            }
        )
    }
}
