/*
 * Searches hotels near a flight's destination, sending one request per economy cabin entry in
 * parallel on the IO dispatcher. Check-out is set one day after the departure date. A failed
 * request counts as no hotels. Results are joined in cabin order.
 */
package com.melrefen.airlines.domain.hotel

import com.melrefen.airlines.api.model.HotelRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.hotel.Hotel
import com.melrefen.airlines.data.repo.hotel.HotelRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.util.DateUtil
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import javax.inject.Inject

class SearchHotelCase @Inject constructor(
    private val repo: HotelRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<SearchHotelCase.Params, List<Hotel>>() {
    data class Params(
        val orgCode: String,
        val dstCode: String,
        val flightNo: String,
        val cabins: List<CabinClass>,
        val depDate: String,
        val tripType: TripType,
        val adultCount: Int,
        val childCount: Int
    )

    override suspend fun doWork(params: Params): List<Hotel> = withContext(dispatcherProvider.io()) {
        val depDate = params.depDate

        /**
         * Calendar rolls the date over months and years, so the last day of a month gives the
         * first day of the next.
         */
        val toDate = DateUtil.formatIsoDate(
            Calendar.getInstance().apply {
                time = DateUtil.parseIsoDate(depDate)
                add(Calendar.DAY_OF_MONTH, 1) // 离店日期为入住次日
            }.time
        )

        /**
         * Only ECONOMY entries are kept, and a duplicate entry sends a duplicate request. With no
         * economy entry, no request is made and the result is empty.
         */
        params.cabins.filter { it == CabinClass.ECONOMY }.map {
            // Every request is started before the fold awaits any of them, so the calls overlap
            // while the results keep list order.
            async {
                try {
                    repo.searchHotels(
                        HotelRequest(
                            orgCode = params.orgCode,
                            dstCode = params.dstCode,
                            flightNo = params.flightNo,
                            cabin = it.code,
                            depDate = depDate,
                            checkInDateTime = depDate,
                            checkOutDateTime = toDate,
                            adultCount = params.adultCount.toString(),
                            childCount = params.childCount.toString(),
                            rooms = "1",
                        )
                    )
                } catch (e: Throwable) {
                    // Any Throwable from the call becomes an empty list, so one failed request
                    // leaves the other results intact.
                    emptyList()
                }
            }
        }.fold(emptyList<Hotel>()) { hotels, job -> hotels + job.await() }
    }
}
