/*
 * Turns flight price-point data from MorePriceRepo into list items for a result screen, then adds
 * points-estimate data to the same PricePoint objects in place. Both morePricePoints and
 * allPricePoints first emit a state or data value. After a success they collect estimatePoints,
 * pass each successful estimate to updateEstimatePoint, and emit the same list or resource again
 * so observers redraw it. toPriceItems turns an allPricePoints resource into items for one cabin
 * type. Repository flows run on the io dispatcher, while item building and estimate matching run
 * on the computation dispatcher.
 */
package com.melrefen.airlines.domain.flight

import adapter.ListItem
import com.melrefen.airlines.R
import com.melrefen.airlines.api.model.flight.AirItinerary
import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo
import com.melrefen.airlines.api.model.flight.FlightPricePointRequest
import com.melrefen.airlines.api.model.flight.FlightPricePointResult
import com.melrefen.airlines.api.model.flight.GuessPointFareFamily
import com.melrefen.airlines.api.model.flight.PricePoint
import com.melrefen.airlines.api.model.flight.cabinFlatPricePoionts
import com.melrefen.airlines.api.model.flight.cabinPricePoionts
import com.melrefen.airlines.api.model.flight.flatPricePoints
import com.melrefen.airlines.api.model.flight.isRob
import com.melrefen.airlines.api.model.flight.reserve
import com.melrefen.airlines.base.Resource
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.utils.GuessPointUtils
import com.melrefen.airlines.data.repo.flight.MorePriceRepo
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.ui.flight.result.BookTicketInfo
import com.melrefen.airlines.ui.flight.result.FlightDataManager
import com.melrefen.airlines.ui.flight.result.FlightItem
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.FlightPriceState
import com.zalnolia.hnairlib.utils.ResourceUtil
import flighttype.FlightTypeChecker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import trip.TripUtils

/**
 * 加载多价格点列表的用例
 */
