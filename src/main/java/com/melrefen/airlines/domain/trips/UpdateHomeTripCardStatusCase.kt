/*
 * Refreshes flight and check-in status for the first count regular trips whose orgApproxStatus is
 * DONE, SHORT or MIDDLE. Each trip is matched to its passenger by trip id and ticket number, and
 * that pair becomes a TripIds for three concurrent jobs: trip status then delay flight, check-in
 * table, and check-in status. Trips with no passenger found are skipped. Each job catches its own
 * errors inside a supervisorScope, so one failure does not cancel the others, and execute returns
 * once all jobs end.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripSchedule
import com.melrefen.airlines.data.repo.trips.TripPassengerStore
import com.melrefen.airlines.data.repo.trips.TripStore
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope

/**
 *  刷新首页行程卡片的航班及值机状态
 */
class UpdateHomeTripCardStatusCase @Inject constructor(
    private val tripStore: TripStore,
    private val tripPassengerStore: TripPassengerStore,
    private val updateTripStatusCase: UpdateTripStatusCase,
    private val updateCheckInTableCase: UpdateCheckInTableCase,
    private val updateCheckInStatusCase: UpdateCheckInStatusCase,
    private val updateDelayFlightCase: UpdateDelayFlightCase
) : UseCase<UpdateHomeTripCardStatusCase.Params>() {

    /**
     * count caps how many trips are processed after filtering: 0 runs nothing, and a negative
     * value makes take throw. source reaches only the trip status and delay updates.
     */
    data class Params(
        val count: Int,
        val source: Source?
    )

    override suspend fun execute(params: Params) {
        supervisorScope {
            // The status filter is applied again after the query and before take, so count only
            // counts matching trips. For example, with five matches and count 3, the first three
            // are updated.
            tripStore.queryTrips(
                schedules = listOf(TripSchedule.Regular),
                dataSource = listOf("DONE", "SHORT", "MIDDLE"),
            )
                .filter { it.orgApproxStatus in listOf("DONE", "SHORT", "MIDDLE") }
                .take(params.count)
                .mapNotNull {
                    // 每个行程查到乘机人后立即启动更新任务
                    tripPassengerStore.findByTripIdAndTicketNo(it.id, it.ticketNo)?.let { psg ->
                        val ids = TripIds(it.id, psg.id)
                        // Each trip adds three Deferreds, so after flatten two trips with
                        // passengers give six jobs that are awaited together.
                        val list = mutableListOf<Deferred<*>>()
                        // 更新航班状态
                        list.add(async {
                            // The delay update runs only after the status update returns. If the
                            // status update throws, runCatching stops there and the delay update
                            // is skipped.
                            runCatching {
                                updateTripStatusCase.execute(
                                    UpdateTripStatusCase.Params(
                                        tripIds = ids,
                                        source = params.source
                                    )
                                )
                                updateDelayFlightCase.execute(
                                    UpdateDelayFlightCase.Params(
                                        tripIds = ids,
                                        source = params.source
                                    )
                                )
                            }
                        })
                        // 更新值机表格
                        list.add(
                            async {
                                runCatching {
                                    updateCheckInTableCase.execute(
                                        ids
                                    )
                                }
                            }
                        )
                        // 更新值机状态
                        list.add(
                            async {
                                runCatching {
                                    updateCheckInStatusCase.execute(
                                        ids
                                    )
                                }
                            }
                        )
                        list
                    }
                }
                .flatten()
                .awaitAll()
        }
    }

}
