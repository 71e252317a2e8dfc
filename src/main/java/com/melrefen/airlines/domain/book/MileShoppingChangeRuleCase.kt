/*
 * Loads the refund and change rules for a mile-booking price option and turns them into a list of
 * display items. invoke reads the trip type, title, price point keys, child count and itinerary
 * key from FlightDataManger. It then hands them to fromRemote, which sends a RefundChangeRequest
 * through MileChangeRepo. Each Result becomes items: refund sections built by RefundChangeCaseV2,
 * endorse notes, or a LoadingItemViewBinder item while loading or on error.
 */
package com.melrefen.airlines.domain.book

import android.content.Context
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.isRoundTripBack
import com.melrefen.airlines.model.flight.CabinInfos
import com.melrefen.airlines.repo.flight.MileChangeRepo
import com.melrefen.airlines.repo.request.RefundChangeRequest
import com.melrefen.airlines.repo.response.flightexchange.EndorseInfo
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo
import com.melrefen.airlines.ui.flight.bookmile.BookTicketEndorseInfo
import com.melrefen.airlines.ui.flight.detailmile.FlightDataManger
import com.melrefen.airlines.ui.flight.resultmile.FlightItem
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceItem
import com.melrefen.airlines.view.LoadingItemViewBinder
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform

class MileShoppingChangeRuleCase
@Inject
constructor(
    @ApplicationContext
    private val context: Context,
    private val refundChangeCase: RefundChangeCaseV2,
    private val mileChangeRepo: MileChangeRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {

    // Each cast below is a precondition checked only when the flow is collected. primaryData must
    // be SearchFlightParams and secondaryData must be FlightItem. On a round-trip return leg,
    // currentBookInfo must also be MileBookTicketInfo, or collection fails with
    // ClassCastException.
    operator fun invoke(
        manger: FlightDataManger,
        item: FlightPriceItem
    ): Flow<List<Any>> {
        return flow {
            val tripType = manger.tripType2
            val bizTag = manger.displayTitle

            // 获取默认的价格
            val goPpckey: String
            val rtJppkey: String?
            if (tripType.isRoundTripBack()) {
                goPpckey = (manger.currentBookInfo as MileBookTicketInfo).flightPriceItem.pricePoint.pricePointKey
                rtJppkey = item.pricePoint.pricePointKey
            } else {
                goPpckey = item.pricePoint.pricePointKey
                rtJppkey = null
            }
            val childNum = (manger.flightData.primaryData as SearchFlightParams).childNum
            val ojKey = (manger.flightData.secondaryData as FlightItem).airItinerary.ojKey

            // The lookup runs on the dispatcher given by dispatcherProvider.computation(), because of flowOn
            // below.
            emitAll(fromRemote(bizTag, goPpckey, rtJppkey, childNum, ojKey))
        }.flowOn(dispatcherProvider.computation())
    }

    private fun fromRemote(
        bizTag: String?,
        goPPkey: String,
        rtJPPkey: String?,
        childNum: Int,
        ojKey: String?,
    ): Flow<List<Any>> {
        // A null bizTag is sent as an empty string.
        return mileChangeRepo.refundChange(
            RefundChangeRequest(bizTag.orEmpty(), goPPkey, rtJPPkey, childNum, ojKey = ojKey)
        ).transform<Result<ApiResponse<EndorseInfo>>, List<Any>> { result ->
            when (result) {
                is Result.Success -> {
                    val data = result.data.data
                    // A successful response with no body yields an empty list rather than an error
                    // item.
                    if (data == null) {
                        emit(emptyList())
                        return@transform
                    }
                    // Outbound cabins are listed before the remaining cabins, and cabins with no
                    // refundChange are dropped before sections are built.
                    val refundChanges = filterRefundChanges(data.goCabinInfos + data.cabinInfos)
                    if (refundChanges.isNotEmpty()) {
                        emit(refundChanges)
                    } else {
                        // No refund/change rules: fall back to the additional endorse notes
                        emit(
                            data.additionals?.map {
                                BookTicketEndorseInfo(
                                    it.additional,
                                    it.title
                                )
                            }.orEmpty()
                        )
                    }
                }

                is Result.Error -> {
                    // Errors show as one finished loading item whose text is the server message,
                    // else the throwable's message, else empty text.
                    emit(
                        listOf(
                            LoadingItemViewBinder.Item()
                                .setState("state_done")
                                .setText(
                                    result.errorMassage ?: result.throwable?.message ?: ""
                                )
                        )
                    )
                }

                Result.Loading -> {
                    // While the request is in flight, a default loading item stands in for the
                    // rules.
                    emit(listOf(LoadingItemViewBinder.Item()))
                }
            }
        }
    }

    // Returns whatever sections RefundChangeCaseV2 builds from the non-null refund-change entries,
    // in cabin order.
    private fun filterRefundChanges(cabinInfos: List<CabinInfos>): List<Any> {
        val refundChangeList = cabinInfos.mapNotNull { it.refundChange }
        return refundChangeCase.buildRefundSections(refundChangeList)
    }

}