class PriceItemCase(
    private val morePriceRepo: MorePriceRepo,
    private val dispatchers: CoroutinesDispatcherProvider
) {

    companion object {
        /**
         * 默认列表item
         */
        fun defaultItems(): List<ListItem> {
            // A single finished state with the no-more-price tip, used by toPriceItems when a
            // cabin gives no items.
            return listOf(
                FlightPriceState(
                    "state_done",
                    ResourceUtil.getString(R.string.book__no_more_price_tip)
                )
            )
        }
    }


    /**
     * Loads further price points under an existing price item and maps each repository state to a
     * list that can replace the item's sub-list.
     */
    fun morePricePoints(
        dataManager: FlightDataManager, item: FlightPriceItem
    ): Flow<List<ListItem>> {
        // A multi-trip search whose trip state already holds at least one entry always asks for
        // the key "multitrip-next". For example, count 0 or a one-way trip uses
        // searchSegment().key instead.
        val segmentKey = if (TripUtils.isMultiTrip(dataManager.searchSegment())
            && dataManager.tripState().count() > 0
        ) {
            "multitrip-next"
        } else dataManager.searchSegment().key
        // Loading becomes a single default FlightPriceState. Error becomes a finished state
        // carrying the throwable's message.
        return morePriceRepo.fetchMorePricePoints(
            segmentKey,
            dataManager.cabinCode(),
            item.pricePoint().pricePointKey
        ).transform<Resource<List<PricePoint>>, List<ListItem>> { resource ->
            when (resource) {
                is Resource.Loading -> emit(listOf(FlightPriceState()))
                is Resource.Error -> emit(
                    listOf(
                        FlightPriceState(
                            "state_done", ApiUtil.getThrowableMsg(resource.throwable)
                        )
                    )
                )
                is Resource.Success -> {
                    val pricePoints = resource.data
                    val priceItems = toPriceItems(item.itinerary(), pricePoints)
                    // An empty successful result shows the same tip as defaultItems rather than an
                    // empty list.
                    if (priceItems.isEmpty()) {
                        emit(
                            listOf(
                                FlightPriceState(
                                    "state_done", ResourceUtil.getString(R.string.book__no_more_price_tip)
                                )
                            )
                        )
                    } else {
                        // The items are emitted before estimation starts, so prices appear without
                        // waiting for the estimate call.
                        emit(priceItems)
                        // The list handed to estimatePoints is the same one updated by
                        // updateEstimatePoint, so fare families are matched against the points
                        // that were sent.
                        val pricePointsFlat: List<PricePoint> = flatPricePoints(pricePoints)
                        // Loading and Error states are dropped here, including the error
                        // estimatePoints emits when estimation is not allowed. In those cases
                        // nothing is emitted a second time.
                        estimatePoints(dataManager, pricePointsFlat).filter {
                            it is Resource.Success
                        }.collect {
                            updateEstimatePoint(
                                dataManager.isInternational(),
                                pricePointsFlat, (it as Resource.Success).data,
                                dataManager.vipRefundTip()
                            )
                            // The same list instance is sent again; its items wrap the PricePoint
                            // objects that updateEstimatePoint just changed.
                            emit(priceItems) //积分测算更新后再次发送
                        }
                    }
                }
            }
        }.flowOn(dispatchers.io())
    }

    /**
     * Wraps each price point in a FlightPriceItem with 3 as its first argument, keeping the input
     * order.
     */
    private suspend fun toPriceItems(
        itinerary: AirItinerary,
        pricePoints: List<PricePoint>
    ): List<FlightPriceItem> = withContext(dispatchers.computation()) {
        return@withContext pricePoints.map {
            FlightPriceItem(3, itinerary, it)
        }
    }

    /**
     * Emits the repository's estimate results when GuessPointUtils allows estimation for the
     * current trip item; otherwise it emits one Error.
     */
    fun estimatePoints(
        dataManager: FlightDataManager, pricePoints: List<PricePoint>
    ): Flow<Resource<FlightListGuessPointInfo>> {
        return flow<Resource<FlightListGuessPointInfo>> {
            // The trip state's current item decides eligibility and supplies the itinerary, not
            // searchSegment().
            val searchSegment = dataManager.tripState().currentItem()
            val canEstimate = GuessPointUtils.canEstimate(
                searchSegment.flightType(),
                searchSegment.isInternational, dataManager.guessPointFlag()
            )
            if (canEstimate) {
                val tickets = mutableListOf<BookTicketInfo>()
                val flightType = searchSegment.flightType()
                // A multi-city trip sends every booked ticket. Other trips send only ticketInfo(),
                // and if that is null the ticket list stays empty.
                if (FlightTypeChecker.isMultiCity(flightType)) {
                    tickets.addAll(dataManager.allTickets())
                } else {
                    dataManager.ticketInfo()?.let { tickets.add(it) }
                }
                val request = GuessPointUtils.buildRequest(
                    flightType,
                    searchSegment.isInternational, tickets,
                    searchSegment.itinerary(), pricePoints, dataManager.guessPointFlag()
                )
                // Loading, Success and Error from the repository are forwarded unchanged; callers
                // keep only Success.
                emitAll(morePriceRepo.guessPoints(request))
            } else {
                // Callers filter this out, so it never reaches the list.
                emit(Resource.Error("无需进行积分测算"))
            }
        }.flowOn(dispatchers.io())
    }

    /**
     * Fast path: succeeds only when the fare family at the same index as the price point has a
     * matching fareFamilyId.
     */
    private fun matchFareFamilyAt(
        isInternational: Boolean,
        index: Int,
        dto: PricePoint,
        fareFamily: List<GuessPointFareFamily>,
        vipRefundTip: String?
    ): Boolean {
        // For example, with points [A, B] and families [A, C], index 0 matches directly. Index 1
        // fails both here and in the fallback search, so B is left unchanged.
        return if (index >= 0 && index < fareFamily.size && fareFamily[index].fareFamilyId == dto.pricePointKey) {
            dto.innerGuessPointFareFamily = fareFamily[index]
            applyFareFamily(isInternational, dto, fareFamily[index], vipRefundTip)
            true
        } else false
    }

    /**
     * Fallback linear search: the first family whose fareFamilyId equals the point's key wins, and
     * later duplicates are ignored.
     */
    private fun matchFareFamily(
        isInternational: Boolean,
        dto: PricePoint,
        fareFamily: List<GuessPointFareFamily>,
        vipRefundTip: String?
    ): Boolean {
        fareFamily.forEach {
            if (it.fareFamilyId == dto.pricePointKey) {
                dto.innerGuessPointFareFamily = it
                applyFareFamily(isInternational, dto, it, vipRefundTip)
                return true
            }
        }
        return false
    }

    /**
     * Apart from the assignment made by its callers, this only changes service-condition tips, and
     * only for domestic flights.
     */
    private fun applyFareFamily(
        isInternational: Boolean,
        dto: PricePoint,
        it: GuessPointFareFamily,
        vipRefundTip: String?
    ) {
        // True only when gradeIntegralValue parses to a float equal to zero, such as "0" or "0.0".
        // A null or non-numeric value gives false.
        val loseEconomyFee = kotlin.run {
            val mightFee = it.gradeIntegralValue?.toFloatOrNull()
            mightFee != null && mightFee == 0f
        }
        // Cabins whose serviceCondition is null are skipped, and an empty or blank vipRefundTip
        // leaves every tip as it was.
        if (!isInternational && loseEconomyFee && !vipRefundTip.isNullOrBlank()) {
            dto.cabinInfos?.forEach {
                it.serviceCondition?.apply {
                    this.moreTip = vipRefundTip
                }
            }
        }
    }

    /**
     * estimatePoints -> cabinPriceItems
     */
    suspend fun updateEstimatePoint(
        isInternational: Boolean,
        pricePoints: List<PricePoint>,
        pointInfo: FlightListGuessPointInfo,
        vipRefundTip: String?
    ) {
        // A null fareFamily leaves every price point untouched. Otherwise each point tries the
        // index match first and falls back to the search by id.
        withContext(dispatchers.computation()) {
            pointInfo.fareFamily?.let { fareFamily ->
                pricePoints.forEachIndexed { index, dto ->
                    if (!matchFareFamilyAt(
                            isInternational,
                            index,
                            dto,
                            fareFamily,
                            vipRefundTip
                        )
                    ) {
                        matchFareFamily(isInternational, dto, fareFamily, vipRefundTip)
                    }
                }
            }
        }
    }

    /**
     * Asks for the item's price points by shopping key and itinerary key, with the cabin field set
     * to "*".
     */
    private fun requestPricePoints(item: FlightItem): Flow<Resource<FlightPricePointResult>> {
        val request = FlightPricePointRequest().also { request ->
            request.shoppingKey = item.shoppingKey()
            request.itineraryKey = item.itinerary().itineraryKey
            request.cabin = "*"
        }
        return morePriceRepo.fetchPricePoints(request).flowOn(dispatchers.io())
    }

    /**
     * Emits the flight item, fetching its price points first when needed, then emits it again
     * after each successful estimate.
     */
    fun allPricePoints(
        dataManager: FlightDataManager, item: FlightItem
    ): Flow<Resource<FlightItem>> {
        //有可能需要请求价格点的item发射更新后的item
        val priceResources = flow<Resource<FlightItem>> {
            // Only international itineraries without cabin price points cause a request. Any other
            // item is emitted as Success at once, without a request.
            if (item.isInternational && item.itinerary().cabinPricePoionts().isEmpty()) {
                emitAll(requestPricePoints(item).map { r ->
                    when (r) {
                        is Resource.Success -> {
                            item.itinerary().apply {
                                // itineraryKey is replaced only when the response has one. The
                                // other fields below are always overwritten, even with null.
                                r.data.itineraryKey?.let {
                                    itineraryKey = it
                                }
                                //航班级别的seats信息
                                remain = r.data.remain
                                remainY = r.data.remainY
                                remainF = r.data.remainF
                                remainW = r.data.remainW
                                isHasMemberDayPrice = r.data.isHasMemberDayPrice
                                lowestMemberPrice = r.data.lowestMemberPrice
                                isHasZJPrice = r.data.isHasZJPrice
                                lowestZjPrice = r.data.zjLowestPrice
                                lowestPrice = r.data.lowestPrice
                                lowestPriceY = r.data.lowestPriceY
                                lowestPriceF = r.data.lowestPriceF
                                lowestPriceW = r.data.lowestPriceW
                                fullPrice = r.data.fullPrice
                                diffRightUrl = r.data.diffRightUrl
                                pricePoints = r.data.pricePoints
                                pricePointsW = r.data.pricePointsW
                                pricePointsF = r.data.pricePointsF
                            }
                            // The original item is changed in place and marked done, so holders of
                            // this item see the new data. Loading and Error pass through as they
                            // are.
                            Resource.Success(item.apply {
                                dataStatus = "data_status_done"
                            })
                        }
                        is Resource.Loading -> r
                        is Resource.Error -> r
                    }
                })
            } else {
                emit(Resource.Success(item))
            }
        }
        /**
         * 获取到价格点结果后，开始请求积分测算
         */
        return priceResources.transform<Resource<FlightItem>, Resource<FlightItem>> { resource ->
            emit(resource)
            // Estimation runs after the resource has already been emitted once. Non-success
            // resources are emitted only that once.
            if (resource is Resource.Success) {
                //获取最新的积分测算
                val itineraryPrices = item.itinerary().cabinFlatPricePoionts()
                estimatePoints(dataManager, itineraryPrices).filter { ret ->
                    ret is Resource.Success
                }.collect { it ->
                    updateEstimatePoint(
                        item.isInternational, itineraryPrices, (it as Resource.Success).data,
                        dataManager.vipRefundTip()
                    )
                    emit(resource)//取已操作过的资源重新发射
                }
            }
        }
    }


    /**
     * Builds the list for one cabin type from an allPricePoints resource, using the same state
     * items as morePricePoints for Loading and Error.
     */
    suspend fun toPriceItems(resource: Resource<FlightItem>, cabinType: String): List<ListItem> {
        return when (resource) {
            is Resource.Loading -> listOf(FlightPriceState())
            is Resource.Error -> listOf(
                FlightPriceState(
                    "state_done",
                    ApiUtil.getThrowableMsg(resource.throwable)
                )
            )
            is Resource.Success -> {
                val itineraryInfo = resource.data.itinerary()
                withContext(dispatchers.computation()) {
                    return@withContext itineraryInfo.run {
                        val priceInfo = cabinPricePoionts(cabinType)
                        // For a cabin where isRob is true, the list holds a single item built from
                        // the cabin's first price point and reserve(cabinType), with 9 as its
                        // first argument.
                        val flightItems = if (isRob(cabinType)) {
                            listOf<ListItem>(
                                FlightPriceItem(
                                    9,
                                    itineraryInfo,
                                    priceInfo.first(),
                                    reserve(cabinType)
                                )
                            )
                        } else {
                            // Any other cabin gets one item per price point. If there are none,
                            // ifEmpty substitutes defaultItems.
                            toPriceItems(itineraryInfo, priceInfo)
                        }
                        flightItems
                    }
                }.ifEmpty { defaultItems() }
            }
        }
    }
}
